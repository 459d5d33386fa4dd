/*
 * Lets the signed-in user edit their nickname and saves it through an HTTP user-info request.
 * initView inflates the layout and caches the current User from UserManager. initData then fills
 * the edit box with the stored nickname and registers this class as text watcher and click
 * listener. Typing toggles a clear button, and the title-bar button validates the name and sends
 * it, updating UserManager only after the server reports success.
 */
package com.veldania.souyue.headline.mine.setting;

import app.check.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.mine.setting.setManage.CharLengthUtils;
import com.veldania.souyue.headline.mine.setting.setManage.UserInfoRequest;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * des: app修改昵称
 */
public class ModificaUserNameActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private View userView;
    /**
     * Cached in initView and read in initData, so initView must run first; onClick sets the new
     * nickname on this same object before sending.
     */
    private User user;
    private String nickName;
    @BindView(R.id.et_modifica_username)
    EditText mEditText;
    @BindView(R.id.ib_delect)
    ImageButton mImageButton;

    public static final String TAG = ModificaUserNameActivity.class.getSimpleName();

    @Override
    protected void initView() {
        userView = View.inflate(mContext, R.layout.activity_modifica_user_name, null);
        mFlContent.addView(userView);
        user = UserManager.getInstance().getUser();
        titleView.setText(R.string.modification_name);
        titleMenu.setText(R.string.complete);
    }


    @Override
    public void initData() {
        super.initData();
        mEditText.setText(user.getNickName());
        mEditText.addTextChangedListener(this);

        mImageButton.setOnClickListener(this);
        titleMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clearing the text fires afterTextChanged, which hides this button and restores the hint.
        if (v.getId() == mImageButton.getId()) {
            mEditText.setText("");
        } else if (v.getId() == titleMenu.getId()) {
            // An offline save stops here, before any validation or request.
            if (!ConnectionManager.getInstance().isNetworkAvailable()) {
                showToast(R.string.network_error);
                return;
            }


            boolean flag = false;

            // 如果昵称为空
            if (mEditText.getText().toString().trim().length() == 0) {
                ToastUtils.makeText(this, getResources().getString(R.string.nickname_no_empty), Toast.LENGTH_SHORT);
                ToastUtils.show();
            // 如果昵称长度不合法
            } else if (CharLengthUtils.getLength(mEditText.getText().toString().trim()) < 4
                || CharLengthUtils.getLength(mEditText.getText().toString().trim()) > 12) {
                ToastUtils.makeText(this, getResources().getString(R.string.nickname_length_error), Toast.LENGTH_SHORT);
                ToastUtils.show();
            } else {
                flag = true;
            }
            // flag is true only when the trimmed name is non-empty and within that range.
            if (flag) {
                nickName = mEditText.getText().toString().trim();
                // The cached user gets the new name before the request is sent;
                // UserManager.setUser is called only in the success callback.
                user.setNickName(nickName);
                UserInfoRequest request = new UserInfoRequest();
                String nick = nickName;
                if (nick != null) {
                    StringUtils.isEmpty((Object) nick);
                }
                if (!StringUtils.isEmpty((Object) null)) {
                    request.addParams("bgUrl", null);
                } else {
                    request.addParams("nick", nick);
                }
                // Results are observed on the main thread because both callbacks show toasts.
                // Success stores the user and closes the screen, while failure leaves it open with
                // the typed name.
                Http.getInstance().doRequest(request).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        ToastUtils.makeText(ModificaUserNameActivity.this, "修改成功", 500);
                        ToastUtils.show();
                        UserManager.getInstance().setUser(user);
                        finish();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        ToastUtils.makeText(ModificaUserNameActivity.this, "修改失败", 500);
                        ToastUtils.show();
                    }
                });
            }
        }
    }

    public void setDelectIcon(boolean flag) {
        if (flag) {
            mImageButton.setVisibility(View.VISIBLE);
        } else {
            mImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Starting an activity from a non-Activity context, such as the application context, requires
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, ModificaUserNameActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text shows the clear button. Empty text hides it and puts the input hint back.
        if (mEditText.getText().length() > 0) {
            setDelectIcon(true);
        } else {
            setDelectIcon(false);
            mEditText.setHint(R.string.input_nick);
        }
    }

    @Override
    public void showToast(int stringResID) {
        ToastUtils.makeText(this, getResources().getString(stringResID), Toast.LENGTH_SHORT);
        ToastUtils.show();
    }

}
