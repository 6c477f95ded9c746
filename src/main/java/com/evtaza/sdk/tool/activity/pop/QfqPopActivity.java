/*
 * Binds the plain pop's layout to the base. initViews assigns the shared fields the base fills and
 * sends both the open button and the close image to the base's onClick. bindData shows the texts
 * and, when the model has a top button, its text, enabled state and video mark.
 */
package com.evtaza.sdk.tool.activity.pop;

import android.view.View;
import android.widget.TextView;

import vip.qfq.sdk.R;

/**
 * The pop that a page opens with openExpPopDialog: texts, an open button and a feed ad.
 */
public class QfqPopActivity extends QfqPackPopBaseActivity {

    public TextView text1;
    public TextView text2;
    public TextView button;

    @Override
    public int getLayoutId() {
        return R.layout.qfq_activity_pop;
    }

    @Override
    public void initViews() {
        rewardText = findViewById(R.id.qfq_pop_reward);
        text1 = findViewById(R.id.qfq_pop_text1);
        text2 = findViewById(R.id.qfq_pop_text2);
        button = findViewById(R.id.qfq_pop_button);
        adContainer = findViewById(R.id.qfq_pop_ad_container);
        closeImage = findViewById(R.id.qfq_pop_close);
        // Both taps go to the base's onClick, which tells them apart by comparing with closeImage.
        button.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        if (popModel == null) {
            return;
        }
        text1.setText(popModel.text1);
        text2.setText(popModel.text2);
        // Without topButtonInfo the button is left as the layout defines it.
        if (popModel.topButtonInfo != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(popModel.topButtonInfo.text);
            // able 0 disables the button, and the base's onClick also skips posting for it.
            button.setEnabled(popModel.topButtonInfo.able != 0);
            if (popModel.topButtonInfo.isVideo == 1) {
                showVideoTag(button);
            }
        }
    }
}
