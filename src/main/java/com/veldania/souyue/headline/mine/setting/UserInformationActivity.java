/*
 * Shows and edits the signed-in user's profile: the avatar and nickname come from UserManager, and
 * tapping them starts either a photo pick or the nickname editor. A new avatar moves through
 * request codes: the album returns with code 1 or the camera with code 2, either leads to a system
 * crop with code 3, and the cropped bitmap is written to a cache file and passed to UploadUtils.
 * uploadSuccess then sends the returned URL in a UserImageRequest and, once that succeeds, shows
 * the new image and stores the user back in UserManager. The activity registers as a user observer
 * in initView and removes itself in onDestroy.
 */
package com.veldania.souyue.headline.mine.setting;

import com.api.Uploader;
import app.check.ImageUtils;
import app.check.StringUtils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.api.utils.UploadUtils;
import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserChangeObserver;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.mine.setting.setManage.PickDialog;
import com.veldania.souyue.headline.mine.setting.setManage.UserImageRequest;
import com.veldania.souyue.headline.net.http.core.Http;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UserInformationActivity extends BaseActivity implements View.OnClickListener, UserChangeObserver, Uploader.UploadCallback {

    private static final String TAG = UserInformationActivity.class.getSimpleName();

    @BindView(R.id.user_head)
    ZSImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.mine_arrow)
    ImageView mine_arrow;
    @BindView(R.id.mine_arrow2)
    ImageView mine_arrow2;
    /**
     * Shown while the avatar is saved and uploaded; touches outside it do not cancel it.
     */
    ProgressDialog progressDialog;

    /**
     * Taken once in initView. onUserChange only updates the name label and does not replace this
     * reference.
     */
    User currentUser;

    private Uri cameraImageUri;  //照相图片uri
    private Uri cropImageUri;    //裁剪图片的uri
    /**
     * Fixed file in the app cache directory. Each crop result overwrites it, and it is deleted
     * once the upload reports back.
     */
    private File headPhotoFile; //缓存文件
    /**
     * Set to null for album picks and to a rotation, possibly identity, for camera shots. Case 3
     * of onActivityResult applies it to the cropped bitmap only when it is non-null.
     */
    private Matrix rotateMatrix; // Rotation of the camera photo, applied to the crop result.

    @Override
    protected void initView() {
        // 加载layout
        View userInformationView = View.inflate(this, R.layout.activity_user_information, null);
        // 加载到容器
        mFlContent.addView(userInformationView);
        ButterKnife.bind(this, userInformationView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.data_loading));
        progressDialog.setCanceledOnTouchOutside(false);
        headPhotoFile = new File(getCacheDir(), "headphoto_");
        titleView.setText("个人信息");
        titleMenu.setVisibility(View.GONE);
        currentUser = UserManager.getInstance().getUser();
        // Must be matched by removeRegisterObserver in onDestroy, or the manager would keep
        // pointing at a destroyed activity.
        UserManager.getInstance().registerObserver(this);
    }

    @Override
    public void initData() {

        // A null user leaves the layout's default views, but the click listeners below are still
        // attached.
        if (currentUser != null) {
            userIcon.setImageURL(currentUser.getImage(), ZSImageOptions.getDefaultConfigCircle(this, R.drawable.icon_default_user));
            userName.setText(currentUser.getNickName());
        }
        userIcon.setOnClickListener(this);
        userName.setOnClickListener(this);
        mine_arrow.setOnClickListener(this);
        mine_arrow2.setOnClickListener(this);
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, UserInformationActivity.class);
        // Starting an activity from a non-activity context needs a new task, so
        // FLAG_ACTIVITY_NEW_TASK is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The avatar and its arrow both open the picker, and the name and its arrow both open
            // the name editor.
            case R.id.mine_arrow:
            case R.id.user_head:
                // 弹出选择相册或者选择拍照
                PickDialog.show(this, getString(R.string.pick_dialog_title), getResources().getStringArray(R.array.picks_item), null, new PickDialog.OnPickListener() {
                    @Override
                    public final void onPick(int whichButton) {
                        // Choice 0 is the camera and 1 is the album; any other choice does
                        // nothing. Each choice first checks one permission, CAMERA or
                        // READ_EXTERNAL_STORAGE. If it is missing, a permission set is requested
                        // under request code 0 or 1, which onRequestPermissionsResult maps back to
                        // the same action.
                        switch (whichButton) {
                            case 0:
                            case 1:
                                if (ContextCompat.checkSelfPermission(UserInformationActivity.this, whichButton == 0 ? Manifest.permission.CAMERA : Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    if (whichButton == 0) {
                                        ActivityCompat.requestPermissions(UserInformationActivity.this, new String[]{Manifest.permission.CAMERA,
                                                Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                                    } else if (whichButton == 1) {
                                        ActivityCompat.requestPermissions(UserInformationActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    }
                                } else {
                                    //说明已经获取到摄像头权限了 想干嘛干嘛
                                    if (whichButton == 0) {
                                        captureImageWithCamera();
                                    } else if (whichButton == 1) {
                                        pickImageFromAlbum();
                                    }
                                }
                                break;
                        }
                    }
                }, null);
                break;
            case R.id.mine_arrow2:
            case R.id.user_name:
                ModificaUserNameActivity.invoke(this);
                break;
        }
    }

    final void pickImageFromAlbum() {
        // Request code 1 brings the chosen image URI back to the album branch of onActivityResult.
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(i, 1);
    }

    final void captureImageWithCamera() {

        try {
            // Inserting an empty MediaStore row gives the camera app a content URI to write into.
            // The URI is kept in a field because case 2 of onActivityResult reads it from there.
            cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());

            if (cameraImageUri != null) {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

                // queryIntentActivities lists the apps that can handle the capture intent; an
                // empty list means no camera app, so a toast is shown instead.
                PackageManager packageManager = getPackageManager();
                //查看 该intent 将要启动的目标的 信息
                List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(i, 0);
                // 查看是否有相机应用
                boolean isOk = resolveInfos.size() > 0;
                if (isOk) {
                    startActivityForResult(i, 2);
                } else {
                    ToastUtils.show(this, getString(R.string.dont_have_camera_app), Toast.LENGTH_SHORT);

                }
            } else {
                ToastUtils.show(this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            ToastUtils.show(this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first result is checked. For code 0 that is CAMERA and for code 1 it is
        // READ_EXTERNAL_STORAGE, the same permissions that were checked before the request. An
        // empty array counts as denied.
        if (requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                //这里进行授权被允许的处理
                captureImageWithCamera();
            } else {
                //用户不允许改权限

                ToastUtils.show(this, "获取权限失败", 300);

            }
        } else if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                //这里进行授权被允许的处理
                pickImageFromAlbum();
            } else {
                //用户不允许改权限
                ToastUtils.show(this, "获取权限失败", 300);

            }
        } else {
            // Any other request code goes to the base class unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, photo, crop or name edit stops here, so none of the branches below
        // runs without RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                //相册中直接选择的方式处理
                if (data != null) {
                    Uri uri = data.getData();
                    // Album images get no rotation, so a matrix left over from an earlier camera
                    // shot is cleared before cropping.
                    rotateMatrix = null;
                    //执行裁剪
                    startPhotoZoom(uri);
                }
                break;

            case 4:
                //修改用户名回来成功后执行
                String name = data.getStringExtra(ModificaUserNameActivity.TAG + "userName");
                userName.setText(name);
                break;
            case 2:    //调用照相机返回图片文件
                if (cameraImageUri != null) {

                    Uri image = cameraImageUri;
                    String path = image.getPath();

                    // A MediaStore content URI has a path such as /external/images/media/<id> and
                    // not a file path, so the DATA column is queried for the real file path that
                    // the degree reader and Uri.fromFile need.
                    if (path.startsWith("/external")) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(image, proj, null, null, null);
                        int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        path = cursor.getString(actual_image_column_index);
                    }

                    //处理拍照完后的角度问题
                    int digress = 0;
                    // The degree from ImageUtils.readPictureDegree, left at 0 when the path is
                    // empty, becomes a preRotate on a fresh matrix. For example, 90 rotates the
                    // later crop a quarter turn, and 0 leaves the matrix as identity. It is stored
                    // here and applied in case 3, because the crop app writes a new file.
                    if (!StringUtils.isEmpty(path)) {
                        digress = ImageUtils.readPictureDegree(path);
                    }

                    Matrix matrix = new Matrix();
                    if (digress != 0) {
                        // 图片顺时针翻转digress
                        matrix.preRotate(digress);
                    }
                    rotateMatrix = matrix;
                    Uri uri = Uri.fromFile(new File(path));

                    //执行裁剪
                    startPhotoZoom(uri);
                } else {
                    ToastUtils.show(this, "图片获取异常", Toast.LENGTH_SHORT);
                }

                break;

            case 3:    //调用系统的裁剪返回图片文件
                // The crop app writes its output to cropImageUri, so the bitmap is read back from
                // there. If opening fails, bitmap stays null and nothing below runs.
                Bitmap bitmap = null;

                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(cropImageUri);
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(in);
                }

                if (bitmap != null && rotateMatrix != null) {
                    // The full bitmap is rotated with filtering; for example, a 640x640 crop
                    // rotated by 90 degrees stays 640x640.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
                }

                if (bitmap != null) {
                    progressDialog.show();

                    // Each side is raised to at least 100 pixels: an 80x150 bitmap is scaled to
                    // 100x150, while 640x640 is left as it is.
                    int srcWidth = bitmap.getWidth() >= 100 ? bitmap.getWidth() : 100;
                    int srcHeight = bitmap.getHeight() >= 100 ? bitmap.getHeight() : 100;

                    if (bitmap.getWidth() < 100 || bitmap.getHeight() < 100) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, srcWidth, srcHeight, false);
                    }
                    FileOutputStream out = null;
                    try {
                        // The JPEG at quality 80 overwrites the cache file left by any earlier
                        // upload.
                        out = new FileOutputStream(headPhotoFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    } catch (FileNotFoundException e) {
                        e.toString();
                        e.printStackTrace();
                    } finally {
                        closeQuietly(out);
                    }
                    // If the file could not be created, the upload is abandoned with a toast.
                    if (!headPhotoFile.exists()) {
                        Toast.makeText(this, R.string.upload_photo_fail, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The upload needs both a user and a network, and each failing check dismisses
                    // the dialog before its toast. When both checks pass, the dialog stays up for
                    // uploadSuccess to handle.
                    if (currentUser != null) {
                        if (ConnectionManager.getInstance().isNetworkAvailable()) {
                            UploadUtils.uploadImage(this, currentUser.getUserId(), headPhotoFile);
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(UserInformationActivity.this, R.string.neterror, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(UserInformationActivity.this, R.string.token_error, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri 通过Intent获得系统的裁剪功能,设置裁剪参数，处理并返回剪裁后的图像，并将其保存到新指定路径:
     */
    public void startPhotoZoom(Uri uri) {
        try {
            // The crop intent asks for a square 1:1 frame with 640x640 output. With return-data
            // false the crop app writes to EXTRA_OUTPUT and does not return the bitmap in the
            // intent, which is why case 3 reads cropImageUri.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");

            // 裁剪框比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // 裁剪后输出图片的尺寸大小
            intent.putExtra("outputX", 640);
            intent.putExtra("outputY", 640);
            intent.putExtra("return-data", false);
            // Always named head.jpg under getHeadImagePath, so each crop overwrites the previous
            // one.
            cropImageUri = Uri.parse("file://" + getHeadImagePath(mContext) + "head.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            ToastUtils.show(this, "图片裁剪异常", Toast.LENGTH_SHORT);

        }
    }

    /**
     * Uses external storage when it is mounted or not removable, and the internal cache directory
     * otherwise. Either way the result ends with a slash, so a file name can be appended directly.
     */
    public static String getHeadImagePath(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        return cachePath + "/souyue/image/";
    }

    @Override
    public void uploadSuccess(final String url) {
        // The view and dialog work is posted to the UI thread, so the callback may arrive on any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The local JPEG is deleted whether or not a URL came back.
                if (headPhotoFile.exists()) {
                    headPhotoFile.delete();
                }
                // An empty or null URL is treated as a failed upload and only dismisses the dialog
                // with a toast.
                if (!TextUtils.isEmpty(url)) {

                    if (progressDialog != null) {
                        progressDialog.show();
                    }

                    if (currentUser != null) {
                        // Both image fields get the same URL, and the request sends it under the
                        // image key.
                        currentUser.setImage(url);
                        currentUser.setBigImage(url);

                        UserImageRequest request = new UserImageRequest();
                        request.addParams("image", currentUser.getImage());

                        Http.getInstance().doRequest(request).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1() {
                                    @Override
                                    public final void call(Object o) {
                                        userIcon.setImageURL(currentUser.getImage(), ZSImageOptions.getDefaultConfigCircle(UserInformationActivity.this, R.drawable.icon_default_user));
                                        // The user is stored in UserManager only after the server
                                        // accepts the request.
                                        UserManager.getInstance().setUser(currentUser);
                                        if (progressDialog != null) {
                                            ToastUtils.show(UserInformationActivity.this, "上传成功");
                                            progressDialog.dismiss();
                                        }
                                    }
                                }, new Action1() {
                                    @Override
                                    public final void call(Object o) {
                                        // A failed request only shows a toast and closes the
                                        // dialog, and UserManager is not updated.
                                        if (progressDialog != null) {
                                            ToastUtils.show(UserInformationActivity.this, "上传失败");
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.show(UserInformationActivity.this, R.string.upload_photo_fail, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Close helper shared by both stream paths; it accepts null and only logs a failing close.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer that initView registered.
        UserManager.getInstance().removeRegisterObserver(this);
    }

    @Override
    public void onUserChange(User user) {
        userName.setText(user.getNickName());
    }
}
