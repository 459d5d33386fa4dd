/*
 * Disables a button for sixty seconds after a code is requested, rewriting its label with the
 * remaining seconds on each one-second tick, then re-enables it with resend text and the toolbar
 * color.
 */
package com.veldania.souyue.headline.mine.register;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.veldania.souyue.headline.R;

public final class CountDownButtonHelper {

    private Button button;
    private Context context;

    public CountDownButtonHelper(Context context, Button button) {
        this.button = button;
        this.context = context;
    }

    public void startCountDown() {
        button.setEnabled(false);
        CountDownTimerTask task = new CountDownTimerTask(60 * 1000, 1000);
        task.start();
    }

    final class CountDownTimerTask extends CountDownTimer {

        public CountDownTimerTask(long millisInFuture, long countDownInterval) {
            super(60 * 1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button.setEnabled(false);
            // Integer division truncates, so with 59,500 ms left the label shows 59.
            button.setText(context.getString(R.string.phonecode_resend_time, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Only the finish callback turns the button back on, so it stays disabled for the
            // whole minute.
            button.setEnabled(true);
            button.setText(R.string.phonecode_resend_phonecode_login_);
            button.setTextColor(context.getResources().getColor(R.color.toolbar_color));
        }
    }

}
