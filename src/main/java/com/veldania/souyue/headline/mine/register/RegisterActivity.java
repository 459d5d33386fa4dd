/*
 * Collects a phone number and requests a verification code for one of three flows chosen by the
 * launch mode: registration, SMS login or password recovery. initData reads the mode, adapts the
 * title and bottom area, watches the phone field and creates the code presenter. The next button
 * validates the number and the agreement flag before asking the presenter for a code. The
 * presenter answers through GetCodeView: getUserPhone and getCodeType supply request data, and
 * doGetCodeSuccess or doGetCodeFailed closes the progress dialog and either opens the mode's next
 * screen or shows the error.
 */
package com.veldania.souyue.headline.mine.register;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.view.WebSrcViewActivity;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.utils.InputValidator;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.common.view.CustomProgressDialog;
import com.veldania.souyue.headline.mine.setting.AboutActivity;
import com.veldania.souyue.headline.net.http.Constants;

import java.util.HashMap;

/**
 * 注册界面
 *
 */
public class RegisterActivity extends BaseActivity implements TextWatcher,GetCodeView {
    /**
     * Mode values passed through invoke. initData falls back to 0, register, when the extra is
     * absent.
     */
    private static  int MODE_SMS_LOGIN  = 1 ;
    private static  int MODE_REGISTER  = 0;
    private static  int MODE_FIND_PASSWORD  = 2;

    /**
     * Intent extra key shared by invoke and initData.
     */
    private static String EXTRA_INVOKE = "INVOKE";
    private int mode;
    private String phone;

    @BindView(R.id.et_register_phone)
    EditText mEtRegisterPhone;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.delete_phone)
    ImageButton mBtnDeletePhone;
    @BindView(R.id.register_bottom_view)
    View buttomView;

    RegisterCodePresenter codePresenter;

    /**
     * mode should be one of the three MODE_ constants. Any other value leaves the title unchanged,
     * sends no analytics event and maps to code type 1.
     */
    public static void invoke(Context context, int mode) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(EXTRA_INVOKE, mode);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Inflated into the base activity's content frame rather than set as the whole content
        // view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_register, null, false);
        mFlContent.addView(view);
        setCanRightSwipe(true);
    }

    @Override
    public void initData() {
        mode = getIntent().getIntExtra(EXTRA_INVOKE, 0);
        // Only register mode keeps the bottom view visible; the title menu is hidden in all three
        // modes.
        if (mode == MODE_REGISTER) {
            titleView.setText("注册");
            titleMenu.setVisibility(View.GONE);
        } else if (mode == MODE_SMS_LOGIN){
            titleView.setText("短信验证");
            titleMenu.setVisibility(View.GONE);
            buttomView.setVisibility(View.GONE);
        } else if (mode == MODE_FIND_PASSWORD){
            titleView.setText("填写帐号");
            titleMenu.setVisibility(View.GONE);
            buttomView.setVisibility(View.GONE);
        }
        // The activity is its own TextWatcher, so afterTextChanged restyles the next button and
        // the clear button while typing.
        mEtRegisterPhone.addTextChangedListener(this);
        codePresenter = new RegisterCodePresenter();
    }

    @OnClick({R.id.delete_phone, R.id.btn_next, R.id.tv_terms_of_service, R.id.tv_terms_of_policy})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.delete_phone:
                mEtRegisterPhone.setText("");
                break;
            case R.id.btn_next:
                // The trimmed number is stored before the request, so getUserPhone and
                // doGetCodeSuccess read this validated value.
                phone = mEtRegisterPhone.getText().toString().trim();
                if (!InputValidator.isPhoneNumber(phone)) {
                    ToastUtils.show(this, getResources().getString(R.string.login_input_phone));
                    break;
                } else if (!agreed) {
                    showToast("请阅读并同意遵守必看服务条款和隐私政策");
                    break;
                } else  if (!LoginParamsUtils.isFastDoubleClick()) {
                    if(dealWithNoNet()){
                        codePresenter.requestCode(this);
                        // Shown after the request starts; both GetCodeView callbacks dismiss it
                        // through getDialog.
                        CustomProgressDialog.createDialog(this).show();
                    }
                }
                // Reached only when the number and agreement checks passed. The mode's analytics
                // event is logged here even if the double-click or network guard skipped the
                // request.
                if (mode == MODE_REGISTER) {
                    ZSSdkUtil.onEvent(this, "register.phone.next", new HashMap<String, String>());
                }else if (mode == MODE_SMS_LOGIN){
                    ZSSdkUtil.onEvent(this, "sms.login.phone.next", new HashMap<String, String>());
                }else if (mode == MODE_FIND_PASSWORD){
                    ZSSdkUtil.onEvent(this, "find.pwd.phone.next", new HashMap<String, String>());
                }
                break;
            case R.id.tv_terms_of_service:
                ZSSdkUtil.onEvent(this, "register.service", new HashMap<String, String>());
                WebSrcViewActivity.invoke(this, Constants.HOST_RULE_URL);
                break;
            case R.id.tv_terms_of_policy:
                ZSSdkUtil.onEvent(this, "register.private", new HashMap<String, String>());
                WebSrcViewActivity.invoke(this, Constants.HOST_POLICY_URL);
                break;
        }
    }

    /**
     * Starts true, so the user counts as agreed until the checkbox is unchecked; onCheckedChanged
     * keeps it in step after that.
     */
    private boolean agreed = true;
    @OnCheckedChanged(R.id.iv_terms_of_service)
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        agreed = isChecked;
    }

    @Override
    public String getUserPhone() {
        return phone;
    }

    @Override
    public int getCodeType() {
        // Maps mode to the code type. Register, 0, gives 1; SMS login, 1, gives 6; find password,
        // 2, gives 2; an unknown mode keeps the default 1.
        int i = 1;
        if (mode == MODE_REGISTER) {
            i = 1;
        } else if (mode == MODE_SMS_LOGIN){
            i = 6;
        } else if (mode == MODE_FIND_PASSWORD){
            i = 2;
        }
        return i;
    }

    @Override
    public void doGetCodeSuccess() {
        CustomProgressDialog.getDialog(this).dismiss();
        // SMS login and find password both open VerifyPhoneActivity and are told apart by its
        // third argument, 1 or 0.
        if (mode == MODE_REGISTER) {
            SubmitRegisterActivity.invoke(this,phone);
        } else if (mode == MODE_SMS_LOGIN){
            VerifyPhoneActivity.invoke(this,phone,1);
        } else if (mode == MODE_FIND_PASSWORD){
            VerifyPhoneActivity.invoke(this,phone,0);
        }
    }

    @Override
    public void doGetCodeFailed(String msg) {
        CustomProgressDialog.getDialog(this).dismiss();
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
        // Exactly 11 characters shows the red style and any other length shows gray. Only the look
        // changes, and click still validates the number itself.
        if (mEtRegisterPhone.getText().length() == 11) {
            mBtnNext.setBackgroundResource(R.drawable.btn_red_selecter);
        } else {
            mBtnNext.setBackgroundResource(R.drawable.btn_gray_selecter);
        }
        // The clear button shows for any non-empty text and hides when the field is empty, for
        // example right after delete_phone sets it to empty.
        if (mEtRegisterPhone.getText().length() > 0) {
            mBtnDeletePhone.setVisibility(View.VISIBLE);
        } else {
            mBtnDeletePhone.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // codePresenter is created in initData, so this call assumes initData ran before the
        // screen is destroyed.
        codePresenter.cancel();
    }
}
