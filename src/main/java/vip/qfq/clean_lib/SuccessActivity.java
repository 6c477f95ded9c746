/*
 * Shows the result page of a clean-up task, with a title, a status line, an animated SuccessView
 * and a feed ad. Callers go through launch, which packs the texts, a two-color gradient and an ad
 * code into the Intent and then finishes the caller. initViews and getGradientColors read those
 * extras back, falling back to the theme color when the gradient is absent.
 */
package vip.qfq.clean_lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qq.e.comm.util.ResourceUtil;

import lib.core.clean.AdSwitch;

import vip.qfq.clean_lib.base.BaseActivity;
import vip.qfq.clean_lib.views.SuccessView;
import vip.qfq.component.view.QfqFeedAdView;

public class SuccessActivity extends BaseActivity {
    public SuccessView successView;

    /**
     * Colors are parsed here from hex strings, so a malformed one throws IllegalArgumentException
     * before anything starts. The scale-in transition is set right after startActivity, and finish
     * removes the calling screen so Back from here does not return to it.
     */
    public static void launch(Activity activity, String pageTitle, String successText, String startColor, String endColor, String adCode) {
        Intent intent = new Intent(activity, SuccessActivity.class);
        intent.putExtra("AD_CODE", adCode);
        intent.putExtra("TITLE", pageTitle);
        intent.putExtra("STATUS_TEXT", successText);
        intent.putExtra("BACKGROUND", new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_scale_in, android.R.anim.fade_out);
        activity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_success;
    }

    @Override
    public void initViews() {
        successView = findViewById(R.id.success_view);
        // The feed ad starts loading before the texts are filled in; it reads its own extra
        // independently.
        successView.init();
        loadFeedAd();

        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("TITLE");
            TextView titleView = findViewById(R.id.tv_page_title);
            titleView.setText(title);
            String statusText = intent.getStringExtra("STATUS_TEXT");
            TextView statusTextView = findViewById(R.id.tv_status);
            statusTextView.setText(statusText);
        }
    }

    @Override
    public int[] getGradientColors() {
        Intent intent = getIntent();
        if (intent != null) {
            // launch sets this as a start and end color. When it is missing, the fallback returns
            // a single color looked up by resource name.
            int[] colors = intent.getIntArrayExtra("BACKGROUND");
            if (colors != null) {
                return colors;
            }
        }

        int mainThemeColor = ResourceUtil.getColorId(this, "main_theme_color");

        return new int[] {ContextCompat.getColor(this, mainThemeColor)};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (successView != null) {
            successView.stop();
        }
        super.onDestroy();
    }

    public final void loadFeedAd() {
        QfqFeedAdView feedAdView = findViewById(R.id.qfq_feed);
        if (AdSwitch.adDisabled) {
            // INVISIBLE keeps the ad's space in the layout, whereas GONE would remove it.
            feedAdView.setVisibility(View.INVISIBLE);
            return;
        }
        Intent intent = getIntent();
        String code = null;
        if (intent != null) {
            code = intent.getStringExtra("AD_CODE");
        }
        // code stays null when there is no intent or no AD_CODE extra, and it is passed on as it
        // is.
        feedAdView.loadAd(code);
    }
}
