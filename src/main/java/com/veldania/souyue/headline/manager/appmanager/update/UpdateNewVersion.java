/*
 * Shows an update dialog on the activity that CurrentActivityHolder reports. The positive button
 * downloads the APK into cache/apk under a name built from the version and then opens the system
 * installer on it. The stored context serves the download, the toasts and the install intent after
 * the dialog is gone.
 */
package com.veldania.souyue.headline.manager.appmanager.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.manager.appmanager.CurrentActivityHolder;
import com.veldania.souyue.headline.net.http.base.DownloadCallBack;
import com.veldania.souyue.headline.net.http.core.Http;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Offers a newer version on the current screen; "update" downloads the APK (UpdateDownloadRequest)
 * into the app's cache and opens the installer. A forced update cannot be dismissed.
 */
public class UpdateNewVersion
{
    private final Context mContext;
    private final boolean mMustUpdate;
    private final UpdateBean mBean;

    public UpdateNewVersion(Context context, boolean mustUpdate, UpdateBean bean, int fromType)
    {
        mContext = context;
        mMustUpdate = mustUpdate;
        mBean = bean;
    }

    /**
     * Needs a screen in front; without one nothing is shown (the next check offers it again).
     */
    public void update()
    {
        Activity activity = CurrentActivityHolder.getInstance().getActivity();
        // A finishing activity is skipped because a dialog shown on it can fail with a window
        // error.
        if (activity == null || activity.isFinishing())
        {
            return;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_found, mBean.getVersion()))
                .setMessage(mBean.getDesc() == null ? "" : mBean.getDesc())
                .setCancelable(!mMustUpdate)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        download();
                    }
                });
        // With no negative button and cancel turned off, the download button is the only way out
        // of a forced update's dialog.
        if (!mMustUpdate)
        {
            b.setNegativeButton(R.string.update_later, null);
        }
        b.show();
    }

    private void download()
    {
        final File dir = new File(mContext.getCacheDir(), "apk");
        dir.mkdirs();
        // For example, version 2.3.1 gives headline-2.3.1.apk, and a null version gives
        // headline-null.apk.
        final String name = "headline-" + mBean.getVersion() + ".apk";
        String url = mBean.getUrl();
        if (url == null || url.length() == 0)
        {
            return;
        }
        // Relative addresses get the HTTP host prefixed, so /apk/a.apk becomes Http.HOST()
        // followed by /apk/a.apk; anything that starts with http, including https, is left as it
        // is.
        if (!url.startsWith("http"))
        {
            url = Http.HOST() + url;
        }
        ToastUtils.show(mContext, mContext.getString(R.string.update_downloading));
        // The request gets the folder path and file name separately, and onCompleted rebuilds the
        // same File from dir and name, so both must match where the download is written. Callbacks
        // run on the main thread because they show toasts and start an activity.
        Http.getInstance().doDownload(new UpdateDownloadRequest(dir.getPath(), name, url))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownloadCallBack>()
                {
                    @Override
                    public void onCompleted()
                    {
                        // From Android 7 a file: address can't leave the app, so the installer reads it through the app's provider.
                        File apk = new File(dir, name);
                        // The provider authority is the package name plus .fileprovider, so it
                        // must match the provider the app declares.
                        Uri uri = Build.VERSION.SDK_INT >= 24
                                ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk)
                                : Uri.fromFile(apk);
                        // NEW_TASK is needed because mContext may not be an activity; the read
                        // grant lets the installer open the content address.
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(uri, "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        ToastUtils.show(mContext, mContext.getString(R.string.update_download_fail));
                    }

                    // Progress events are ignored; only completion and error are acted on.
                    @Override
                    public void onNext(DownloadCallBack callBack)
                    {
                    }
                });
    }
}
