/*
 * Base of the pop activities. onCreate reads the model, derives the channel from fromUrl, then
 * calls getLayoutId, initViews and bindData in that order. Subclasses must therefore assign
 * rewardText, adContainer and closeImage in initViews for the base to fill them. After that it
 * sets the reward text, tags the ad container with a PopConfig, starts the feed ad and listens on
 * the finish channel. Taps arrive through onClick, which subclasses register on their views;
 * onDestroy unregisters and destroys the ad loader.
 */
package com.evtaza.sdk.tool.activity.pop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtaza.sdk.tool.QfqFeedAdLoader;
import com.evtaza.sdk.tool.activity.ScreenFeedAd;
import com.evtaza.sdk.tool.model.deliver.QfqPopWindowModel;

import ad.loader2.MessageBus;
import sdk.support.core.main.util.GameModuleLauncher;
import sdk.support.core.main.util.HashUtil;
import sdk.support.core.main.util.StringUtils;
import vip.qfq.sdk.R;

/**
 * The pops that a page or a dialog manager opens with a QfqPopWindowModel ("ext_popwindow_model").
 * A tap on the open button posts its data on HashUtil.hash(fromUrl), the close image posts "close"
 * there and finishes; "close" on the finish channel of that hash finishes the pop too. The
 * subclass binds the views and the texts; this class fills the reward line and loads the model's
 * feed ad into adContainer.
 */
public abstract class QfqPackPopBaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null when the intent carries no model; the base then skips the reward line and the ad, and
     * onClick posts nothing for the open button.
     */
    public QfqPopWindowModel popModel;
    public TextView rewardText;
    public FrameLayout adContainer;
    public ImageView closeImage;
    /**
     * Derived from the model's fromUrl; both the finish registration and every post use this same
     * value.
     */
    private String channel;
    private QfqFeedAdLoader adLoader;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void bindData();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        popModel = (QfqPopWindowModel) getIntent().getSerializableExtra("ext_popwindow_model");
        channel = HashUtil.hash(popModel == null ? null : popModel.fromUrl);
        setContentView(getLayoutId());
        initViews();
        bindData();
        if (rewardText != null && popModel != null) {
            // An empty rewardCount clears the line; otherwise count and unit are joined with no
            // separator, so "50" and "coins" give "50coins".
            rewardText.setText(StringUtils.isEmpty(popModel.rewardCount) ? "" : popModel.rewardCount + popModel.rewardUnit);
        }
        if (adContainer != null && popModel != null) {
            PopConfig config = new PopConfig();
            config.delay = 1;
            // The tag is in place before the load starts, carrying a one-second delay.
            adContainer.setTag(config);
            adLoader = ScreenFeedAd.load(this, adContainer, popModel.adCode, new ScreenFeedAd.OnError() {
                @Override
                public void onError(int code, String msg) {
                    adContainer.setVisibility(View.GONE);
                }
            });
        }
        // A "close" on this finish channel finishes the pop without posting back; the receiver is
        // removed in onDestroy.
        MessageBus.getInstance().register(GameModuleLauncher.FINISH_CHANNEL + channel, new MessageBus.MessageReceiver() {
            @Override
            public void receiveMessage(String message) {
                if ("close".equals(message)) {
                    finish();
                }
            }
        });
    }

    /**
     * Makes adContainer widthDp wide and width / ratio high.
     */
    public void setupAdLayout(float ratio, int widthDp) {
        if (adContainer == null) {
            return;
        }
        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        // For example, widthDp 300 at density 2.75 gives 825 px wide, and ratio 1.5 then gives 550
        // px high. adContainer must already have layout params.
        params.width = Math.round(widthDp * getResources().getDisplayMetrics().density);
        params.height = Math.round(params.width / ratio);
        adContainer.setLayoutParams(params);
    }

    /**
     * Marks the button as one that plays a video first.
     */
    public void showVideoTag(TextView button) {
        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.qfq_pack_video_icon, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Any view other than closeImage counts as the open button. It posts only when the model
        // has a top button whose able is non-zero, which matches the disabled state bindData sets.
        if (v == closeImage) {
            close();
        } else if (popModel != null && popModel.topButtonInfo != null && popModel.topButtonInfo.able != 0) {
            MessageBus.getInstance().post(channel, popModel.topButtonInfo.data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts like the close image, so the page hears "close" either way.
        close();
    }

    private void close() {
        MessageBus.getInstance().post(channel, "close");
        finish();
    }

    @Override
    protected void onDestroy() {
        MessageBus.getInstance().unregister(GameModuleLauncher.FINISH_CHANNEL + channel);
        if (adLoader != null) {
            adLoader.onAdDestroy();
        }
        super.onDestroy();
    }
}
