/*
 * Hosts one feed ad in a pop-up page. It reads the ad code and the transparency flag from the
 * intent, and clears the root background when transparent. It then loads the ad into its container
 * through ScreenFeedAd. Any ad error closes the page, and onDestroy releases the loader.
 */
package com.evtaza.sdk.tool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.evtaza.sdk.tool.QfqFeedAdLoader;

import vip.qfq.sdk.R;

/**
 * The pop-up ad of QfqWidgetManager.showPodAd (extras "ad_code", "is_transparent"): the ad for the
 * code over a dim layer, or over nothing when transparent. It finishes on its close button and
 * when the ad fails.
 */
public class QfqPopAdActivity extends AppCompatActivity {

    public String adCode;
    private QfqFeedAdLoader adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_pop_ad);
        // A missing extra leaves adCode null, and it is passed on to ScreenFeedAd as it is.
        adCode = getIntent().getStringExtra("ad_code");
        if (getIntent().getBooleanExtra("is_transparent", false)) {
            findViewById(R.id.qfq_pop_ad_root).setBackgroundColor(Color.TRANSPARENT);
        }
        findViewById(R.id.qfq_pop_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adLoader = ScreenFeedAd.load(this, (ViewGroup) findViewById(R.id.qfq_pop_ad_container), adCode, new ScreenFeedAd.OnError() {
            @Override
            public void onError(int code, String msg) {
                // Closing on error means no empty pop-up is left on screen.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (adLoader != null) {
            adLoader.onAdDestroy();
        }
        super.onDestroy();
    }
}
