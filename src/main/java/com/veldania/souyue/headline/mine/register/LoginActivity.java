/*
 * Login screen offering password login, shortcuts to registration, SMS login and password
 * recovery, and three social logins. The password path reads the two inputs on click and checks
 * them. It then starts a presenter that reads the credentials back through getUserName and
 * getUserPassword and reports through doLoginSuccess or doLoginFailed. Social logins go through a
 * login manager built in initData, whose callbacks pass the account id, nickname and avatar to the
 * presenter. A text watcher restyles the login button and shows or hides the clear buttons as the
 * inputs change.
 */
package com.veldania.souyue.headline.mine.register;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.MainActivity;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.utils.InputValidator;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.common.view.CustomProgressDialog;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.push.PushRegistrar;
import com.zs.sharelibrary.LoginManager;
import com.zs.sharelibrary.bean.QQUserInfo;
import com.zs.sharelibrary.bean.WeiBoUserInfo;
import com.zs.sharelibrary.bean.WeiXinUserInfo;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import java.util.HashMap;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements TextWatcher, LoginView2
{

    /**
     * These fields are filled by the generated view binder and are null until binding has run.
     */
    @BindView(R.id.tv_search_password)
    TextView mTvSearchPassword;
    @BindView(R.id.tv_login_sms)
    TextView mTvLoginSms;
    @BindView(R.id.tv_phone_register_quick)
    TextView mTvPhoneRegisterQuick;
    @BindView(R.id.et_login_user)
    EditText mEtUserName;
    @BindView(R.id.et_login_pwd)
    EditText mEtUserPwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.delete_user)
    ImageButton mBtnDeleteUser;
    @BindView(R.id.delete_password)
    ImageButton mBtnDeletePwd;
    /**
     * Captured only when the login button is tapped, then handed to the presenter through the
     * getters. They are null before the first tap.
     */
    private String userName;
    private String userPassword;
    /**
     * Created in initData and used by onActivityResult, the social buttons and onDestroy, so
     * initData has to run before any of these.
     */
    private LoginManager shareLogin;

    /**
     * Serves only the social-login callbacks; the password path builds its own presenter on each
     * tap.
     */
    private LoginPresenter loginPresenter;

    @Override
    protected void initView() {
        // Inflated without a parent and then attached to the content frame inherited from
        // BaseActivity.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_login, null);
        mFlContent.addView(view);
        setCanRightSwipe(true);
    }

    @Override
    public void initData() {
        titleView.setText(getResources().getString(R.string.login));
        titleMenu.setVisibility(View.GONE);
        // Created before the login manager so that its callbacks can always reach a presenter.
        loginPresenter = new LoginPresenter(this);
        shareLogin = LoginManager.getInstance(this, new LoginManager.LoginCallback() {
            @Override
            public void doLoginSuccess(QQUserInfo qquserInfo) {
                // Null user info means authorization failed, so only a toast is shown and no
                // progress dialog is opened.
                if (qquserInfo != null) {
                    CustomProgressDialog.createDialog(mContext)
                            .setMessage(getString(R.string.login_sns_getinfoing)).show();
                    // The QQ path sends id, nickname, figureurl_qq_1, null and the constant 1.
                    loginPresenter.loginWithSns(qquserInfo.getId(),
                            qquserInfo.getNickname(), qquserInfo.getFigureurl_qq_1(), null, 1);
                } else
                    ToastUtils.showToast(LoginActivity.this, getResources().getString(R.string.authority_fail));
            }

            @Override
            public void doLoginSuccess(WeiBoUserInfo weibouserInfo) {
                if (weibouserInfo != null) {
                    CustomProgressDialog.createDialog(mContext)
                            .setMessage(getString(R.string.login_sns_getinfoing)).show();
                    // The Weibo path differs from QQ only in using getName, getProfile_image_url
                    // and the constant 2.
                    loginPresenter.loginWithSns(weibouserInfo.getId(),
                            weibouserInfo.getName(), weibouserInfo.getProfile_image_url(), null, 2);
                } else
                    ToastUtils.showToast(LoginActivity.this, getResources().getString(R.string.authority_fail));

            }

            @Override
            public void doLoginSuccess(WeiXinUserInfo weixinuserInfo) {
                if (weixinuserInfo != null) {
                    CustomProgressDialog.createDialog(mContext)
                            .setMessage(getString(R.string.login_sns_getinfoing)).show();
                    // The WeChat path sends the unionid as the account id, with the constant 6.
                    loginPresenter.loginWithSns(weixinuserInfo.getUnionid(),
                            weixinuserInfo.getNickname(), weixinuserInfo.getHeadimgurl(), null, 6);
                } else
                    ToastUtils.showToast(LoginActivity.this, getResources().getString(R.string.authority_fail));
            }
        });
        // Both inputs share this activity as watcher, so a change in either one re-evaluates the
        // state of both fields in afterTextChanged.
        mEtUserName.addTextChangedListener(this);
        mEtUserPwd.addTextChangedListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the login manager without checking requestCode.
        shareLogin.handleActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tv_search_password,
            R.id.tv_login_sms,
            R.id.tv_phone_register_quick,
            R.id.btn_login,
            R.id.login_weibo,
            R.id.login_qq,
            R.id.login_weixin,
            R.id.delete_user,
            R.id.delete_password
    })
    public void click(View view) {

        switch (view.getId()) {

            case R.id.delete_user:
                mEtUserName.setText("");
                break;
            // The three text links open RegisterActivity with modes 2 (recover password), 1 (SMS
            // login) and 0 (register).
            case R.id.tv_search_password:  //找回密码
                ZSSdkUtil.onEvent(this, "login.find.pwd", new HashMap<String, String>());
                RegisterActivity.invoke(this, 2);
                break;
            case R.id.delete_password:
                mEtUserPwd.setText("");
                break;
            case R.id.tv_login_sms: // 短信登录
                ZSSdkUtil.onEvent(this, "login.sms.click", new HashMap<String, String>());
                RegisterActivity.invoke(this, 1);
                break;
            case R.id.tv_phone_register_quick:  //注册
                ZSSdkUtil.onEvent(this, "login.register", new HashMap<String, String>());
                RegisterActivity.invoke(this, 0);
                break;
            case R.id.login_weibo:  //微博登录
                // A tap that comes too soon after a previous one shows a warning instead of
                // starting a second social login.
                if (!LoginParamsUtils.isFastDoubleClick()) {
                    ZSSdkUtil.onEvent(this, "login.weibo", new HashMap<String, String>());
                    shareLogin.loginWithWeibo();
                } else showToast(R.string.login_click_fast);
                break;
            case R.id.login_qq:   //QQ登录
                if (!LoginParamsUtils.isFastDoubleClick()) {
                    ZSSdkUtil.onEvent(this, "login.qq", new HashMap<String, String>());
                    shareLogin.loginWithQq();
                } else showToast(R.string.login_click_fast);
                break;
            case R.id.login_weixin:  //微信登录
                if (!LoginParamsUtils.isFastDoubleClick()) {
                    ZSSdkUtil.onEvent(this, "login.weixin", new HashMap<String, String>());
                    shareLogin.loginWithWeixin();
                } else showToast(R.string.login_click_fast);
                break;
            case R.id.btn_login:   //点击登录
                userName = mEtUserName.getText().toString().toString();
                userPassword = mEtUserPwd.getText().toString().toString();
                // The checks run in order: an empty user name, then a password that InputValidator
                // rejects, each showing its own toast. A tap that comes too soon after the last
                // one is dropped without any message.
                boolean isUserName = !TextUtils.isEmpty(userName);

                if (!isUserName) {
                    showToast(R.string.login_input_username);
                    break;
                }
                if (!InputValidator.isValidPassword(userPassword)) {
                    showToast(R.string.login_input_pwd);
                    break;
                }


                if (LoginParamsUtils.isFastDoubleClick())
                    break;
                // The request starts only when dealWithNoNet returns true; the progress dialog
                // opened here is dismissed in doLoginSuccess or doLoginFailed.
                if (dealWithNoNet()) {/*点击登录调接口*/
                    CustomProgressDialog.createDialog(mContext).show();
                    ZSSdkUtil.onEvent(this, "login.click", new HashMap<String, String>());
                    new LoginPresenter(this).login();
                }

                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the login manager created in initData once the activity is destroyed.
        shareLogin.release();
    }


    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getUserPassword() {
        return userPassword;
    }

    /**
     * This login flow collects no nickname, so an empty string is returned.
     */
    @Override
    public String getUserNick() {
        return "";
    }

    @Override
    public void doLoginSuccess(User user) {
        // The login type is set to "1" before the user is stored, and the user is stored before the
        // dialog is dismissed. MainActivity is opened and the push token is uploaded even if this
        // block throws.
        showToast("登录成功");
        try {
            user.setUserType("1");
            UserManager.getInstance().setUser(user);
            CustomProgressDialog.getDialog( mContext).dismiss();
        } catch (Exception e) {

        }
        // Runs after the try block whether or not it completed.
        MainActivity.invoke(LoginActivity.this);
        PushRegistrar pr = new PushRegistrar(this);
        pr.uploadCurrentToken();


    }

    @Override
    public void doLoginFailed(String errorMsg) {
        // Dismissal failures are caught and ignored so that the error message below is still
        // shown.
        try {
            CustomProgressDialog.getDialog( mContext).dismiss();
        } catch (Exception e) {

        }
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showToast(this, errorMsg);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only styling changes here; click still runs its own checks. For example, user "abc" with
        // password "x" gives the gray button (3 < 4), and "abcd" with "x" gives the red one.
        if (mEtUserName.getText().length() >= 4
                && mEtUserPwd.getText().length() > 0)
            mBtnLogin.setBackgroundResource(R.drawable.btn_red_selecter);
        else
            mBtnLogin.setBackgroundResource(R.drawable.btn_gray_selecter);


        // Each clear button is visible only while its own field has at least one character.
        if (mEtUserName.getText().length() > 0)
            mBtnDeleteUser.setVisibility(View.VISIBLE);
        else
            mBtnDeleteUser.setVisibility(View.GONE);

        if (mEtUserPwd.getText().length() > 0)
            mBtnDeletePwd.setVisibility(View.VISIBLE);
        else
            mBtnDeletePwd.setVisibility(View.GONE);
    }

    /**
     * Starts the login screen from any Context with a plain explicit intent and no extras.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
