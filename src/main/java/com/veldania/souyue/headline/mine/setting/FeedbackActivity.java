/*
 * Collects feedback text and a contact string, checks them, and posts them to a feedback service.
 * initView inflates the layout into the base content frame and creates the manager. initData wires
 * the title-bar send button to onClick. onClick does all the validation before calling
 * FeedbackManager.sendFeedback, and its result is handled on the main thread. The soft keyboard is
 * hidden when the window attaches.
 */
package com.veldania.souyue.headline.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.utils.InputValidator;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.mine.setting.setManage.FeedbackManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * des: 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Input fields are looked up in initView, and onClick and onAttachedToWindow both read them,
     * so initView must run before either.
     */
    private EditText suggestEdit;
    private EditText contactEdit;

    private FeedbackManager feedbackManager;

    @Override
    protected void initView() {
        View view = View.inflate(this, R.layout.activity_feedback, null);
        mFlContent.addView(view);
        //开启滑动
        setCanRightSwipe(true);

        suggestEdit = (EditText) findViewById(R.id.et_suggest);
        contactEdit = (EditText) findViewById(R.id.et_contact_ways);

        feedbackManager = new FeedbackManager();
    }

    @Override
    public void initData() {
        titleView.setText(R.string.help_feedback);
        titleMenu.setText(R.string.send);

        titleMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlebar_menu:
                String s = suggestEdit.getText().toString().trim();
                String lxfsstring = contactEdit.getText().toString().trim();
                // Trimmed feedback shorter than five characters is rejected with a toast; for
                // example "good" has four characters, so it stops here and nothing is sent.
                if(s.length() < 5 || s == null){
                    ToastUtils.makeText(this, "内容不少于5个字符", 300);
                    ToastUtils.show();
                    return;
                }

                // 联系方式需为手机号、qq或邮箱
                if (!InputValidator.isValid(lxfsstring)) {

                    // result ends true when the contact must be rejected, and is only computed
                    // when InputValidator has already refused the string. An empty contact sets it
                    // true here and again in the email branch, so empty input is rejected unless
                    // InputValidator accepts it.
                    boolean result = false;
                    // 判断输入的联系方式是否是纯数字电话号码
                    if (TextUtils.isEmpty(lxfsstring))
                        result = true;
                    else {
                        // A contact of 5 to 11 characters drawn from 1-9, such as 123456, leaves
                        // result false and skips the email check below.
                        Pattern p = Pattern.compile("[1-9]{5,11}");
                        Matcher matcher = p.matcher(lxfsstring);
                        // 目前的联系方式是手机和qq，此时电话号码只能是5到11位，
                        // 正常手机是11位数字，qq最长11位数字，最短5位数字
                        // 如不符合输入规则，提示用户
                        if (!matcher.matches())
                            result = true;
                    }

                    //   不是电话号码时验证邮箱格式
                    if (result) {
                        String pattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.["
                                + "0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))" + "([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
                        Pattern p = null;
                        Matcher matcher = null;
                        if (TextUtils.isEmpty(lxfsstring)) {
                            result = true;
                        } else {
                            p = Pattern.compile(pattern);
                            matcher = p.matcher(lxfsstring);
                            result = !matcher.matches();
                        }
                    }

                    if (result) {
                        ToastUtils.makeText(this, "请输入正确的手机号，qq或邮箱", 300);
                        ToastUtils.show();
                        return;
                    }
                }

                // The contact is appended directly to the feedback with no separator, so "great
                // app" and "12345" are sent as "great app12345". Callbacks are observed on the
                // main thread because they show toasts and call finish; success closes the screen,
                // while an error leaves it open with the input intact.
                feedbackManager.sendFeedback(s + lxfsstring).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        ToastUtils.makeText(FeedbackActivity.this, "提交成功", 300);
                        ToastUtils.show();
                        finish();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        Throwable throwable = (Throwable) o;
                        ToastUtils.makeText(FeedbackActivity.this, "网络异常,提交失败", 300);
                        ToastUtils.show();
                        throwable.printStackTrace();
                    }
                });

                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // HIDE_NOT_ALWAYS hides the keyboard only if the user did not open it explicitly; the
        // window token comes from suggestEdit, so initView must already have set it.
        int flag = InputMethodManager.HIDE_NOT_ALWAYS;
        final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(suggestEdit.getWindowToken(), flag);
    }

    /**
     * Starts the screen with a plain explicit intent that carries no extras.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }
}
