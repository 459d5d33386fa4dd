/*
 * Holds the single process-wide current User, seeded from the database's last-login user or,
 * failing that, a new guest. setUser is the path that replaces it: it detects a change with
 * equalsTo, stamps a login time, saves the user through UserDao and notifies weakly held
 * UserChangeObserver instances. updateUser and logout each build a guest and pass it through
 * setUser. getUser hands out cloneUser results, or a new User when none is held, and getToken and
 * isLogin read through it.
 */
package com.veldania.souyue.headline.manager.user;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.common.module.DontObfuscateInterface;
import com.veldania.souyue.headline.db.DBAdapter;
import com.veldania.souyue.headline.db.dao.UserDao;
import com.veldania.souyue.headline.net.http.log.TimerHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 用户管理类，负责全局用户的管理（登陆、退出、数据缓存及清理）
 */
public class UserManager implements DontObfuscateInterface {
    private static final String TAG = "UserManager";

    /**
     * Created eagerly when the class is loaded, so the constructor's database read happens on the
     * first access to UserManager.
     */
    private static UserManager ourInstance = new UserManager();

    /**
     * Observers are held weakly, so a registrant with no other references can be collected. Its
     * cleared entry stays in the list and is skipped during notification.
     */
    private ArrayList<WeakReference<UserChangeObserver>> mUserChangeObservers = new ArrayList<WeakReference<UserChangeObserver>>();
    private User mUser;
    public static final String USER_ADMIN = "1";
    public static final String USER_GUEST = "0";

    public static UserManager getInstance() {
        return ourInstance;
    }

    /**
     * 获取当前用户。
     *
     * @return 当前用户对象。
     */
    public User getUser() {
        return mUser != null ? mUser.cloneUser() : new User();
    }

    private User getLastLoginUser() {
        return DBAdapter.instance().getUserDao().getLastLogin();
    }

    private UserManager() {
        mUser = getLastLoginUser();
        if (mUser == null) {
            mUser = new User();
            mUser.setUserType(USER_GUEST);
        }
    }

    /**
     * 设置当前用户。
     *
     * @param user 要设置的用户。
     */
    public void setUser(User user) {
        // A null or empty user type is rejected before any state changes.
        if (TextUtils.isEmpty(user.getUserType())) {
            throw new RuntimeException("用户类型不能为空！");
        }
        // The change check must run before mUser is replaced, because it compares against the old
        // user. The new object is stored even when nothing changed, but only a change is saved and
        // broadcast.
        boolean isChanged = isUserChanged(user);
        mUser = user;
        if (isChanged) {
            updateDbUser(user);
            notifyObserver(user);
        }
    }

    private void updateDbUser(User user) {
        UserDao dao = DBAdapter.instance().getUserDao();
        user.setLastLogin(System.currentTimeMillis());
        dao.addOrUpdate(user);
    }

    private boolean isUserChanged(User user) {
        boolean isChanged;
        if (mUser == null) {
            isChanged = user != null;
        } else {
            isChanged = user != null && !mUser.equalsTo(user);
        }
        return isChanged;
    }

    private void notifyObserver(User user) {
        if (!mUserChangeObservers.isEmpty()) {
            final int count = mUserChangeObservers.size();
            for (int i = 0; i < count; i++) {
                UserChangeObserver o = mUserChangeObservers.get(i).get();
                if (o == null) {
                    continue;
                }
                TimerHelper.count("timer -" + o.getClass());
                o.onUserChange(user);
                TimerHelper.count("timer -" + o.getClass());
            }
        }
    }

    /**
     * 注册观察者，用户登录、注销时会进行通知。观察者必须继承用户改变的接口。
     *
     * @param observer 观察者。
     */
    public void registerObserver(UserChangeObserver observer) {
        if (mUserChangeObservers == null) {
            mUserChangeObservers = new ArrayList<WeakReference<UserChangeObserver>>();
        }
        // Removing first keeps one entry per observer. That way, registering the same observer
        // again, as MinePage does from both initViews and onResume, does not cause duplicate
        // callbacks.
        removeRegisterObserver(observer);
        mUserChangeObservers.add(new WeakReference<UserChangeObserver>(observer));
    }

    public void removeRegisterObserver(UserChangeObserver observer) {
        for (Iterator<WeakReference<UserChangeObserver>> iterator = mUserChangeObservers.iterator(); iterator
                .hasNext(); ) {
            UserChangeObserver o = iterator.next().get();
            if (o != null && o.equals(observer)) {
                iterator.remove();
            }
        }
    }

    public void updateUser(JsonObject object) {
        // guestId stays 0 if the field is missing or not numeric. A zero id or an empty guestToken
        // leaves the current user untouched.
        long guestId = 0;
        try {
            guestId = object.get("guestId").getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String guestToken = object.get("guestToken").getAsString();
        if (guestId != 0 && !TextUtils.isEmpty(guestToken)) {
            User user = getUser();
            if (user == null) {
                user = new User();
            }
            user.setToken(guestToken);
            user.setUserId(guestId);
            user.setUserType(USER_GUEST);
            setUser(user);
        }
    }

    /**
     * 注销当前用户，删除保存的用户信息。
     */
    public void logout() {
        // Only a user of type USER_ADMIN is deleted and replaced. For a guest this method does
        // nothing.
        if (mUser != null && mUser.getUserType().equals(USER_ADMIN)) {
            UserDao dao = DBAdapter.instance().getUserDao();
            dao.deleteById(mUser);
            User guest = dao.getGuest();

            // Falls back to the stored guest, or to a new guest User when none is stored.
            if (guest == null) {
                guest = new User();
                guest.setUserType(USER_GUEST);
            }
            setUser(guest);
        }
    }
    public void delUser(User user) {
        final long userId = user.getUserId();
        DBAdapter.instance().getUserDao().deleteById(user);
    }
    /**
     * 获取有用户标识的token
     */
    public String getToken() {

        return getUser().getToken();
    }

    /**
     * 判断用户是否已经登陆
     *
     * @return 登陆返回true
     */
    public boolean isLogin() {
        // Logged in means the current user's type equals USER_ADMIN. The guest type "0" counts as
        // not logged in.
        return getUser().getUserType().equals(USER_ADMIN);
    }

}
