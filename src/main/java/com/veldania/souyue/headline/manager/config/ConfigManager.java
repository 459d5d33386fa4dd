/*
 * Keeps per-user client settings, currently the font size, in a ConfigDao table keyed by user id.
 * One eager singleton registers itself with UserManager, so a user switch clears the in-memory
 * copy and makes sure the new user has a row. getFontSize reads through cachedConfig, filling it
 * from the database on a miss; setFontSize writes the row and refreshes the copy. Static helpers
 * also report Wi-Fi state and record first-run flags in a private preferences file.
 */
package com.veldania.souyue.headline.manager.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.souyue.headline.db.DBAdapter;
import com.veldania.souyue.headline.db.dao.ConfigDao;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserChangeObserver;
import com.veldania.souyue.headline.manager.user.UserManager;

import java.sql.SQLException;

/**
 * 客户端设置管理器
 */
public final class ConfigManager implements UserChangeObserver {
    /**
     * Built at class load, so the first access opens the DAO and registers with UserManager.
     */
    private static ConfigManager instance = new ConfigManager();
    /**
     * Copy of the current user's row; null means the next getFontSize reloads from the database.
     */
    private ConfigModel cachedConfig = null;
    private final ConfigDao configDao;

    private ConfigManager() {
        this.configDao = DBAdapter.instance()
                                  .getConfigDao();
                                  
        UserManager.getInstance()
                   .registerObserver(this);
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * 当前wifi是否连接
     * @return
     */
    public static boolean isWifiConnected() {
        return ConnectionManager.getInstance().getNetType()
                                   .equals(ConnectionManager.NetType.WIFI);
    }
    
    /**
     * 判断是否是首次运行
     */
    public static boolean checkAndMarkFirstRun(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("CONFIG_SP", Context.MODE_PRIVATE);
        boolean ret = sp.getBoolean(key, false);

        if (!ret) {
            sp.edit()
              .putBoolean(key, true)
              .apply();
        }

        return ret;
    }

    /**
     * 文字字体设置
     */
    public final float getFontSize() {
        // A stored size of 0 means unset: it becomes 18 and is saved; a failed save is only logged
        // and 18 is still returned.
        float rs;

        if (cachedConfig != null) {
            rs = cachedConfig.getFontSize();
        } else {
            ConfigModel configModel = loadOrCreateConfig();

            int fontSize = configModel.getFontSize();

            if (fontSize == 0) {
                fontSize = 18;

                configModel.setFontSize(fontSize);

                try {
                    configDao.createOrUpdate(configModel);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            rs = fontSize;

            // Re-reads the row so the cache matches what the database now holds.
            cachedConfig = configDao.queryById(configModel.getUserId());
        }

        return rs;
    }

    /**
     * The context argument is not read; the size is saved for the current user and the cache
     * refreshed.
     */
    public final void setFontSize(Context context, int fontSize) {
        ConfigModel configModel = loadOrCreateConfig();
        configModel.setFontSize(fontSize);

        try {
            configDao.createOrUpdate(configModel);

            cachedConfig = configDao.queryById(configModel.getUserId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载或者新建一个配置对象
     * 
     * @return
     */
    private ConfigModel loadOrCreateConfig() {
        // Keyed by the current user's id, so each user gets a separate row, created empty on first
        // access.
        long userId = UserManager.getInstance()
                                 .getUser()
                                 .getUserId();

        ConfigModel configModel = configDao.queryById(userId);

        if (configModel == null) {
            configModel = new ConfigModel();
            configModel.setUserId(userId);
            configDao.save(configModel);
        }

        return configModel;
    }

    /**
     * 切换配置
     */
    @Override
    public final void onUserChange(User user) {
        // Cleared first so getFontSize reloads for the new user instead of returning the old size.
        cachedConfig = null;
        long userId = user.getUserId();
        ConfigModel model = configDao.queryById(userId);

        if (model == null) {
            model = new ConfigModel();
        }

        try {
            model.setUserId(userId);
            configDao.createOrUpdate(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
}
