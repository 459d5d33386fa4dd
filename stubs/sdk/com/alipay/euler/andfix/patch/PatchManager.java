// Stand-in for com.alipay.euler.andfix.patch.PatchManager (AndFix, not served): keeps the patch list per app version in the app's files; methods are never swapped.
package com.alipay.euler.andfix.patch;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PatchManager {
    private final Context context;
    private final File dir;
    /** Patches loaded since init, in order. */
    public final List<String> loaded = new ArrayList<String>();

    public PatchManager(Context context) {
        this.context = context;
        this.dir = new File(context.getFilesDir(), "apatch");
    }

    /** A new app version drops the patches of the old one. */
    public void init(String appVersion) {
        dir.mkdirs();
        android.content.SharedPreferences sp = context.getSharedPreferences("_andfix_", Context.MODE_PRIVATE);
        if (!appVersion.equals(sp.getString("version", null))) {
            File[] fs = dir.listFiles();
            if (fs != null) for (File f : fs) f.delete();
            sp.edit().putString("version", appVersion).commit();
        }
    }

    public void loadPatch() {
        loaded.clear();
        File[] fs = dir.listFiles();
        if (fs != null) for (File f : fs) if (f.getName().endsWith(".apatch")) loaded.add(f.getName());
    }

    public void addPatch(String path) throws IOException {
        File src = new File(path);
        File dst = new File(dir, src.getName());
        if (dst.exists()) return;
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        try {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        } finally {
            in.close();
            out.close();
        }
        loaded.add(dst.getName());
    }
}
