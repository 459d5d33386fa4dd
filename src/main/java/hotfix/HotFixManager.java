/*
 * Keeps a single process-wide patch manager, created when the class loads, that loads and installs
 * hot-fix patch files. init must run before installPatch, because installPatch adds files to the
 * PatchManager that init creates. init keys the patch store by the app's version code, resets
 * ChannelManager when the version saved in PluginPrefs differs, loads existing patches, then saves
 * the current version. installPatch copies a patch file into the private patch directory, named
 * after the fix id, and registers it.
 */
package hotfix;

import android.content.Context;

import com.alipay.euler.andfix.patch.PatchManager;
import com.veldania.souyue.headline.MyApplication;
import com.plugin.core.manager.ChannelManager;
import com.plugin.util.FileUtils;

import java.io.File;
import java.io.IOException;

import plugin.push.Logger2;
import plugin.push.PluginPrefs;

public final class HotFixManager {
    private static HotFixManager instance;
    private PatchManager patchManager;

    private HotFixManager() {
    }

    public static HotFixManager getInstance() {
        return instance;
    }

    static {
        instance = new HotFixManager();
    }

    public final void init(Context context) {
        Logger2.info("HotFixAndPluginManager", "initHotFix...");
        this.patchManager = new PatchManager(context);
        // A changed version code, e.g. saved 41 against installed 42, resets channel state before
        // the patches for the new version load.
        if (PluginPrefs.getVersion() != getVersionCode(context)) {
            ChannelManager.reset();
        }
        this.patchManager.init(getVersionCode(context) + "");
        this.patchManager.loadPatch();
        PluginPrefs.saveVersion(getVersionCode(context));
    }

    public final boolean installPatch(String filePath, String fixId) {
        // The fix id becomes the file name, so installing the same id twice overwrites the earlier
        // copy, e.g. id "a1" gives <patchDir>/a1.apatch.
        String fileName = new File(getPatchDir(), fixId.concat(".apatch")).toString();
        FileUtils.copyFile(filePath, fileName);
        boolean val = true;
        try {
            this.patchManager.addPatch(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            val = false;
        }
        return val;
    }

    private static int getVersionCode(Context context) {
        // Stays -1 when the package lookup throws, so init would then compare, key and save -1.
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception ignored) {
        }
        return versionCode;
    }

    public static String getPatchDir() {
        return MyApplication.getApp().getDir("hotfix_bikan", 0).toString();
    }
}
