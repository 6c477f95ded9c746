/*
 * Shows a reward dialog built from a JSON extra and reports the user's choices back over
 * MessageBus. onCreate first derives the channel from the dialog code and listens on its finish
 * channel. It then parses the params, fills the texts, binds up to three action buttons and one
 * close view, and loads a feed ad when adType is 0. The handler drives button countdowns and the
 * delayed close display. onDestroy cancels those callbacks, unregisters the finish listener and
 * destroys the ad loader.
 */
package com.evtaza.sdk.tool.activity.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtaza.sdk.tool.QfqFeedAdLoader;
import com.evtaza.sdk.tool.activity.ScreenFeedAd;

import org.json.JSONException;
import org.json.JSONObject;

import ad.loader2.MessageBus;
import ad.util.ImageLoader;
import sdk.support.core.main.util.GameModuleLauncher;
import sdk.support.core.main.util.HashUtil;
import sdk.support.core.main.util.StringUtils;
import vip.qfq.sdk.R;

/**
 * The reward dialog of openDialogWithType types 0 and 1 (extras "type", "code" = the dialog id,
 * "params" = the dialog JSON that RewardDialogConfig builds): title, reward, texts, buttons and a
 * feed ad. Each button posts its data on HashUtil.hash(code) and stays open; the close button posts
 * its data (normally "inherit") and the back key "close", and both finish. "close" on the finish
 * channel of the hash (GameModuleLauncher.closeDialog) finishes it without a message back.
 */
public class QfqCsjAdDialogActivity extends AppCompatActivity {

    /**
     * Set first in onCreate; every post and the finish registration use it, so it must exist
     * before any view can be tapped.
     */
    public String channel;
    public JSONObject params;
    /**
     * Main-looper handler shared by the button countdowns and the delayed close display; all its
     * callbacks are removed in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private QfqFeedAdLoader adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = HashUtil.hash(getIntent().getStringExtra("code"));
        // Registered before params are parsed, so onDestroy's unregister pairs with it even when
        // parsing fails and the dialog closes at once.
        MessageBus.getInstance().register(GameModuleLauncher.FINISH_CHANNEL + channel, new MessageBus.MessageReceiver() {
            @Override
            public void receiveMessage(String message) {
                if ("close".equals(message)) {
                    finish();
                }
            }
        });
        try {
            params = new JSONObject(getIntent().getStringExtra("params"));
        } catch (JSONException e) {
            // With unparseable params the caller still hears "close" and the dialog finishes
            // without ever setting a layout.
            close("close");
            return;
        }
        setContentView(R.layout.qfq_activity_csj_ad_dialog);
        ((TextView) findViewById(R.id.qfq_dialog_title)).setText(params.optString("title", getString(R.string.qfq_dialog_default_title)));
        String rewardCount = params.optString("rewardCount");
        // hasReward defaults to 1 when missing, so the reward line shows whenever rewardCount is
        // set, unless hasReward is some other value. For example, rewardCount "100" with
        // rewardUnit "coins" shows "100coins", with no separator.
        if (params.optInt("hasReward", 1) == 1 && !StringUtils.isEmpty(rewardCount)) {
            showText(R.id.qfq_dialog_reward, rewardCount + params.optString("rewardUnit"));
        }
        showText(R.id.qfq_dialog_coin_desc, params.optString("coinDesc"));
        showText(R.id.qfq_dialog_desc, params.optString("desc"));
        if (!StringUtils.isEmpty(params.optString("iconUrl"))) {
            ImageView icon = findViewById(R.id.qfq_dialog_icon);
            icon.setVisibility(View.VISIBLE);
            ImageLoader.load(this, icon, params.optString("iconUrl"));
        }
        bindButton(R.id.qfq_dialog_top_button, params.optJSONObject("topButtonInfo"));
        bindButton(R.id.qfq_dialog_bottom_button, params.optJSONObject("bottomButtonInfo"));
        bindButton(R.id.qfq_dialog_extra_button, params.optJSONObject("extraButton"));
        // A topCloseButton object takes precedence: its view and data are used and closeButton is
        // ignored. Without it, the plain close view takes closeButton, which may be null.
        JSONObject top = params.optJSONObject("topCloseButton");
        bindClose(top != null ? R.id.qfq_dialog_top_close : R.id.qfq_dialog_close,
                top != null ? top : params.optJSONObject("closeButton"));
        // optInt returns 0 when adType is absent, so a missing adType also loads the ad.
        if (params.optInt("adType") == 0) {
            final View container = findViewById(R.id.qfq_dialog_ad_container);
            adLoader = ScreenFeedAd.load(this, (ViewGroup) container, params.optString("adCode"), new ScreenFeedAd.OnError() {
                @Override
                public void onError(int code, String msg) {
                    // Hides the ad area whenever no ad can be loaded.
                    container.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showText(int id, String text) {
        if (!StringUtils.isEmpty(text)) {
            TextView view = findViewById(id);
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A button {text, data}: posts data on a tap. With hasTimer it stays off for "time" seconds,
     * counting down in its text.
     */
    private void bindButton(int id, JSONObject info) {
        if (info == null) {
            return;
        }
        final TextView button = findViewById(id);
        final String text = info.optString("text");
        final String data = info.optString("data");
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageBus.getInstance().post(channel, data);
            }
        });
        // The countdown needs both hasTimer 1 and a positive time. The click listener is already
        // set, but a disabled view gets no clicks until countDown enables it again.
        if (info.optInt("hasTimer") == 1 && info.optInt("time") > 0) {
            button.setEnabled(false);
            countDown(button, text, info.optInt("time"));
        }
    }

    /**
     * Shows the timer text and calls itself a second later with one second less; at 0 it restores
     * the plain text and enables the button. For example, time 3 shows 3, 2 and 1, then the plain
     * text after three seconds.
     */
    private void countDown(final TextView button, final String text, final int seconds) {
        if (seconds <= 0) {
            button.setText(text);
            button.setEnabled(true);
            return;
        }
        button.setText(getString(R.string.qfq_button_timer, text, seconds));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countDown(button, text, seconds - 1);
            }
        }, 1000);
    }

    /**
     * The close button {visible, time, data}: shown at once when visible is 1, else after "time"
     * seconds; a tap posts data ("inherit" when empty) and finishes.
     */
    private void bindClose(int id, JSONObject info) {
        final View close = findViewById(id);
        // The posted data falls back to "inherit" when info is null or its data is empty.
        final String data = info == null || StringUtils.isEmpty(info.optString("data")) ? "inherit" : info.optString("data");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(data);
            }
        });
        // Null info or visible 1 shows the close view at once (delay 0, still posted to the
        // handler). Otherwise it shows after time seconds, with negatives clamped to 0; for
        // example, visible 0 and time 5 gives 5000 ms.
        int delay = info == null || info.optInt("visible") == 1 ? 0 : Math.max(0, info.optInt("time"));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                close.setVisibility(View.VISIBLE);
            }
        }, delay * 1000L);
    }

    /**
     * Posts before finishing so the listener gets the result for this dialog.
     */
    private void close(String data) {
        MessageBus.getInstance().post(channel, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        close("close");
    }

    @Override
    protected void onDestroy() {
        // Removing the pending callbacks stops countdowns and the delayed close from touching
        // views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        MessageBus.getInstance().unregister(GameModuleLauncher.FINISH_CHANNEL + channel);
        if (adLoader != null) {
            adLoader.onAdDestroy();
        }
        super.onDestroy();
    }
}
