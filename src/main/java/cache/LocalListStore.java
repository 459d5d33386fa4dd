/*
 * Keeps strings as one UTF-8 file per key in the app's files/offline directory, which is created
 * on the first write. get, put and clear are synchronized on the instance, so calls on one store
 * don't interleave. getTopJson and saveTopJson go through get and put under a prefixed key.
 */
package cache;

import com.veldania.souyue.headline.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Offline store of answers and list data: one text file per key under files/offline. Used for
 * Http's offline cache, the lists' pinned ("top") items and cleared when the server asks for it.
 */
public class LocalListStore
{
    /**
     * Keeps pinned-item entries apart from other keys in the same directory; channel "5" is stored
     * as "top_5".
     */
    private static final String TOP = "top_";

    private final File mDir;

    public LocalListStore()
    {
        mDir = new File(MyApplication.getApp().getFilesDir(), "offline");
    }

    private File file(String key)
    {
        // Every character other than ASCII letters, digits, dot, underscore or hyphen becomes an
        // underscore, so "a/b" and "a?b" both map to the file "a_b".
        return new File(mDir, key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    /**
     * The stored text, or null when there is none.
     */
    public synchronized String get(String key)
    {
        File f = file(key);
        if (!f.isFile())
        {
            return null;
        }
        try (InputStream in = new FileInputStream(f))
        {
            // The buffer is sized from the file length and filled in a loop because one read may
            // return fewer bytes; if the stream ends early, only the n bytes read are decoded.
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length)
            {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(data, 0, n, "UTF-8");
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public synchronized void put(String key, String value)
    {
        if (value == null)
        {
            // A null value deletes the entry, so a later get returns null.
            file(key).delete();
            return;
        }
        mDir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(key)))
        {
            out.write(value.getBytes("UTF-8"));
        }
        catch (IOException e)
        {
            // Write failures are only logged; put returns normally.
            e.printStackTrace();
        }
    }

    public String getTopJson(String channelId)
    {
        return get(TOP + channelId);
    }

    public void saveTopJson(String channelId, String json)
    {
        put(TOP + channelId, json);
    }

    public synchronized void clear()
    {
        File[] files = mDir.listFiles();
        // listFiles returns null when the directory was never created, so clearing an empty store
        // does nothing.
        if (files != null)
        {
            for (File f : files)
            {
                f.delete();
            }
        }
    }
}
