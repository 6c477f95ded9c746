/*
 * Lock-screen page showing the current time and date and a feed ad loaded through ScreenFeedAd. On
 * a fresh start it records the show in MMKV: the count goes up by one and the next allowed time is
 * set INTERVAL_MS ahead. A recreated activity skips this, so a configuration change doesn't count
 * twice. The close button only finishes the page, while the turn-off button also stores the close
 * flag. The loader it gets back is destroyed with the page.
 */
package com.evtaza.sdk.tool.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtaza.sdk.tool.QfqFeedAdLoader;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vip.qfq.sdk.R;

/**
 * The lock-screen page that showNormalView opens on unlock: the time, the date and a feed ad, over
 * the keyguard. Each show counts in "NORMAL_COUNT" and holds the next one off for INTERVAL_MS
 * ("NORMAL_INTERVAL_TIMEOUT"); "关闭锁屏" turns the page off for good ("NORMAL_CLOSE").
 */
public class QfqNormalActivity extends AppCompatActivity {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, so a show at time t sets the timeout to t + 1,800,000.
     */
    public static final long INTERVAL_MS = 30 * 60 * 1000L;
    public static final String AD_CODE = "lockscreen_feed";
    private QfqFeedAdLoader adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 27 these activity methods take over from the window flags used below. Both let
        // the page appear over the keyguard and wake the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(R.layout.qfq_activity_normal);
        long now = System.currentTimeMillis();
        if (savedInstanceState == null) {
            MMKV mmkv = MMKV.defaultMMKV();
            // decodeInt gives 0 for a missing key, so the first show stores 1.
            mmkv.encode("NORMAL_COUNT", mmkv.decodeInt("NORMAL_COUNT") + 1);
            mmkv.encode("NORMAL_INTERVAL_TIMEOUT", now + INTERVAL_MS);
        }
        ((TextView) findViewById(R.id.qfq_normal_time)).setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(now)));
        ((TextView) findViewById(R.id.qfq_normal_date)).setText(new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(new Date(now)));
        findViewById(R.id.qfq_normal_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.qfq_normal_turn_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMKV.defaultMMKV().encode("NORMAL_CLOSE", true);
                finish();
            }
        });
        final ViewGroup container = findViewById(R.id.qfq_normal_ad_container);
        // On an ad error the container turns INVISIBLE rather than GONE, so it keeps its space and
        // the layout doesn't shift.
        adLoader = ScreenFeedAd.load(this, container, AD_CODE, new ScreenFeedAd.OnError() {
            @Override
            public void onError(int code, String msg) {
                container.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Skipped when load gave no loader.
        if (adLoader != null) {
            adLoader.onAdDestroy();
        }
        super.onDestroy();
    }
}
