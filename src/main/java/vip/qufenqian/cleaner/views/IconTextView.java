/*
 * Row view that reads its text, icon, text color and background from XML attributes in the
 * constructor, then inflates view_icon_text and applies them to its child views. The trailing
 * value label is kept in valueView so setValue can change it later, and click handling is attached
 * to the whole row. The attribute fields must be filled before init runs, because init reads them.
 */
package vip.qufenqian.cleaner.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import vip.qufenqian.cleaner.R;

public class IconTextView extends RelativeLayout {

    public String text;
    public Drawable icon;
    public int textColor;
    public Drawable background;
    public TextView valueView;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public IconTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // With no attrs, as from the one-argument constructor, the lookups below fall back to
        // their defaults: null text, icon and background, and the #333333 color.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);

        text = a.getString(R.styleable.IconTextView_android_text);
        icon = a.getDrawable(R.styleable.IconTextView_android_src);
        textColor = a.getColor(R.styleable.IconTextView_android_textColor,
                Color.parseColor("#333333"));
        background = a.getDrawable(R.styleable.IconTextView_android_background);

        // The TypedArray is recycled right after reading, so it must not be used past this line.
        a.recycle();

        init(context);
    }

    public final void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_icon_text, this, true);

        // A missing background attribute falls back to the white rounded-rectangle drawable, so
        // rows without one still get that shape.
        if (background == null) {
            background = ContextCompat.getDrawable(context, R.drawable.shape_round_rectangle_white);
        }
        setBackground(background);

        final TextView textView = findViewById(R.id.tv_text);
        textView.setText(text);
        textView.setTextColor(textColor);

        final ImageView iconView = findViewById(R.id.iv_icon);
        iconView.setImageDrawable(icon);

        valueView = findViewById(R.id.tv_value);
        // The value label shares the main text color; setValue changes only its text.
        valueView.setTextColor(textColor);
    }

    /**
     * Sets the listener on the whole row, not on one child view.
     */
    public void setAction(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
