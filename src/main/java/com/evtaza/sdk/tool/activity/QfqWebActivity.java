/*
 * In-app browser page with JavaScript and DOM storage on. It builds a WebJsBridge over the WebView
 * and the shared JsBridgeHandler. It registers three of the bridge's receivers with
 * LocalBroadcastManager for the share, download and wallpaper actions, and keeps them in a list.
 * onDestroy unregisters each one before destroying the WebView. Back steps through the page
 * history before leaving.
 */
package com.evtaza.sdk.tool.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evtaza.sdk.tool.webbridge.WebJsBridge;

import java.util.ArrayList;
import java.util.List;

import sdk.support.core.main.js.JsBridgeHandler;
import sdk.support.core.main.util.StringUtils;
import vip.qfq.sdk.R;

/**
 * The SDK's web page (extras "url", "title", "kind"; kind 1 hides the title bar). While it is open,
 * the page hears the share, download and wallpaper results through WebJsBridge.
 */
public class QfqWebActivity extends AppCompatActivity {

    public WebView webView;
    public final JsBridgeHandler handler = new JsBridgeHandler();
    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_web);
        String title = getIntent().getStringExtra("title");
        // Any other kind, including a missing extra (default 0), keeps the title bar.
        if (getIntent().getIntExtra("kind", 0) == 1) {
            findViewById(R.id.qfq_web_title_bar).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.qfq_web_title)).setText(StringUtils.isEmpty(title) ? "" : title);
        findViewById(R.id.qfq_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.qfq_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        WebJsBridge bridge = new WebJsBridge(webView, handler);
        // bridge.new makes receivers bound to this bridge, so each broadcast reaches the WebView
        // it wraps.
        register(bridge.new ShareResultReceiver(), JsBridgeHandler.ACTION_SHARE_RESULT);
        register(bridge.new DownloadReceiver(), JsBridgeHandler.ACTION_DOWNLOAD);
        register(bridge.new WallpaperReceiver(), JsBridgeHandler.ACTION_WALLPAPER);
        String url = getIntent().getStringExtra("url");
        // Without a url extra the WebView stays blank.
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Every registration is recorded, so onDestroy can undo exactly these receivers.
     */
    private void register(BroadcastReceiver receiver, String action) {
        receivers.add(receiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(action));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        for (BroadcastReceiver receiver : receivers) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        // Destroyed only after all receivers are unregistered, so no late broadcast reaches a
        // destroyed WebView.
        webView.destroy();
        super.onDestroy();
    }
}
