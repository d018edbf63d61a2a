/*
 * Android activity whose behavior all comes from Capacitor's BridgeActivity, since its body adds
 * nothing.
 */
package com.weldanor.lite;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
