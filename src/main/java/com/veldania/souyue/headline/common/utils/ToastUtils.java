/*
 * Keeps one shared current toast, so a new message replaces the previous one instead of queueing
 * behind it. Every makeText variant ends in the CharSequence version. That version cancels
 * current, builds the toast on the application context and stores it, and show() and cancel() then
 * act on the stored toast. The show overloads and the showToast, showText and showMessage aliases
 * are shortcuts that make and show in one step.
 */
package com.veldania.souyue.headline.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts. makeText* prepares the current toast (and returns it), show() shows it, cancel() hides it;
 * show(ctx, ..) does both at once. A duration above 1 is taken as milliseconds: up to 2 s is short.
 */
public final class ToastUtils
{
    /**
     * Kept after cancel or show, so calling show() again re-shows the last toast made.
     */
    private static Toast current;

    private ToastUtils()
    {
    }

    private static int duration(int d)
    {
        // Toast.LENGTH_SHORT is 0 and LENGTH_LONG is 1. So 1 or 3000 give a long toast, while 0 or
        // 1500 give a short one.
        return d == Toast.LENGTH_LONG || d > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    public static Toast makeText(Context context, CharSequence text, int duration)
    {
        cancel();
        // Using the application context keeps the stored static toast from holding an activity.
        current = Toast.makeText(context.getApplicationContext(), text, duration(duration));
        return current;
    }

    public static Toast makeText(Context context, CharSequence text)
    {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, int resId, int duration)
    {
        return makeText(context, context.getString(resId), duration);
    }

    public static Toast makeTextFromRes(Context context, int resId, int duration)
    {
        return makeText(context, resId, duration);
    }

    public static void show()
    {
        if (current != null)
        {
            current.show();
        }
    }

    public static void showCurrent()
    {
        show();
    }

    public static void cancel()
    {
        if (current != null)
        {
            current.cancel();
        }
    }

    public static void show(Context context, CharSequence text)
    {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, CharSequence text, int duration)
    {
        makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId, int duration)
    {
        makeText(context, resId, duration).show();
    }

    /**
     * Toast of a string resource with the icon above it, centered and moved by the offsets.
     */
    public static void show(Context context, int resId, int duration, int iconRes, int xOffset, int yOffset)
    {
        Toast t = makeText(context, resId, duration);
        // The custom view replaces the toast's standard text view, so the text given to makeText
        // is only used to build the toast.
        TextView view = new TextView(context);
        view.setText(resId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        // The icon sits above the text. A 0 icon resource leaves the text on its own.
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        t.setView(view);
        t.setGravity(Gravity.CENTER, xOffset, yOffset);
        t.show();
    }

    public static void showToast(Context context, CharSequence text)
    {
        show(context, text);
    }

    public static void showText(Context context, CharSequence text)
    {
        show(context, text);
    }

    public static void showMessage(Context context, CharSequence text)
    {
        show(context, text);
    }
}
