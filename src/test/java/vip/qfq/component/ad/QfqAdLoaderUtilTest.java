/*
 * Checks ad loading in Robolectric against the ad config that the test server returns. A feed view
 * is placed in an activity, and reward and fullscreen videos are loaded through QfqAdLoaderUtil.
 * The setup installs one config that lists every ad code the tests use, starts the SDK, and then
 * builds the host activity. Each test records callback outcomes as strings in heard and compares
 * them at the end, draining the main looper so that asynchronous loads can report.
 */
package vip.qfq.component.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ad.listener.FeedAdListenerAdapter;
import testing.ServerTest;
import vip.qfq.component.view.QfqFeedAdView;

@RunWith(RobolectricTestRunner.class)
public class QfqAdLoaderUtilTest extends ServerTest {

    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void startSdk() {
        // Two reward entries share the code reward, with nofill_r listed first, yet the video test
        // below expects "reward true" for that code.
        server.setAdConfigModel("{turn:1,adTurn:1,platforms:{csj:'5000001'},adList:["
                + "{adCode:'feed',channel:'csj',adId:'901feed',renderType:1},"
                + "{adCode:'reward',channel:'csj',adId:'nofill_r'},{adCode:'reward',channel:'csj',adId:'901reward'},"
                + "{adCode:'noreward',channel:'csj',adId:'noreward_1'},"
                + "{adCode:'full',channel:'csj',adId:'901full'},{adCode:'nofull',channel:'csj',adId:'nofill_f'}]}");
        // initSdk(true) must return null before the host activity is built.
        assertNull(initSdk(true));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedAdShowsInItsViewOrReportsWhyNot() {
        QfqFeedAdView view = new QfqFeedAdView(activity);
        activity.setContentView(view);
        view.setListener(new FeedAdListenerAdapter() {
            @Override
            public void onAdShow() {
                heard.add("show");
            }

            @Override
            public void onError(int code, String message) {
                heard.add("error " + message);
            }
        });
        // With no ad code, the view reports "no ad code" before anything is loaded, and loading
        // feed needs the looper to drain before the view gets its one child.
        view.loadAd();
        view.loadAd("feed");
        idle();
        assertEquals(1, view.getChildCount());
        // An unlisted code reports "no ad loader" with no idling before the assertion, so that
        // error arrives synchronously.
        view.loadAd("unknown");
        assertEquals(List.of("error no ad code", "show", "error no ad loader"), heard);
    }

    @Test
    public void videoAdsReportTheirResultExactlyOnce() {
        QfqAdLoaderUtil.loadRewardAd(activity, 4, "reward", ok -> heard.add("reward " + ok));
        QfqAdLoaderUtil.loadRewardAd(activity, 4, "noreward", ok -> heard.add("noreward " + ok));
        QfqAdLoaderUtil.loadFullscreenAd(activity, 5, "full", ok -> heard.add("full " + ok));
        QfqAdLoaderUtil.loadFullscreenAd(activity, 5, "nofull", ok -> heard.add("nofull " + ok));
        QfqAdLoaderUtil.loadFullscreenAd(activity, 5, "unknown", ok -> heard.add("unknown " + ok));
        // Five passes of the main looper let the chained loads call back. Sorting heard makes the
        // comparison independent of callback order, and five entries for five loads show that each
        // load reported exactly once.
        for (int i = 0; i < 5; i++) {
            idle();
        }
        heard.sort(null);
        assertEquals(List.of("full true", "nofull false", "noreward false", "reward true", "unknown false"), heard);
    }
}
