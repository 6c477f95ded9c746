/*
 * Renders the SDK's custom views with Robolectric native graphics and checks their pixels and
 * their place in the view tree. Each round layout is drawn into a bitmap around a red 100 by 100
 * child, to show that the corners outside the radius stay transparent. The style progress views
 * must remove themselves from their parent once their result animation ends. A progress view moved
 * to another parent before that end must stay in the new parent.
 */
package com.evtaza.sdk.tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtaza.sdk.tool.view.loading.QfqStyleProgress;
import com.evtaza.sdk.tool.view.round.widget.GeneralRoundFrameLayout;
import com.evtaza.sdk.tool.view.round.widget.GeneralRoundLinearLayout;
import com.evtaza.sdk.tool.view.round.widget.GeneralRoundRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import vip.qfq.sdk.R;
import testing.ServerTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkViewsTest extends ServerTest {

    /**
     * Built per test instance; it serves as the context for every view below.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Adds a red child that fills the layout and forces an exact 100 by 100 measure and layout. It
     * then draws the whole layout into a transparent ARGB bitmap, so any pixel the layout clips
     * keeps alpha 0.
     */
    private Bitmap drawRedChild(ViewGroup layout) {
        View child = new View(activity);
        child.setBackgroundColor(Color.RED);
        layout.addView(child, new ViewGroup.LayoutParams(100, 100));
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void roundLayoutsClipChildrenToTheCornerRadius() {
        // The frame and linear layouts get the radius from the corner_radius attribute, the
        // relative layout through setCornerRadius; all three must clip alike.
        GeneralRoundFrameLayout frame = new GeneralRoundFrameLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.corner_radius, "30px").build());
        GeneralRoundLinearLayout linear = new GeneralRoundLinearLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.corner_radius, "30px").build());
        GeneralRoundRelativeLayout relative = new GeneralRoundRelativeLayout(activity);
        relative.setCornerRadius(30);

        for (ViewGroup layout : new ViewGroup[]{frame, linear, relative}) {
            Bitmap bitmap = drawRedChild(layout);
            // With a 30px radius, pixel (1,1) is about 41px from the corner arc's center (30,30),
            // and (98,98) is about 40px from (70,70), so both fall outside the arc. (50,1) lies on
            // the straight top edge between x 30 and 70, so it stays red.
            assertEquals(0, Color.alpha(bitmap.getPixel(1, 1)));
            assertEquals(0, Color.alpha(bitmap.getPixel(98, 98)));
            assertEquals(Color.RED, bitmap.getPixel(50, 50));
            assertEquals(Color.RED, bitmap.getPixel(50, 1));
        }
        // without a radius nothing is clipped
        assertEquals(Color.RED, drawRedChild(new GeneralRoundFrameLayout(activity)).getPixel(1, 1));
    }

    @Test
    public void styleProgressShowsTheResultThenRemovesItself() {
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        QfqStyleProgress success = new QfqStyleProgress(activity);
        QfqStyleProgress fail = new QfqStyleProgress(activity);
        parent.addView(success);
        parent.addView(fail);

        // Each view gets its status before its matching animation starts; 1000 ms of main-looper
        // time lets both animations run to their end.
        success.setStatus(QfqStyleProgress.Status.LoadSuccess);
        success.startSuccessAnimation();
        fail.setStatus(QfqStyleProgress.Status.LoadFail);
        fail.startFailAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertNull(success.getParent());
        assertNull(fail.getParent());
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void styleProgressDetachedBeforeTheEndIsNotRemovedAgain() {
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        QfqStyleProgress progress = new QfqStyleProgress(activity);
        parent.addView(progress);
        progress.setStatus(QfqStyleProgress.Status.LoadSuccess);
        progress.startSuccessAnimation();
        // The view is moved to another parent before its animation ends, and the end must leave it
        // there.
        parent.removeView(progress);
        FrameLayout other = new FrameLayout(activity);
        other.addView(progress);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertSame(other, progress.getParent());
    }
}
