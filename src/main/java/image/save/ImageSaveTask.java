/*
 * Downloads one image through the image pipeline on a background thread, saves it under a name
 * built from its URL, then shows a toast saying whether that worked. saveImage blocks until the
 * download ends, reads the bitmap, derives a suffix from the URL and hands both to ImageSaver; its
 * result, 0 for saved and 1 for not, picks the toast.
 */
package image.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.view.ZSImageLoader;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.FileNameUtils;

import java.io.File;

/**
 * 保存图片
 */
public final class ImageSaveTask extends AsyncTask<String, Void, Integer> {

	private static final Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	private Context context;

	@Override
	protected Integer doInBackground(String... params) {
		// Only the first argument is used, as the image URL.
		return saveImage(params[0]);
	}

	@Override
	protected void onPostExecute(final Integer result) {
		// Any value but 1 counts as success; toasts use the application context.
		switch (result) {
		case 1:
			Toast.makeText(MyApplication.getApp(),R.string.down_image_fail,Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(MyApplication.getApp(),R.string.down_image_success,Toast.LENGTH_SHORT).show();
			break;
		}
	}

	public ImageSaveTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	private int saveImage(String arg) {
		File saveDirFile = new File(context.getCacheDir(), "saveimage");
		if (!saveDirFile.exists()) {
			saveDirFile.mkdirs();
		}

		int result = 1;
		DataSource<CloseableReference<CloseableImage>> dataSource = ZSImageLoader
				.download(Uri.parse(arg));
		waitForFinish(dataSource);
		Bitmap bitmap = null;
		// Only a cancelled download is still unfinished after the wait; then nothing is saved and result stays 1.
		if (!dataSource.isFinished()) {
		} else {
			CloseableReference<CloseableImage> imageReference = dataSource
					.getResult();
			if (imageReference != null
					&& imageReference.get() instanceof CloseableBitmap) {
				bitmap = (((CloseableBitmap) imageReference.get())
						.getUnderlyingBitmap());
			}
			try {
				// The suffix comes from the last path segment: for .../photo.png!small the text
				// after the last dot is png!small, and cutting at ! leaves png; a segment without
				// a dot, such as photo, gives jpg.
				String[] strings = arg.split("/");
				String nameAndSuffix = "";
				if (strings.length > 0){
					nameAndSuffix = strings[strings.length-1];
				}
				String[] temp = nameAndSuffix.split("\\.");
				String suffix = "jpg";
				if (temp.length > 1) {
					suffix = temp[temp.length-1];
				}
				if (suffix.contains("!")) {
					suffix = suffix.substring(0, suffix.indexOf("!"));
				}
				ImageSaver.save(context,bitmap,FileNameUtils.getFileName(arg) + "." + suffix);
				// Reached only when save returns normally; any exception leaves result at 1.
				result = 0;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				CloseableReference.closeSafely(imageReference);
			}
		}
		// Closed on every path, finished or not, after the image reference has been released.
		dataSource.close();
		return result;
	}

	private static void waitForFinish(DataSource<CloseableReference<CloseableImage>> dataSource) {
		// Waits as ZSImageLoader.getImage does; the source stays open, so its result is read after.
		try {
			// Blocks this background thread; the returned reference is closed at once, and
			// saveImage takes and closes its own through getResult.
			CloseableReference.closeSafely(DataSources.waitForFinalResult(dataSource));
		} catch (Throwable failed) {
			// A failed download leaves no result, and nothing is saved.
		}
	}

}
