/*
 * Second registration screen: shows the phone passed in the intent, lets the user resend a code,
 * and submits the code plus a password. RegisterCodePresenter and RegisterPresenter take this
 * activity as their view. They read the phone, code type, code and password back through the
 * getters and answer through the do… callbacks. onClick stores the trimmed inputs in fields before
 * calling register, so the getters return exactly what was validated.
 */
package com.veldania.souyue.headline.mine.register;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * 注册：填写验证码和密码
 */
public class SubmitRegisterActivity extends BaseActivity implements RegisterView, GetCodeView {


    @BindView(R.id.et_register_code) EditText mEtRegisterCode;
    @BindView(R.id.tv_register_phone) TextView mTvphone;
    @BindView(R.id.et_register_pwd) EditText mEtRegisterPwd;
    @BindView(R.id.delete_user) Button mBtnSend;

    private String registerCode;
    private String pwd;
    private String userPhone;

    /**
     * Created in initView and cancelled in onDestroy.
     */
    RegisterCodePresenter sendCodeRequest;
    RegisterPresenter registerRequest;

    /**
     * The phone travels under the extra key "phone", which initView reads back.
     */
    public static void invoke(Context context, String phone) {
        Intent intent = new Intent(context, SubmitRegisterActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        View model = LayoutInflater.from(this).inflate(R.layout.activity_submit_register, null, false);
        mFlContent.addView(model);
        setCanRightSwipe(true);

        // Null if the activity was started without the "phone" extra.
        userPhone = getIntent().getStringExtra("phone");
        sendCodeRequest = new RegisterCodePresenter();
        registerRequest = new RegisterPresenter();
    }

    @Override
    public void initData() {
        titleView.setText("注册");
        mTvphone.setText(userPhone);
        titleMenu.setVisibility(View.GONE);
        // The send button starts disabled, and a countdown starts as soon as the screen opens.
        mBtnSend.setEnabled(false);
        new CountDownButtonHelper(this, mBtnSend).startCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendCodeRequest.cancel();
        registerRequest.cancelAll();
    }

    @Override
    public String getPwd() {
        return pwd;
    }

    @Override
    public String getRegisterCode() {
        return registerCode;
    }

    @Override
    public String getUserPhone() {
        return userPhone;
    }

    @Override
    public int getCodeType() {
        // Code type 1 goes with code requests from this screen; VerifyPhoneActivity uses 2 and 6.
        return 1;
    }

    @Override
    public void doGetCodeSuccess() {
        new CountDownButtonHelper(this, mBtnSend).startCountDown();
        showToast(R.string.phonecode_receive);
    }

    @Override
    public void doGetCodeFailed(String exception) {
        // Re-enables the button that onClick disabled, so the user can retry; on success a new
        // countdown starts instead.
        mBtnSend.setEnabled(true);
        showToast(exception);
    }

    @Override
    public void doRegistSuccess(final User user) {
        // Dismisses the progress dialog shown in onClick before leaving for MainActivity.
        CustomProgressDialog.getDialog(this).dismiss();
        showToast(R.string.register_success);
        // Sets user type "1" before storing the user in UserManager, as VerifyPhoneActivity does
        // after code login.
        user.setUserType("1");
        UserManager.getInstance().setUser(user);
        MainActivity.invoke(this);
    }

    @Override
    public void doRegistFailed(String exception) {
        CustomProgressDialog.getDialog(this).dismiss();
        showToast(exception);
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_user:
                ZSSdkUtil.onEvent(this, "register.validate.code", new HashMap<>());
                // The button is disabled right after the request, until doGetCodeFailed re-enables
                // it or doGetCodeSuccess starts a new countdown.
                sendCodeRequest.requestCode(this);
                mBtnSend.setEnabled(false);
                break;
            case R.id.btn_register:
                pwd = mEtRegisterPwd.getText().toString().trim();
                registerCode = mEtRegisterCode.getText().toString().trim();

                // The checks run in order: an empty code, then an invalid password, each with its
                // own toast. After them come the double-tap guard and the network check, which
                // stop the submit without a toast from this code. Because of &&, dealWithNoNet
                // runs only when the tap is not a fast repeat.
                if (InputValidator.isEmpty(registerCode)) {
                    showToast(R.string.phonecode_code_tip);
                } else if (!InputValidator.isValidPassword(pwd)) {
                    showToast(R.string.login_input_pwd);
                } else if (!LoginParamsUtils.isFastDoubleClick() && dealWithNoNet()) {
                    ZSSdkUtil.onEvent(this, "register.confirm", new HashMap<>());
                    CustomProgressDialog.createDialog(SubmitRegisterActivity.this).show();
                    registerRequest.register(this);
                }
                break;
        }
    }

}
