/*
 * Memory card view: the constructor reads a title and an action label from XML, then initView
 * inflates view_memory, caches the text views and button, and styles the button with a
 * left-to-right blue gradient. Callers feed it numbers through setMemory, which writes the used
 * percentage and the free and total sizes. setAnimateBubble counts a bubble label up from zero to
 * a size over five seconds. The one animator is shared between the bubble logic and
 * onVisibilityChanged, which pauses it while the view is invisible and resumes it when visible
 * again.
 */
package vip.qufenqian.cleaner.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import ad.util.ImageLoader;
import lib.common.component.util.ScreenUtil;
import lib.core.clean.util.GradientHelper;
import lib.core.clean.util.SizeFormatter;

import vip.qufenqian.cleaner.R;

public class MemoryView extends RelativeLayout {
    public TextView valueText;
    public TextView bubbleText;
    public TextView percentText;
    public Button actionButton;

    public String title;
    public String actionName;

    public ValueAnimator animator;
    public long bubbleValue = 0;

    public MemoryView(Context context) {
        this(context, null);
    }

    public MemoryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MemoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MemoryView);

        title = a.getString(R.styleable.MemoryView_memory_title);
        actionName = a.getString(R.styleable.MemoryView_memory_action_name);

        a.recycle();

        initView(context);
    }

    /**
     * Picks the largest binary unit the size reaches and formats it with one decimal; MB and KB
     * values above 100 drop the decimal and use a spaced suffix. For example, 157286400 bytes is
     * 150.0 MB, printed as 150 MB, while 1536 bytes is 1.5 KB, printed as 1.5K. Only the GB and
     * byte branches pass the default Locale.
     */
    public final String formatSize(long size) {
        float v;
        if (size >= 1024 * 1024 * 1024) {
            v = (float) size / (1024 * 1024 * 1024);
            return String.format(Locale.getDefault(), "%.1fG", v);
        } else if (size >= 1024 * 1024) {
            v = (float) size / (1024 * 1024);
            String pattern = v > 100 ? "%.0f MB" : "%.1fM";
            return String.format(pattern, v);
        } else if (size >= 1024) {
            v = (float) size / 1024;
            String pattern = v > 100 ? "%.0f KB" : "%.1fK";
            return String.format(pattern, v);
        } else {
            return String.format(Locale.getDefault(), "%dB", size);
        }
    }

    public final void initView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_memory, this, true);

        valueText = findViewById(R.id.tv_value);
        bubbleText = findViewById(R.id.tv_bubble);
        percentText = findViewById(R.id.tv_percentage);

        final TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);

        actionButton = findViewById(R.id.btn_action);

        // The corner radius is 6 dp converted to pixels for the current screen.
        final GradientDrawable drawable = GradientHelper.createGradient(
                ScreenUtil.dpToPx(getContext(), 6.0F),
                new int[]{
                        Color.parseColor("#00CEFF"),
                        Color.parseColor("#00A0FE")
                },
                GradientDrawable.Orientation.LEFT_RIGHT
        );
        actionButton.setBackground(drawable);
        actionButton.setText(actionName);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only a running animator is touched; GONE matches neither branch, so it leaves the
        // animator as it is.
        if (animator != null && animator.isRunning()) {
            if (visibility == VISIBLE) {
                if (animator.isPaused()) {
                    animator.resume();
                }
            } else if (visibility == INVISIBLE) {
                if (!animator.isPaused()) {
                    animator.pause();
                }
            }
        }
    }

    public void setAction(OnClickListener l) {
        setOnClickListener(l);
    }

    public void setMemory(long free, long total) {
        // Integer math truncates the used share: 2 GB free of 8 GB gives 6*100/8 = 75, and 2.9 of
        // 10 gives 71. total must be nonzero, since zero throws ArithmeticException.
        long percentage = (total - free) * 100 / total;
        percentText.setText(String.format(Locale.getDefault(), "%d%%", percentage));
        valueText.setText(String.format(Locale.getDefault(),
                "%s 可用 / %s 总量", formatSize(free), formatSize(total)));
    }

    public void setPercentColor(@ColorInt int color) {
        percentText.setTextColor(color);
    }

    public void setPercentColor(String color) {
        percentText.setTextColor(Color.parseColor(color));
    }

    public void setAnimate(int type) {
        final ImageView imageView = findViewById(R.id.animate_view);
        ImageLoader.load(imageView, type);
    }

    public void setAnimate(int type, int drawableId) {
        final ImageView imageView = findViewById(R.id.animate_view);
        ImageLoader.load(imageView, type);
        imageView.setBackgroundResource(drawableId);
    }

    private void updateBubble(long memorySize, ValueAnimator animation) {
        // The animator is built with ofFloat, so the animated value is a Float and the cast
        // unboxes it; a 1000000-byte size at fraction 0.5 shows the formatted text for 500000.
        float animValue = (float) animation.getAnimatedValue();
        bubbleText.setText(SizeFormatter.format((long) (memorySize * animValue)));
    }

    public void setAnimateBubble(long memorySize) {
        // Passing the current value again leaves the running animation alone instead of restarting
        // it from zero.
        if (bubbleValue == memorySize)
            return;

        // The field is set before the animator restarts because the update listener reads
        // bubbleValue, not the argument, so a reused animator shows the newest size.
        bubbleValue = memorySize;

        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // A zero or negative size hides the label after any running count has been cancelled.
        if (memorySize <= 0) {
            bubbleText.setText(null);
            bubbleText.setVisibility(GONE);
            return;
        }

        bubbleText.setVisibility(VISIBLE);
        if (animator == null) {
            // The animator is created on the first positive size and reused after that, so its
            // update listener is added only once.
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(5000);
            animator.addUpdateListener(animation -> updateBubble(bubbleValue, animation));
        } else {
            // Resetting the range before start makes each new size count up from zero again.
            animator.setFloatValues(0.0f, 1.0f);
        }
        animator.start();
    }
}
