/*
 * Takes an ad code from the XML attribute or from loadAd(String) and loads it through
 * QfqAdLoaderUtil.loadFeedAd, with this view as the container. The width comes from this view or
 * the screen, the height is left to the ad, and the activity is found by unwrapping the context.
 * adCode and listener are public fields read at every load, so setListener must come before loadAd
 * for the listener to hear the result.
 */
package vip.qfq.component.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ad.listener.FeedAdListenerAdapter;
import app.ad.listener.FeedAdListenerProxy;
import lib.common.component.util.ScreenUtil;
import vip.qfq.component.R;
import vip.qfq.component.ad.QfqAdLoaderUtil;

/**
 * A feed ad placed in a layout; its ad code comes from the XML attribute adCode or from loadAd.
 * Every load ends in the listener's onAdShow or onError.
 */
public class QfqFeedAdView extends FrameLayout {

    public String adCode;
    public FeedAdListenerAdapter listener;

    public QfqFeedAdView(Context context) {
        this(context, null);
    }

    public QfqFeedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QfqFeedAdView);
        // Null when the attribute is absent; loadAd then reports an error instead of loading.
        adCode = a.getString(R.styleable.QfqFeedAdView_adCode);
        a.recycle();
    }

    public void setListener(FeedAdListenerAdapter listener) {
        this.listener = listener;
    }

    public void loadAd(String adCode) {
        this.adCode = adCode;
        loadAd();
    }

    public void loadAd() {
        // A null or empty code reports onError(-1, "no ad code") and leaves any ad already shown
        // in place.
        if (adCode == null || adCode.isEmpty()) {
            new FeedAdListenerProxy(listener).onError(-1, "no ad code");
            return;
        }
        // Clears the previous ad so a reload does not stack views.
        removeAllViews();
        // Width 0 before layout falls back to the screen width. Height 0 lets the ad choose its
        // own height.
        int width = getWidth() > 0 ? getWidth() : ScreenUtil.getScreenWidth(getContext());
        QfqAdLoaderUtil.loadFeedAd(activity(), this, width, 0, adCode, listener);
    }

    private Activity activity() {
        Context context = getContext();
        // Walks the ContextWrapper chain, for example a theme wrapper around the Activity, until
        // an Activity appears or the chain ends.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
