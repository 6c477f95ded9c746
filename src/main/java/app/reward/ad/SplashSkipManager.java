/*
 * Adds a tappable skip label over a splash ad view. attachSkip finds a ViewGroup to host the
 * label, styles it in density-scaled pixels and pins it to a top or bottom end corner. A click
 * removes the label and then calls the callback.
 */
package app.reward.ad;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ext.ads.base.core.callback.SkipCallback;

/**
 * Puts the app's own skip control on a splash ad.
 */
public class SplashSkipManager {

    private static final SplashSkipManager INSTANCE = new SplashSkipManager();

    public static SplashSkipManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a "跳过" control over the splash view, in its top corner for skipType 1 and its bottom
     * corner otherwise; the first tap removes it and calls the callback.
     */
    public void attachSkip(View splashView, int skipType, final SkipCallback callback) {
        // A ViewGroup splash view hosts the label itself, otherwise its parent does. With neither,
        // nothing is added and the callback is never called.
        ViewGroup host = splashView instanceof ViewGroup ? (ViewGroup) splashView
                : splashView.getParent() instanceof ViewGroup ? (ViewGroup) splashView.getParent() : null;
        if (host == null) {
            return;
        }
        final TextView skip = new TextView(splashView.getContext());
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x66000000);
        skip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 8 dp in pixels: at density 3 this is 24 px, giving 48 px of side padding and 24 px of
        // vertical padding.
        int padding = (int) (8 * splashView.getResources().getDisplayMetrics().density);
        skip.setPadding(padding * 2, padding, padding * 2, padding);
        // FrameLayout params are used whatever the host type; a FrameLayout host honours the
        // gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, (skipType == 1 ? Gravity.TOP : Gravity.BOTTOM) | Gravity.END);
        // Margins are 16 dp at the sides and 32 dp at top and bottom, keeping the label off the
        // edges.
        params.setMargins(padding * 2, padding * 4, padding * 2, padding * 4);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After removal the label has no parent, so a second tap skips the callback and
                // onSkip runs at most once.
                if (skip.getParent() instanceof ViewGroup) {
                    ((ViewGroup) skip.getParent()).removeView(skip);
                    if (callback != null) {
                        callback.onSkip();
                    }
                }
            }
        });
        host.addView(skip, params);
    }
}
