/*
 * Manages article detail templates kept as unpacked zips under the app's files/template directory,
 * and reads a template page for filling. defaultUnzipTemplate unpacks the bundled
 * assets/template.zip only while detail/detail.html is missing. unZipTemplate unpacks a zip from a
 * given path, and both go through unzip. getTemplateString maps a templateVersion to its folder
 * and returns that folder's detail.html as UTF-8 text, so a template must be unpacked before it
 * can be read.
 */
package com.veldania.souyue.headline.common.utils;

import android.content.Context;

import com.veldania.souyue.headline.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The article detail template: zips (from the server, or assets/template.zip as the default) are
 * unpacked under files/template/&lt;name&gt;/, whose detail.html holds ${field} placeholders.
 * templateVersion reads "version!name", e.g. "tpl2!detail".
 */
public final class TemplateUtils
{
    private static final String DEFAULT_NAME = "detail";
    private static final String HTML = "detail.html";

    private TemplateUtils()
    {
    }

    public static String getTemplatePath(Context context)
    {
        return new File(context.getFilesDir(), "template").getAbsolutePath();
    }

    /**
     * Text of an HTML fragment: scripts, styles and tags removed.
     */
    public static String delHTMLTag(String html)
    {
        if (html == null)
        {
            return "";
        }
        // (?is) makes matching case-insensitive and lets "." cross lines. The lazy .*? removes
        // each script or style block separately. These blocks are stripped before the general tag
        // pass so their contents are dropped rather than left behind as text.
        return html.replaceAll("(?is)<script[^>]*>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*>.*?</style>", "")
                .replaceAll("<[^>]+>", "").trim();
    }

    /**
     * Keeps a copy of a filled page in the app's cache (html/fileName) for inspection.
     */
    public static void writeHtmlToSD(String html, String fileName)
    {
        File dir = new File(MyApplication.getApp().getCacheDir(), "html");
        // The result of mkdirs is ignored, and an existing html/fileName is overwritten.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, fileName)))
        {
            out.write(html.getBytes("UTF-8"));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * IOExceptions are printed and swallowed, so the caller cannot tell that unpacking failed.
     * Entries written before the failure stay on disk.
     */
    public static void unZipTemplate(String zipPath, String destDir)
    {
        try (InputStream in = new FileInputStream(zipPath))
        {
            unzip(in, new File(destDir));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unpacks the template shipped in assets (template.zip) once, when none is there yet.
     */
    public static void defaultUnzipTemplate()
    {
        Context ctx = MyApplication.getApp();
        File dest = new File(getTemplatePath(ctx));
        // The presence of detail/detail.html counts as installed, and the bundled zip is not read
        // again.
        if (new File(dest, DEFAULT_NAME + File.separator + HTML).isFile())
        {
            return;
        }
        try (InputStream in = ctx.getAssets().open("template.zip"))
        {
            unzip(in, dest);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The template page for a "version!name"; empty when it can't be read.
     */
    public static String getTemplateString(String templateVersion)
    {
        String name = DEFAULT_NAME;
        if (templateVersion != null && templateVersion.contains("!"))
        {
            // Everything after the first '!' names the folder, so "v3!video" reads
            // files/template/video/detail.html. A null value, or one with no '!', uses the detail
            // folder.
            name = templateVersion.substring(templateVersion.indexOf('!') + 1);
        }
        File f = new File(getTemplatePath(MyApplication.getApp()), name + File.separator + HTML);
        try (InputStream in = new FileInputStream(f))
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
            {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
        catch (IOException e)
        {
            // A missing or unreadable file yields "" instead of an exception, so callers must
            // check for an empty page.
            return "";
        }
    }

    private static void unzip(InputStream in, File dest) throws IOException
    {
        try (ZipInputStream zin = new ZipInputStream(in))
        {
            byte[] buf = new byte[8192];
            for (ZipEntry e; (e = zin.getNextEntry()) != null; )
            {
                File f = new File(dest, e.getName());
                // Each entry's canonical path must lie inside dest. A name such as "../x" throws,
                // which ends the unpack and keeps the entries already written.
                if (!f.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator))
                {
                    throw new IOException("Zip entry outside destination: " + e.getName());
                }
                if (e.isDirectory())
                {
                    f.mkdirs();
                    continue;
                }
                // Parents are created for every file, since a zip may list files without their
                // directory entries.
                f.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(f))
                {
                    // One buffer serves all entries. read returns -1 at the end of the current
                    // entry, and getNextEntry then moves on.
                    for (int n; (n = zin.read(buf)) > 0; )
                    {
                        out.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
