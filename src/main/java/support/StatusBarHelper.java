/*
 * Two static helpers that change an activity's window flags and decor visibility bits; each checks
 * the API level first and leaves the window untouched on older versions.
 */
package support;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look: transparent bar over the content, dark icons on light screens.
 */
public final class StatusBarHelper
{
    private StatusBarHelper()
    {
    }

    public static void setTransparentStatusBar(Activity activity)
    {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // On API 21 and later the translucent flag is cleared because it would draw a scrim
            // over the bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor
            // to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            // The flags are ORed into the current ones so earlier settings stay; LAYOUT_FULLSCREEN
            // with LAYOUT_STABLE lays the content out under the bar.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // On API 19 and 20 the translucent flag is the only way shown here to draw content
            // under the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Dark status bar icons (API 23+).
     */
    public static void setStatusBarMode(Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            View decor = activity.getWindow().getDecorView();
            // ORing keeps the layout flags that setTransparentStatusBar may already have set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
