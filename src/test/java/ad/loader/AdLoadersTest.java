/*
 * Robolectric tests of the SDK's ad loaders against a test server. Before each test, the ad config
 * built from AD_LIST is set and the SDK is started. A loader is then driven with a Rec listener,
 * and its recorded callback string is compared with the expected sequence. Idling the main looper
 * makes posted callbacks run before asserts, and awaitEvent polls the server's recorded events to
 * confirm reporting. The tests cover feed, banner, splash, interstitial, reward and full-screen
 * ads, backup channels, no-fill error codes, render-type checks, click validity and a config
 * without platforms.
 */
package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.evtaza.sdk.tool.QfqAdSdk;
import com.evtaza.sdk.tool.QfqBannerAdLoader;
import com.evtaza.sdk.tool.QfqFeedAdLoader;
import com.evtaza.sdk.tool.QfqFullScreenAdLoader;
import com.evtaza.sdk.tool.QfqInteractionAdLoader;
import com.evtaza.sdk.tool.QfqSplashAdLoader;
import com.evtaza.sdk.tool.QfqVideoAdLoader;
import com.evtaza.sdk.tool.model.QfqAdSlot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import app.ads.sdk.SdkManager;
import testing.ServerTest;
import vip.qfq.sdk.R;

/**
 * ServerTest supplies the server, initSdk and await used throughout.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest extends ServerTest {

    /**
     * Each entry is code, channel, adId, renderType and priority. splash_b and reward_b each have
     * several entries, so a failing first candidate leaves others for a backup load. The nofill
     * adIds are the ones the tests expect to fail, and the rt_ entries use renderType 0 where
     * banners and interstitials need 1.
     */
    private static final String AD_LIST = "adList:[" + String.join(",",
            ad("feed_csj", "csj", "901feed", 0, 0), ad("feed_csj_x", "csj", "901feedx", 1, 0),
            ad("feed_gdt", "gdt", "902feed", 0, 0), ad("feed_gdt_x", "gdt", "902feedx", 1, 0),
            ad("banner_csj", "csj", "901banner", 1, 0), ad("banner_gdt", "gdt", "902banner", 1, 0),
            ad("splash", "csj", "901splash", 0, 1), ad("splash_b", "csj", "nofill_splash", 0, 0),
            ad("splash_b", "gdt", "902splash", 0, 0), ad("splash_b", "csj", "901splash2", 0, 0),
            ad("interaction", "csj", "901inter", 1, 0), ad("full", "csj", "901full", 0, 0),
            ad("reward", "csj", "901reward", 0, 0), ad("reward_b", "csj", "nofill_reward", 0, 0),
            ad("reward_b", "csj", "901reward2", 0, 0), ad("nf_feed_csj", "csj", "nofill1", 1, 0),
            ad("nf_feed_gdt", "gdt", "nofill2", 1, 0), ad("nf_banner_csj", "csj", "nofill3", 1, 0),
            ad("nf_banner_gdt", "gdt", "nofill4", 1, 0), ad("nf_inter", "csj", "nofill5", 1, 0),
            ad("nf_full", "csj", "nofill6", 0, 0), ad("rt_banner", "csj", "901rt1", 0, 0),
            ad("rt_inter", "csj", "901rt2", 0, 0)) + "]";

    private final QfqAdSdk.AdManager ads = QfqAdSdk.getAdManager();
    private Activity activity;

    /**
     * Example: ad("full", "csj", "901full", 0, 0) gives
     * {adCode:'full',channel:'csj',adId:'901full',renderType:0,priority:0,desc:'d'}.
     */
    private static String ad(String code, String channel, String adId, int renderType, int priority) {
        return String.format("{adCode:'%s',channel:'%s',adId:'%s',renderType:%d,priority:%d,desc:'d'}",
                code, channel, adId, renderType, priority);
    }

    @Before
    public void startSdk() {
        // The config is set before initSdk so the SDK starts with it. The platforms map gives each
        // channel its app id, and a null return from initSdk is the success the assert expects.
        server.setAdConfigModel("{turn:1,adTurn:1,platforms:{csj:'5000001',gdt:'1100001'}," + AD_LIST + "}");
        assertNull(initSdk(true));
        // Each test gets a fresh, fully set-up Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private FrameLayout container() {
        // Each call replaces the activity's content view, so only the latest container is
        // attached.
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    private static QfqAdSlot slot(String adCode) {
        // Every slot asks for 1080x600 px with the same user id and interaction type 1; only the
        // ad code varies.
        return new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(1080, 600).userId("u1")
                .interactionType(1).build();
    }

    private static void idle() {
        // Runs every queued main-looper task, so posted loader callbacks happen before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the server has the event of the ad code, and returns it. */
    private Map<String, Object> awaitEvent(String adCode, String event) {
        // The holder lets the polled lambda store its result; when several events match, the last
        // one is kept.
        AtomicReference<Map<String, Object>> found = new AtomicReference<>();
        await(() -> {
            for (Map<String, Object> e : server.events()) {
                if (adCode.equals(e.get("adCode")) && event.equals(e.get("event"))) {
                    found.set(e);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    @Test
    public void feedAdsShowInTheirContainer() {
        for (String code : new String[]{"feed_csj", "feed_csj_x", "feed_gdt", "feed_gdt_x"}) {
            FrameLayout container = container();
            Rec rec = new Rec();
            ads.createFeedAdLoader(slot(code), activity).loadFeedAd(container, rec);
            idle();
            // The ad code is the assert message, so a failure names the code that broke.
            assertEquals(code, "show", rec.toString());
            assertEquals(code, 1, container.getChildCount());
            awaitEvent(code, "onAdShow");
            if (code.equals("feed_csj")) {
                assertEquals("AD", ((TextView) container.findViewById(R.id.tv_listitem_ad_title)).getText().toString());
            } else if (code.equals("feed_gdt")) {
                assertEquals("placeholder ad 902feed", ((TextView) container.findViewById(R.id.text_desc)).getText().toString());
            }
        }
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void bannersShowOnBothChannels() {
        for (String code : new String[]{"banner_csj", "banner_gdt"}) {
            FrameLayout container = container();
            Rec rec = new Rec();
            QfqBannerAdLoader loader = ads.createBannerAdLoader(slot(code), activity);
            loader.loadBannerAd(container, rec);
            idle();
            assertEquals(code, "show", rec.toString());
            assertEquals(code, 1, container.getChildCount());
            awaitEvent(code, "onAdShow");
            // The dp sizes are checked only when the loader is a BannerAdLoaderImpl.
            if (loader instanceof BannerAdLoaderImpl) {
                // the slot's 1080x600 px asked for in dp at density 3
                AdSlot asked = ((BannerAdLoaderImpl) loader).buildAdSlot(slot(code), "901banner");
                assertEquals(360f, asked.getExpressViewAcceptedWidth(), 0f);
                assertEquals(200f, asked.getExpressViewAcceptedHeight(), 0f);
            }
        }
    }

    @Test
    public void splashShowsThenIsSkippedAndTimesOver() {
        FrameLayout container = container();
        Rec rec = new Rec();
        ads.createSplashAdLoader(slot("splash"), activity).loadSplashAd(container, rec);
        // Runs at most 20 tasks, one at a time, so the test can stop right after the show and
        // before the rest of the queue runs.
        for (int i = 0; i < 20 && !rec.calls.contains("show"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // priority 1 puts the app's skip control over the splash view
        TextView skip = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(1);
        assertEquals("跳过", skip.getText().toString());
        skip.performClick();
        idle();
        // The skip click is recorded first; idling then lets the timeout report, giving show,
        // skip, timeout.
        assertEquals("show,skip,timeout", rec.toString());
        awaitEvent("splash", "onAdTimeOver");
    }

    @Test
    public void aFailedSplashOrRewardVideoNamesItsBackupChannelWhoseLoaderThenLoads() {
        QfqAdSlot splashSlot = new QfqAdSlot.Builder().adCode("splash_b").param(1).build();
        FrameLayout container = container();
        Rec splash = new Rec();
        ads.createSplashAdLoader(splashSlot, activity).loadSplashAd(container, splash);
        idle();
        // The first splash_b candidate fails with 2100 and names "csj" as the backup channel.
        assertEquals("error 2100 backup csj", splash.toString());
        // The same Rec is reused, so the expected string keeps the earlier error and grows by the
        // backup load's show and timeout.
        ads.createBackupSplashAdLoader(splashSlot, "csj", activity).loadSplashAd(container, splash);
        idle();
        assertEquals("error 2100 backup csj,show,timeout", splash.toString());
        // a backup load's show carries the failed channel
        assertEquals("1,csj", awaitEvent("splash_b", "onAdShow").get("extra"));

        QfqAdSlot videoSlot = slot("reward_b");
        Rec video = new Rec();
        ads.createVideoAdLoader(videoSlot, activity).loadVideoAd(video);
        idle();
        // The video error names both the failed channel and the backup channel.
        assertEquals("error 2400 csj backup csj", video.toString());
        // A backup loader for "csj" reaches the other reward_b entry, which shows and verifies the
        // reward.
        ads.createBackupVideoAdLoader(videoSlot, "csj", "csj", activity).loadVideoAd(video);
        idle();
        assertEquals("error 2400 csj backup csj,show,reward,close", video.toString());
    }

    @Test
    public void interactionAdShowsAndIsDismissed() {
        Rec rec = new Rec();
        ads.createInteractionAdLoader(slot("interaction"), activity).loadInteractionAd(null, rec);
        idle();
        assertEquals("show,dismiss", rec.toString());
        awaitEvent("interaction", "onAdShow");
    }

    @Test
    public void rewardVideoVerifiesTheRewardAndComesFromTheCacheNextTime() {
        Rec first = new Rec();
        ads.createVideoAdLoader(slot("reward"), activity).loadVideoAd(first);
        idle();
        assertEquals("show,reward,close", first.toString());
        // the first call loads under a loading dialog, gone once the video shows
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        awaitEvent("reward", "onRewardVerify");

        Rec second = new Rec();
        ads.createVideoAdLoader(slot("reward"), activity).loadVideoAd(second);
        idle();
        assertEquals("show,reward,close", second.toString());
        // the video cached after the first close shows without a load
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void fullScreenVideoShowsAndCloses() {
        Rec rec = new Rec();
        ads.createFullScreenAdLoader(slot("full"), activity).loadFullScreenAd(rec);
        idle();
        assertEquals("show,close", rec.toString());
        awaitEvent("full", "onAdClose");
    }

    @Test
    public void noFillEndsInTheLoadersErrorCodeAndAnAdCodeWithoutALoaderGivesNone() {
        Rec rec = new Rec();
        ads.createFeedAdLoader(slot("nf_feed_csj"), activity).loadFeedAd(container(), rec);
        ads.createFeedAdLoader(slot("nf_feed_gdt"), activity).loadFeedAd(container(), rec);
        ads.createBannerAdLoader(slot("nf_banner_csj"), activity).loadBannerAd(container(), rec);
        ads.createBannerAdLoader(slot("nf_banner_gdt"), activity).loadBannerAd(container(), rec);
        ads.createInteractionAdLoader(slot("nf_inter"), activity).loadInteractionAd(null, rec);
        ads.createFullScreenAdLoader(slot("nf_full"), activity).loadFullScreenAd(rec);
        idle();
        // Error codes differ by loader kind and channel: feed 2000/3000, banner 2200/3200,
        // interstitial 2300 and full-screen 5200. They appear in call order because idling comes
        // only after all six loads.
        assertEquals("error 2000,error 3000,error 2200,error 3200,error 2300,error 5200", rec.toString());
        // GDT has no splash loader; a backup channel that the ad code lacks gives no loader
        assertNull(ads.createSplashAdLoader(slot("feed_gdt"), activity));
        assertNull(ads.createBackupVideoAdLoader(slot("reward"), "csj", "gdt", activity));
    }

    @Test
    public void bannersAndInterstitialsNeedTheExpressRenderType() {
        Rec rec = new Rec();
        ads.createBannerAdLoader(slot("rt_banner"), activity).loadBannerAd(container(), rec);
        ads.createInteractionAdLoader(slot("rt_inter"), activity).loadInteractionAd(null, rec);
        // No idling is needed: a wrong render type fails synchronously, with 2201 for the banner
        // and 2301 for the interstitial.
        assertEquals("error 2201,error 2301", rec.toString());
    }

    @Test
    public void aClickBeforeAnyShowIsInvalidAndTheNextOneValid() {
        FrameLayout container = container();
        Rec rec = new Rec();
        ads.createSplashAdLoader(slot("splash"), activity).loadSplashAd(container, rec);
        // the splash is in place, its show not yet reported
        while (container.getChildCount() == 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        View splash = container.getChildAt(0);
        splash.performClick();
        idle();
        splash.performClick();
        // The first click comes before the show, idling then brings show and timeout, and the
        // second click follows.
        assertEquals("click,show,timeout,click", rec.toString());
        TreeSet<Object> extras = new TreeSet<>();
        await(() -> {
            extras.clear();
            for (Map<String, Object> e : server.events()) {
                if ("onAdClicked".equals(e.get("event"))) {
                    extras.add(e.get("extra"));
                }
            }
            return extras.size() == 2;
        });
        // The TreeSet sorts the two extras: false for the click before any show, true for the one
        // after.
        assertEquals("[false, true]", extras.toString());
    }

    @Test
    public void withoutItsPlatformInTheConfigALoaderFailsAtOnce() {
        // A config without platforms replaces the one from startSdk, and the SDK is started again.
        server.setAdConfigModel("{turn:1,adTurn:1," + AD_LIST + "}");
        assertNull(initSdk(true));
        // Without its platform entry, the csj manager is never created.
        assertNull(SdkManager.getInstance().getCsjAdManager());
        Rec rec = new Rec();
        ads.createFeedAdLoader(slot("feed_csj"), activity).loadFeedAd(container(), rec);
        ads.createBannerAdLoader(slot("banner_gdt"), activity).loadBannerAd(container(), rec);
        // Both loads fail synchronously with their channels' codes, with no idling needed.
        assertEquals("error 2000,error 3000", rec.toString());
    }

    /** Records the callbacks of every loader kind, in order. */
    private static class Rec implements QfqFeedAdLoader.FeedAdListener, QfqBannerAdLoader.BannerAdListener,
            QfqSplashAdLoader.SplashAdListener, QfqInteractionAdLoader.InteractionAdListener,
            QfqVideoAdLoader.VideoAdListener, QfqFullScreenAdLoader.FullScreenAdListener {
        /**
         * Callbacks in the order they arrived; toString joins them with commas, and that string is
         * what the asserts compare.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onError(int code, String msg) {
            calls.add("error " + code);
        }

        /**
         * The three-argument form carries a splash failure's backup channel. The four-argument
         * form adds the failed channel for videos.
         */
        @Override
        public void onError(int code, String msg, String backupChannel) {
            calls.add("error " + code + " backup " + backupChannel);
        }

        @Override
        public void onError(int code, String msg, String errChannel, String backupChannel) {
            calls.add("error " + code + " " + errChannel + " backup " + backupChannel);
        }

        @Override
        public void onAdShow() {
            calls.add("show");
        }

        @Override
        public void onAdClicked() {
            calls.add("click");
        }

        @Override
        public void onDislikeClose() {
            calls.add("dislike");
        }

        @Override
        public void onSkip() {
            calls.add("skip");
        }

        @Override
        public void onTimeout() {
            calls.add("timeout");
        }

        @Override
        public void onDismiss() {
            calls.add("dismiss");
        }

        @Override
        public void onAdVideoBarClick() {
            calls.add("bar");
        }

        @Override
        public void onAdClose() {
            calls.add("close");
        }

        @Override
        public void onRewardVerify() {
            calls.add("reward");
        }

        @Override
        public void onSkippedVideo() {
            calls.add("skipped");
        }

        /**
         * Download callbacks record nothing, so they never appear in the compared strings.
         */
        @Override
        public void onDownloadFinished() {
        }

        @Override
        public void onDownloadFailed(int code, String msg) {
        }

        @Override
        public void onInstalled() {
        }

        @Override
        public String toString() {
            return String.join(",", calls);
        }
    }
}
