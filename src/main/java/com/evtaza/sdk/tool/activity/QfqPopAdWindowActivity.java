/*
 * Shows a two-line pop window described by a serialized QfqPopWindowModel. Its MessageBus channel
 * is the hash of the model's source URL, and the buttons post on that channel. The activity
 * listens on the finish-channel prefix plus the same hash, and closes when it hears "close".
 * onDestroy removes the listener, so later messages don't reach a finished page.
 */
package com.evtaza.sdk.tool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtaza.sdk.tool.model.deliver.QfqPopWindowModel;

import ad.loader2.MessageBus;
import sdk.support.core.main.util.GameModuleLauncher;
import sdk.support.core.main.util.HashUtil;
import vip.qfq.sdk.R;

/**
 * The pop window that a web page asks for. Its buttons post their data on the channel of the page
 * URL; the manager answers a button with "close" on the finish channel.
 */
public class QfqPopAdWindowActivity extends AppCompatActivity {

    public QfqPopWindowModel model;
    public String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_pop_window);
        // The model extra is required; without it, reading fromUrl on the next line throws.
        model = (QfqPopWindowModel) getIntent().getSerializableExtra("ext_popwindow_model");
        channel = HashUtil.hash(model.fromUrl);
        MessageBus.getInstance().register(GameModuleLauncher.FINISH_CHANNEL + channel, message -> {
            if ("close".equals(message)) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_text1)).setText(model.text1);
        ((TextView) findViewById(R.id.tv_text2)).setText(model.text2);
        TextView button = findViewById(R.id.tv_top_button);
        if (model.topButtonInfo == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(model.topButtonInfo.text);
            // Only able == 1 enables the button; any other value shows it disabled.
            button.setEnabled(model.topButtonInfo.able == 1);
            // Posting the data doesn't finish the page; it closes only when "close" arrives on the
            // finish channel.
            button.setOnClickListener(v -> MessageBus.getInstance().post(channel, model.topButtonInfo.data));
        }
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            // Posts "close" on the page channel and finishes at once, without waiting for an
            // answer.
            MessageBus.getInstance().post(channel, "close");
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        MessageBus.getInstance().unregister(GameModuleLauncher.FINISH_CHANNEL + channel);
        super.onDestroy();
    }
}
