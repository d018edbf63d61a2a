package com.weldanor.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import com.getcapacitor.Bridge;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Bridge launch() {
        PackageInfo webView = new PackageInfo(); // the host's part
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120";
        ShadowWebView.setCurrentWebViewPackage(webView);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.weldanor.lite");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(R.style.AppTheme_NoActionBar, activity.getThemeResId());
        return activity.getBridge();
    }

    @Test
    public void launchShowsTheBundledPage() throws Exception {
        Bridge bridge = launch();
        assertEquals("https://localhost", shadowOf(bridge.getWebView()).getLastLoadedUrl());
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {WebResourceRequest.class},
            (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("https://localhost/") : new HashMap<>());
        String page = new String(bridge.getWebViewClient().shouldInterceptRequest(null, request).getData().readAllBytes());
        assertTrue(page, page.contains("<title>weldanor lite</title>") && page.contains("window.Capacitor"));
    }
}
