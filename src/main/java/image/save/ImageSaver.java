/*
 * Writes a bitmap to a headline folder under the shared Pictures directory, or to an app cache
 * folder if that folder cannot be created. It then asks the media scanner to index the file and
 * returns it.
 */
package image.save;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片写到相册目录并通知媒体库；位图为空或写失败时抛异常
 */
public final class ImageSaver {

	private ImageSaver() {
	}

	public static File save(Context context, Bitmap bitmap, String fileName) throws IOException {
		if (bitmap == null) {
			throw new IOException("no bitmap");
		}
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "headline");
		if (!dir.exists() && !dir.mkdirs()) {
			dir = new File(context.getCacheDir(), "saveimage");
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			// The file name picks the format: a .png ending, in any letter case, gives PNG;
			// anything else gives JPEG at quality 90, a setting PNG ignores.
			bitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return file;
	}
}
