/*
 * Base screen for the cleaner pages. onCreate first paints the status bar with the theme color,
 * then inflates the layout from getLayoutId and wires the shared header: a back view and a title
 * view that both finish the screen. It then optionally paints a background from getGradientColors,
 * and finally calls initViews. Subclasses must supply getLayoutId and initViews, and may override
 * the title text and gradient colors; the header views are optional and are skipped when the
 * layout lacks them.
 */
package vip.qfq.clean_lib.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.comm.util.ResourceUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import lib.core.clean.util.GradientHelper;

import vip.qfq.clean_lib.R;

public abstract class BaseActivity extends AppCompatActivity {

    //============================== 默认实现 ==============================//

    @Nullable
    public String getTitleText() {
        return null;
    }

    @Nullable
    public int[] getGradientColors() {
        return null;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * Runs after setContentView, so findViewById can reach the inflated header. Missing header
     * views are simply skipped. A null title from getTitleText leaves the title empty.
     */
    public final void initCommonView() {
        View backView = findViewById(R.id.iv_page_back);
        if (backView != null) {
            backView.setOnClickListener(view -> onBackClicked(view));
        }
        TextView titleView = findViewById(R.id.tv_page_title);
        if (titleView != null) {
            titleView.setText(getTitleText());
            titleView.setOnClickListener(view -> onTitleClicked(view));
        }
        int[] colors = getGradientColors();
        if (colors != null && colors.length > 0) {
            View contentView = findViewById(android.R.id.content);
            // One color paints the whole content area flat. Two or more are handed to the gradient
            // helper, so subclasses can return either shape.
            if (colors.length == 1) {
                contentView.setBackgroundColor(colors[0]);
            } else {
                contentView.setBackground(GradientHelper.createGradient(colors));
            }
            if (getWindow() != null) {
                // Overrides the theme color set in onCreate, so the status bar matches the top of
                // the background. For example, colors {#02BEFF, #018AFF} give a #02BEFF bar.
                getWindow().setStatusBarColor(colors[0]);
            }
        }
    }

    public int getThemeColor() {
        // Looks up the color resource named main_theme_color by its string name at runtime rather
        // than through a generated R id.
        return getResources().getColor(ResourceUtil.getColorId(this, "main_theme_color"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // These window settings happen before super.onCreate and setContentView. The opaque
        // system-bar drawing flag plus a cleared translucent flag are what let setStatusBarColor
        // take effect.
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarColor = getThemeColor();
            window.setStatusBarColor(statusBarColor);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initCommonView();
        initViews();
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onTitleClicked(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
