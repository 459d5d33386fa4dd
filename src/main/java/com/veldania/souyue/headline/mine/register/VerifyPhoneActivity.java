/*
 * Phone-code screen with two modes chosen by an int extra. Password recovery checks the code and
 * moves on to ResetPasswordActivity; code login logs the user in and opens MainActivity. Three
 * presenters take this activity as their view: RegisterCodePresenter for codes, RegisterPresenter
 * for verifying and LoginPresenter for login. Each reads the phone, code and code type through the
 * shared getters and answers through the matching do… callbacks. The next button turns red once
 * the code field holds six characters.
 */
package com.veldania.souyue.headline.mine.register;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.MainActivity;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.utils.InputValidator;
import com.veldania.souyue.headline.common.view.CustomProgressDialog;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;

import java.util.HashMap;

/**
 * 验证手机号：用于找回密码或手机验证码登录
 */
public class VerifyPhoneActivity extends BaseActivity implements TextWatcher, LoginView, GetCodeView, VerifyView {
	/**
	 * Mode values for the INVOKE_TYPE extra; callers of invoke pass one of these.
	 */
	private static int loginType = 1;
	private static int resetPasswordType = 0;
	private static String invokeTypeKey = "INVOKE_TYPE";
	private static String invokePhoneKey = "INVOKE_PHONE";

	/**
	 * Defaults to 0 when the extra is missing, which selects the password-recovery mode.
	 */
	private int invokeType;
	private String phone;

	@BindView(R.id.fill_phone) EditText mFillPhone;
	@BindView(R.id.phone_code) EditText mEtPhoneCode;
	@BindView(R.id.verify_phone) LinearLayout mVerifyPhone;
	@BindView(R.id.reset_password) LinearLayout mResetPassword;
	@BindView(R.id.btn_next) Button mBtnNext;
	@BindView(R.id.tv_resend) Button mBtnSend;
	@BindView(R.id.tv_register_phone) TextView mTvphone;

	/**
	 * Trimmed code taken in onClick; getValifyCode returns it, and doVerifySuceess forwards it.
	 */
	private String code;

	private RegisterCodePresenter sendCodeRequest;
	private RegisterPresenter verifyCodeRequest;
	private LoginPresenter smsLoginRequest;

	public static void invoke(Context context, String phone, int type) {
		Intent intent = new Intent(context, VerifyPhoneActivity.class);
		intent.putExtra(invokePhoneKey, phone);
		intent.putExtra(invokeTypeKey, type);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		View model = LayoutInflater.from(this).inflate(R.layout.search_password, null, false);
		mFlContent.addView(model);
		setCanRightSwipe(true);
		sendCodeRequest = new RegisterCodePresenter();
		verifyCodeRequest = new RegisterPresenter();
		smsLoginRequest = new LoginPresenter();
	}

	@Override
	public void initData() {
		// Read here rather than in initView, and used again by onClick and getCodeType.
		invokeType = getIntent().getIntExtra(invokeTypeKey, 0);
		phone = getIntent().getStringExtra(invokePhoneKey);
		mTvphone.setText(phone);

		// If invokeType matches neither value, no branch runs and the layout's own visibility and
		// texts stay.
		if (invokeType == resetPasswordType) {
			// 进入找回密码
			titleView.setText("验证手机号");
			titleMenu.setVisibility(View.GONE);
			mFillPhone.setVisibility(View.GONE);
			mVerifyPhone.setVisibility(View.VISIBLE);
			mResetPassword.setVisibility(View.GONE);
			mBtnNext.setText("下一步");

		} else if (invokeType == loginType) {
			// 进入手机登录
			titleView.setText("验证手机号");
			titleMenu.setVisibility(View.GONE);
			mFillPhone.setVisibility(View.GONE);
			mVerifyPhone.setVisibility(View.VISIBLE);
			mResetPassword.setVisibility(View.GONE);
			mBtnNext.setText("登录");
		}
		// The resend button starts disabled with a countdown. The watcher is added here so that
		// typing updates the next button's colour.
		mBtnSend.setEnabled(false);
		mEtPhoneCode.addTextChangedListener(this);
		new CountDownButtonHelper(this, mBtnSend).startCountDown();
	}

