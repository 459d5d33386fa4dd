/*
 * Disables a resend button and runs a countdown that shows the remaining seconds on it each
 * second. When the countdown ends, it re-enables the button with resend text and the toolbar
 * colour.
 */
package com.veldania.souyue.headline.mine.register;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.veldania.souyue.headline.R;

/**
 *
 * 验证码
 *
 */
public class RegisterCodeUtil {


    private Context mContext;
    private Button mBtnResend;

    public RegisterCodeUtil(Context context, Button button) {
        mBtnResend = button;
        mContext = context;
    }

    public void doSend() {
       mBtnResend.setEnabled(false);
        // 60000 ms with 1000 ms ticks gives about one tick a second for a minute. Each call starts
        // its own timer.
        new TimerCount(60000, 1000).start();//倒计时60秒
    }

    class TimerCount extends CountDownTimer {

        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnResend.setEnabled(false);
            // Milliseconds are integer-divided by 1000, so 59500 ms shows as 59.
            mBtnResend.setText(mContext.getString(R.string.phonecode_resend_time, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mBtnResend.setEnabled(true);
            mBtnResend.setText(R.string.phonecode_resend_phonecode_login_);
            mBtnResend.setTextColor(mContext.getResources().getColor(R.color.toolbar_color));
        }

    }
}
