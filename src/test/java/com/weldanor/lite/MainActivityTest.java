package com.weldanor.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import com.getcapacitor.Bridge;
import com.getcapacitor.MessageHandler;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Bridge bridge;

    void launch() {
        PackageInfo webView = new PackageInfo(); // the host's part
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120";
        // Set before the activity is built, because the WebView is created during setup.
        ShadowWebView.setCurrentWebViewPackage(webView);
        var activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.style.AppTheme_NoActionBar, activity.getThemeResId());
        bridge = activity.getBridge();
    }

    @Test
    public void launchShowsTheBundledPage() throws Exception {
        launch();
        assertEquals("https://localhost", shadowOf(bridge.getWebView()).getLastLoadedUrl());
        // The proxy answers getUrl with the site root and any other method with an empty map, such
        // as getRequestHeaders, so the client's interceptor can run without a real request.
        var request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {WebResourceRequest.class},
            (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("https://localhost/") : new HashMap<>());
        // The view argument is null, and the response body is read as text.
        String page = new String(bridge.getWebViewClient().shouldInterceptRequest(null, request).getData().readAllBytes());
        assertTrue(page, page.contains("<title>weldanor lite</title>") && page.contains("window.Capacitor"));
    }

    // Posts a call as the page does; returns the answer, in single quotes.
    String call(String method, String options) throws Exception {
        var webView = shadowOf(bridge.getWebView());
        ((MessageHandler) webView.getJavascriptInterface("androidBridge")).postMessage(
            "{'callbackId':'" + method + "','pluginId':'NativeAudio','methodName':'" + method + "','options':" + options + "}");
        // Polls up to 200 times at 10 ms each, about two seconds, idling the main looper. It stops
        // once the last evaluated JavaScript mentions the method name, which is also the reply's
        // callbackId.
        for (int i = 0; i < 200 && !(webView.getLastEvaluatedJavascript() + "").contains(method); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return webView.getLastEvaluatedJavascript().replace('"', '\'');
    }

    @Test
    public void pagePlaysNativeAudio() throws Exception {
        // Every source reports 1500 ms of duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0)); // the host's part
        launch();
        String options = "{'assetId':'beep','isUrl':true,'assetPath':'" + File.createTempFile("beep", ".wav").toURI() + "'}";
        assertTrue(call("preload", options).contains("'success':true") && call("play", options).contains("'success':true"));
        // The 1500 ms duration comes back in seconds, as 1.5.
        assertTrue(call("getDuration", options).contains("'duration':1.5"));
        // Empty options carry no assetId, so the plugin replies with an error instead of success.
        assertTrue(call("preload", "{}").contains("'error':{'message':'Audio Id is missing"));
    }
}
