/*
 * Robolectric tests of two custom views, IconTextView and MemoryView, each built straight from an
 * AttributeSet made with Robolectric.buildAttributeSet on a bare activity that every test instance
 * creates afresh. They check that the attributes reach the child views, that a missing background
 * falls back to the white rounded shape, and how MemoryView turns free and total bytes into a
 * percent, a text and a count-up bubble.
 */
package vip.qufenqian.cleaner.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import vip.qufenqian.cleaner.R;
import testing.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class CleanerViewsTest extends ServerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void iconTextViewShowsTextIconAndValue() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "手机降温")
                .addAttribute(android.R.attr.src, "@mipmap/ic_launcher")
                .addAttribute(android.R.attr.textColor, "#FF0000")
                .build();
        IconTextView view = new IconTextView(activity, attrs);
        view.setValue("36°C");

        TextView text = view.findViewById(R.id.tv_text);
        assertEquals("手机降温", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        // The textColor attribute reaches the value view as well as the text view.
        assertEquals(Color.RED, view.valueView.getCurrentTextColor());
        assertEquals("36°C", view.valueView.getText().toString());
        // assertSame: the view's icon field must be the very drawable object shown in iv_icon.
        assertSame(view.icon, ((ImageView) view.findViewById(R.id.iv_icon)).getDrawable());
        // no android:background: the white rounded rectangle
        assertEquals(shadowOf(activity.getDrawable(R.drawable.shape_round_rectangle_white)).getCreatedFromResId(),
                shadowOf(view.getBackground()).getCreatedFromResId());
    }

    @Test
    public void memoryViewShowsUseAndCountsTheBubbleUp() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.memory_title, "内存")
                .addAttribute(R.attr.memory_action_name, "加速")
                .build();
        MemoryView view = new MemoryView(activity, attrs);
        // 2 GB free of 8 GB total leaves 6 of 8 used, 75%.
        view.setMemory(2L << 30, 8L << 30);

        assertEquals("75%", view.percentText.getText().toString());
        assertEquals("2.0G 可用 / 8.0G 总量", view.valueText.getText().toString());
        assertEquals("内存", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("加速", view.actionButton.getText().toString());

        // 1536 bytes: the bubble shows at once, and 6 s of looper time later the count-up has
        // ended on 1536 / 1024 = 1.5 KB.
        view.setAnimateBubble(1536);
        assertEquals(View.VISIBLE, view.bubbleText.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("1.5 KB", view.bubbleText.getText().toString());

        // A size of 0 hides the bubble rather than showing zero.
        view.setAnimateBubble(0);
        assertEquals(View.GONE, view.bubbleText.getVisibility());
    }
}