	@OnClick
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_next:
				code = mEtPhoneCode.getText().toString().trim();
				if (InputValidator.isEmpty(code)) {
					showToast(R.string.phonecode_code_tip);
					return;
				}
				// The double-tap guard runs after the empty check, so an empty code always shows
				// its toast.
				if (LoginParamsUtils.isFastDoubleClick()) {
					return;
				}
				// The dialog is shown before the mode check and is dismissed by the verify or
				// login callbacks.
				CustomProgressDialog.createDialog(this).show();
				if (invokeType == resetPasswordType) {
					ZSSdkUtil.onEvent(this, "find.pwd.code.next", new HashMap<>());
					verifyCodeRequest.verifyCode(this);
				} else if (invokeType == loginType) {
					ZSSdkUtil.onEvent(this, "sms.login.confirm", new HashMap<>());
					smsLoginRequest.registerByCode(this);
				}
				break;
			case R.id.tv_resend:
				// A fast repeat tap skips the request, but the analytics event below is still
				// recorded.
				if (!LoginParamsUtils.isFastDoubleClick()) {
					sendCodeRequest.requestCode(this);
					mBtnSend.setEnabled(false);
				}
				if (invokeType == resetPasswordType){
					ZSSdkUtil.onEvent(this, "find.pwd.validate.code", new HashMap<>());
				} else if (invokeType == loginType){
					ZSSdkUtil.onEvent(this, "sms.login.validate.code", new HashMap<>());
				}
				break;
		}
	}

	/**
	 * One getter serves LoginView, GetCodeView and VerifyView alike.
	 */
	@Override
	public String getUserPhone() {
		return phone;
	}

	/**
	 * Shared by LoginView and VerifyView; null until the next button is first pressed.
	 */
	@Override
	public String getValifyCode() {
		return code;
	}

	@Override
	public void doLoginSuccess(User user) {
		showToast("登录成功");
		CustomProgressDialog.getDialog(this).dismiss();
		// Same user type "1" as after registration, set before the user is stored.
		user.setUserType("1");
		UserManager.getInstance().setUser(user);
		MainActivity.invoke(this);
	}

	@Override
	public void doLoginFailed(String exception) {
		CustomProgressDialog.getDialog(this).dismiss();
		showToast(exception);
	}

	@Override
	public int getCodeType() {
		// Recovery mode (0) gives code type 2, login mode (1) gives 6, and any other mode falls
		// back to 2.
		if (invokeType == resetPasswordType) {
			return 2; // 找回密码验证码
		} else if (invokeType == loginType) {
			return 6; // 手机验证码登录
		}
		return 2;
	}

	@Override
	public void doVerifySuceess() {
		CustomProgressDialog.getDialog(this).dismiss();
		// The verified code and its code type (getCodeType) are passed on along with the phone.
		ResetPasswordActivity.invoke(this, phone, code, getCodeType());
	}

	@Override
	public void doVerifyFailed(String exception) {
		CustomProgressDialog.getDialog(this).dismiss();
		showToast(exception);
	}

	@Override
	public void doGetCodeSuccess() {
		new CountDownButtonHelper(this, mBtnSend).startCountDown();
		showToast(R.string.phonecode_receive);
	}

	@Override
	public void doGetCodeFailed(String exception) {
		// Re-enables the resend button that onClick disabled, so the user can retry.
		mBtnSend.setEnabled(true);
		showToast(exception);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * The check counts the field's whole text, not the change. A pasted 6-character code turns the
	 * button red, and a seventh character turns it grey again.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// 验证码输入满6位时高亮按钮
		if (mEtPhoneCode.getText().length() == 6) {
			mBtnNext.setBackgroundResource(R.drawable.btn_red_selecter);
		} else {
			mBtnNext.setBackgroundResource(R.drawable.btn_gray_selecter);
		}
	}
}
