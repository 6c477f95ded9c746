/*
 * Compound view that inflates view_clean into itself on construction and holds one ValueAnimator,
 * cancelling it when the view leaves the window so no animation keeps running for a detached view.
 */
package vip.qufenqian.cleaner.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import vip.qufenqian.cleaner.R;

public class CleanView extends RelativeLayout {
    public ValueAnimator animator;

    public CleanView(Context context) {
        this(context, null);
    }

    public CleanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains here, so initViews runs once per instance whichever
     * constructor the inflater or code calls.
     */
    public CleanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }


    public final void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot true makes this RelativeLayout the parent of the inflated children, so the
        // findViewById calls below search them.
        inflater.inflate(R.layout.view_clean, this, true);

        ImageView all = findViewById(R.id.anim_1);
        ImageView total = findViewById(R.id.anim_2);
        ImageView top = findViewById(R.id.anim_3);
        ImageView cover = findViewById(R.id.anim_4);
    }

    public void cancelAnimation() {
        // The null check covers a view whose animator was never assigned; cancel is issued only
        // while the animator is running.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling before super stops the animator ahead of the detach.
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
