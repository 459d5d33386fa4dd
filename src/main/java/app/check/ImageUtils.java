/*
 * Maps a photo file's EXIF orientation tag to the rotation in degrees needed to show it upright.
 */
package app.check;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Picture helpers.
 */
public final class ImageUtils
{
    private ImageUtils()
    {
    }

    /**
     * Rotation the photo's EXIF orientation asks for: 0, 90, 180 or 270 degrees.
     */
    public static int readPictureDegree(String path)
    {
        try
        {
            // A missing tag reads as ORIENTATION_NORMAL; mirrored and transposed orientations also
            // fall to the default and give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        }
        catch (IOException e)
        {
            // An unreadable file or EXIF block gives 0, so callers rotate nothing.
            return 0;
        }
    }
}
