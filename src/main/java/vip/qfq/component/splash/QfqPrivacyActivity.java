/*
 * Shows a one-time consent popup for the privacy policy and user agreement, and reports the user's
 * choice back to the launching activity as an activity result. A caller uses checkAndShowPrivacy,
 * which starts this activity with request code 70 only while the HAS_SHOW_PRIVACY preference is
 * unset. finishWithResult sets that preference, but only for RESULT_OK. Deny on the first popup
 * either finishes with RESULT_OK or, when the splash config requires agreement, redraws the same
 * views as a second popup whose deny finishes with RESULT_CANCELED.
 */
package vip.qfq.component.splash;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.component.util.ActivityUtil;
import kit.core.component.util.PrefsUtil;
import lib.common.app.util.PageNavigator;
import kit.app.common.util.ProtocolReportUtil;
import lib.common.component.util.WindowHelper;

import vip.qfq.component.R;

public class QfqPrivacyActivity extends AppCompatActivity {

	/**
	 * These views are shared by both popups: the header image and title stay hidden in the first
	 * and are shown by showSecondPopup.
	 */
	public ImageView headerImage;
	public TextView titleText;
	public TextView contentText;
	public TextView positiveButton;
	public TextView negativeButton;

	/**
	 * Returns true only when consent was stored earlier; a null activity or a launched popup both
	 * give false, so the caller should wait for the result of request 70 before going on.
	 */
	public static boolean checkAndShowPrivacy(Activity activity) {
		if (activity == null) {
			return false;
		}
		if (!PrefsUtil.getBoolean(activity.getApplicationContext(), "HAS_SHOW_PRIVACY")) {
			ActivityUtil.startForResult(activity, QfqPrivacyActivity.class, 70);
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			return false;
		}
		return true;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		WindowHelper.applyWindowFlags(this, 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qfq_privacy);
		QfqInnerEventUtil.eventStatistics("PrivacyPopWindow1", "show");
		headerImage = findViewById(R.id.iv_header);
		headerImage.setVisibility(View.GONE);
		titleText = findViewById(R.id.tv_title);
		titleText.setVisibility(View.GONE);
		contentText = findViewById(R.id.tv_content);
		positiveButton = findViewById(R.id.tv_positive);
		negativeButton = findViewById(R.id.tv_negative);
		SpannableStringBuilder b = new SpannableStringBuilder();
		b.append("本隐私政策将向您说明:\n");
		appendNewLine(b);
		b.append("1、为了让您能够正常使用本APP相关功能，我们将向你申请以下权限：存储空间、电话权限和地理位置等权限,您有权拒绝或者撤回授权；\n");
		appendNewLine(b);
		b.append("2、未经您同意，我们不会从第三方获取，共享或者对外提供您的信息；\n");
		appendNewLine(b);
		b.append("3、我们会采取安全防护措施来保护您的隐私。\n");
		appendNewLine(b);
		b.append("您可以查看完整的《隐私政策》和《用户服务协议》。如您同意，请点击下方按钮开始接受我们的服务。");
		// The size, color and bold spans cover the whole first line including its newline;
		// AbsoluteSizeSpan with dip true means 16dp.
		b.setSpan(new AbsoluteSizeSpan(16, true), 0, "本隐私政策将向您说明:\n".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		b.setSpan(new ForegroundColorSpan(Color.parseColor("#0C0C0C")), 0, "本隐私政策将向您说明:\n".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		b.setSpan(new StyleSpan(Typeface.BOLD), 0, "本隐私政策将向您说明:\n".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// link offsets are counted back from the end of the last sentence
		b.setSpan(new PrivacyLinkSpan() {
			@Override
			@SensorsDataInstrumented
			public void onClick(@NonNull View widget) {
				PageNavigator.openPrivacyPolicy(QfqPrivacyActivity.this);
				SensorsDataAutoTrackHelper.trackViewOnClick(widget);
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		}, b.length() - 38, b.length() - 32, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// Counting from the end, the last 23 characters run from 。 to the final 。, so [length-31,
		// length-23) is the 8 characters of 《用户服务协议》 and the earlier span [length-38, length-32)
		// is the 6 characters of 《隐私政策》, skipping 和 at length-32; any edit to that sentence shifts
		// both ranges.
		b.setSpan(new PrivacyLinkSpan() {
			@Override
			@SensorsDataInstrumented
			public void onClick(@NonNull View widget) {
				PageNavigator.openUserAgreement(QfqPrivacyActivity.this);
				SensorsDataAutoTrackHelper.trackViewOnClick(widget);
			}
		}, b.length() - 31, b.length() - 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		contentText.setText(b);
		// LinkMovementMethod is what routes taps to the ClickableSpan onClick methods; without it
		// the links draw but do not respond.
		contentText.setMovementMethod(LinkMovementMethod.getInstance());
		positiveButton.setOnClickListener(this::onFirstAllowClick);
		negativeButton.setOnClickListener(this::onFirstDenyClick);
	}

	/**
	 * Appends a newline shrunk to 4dp, giving a small gap between the numbered points instead of a
	 * full blank line.
	 */
	public final void appendNewLine(SpannableStringBuilder b) {
		b.append("\n", new AbsoluteSizeSpan(4, true), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	@SensorsDataInstrumented
	private void onFirstAllowClick(View view) {
		QfqInnerEventUtil.eventStatistics("PrivacyPopWindow1", "click_allow");
		ProtocolReportUtil.report("隐私协议", true);
		finishWithResult(Activity.RESULT_OK);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onFirstDenyClick(View view) {
		QfqInnerEventUtil.eventStatistics("PrivacyPopWindow1", "click_deny");
		ProtocolReportUtil.report("隐私协议", false);
		handleFirstDeny();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onSecondAllowClick(View view) {
		QfqInnerEventUtil.eventStatistics("PrivacyPopWindow2", "click_allow");
		ProtocolReportUtil.report("隐私协议2", true);
		finishWithResult(Activity.RESULT_OK);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onSecondDenyClick(View view) {
		QfqInnerEventUtil.eventStatistics("PrivacyPopWindow2", "click_deny");
		finishWithResult(Activity.RESULT_CANCELED);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the back key is swallowed so the dialog can only be left through its buttons
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * When agreement is not mandatory, denying still finishes with RESULT_OK, so the preference is
	 * stored and the popup will not show again.
	 */
	public final void handleFirstDeny() {
		boolean mustAgree = QfqSplashManager.getInstance().getConfig().isMustAgreeProtocol();
		if (!mustAgree) {
			finishWithResult(Activity.RESULT_OK);
			return;
		}
		showSecondPopup();
	}

	/**
	 * Reuses this activity's views rather than opening a new screen; replacing the button
	 * listeners here is what routes later clicks to the second-popup handlers.
	 */
	public final void showSecondPopup() {
		QfqInnerEventUtil.eventStatistics("PrivacyPopWindow2", "show");
		headerImage.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("温馨提示");
		SpannableStringBuilder b = new SpannableStringBuilder();
		b.append("您需要同意《隐私政策》和《用户服务协议》，我们才能为您提供服务。");
		b.setSpan(new PrivacyLinkSpan() {
			@Override
			@SensorsDataInstrumented
			public void onClick(@NonNull View widget) {
				PageNavigator.openPrivacyPolicy(QfqPrivacyActivity.this);
				SensorsDataAutoTrackHelper.trackViewOnClick(widget);
			}
		}, 5, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		b.setSpan(new PrivacyLinkSpan() {
			@Override
			@SensorsDataInstrumented
			public void onClick(@NonNull View widget) {
				PageNavigator.openUserAgreement(QfqPrivacyActivity.this);
				SensorsDataAutoTrackHelper.trackViewOnClick(widget);
			}
		}, 12, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		contentText.setText(b);
		contentText.setMovementMethod(LinkMovementMethod.getInstance());
		positiveButton.setOnClickListener(this::onSecondAllowClick);
		negativeButton.setOnClickListener(this::onSecondDenyClick);
	}

	/**
	 * A cancelled result leaves HAS_SHOW_PRIVACY unset, so the next checkAndShowPrivacy call shows
	 * the popup again; the zero transition after finish removes the exit animation.
	 */
	public final void finishWithResult(int resultCode) {
		if (resultCode == Activity.RESULT_OK) {
			PrefsUtil.putBoolean(this.getApplicationContext(), "HAS_SHOW_PRIVACY", true);
		}
		setResult(resultCode);
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Gives links a fixed blue without underline; super is not called, so the text view's default
	 * link color is not applied.
	 */
	public abstract static class PrivacyLinkSpan extends ClickableSpan {
		@Override
		public void updateDrawState(@NonNull TextPaint ds) {
			ds.setColor(Color.rgb(99, 169, 248));
			ds.setUnderlineText(false);
		}
	}
}
