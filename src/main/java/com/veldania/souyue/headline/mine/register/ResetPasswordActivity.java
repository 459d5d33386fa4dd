/*
 * Lets the user set a new password after phone verification. invoke passes the phone, verify code
 * and verify type as extras, and initData reads them back, switches the shared password layout to
 * its reset section and creates the presenter. The confirm button checks that both entries match,
 * then hands all four values to the presenter and shows a progress dialog. The presenter answers
 * through ResetView: success dismisses the dialog and opens the login screen, and failure
 * dismisses it and shows the message.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.common.view.CustomProgressDialog;

import java.util.HashMap;

/**
 * 重新设置密码
 */
public class ResetPasswordActivity extends BaseActivity implements TextWatcher,ResetView {
    /**
     * Filled from the launch extras in initData and passed unchanged to resetPassword.
     */
    private String phone;
    private String verifyCode;
    private int verifyType;
    private RegisterPresenter presenter;

    @BindView(R.id.reset_new_pwd)
    EditText mEtpwd;
    @BindView(R.id.reset_new_pwd_conf)
    EditText mEtpwdConf;
    @BindView(R.id.verify_phone)
    LinearLayout mVerifyPhone;
    @BindView(R.id.reset_password)
    LinearLayout mResetPassword;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.delete_input_password)
    ImageButton mDeleteInputPassword;
    @BindView(R.id.delete_sure_password)
    ImageButton mDeleteSurePassword;

    /**
     * The extra keys here must match the ones read in initData; a missing type reads back as 0.
     */
    public static void invoke(Context context,String phone,String verifyCode,int type) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("INVOKE_PHONE",phone);
        intent.putExtra("INVOKE_VERIFY_CODE",verifyCode);
        intent.putExtra("INVOKE_VERIFY_TYPE",type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // search_password holds both a verify-phone section and a reset section; initData shows
        // only the reset one.
        View view = LayoutInflater.from(this).inflate(R.layout.search_password, null, false);
        mFlContent.addView(view);
        setCanRightSwipe(true);
    }

    @Override
    public void initData() {
        titleView.setText("重置登录密码");
        titleMenu.setVisibility(View.GONE);

        mVerifyPhone.setVisibility(View.GONE);
        mResetPassword.setVisibility(View.VISIBLE);
        mBtnNext.setText("确定");

        phone = getIntent().getStringExtra("INVOKE_PHONE");
        verifyCode = getIntent().getStringExtra("INVOKE_VERIFY_CODE");
        verifyType = getIntent().getIntExtra("INVOKE_VERIFY_TYPE",0);
        // The button is made red once here; afterTextChanged toggles only the clear buttons, never
        // the button style.
        mBtnNext.setBackgroundResource(R.drawable.btn_red_selecter);
        presenter = new RegisterPresenter();

        // One watcher serves both fields, so any edit rechecks both clear buttons.
        mEtpwd.addTextChangedListener(this);
        mEtpwdConf.addTextChangedListener(this);
    }


    @OnClick({R.id.btn_next, R.id.delete_input_password, R.id.delete_sure_password})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                String pwd = mEtpwd.getText().toString();
                String pwdConf = mEtpwdConf.getText().toString();
                // Compares the raw text, untrimmed and case-sensitive. Two empty fields count as
                // equal and go on to the guards.
                if (pwd.equals(pwdConf)) {
                    // The double-click guard is evaluated first, so dealWithNoNet is not called on
                    // a fast repeat. When either guard fails, nothing happens and no message is
                    // shown.
                    if (!LoginParamsUtils.isFastDoubleClick() && dealWithNoNet()) {
                        ZSSdkUtil.onEvent(this, "find.pwd.confirm", new HashMap<String, String>());
                        presenter.resetPassword(this,phone,verifyCode,verifyType,pwd);
                        // Shown after the request starts; both ResetView callbacks dismiss it
                        // through getDialog.
                        CustomProgressDialog.createDialog(this).show();
                    }
                }else {
                    ToastUtils.show(this,getResources().getString(R.string.password_inconsistent));
                }
                break;
            case R.id.delete_input_password:
                mEtpwd.setText("");
                break;
            case R.id.delete_sure_password:
                mEtpwdConf.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void doResetSuccess() {
        // Shows the success toast before dismissing the dialog and opening the login screen. This
        // activity is not finished here.
        ToastUtils.show(this,getResources().getString(R.string.password_reset_success));
        CustomProgressDialog.getDialog(mContext).dismiss();
        LoginActivity.invoke(mContext);
    }

    @Override
    public void doResetFailed(String msg) {
        CustomProgressDialog.getDialog(mContext).dismiss();
        ToastUtils.show(this,msg);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clear buttons appear only above four characters. With 4 characters the button stays
        // hidden; with 5 it shows.
        if (mEtpwd.getText().length() > 4) {
            mDeleteInputPassword.setVisibility(View.VISIBLE);

        } else {
            mDeleteInputPassword.setVisibility(View.GONE);

        }

        // Checked separately from the first field, so each clear button follows the length of its
        // own field.
        if (mEtpwdConf.getText().length() > 4) {
            mDeleteSurePassword.setVisibility(View.VISIBLE);

        } else {
            mDeleteSurePassword.setVisibility(View.GONE);

        }
    }

}
