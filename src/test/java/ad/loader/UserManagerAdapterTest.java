/*
 * Exercises the user manager returned by QfqAdSdk against the test server from ServerTest: login,
 * logout, coin rewards and deductions, reward previews and failure paths. Each callback API
 * becomes a blocking call. The first answer is stored in an AtomicReference and polled with await,
 * so a helper returns only after a listener has fired. The SDK is started with consent before
 * every test. The manager caches the logged-in member, and the coin tests compare that member's
 * balance with the server's answers.
 */
package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtaza.sdk.tool.QfqAdSdk;
import com.evtaza.sdk.tool.QfqUserManager;
import com.evtaza.sdk.tool.model.QfqRewardPreview;
import com.evtaza.sdk.tool.model.QfqUserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testing.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class UserManagerAdapterTest extends ServerTest {

    /**
     * Fetched when the test instance is built, before startSdk runs; every call on it happens
     * after initSdk has returned.
     */
    private final QfqUserManager users = QfqAdSdk.getUserManager();

    @Before
    public void startSdk() {
        // initSdk returns null on success and the failure message otherwise, so every test stops
        // here if the SDK cannot start with consent granted.
        assertNull(initSdk(true));
    }

    /**
     * Logs in with an empty extra JSON object and blocks until a listener fires. On failure the
     * stored value is the message String, so the cast throws ClassCastException and the test fails
     * at this point.
     */
    private QfqUserInfo login(String openId) {
        // Holds either a QfqUserInfo or a failure String; null means no answer yet, which is the
        // condition await polls on.
        final AtomicReference<Object> result = new AtomicReference<>();
        users.login(openId, new JSONObject(), new QfqUserManager.UserListener() {
            @Override
            public void loginSucceed(QfqUserInfo info, String rawJson) {
                result.set(info);
            }

            @Override
            public void loginFailed(String msg) {
                result.set(msg);
            }
        });
        await(() -> result.get() != null);
        return (QfqUserInfo) result.get();
    }

    /**
     * Same call with nothing to run while the answer is pending.
     */
    private String coinCall(String action, int coin) {
        return coinCall(action, coin, () -> { });
    }

    /** The coins of a success, or "failed: msg"; meanwhile runs while the answer is on its way. */
    private String coinCall(String action, int coin, Runnable meanwhile) {
        final AtomicReference<String> result = new AtomicReference<>();
        QfqUserManager.ResponseListener listener = new QfqUserManager.ResponseListener() {
            @Override
            public void succeed(String coins) {
                result.set(coins);
            }

            @Override
            public void failed(String msg) {
                result.set("failed: " + msg);
            }
        };
        // Maps the action to one of four manager calls, each with its own fixed task id and
        // description. Any action other than the three named ones, such as RewardDoubleDo in the
        // tests, falls through to doDoubleReward.
        switch (action) {
            case "reward":
                users.reward("sign", coin, "签到", listener);
                break;
            case "deduct":
                users.deduct("shop", coin, "兑换", listener);
                break;
            case "RewardDo":
                users.doReward("video", coin, "视频", listener);
                break;
            default:
                users.doDoubleReward("video", coin, "视频", listener);
        }
        // Runs after the request is sent but before the wait, so a logout passed here lands while
        // the answer is still in flight.
        meanwhile.run();
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void loginCreatesTheMemberOnceAndFindsItAgain() {
        QfqUserInfo first = login("openid-a");
        assertTrue(first.isNewMember());
        assertTrue(first.getRegistTime() != null);

        // A second login with the same openId must find the existing member: it is not new, it has
        // the same id, and the manager's cached user has that id too.
        QfqUserInfo again = login("openid-a");
        assertFalse(again.isNewMember());
        assertEquals(first.getId(), again.getId());
        assertEquals(first.getId(), users.getUser().getId());

        // Logout drops the cached user, so getUser returns null afterwards.
        users.logout();
        assertNull(users.getUser());
    }

    @Test
    public void coinCallsChangeTheServerBalanceAndTheCachedUser() {
        login("openid-b");
        // Each success reports the coins of that call, not the balance: 50 rewarded, 20 deducted,
        // 10 rewarded, then a double of 10 reports 20. The cached balance follows these calls: 50
        // - 20 + 10 + 20 = 60.
        assertEquals("50", coinCall("reward", 50));
        assertEquals("20", coinCall("deduct", 20));
        assertEquals("10", coinCall("RewardDo", 10));
        assertEquals("20", coinCall("RewardDoubleDo", 10));
        assertEquals(60, users.getUser().getCoin());

        // refused by the server: the balance stays
        assertEquals("failed: 数据解析出错", coinCall("deduct", 1000));
        assertEquals(60, users.getUser().getCoin());

        // With the server down the transport error carries a different message from the refusal
        // above.
        server.setDown(true);
        assertEquals("failed: 请求错误", coinCall("reward", 5));
    }

    @Test
    public void aCoinAnswerAfterALogoutStillReachesTheCaller() {
        login("openid-d");
        // The logout runs while the reward is pending and the listener still gets the coins. The
        // member must log in again before the next call.
        assertEquals("5", coinCall("reward", 5, users::logout));
        login("openid-d");
        assertEquals("5", coinCall("RewardDo", 5, users::logout));
        // The second logout also holds: the late answer does not restore the cached user.
        assertNull(users.getUser());
    }

    @Test
    public void rewardPreviewListsTheRewards() {
        login("openid-c");
        final AtomicReference<List<QfqRewardPreview.Reward>> rewards = new AtomicReference<>();
        // onRewardError stores nothing, so on a failure await never sees a value and the size
        // check is never reached.
        users.requestRewards(3, true, new QfqUserManager.RewardListener() {
            @Override
            public void onRewardLoad(List<QfqRewardPreview.Reward> list) {
                rewards.set(list);
            }

            @Override
            public void onRewardError(String msg) {
            }
        });
        await(() -> rewards.get() != null);
        assertEquals(3, rewards.get().size());
        assertTrue(rewards.get().get(0).getCoin() > 0);
    }

    @Test
    public void loginFailsOnTransportErrorsAndWithoutAnId() {
        server.setDown(true);
        final AtomicReference<String> failure = new AtomicReference<>();
        // The overload without an openId still sends a request, so with the server down it fails
        // with the transport message.
        users.login(new QfqUserManager.UserListener() {
            @Override
            public void loginSucceed(QfqUserInfo info, String rawJson) {
            }

            @Override
            public void loginFailed(String msg) {
                failure.set(msg);
            }
        });
        await(() -> failure.get() != null);
        assertEquals("请求错误", failure.get());

        // Reset so the next assertion sees only the second call's answer.
        failure.set(null);
        users.login("", new QfqUserManager.UserListener() {
            @Override
            public void loginSucceed(QfqUserInfo info, String rawJson) {
            }

            @Override
            public void loginFailed(String msg) {
                failure.set(msg);
            }
        });
        // No await before this check: an empty openId must be refused synchronously, before any
        // request is made.
        assertEquals("userId为空", failure.get());
    }
}
