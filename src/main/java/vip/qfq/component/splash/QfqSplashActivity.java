/*
 * onCreate registers a listener on QfqSplashManager, then runs proceed either at once or after the
 * privacy result arrives in onActivityResult. proceed arms a timeout fallback on the container and
 * waits for QfqManager's init callback before asking the manager to load the ad for code. The
 * listener, the fallback and initHandled are shared between these callbacks. An ad show cancels
 * the fallback, and any end reported to the manager closes this screen.
 */
package vip.qfq.component.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.core.component.splash.SplashListener;
import vip.qfq.component.R;
import vip.qfq.component.sdk.QfqManager;

/**
 * The splash screen: privacy consent first, then, once the SDK has started, the splash ad. Every
 * end goes through QfqSplashManager.notifyListeners, which finishes this screen.
 */
public class QfqSplashActivity extends AppCompatActivity {

    /**
     * The ad code of a cold start, which the launch intent does not carry.
     */
    public static final String DEFAULT_CODE = "cleaner_splash";

    public ViewGroup container;
    public String code;
    /**
     * Set by the first init report. Later reports are ignored, so the ad is loaded, or the start
     * failed, at most once.
     */
    public boolean initHandled;
    /**
     * Ends the splash with type 4 when the load timeout passes with no ad shown.
     */
    public final Runnable fallback = () -> QfqSplashManager.getInstance().notifyListeners(4);

    public final SplashListener listener = new SplashListener() {
        @Override
        public void onFinish(int type) {
            finish();
        }

        @Override
        public void onAdShow(String adCode) {
            // Once an ad shows, the fallback must no longer end the splash early.
            container.removeCallbacks(fallback);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_splash);
        container = findViewById(R.id.splash_container);
        code = getIntent().getStringExtra("code");
        if (code == null) {
            code = DEFAULT_CODE;
        }
        QfqSplashManager.getInstance().addListener(listener);
        // When checkAndShowPrivacy returns false, the flow continues only through
        // onActivityResult.
        if (QfqPrivacyActivity.checkAndShowPrivacy(this)) {
            proceed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 70) {
            return;
        }
        // Agreement starts the SDK before proceed waits on its init callback. Refusal closes the
        // whole task.
        if (resultCode == RESULT_OK) {
            QfqManager.getInstance().startSdk(this);
            proceed();
        } else {
            finishAffinity();
        }
    }

    /**
     * Waits for the SDK, then loads the splash ad; a start that never reports ends at the load
     * timeout.
     */
    public final void proceed() {
        QfqSplashConfig config = QfqSplashManager.getInstance().getConfig();
        // Example: a loadSplashTimeout of 0, or no config at all, gives 8000 ms; a value of 3000
        // gives 3000 ms.
        long timeout = config != null && config.getLoadSplashTimeout() > 0 ? config.getLoadSplashTimeout() : 8000;
        container.postDelayed(fallback, timeout);
        QfqManager.getInstance().addInitCallback(success -> runOnUiThread(() -> {
            if (initHandled) {
                return;
            }
            initHandled = true;
            if (success) {
                container.post(() -> QfqSplashManager.getInstance().loadSplashForCode(this, container, code));
            } else {
                // A failed SDK start ends with type 2, which finishes this screen through the
                // listener.
                QfqSplashManager.getInstance().notifyListeners(2);
            }
        }));
    }

    /**
     * Back is swallowed, so the splash ends only through the manager.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        // The splash closes with no exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending fallback so it cannot report after this screen is gone.
        container.removeCallbacks(fallback);
        super.onDestroy();
    }
}
