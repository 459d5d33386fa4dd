/*
 * Holds one user record, which OrmLite maps to the User table under a generated row id that is
 * separate from the server's userId. cloneUser() makes a copy field by field. equalsTo() compares
 * the shown data but ignores id and lastLogin, so a copy that differs only in login time still
 * counts as equal.
 */
package com.veldania.souyue.headline.manager.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.veldania.souyue.headline.common.module.DontObfuscateInterface;
import com.veldania.souyue.headline.db.dao.UserDao;

import java.io.Serializable;

/**
 * A user of the app: a guest ("0") with a token from user/token.groovy, or a logged-in user ("1").
 * Filled by Gson from the token/login answers and stored in the User table.
 */
@DatabaseTable(tableName = "User", daoClass = UserDao.class)
public class User implements Serializable, DontObfuscateInterface
{
    /**
     * The database assigns this local row key on insert, so a fresh User has 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * This column declares no uniqueness, so several rows may hold the same userId.
     */
    @DatabaseField(columnName = "userId")
    private long userId;

    @DatabaseField
    private String token;

    @DatabaseField
    private String userName;

    @DatabaseField
    private String nickName;

    @DatabaseField
    private String image;

    @DatabaseField
    private String bigImage;

    @DatabaseField(columnName = "userType")
    private String userType;

    @DatabaseField(columnName = "lastLogin")
    private long lastLogin;

    public long getUserId() { return userId; }

    public void setUserId(long userId) { this.userId = userId; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public String getUserName() { return userName; }

    public String getNickName() { return nickName; }

    public void setNickName(String nickName) { this.nickName = nickName; }

    public String getImage() { return image; }

    public void setImage(String image) { this.image = image; }

    public void setBigImage(String bigImage) { this.bigImage = bigImage; }

    public String getUserType() { return userType; }

    public void setUserType(String userType) { this.userType = userType; }

    public void setLastLogin(long lastLogin) { this.lastLogin = lastLogin; }

    /**
     * The copy includes the row id, so an update through the copy targets the same row. Strings
     * are shared references, and a String cannot change.
     */
    public User cloneUser()
    {
        User u = new User();
        u.id = id;
        u.userId = userId;
        u.token = token;
        u.userName = userName;
        u.nickName = nickName;
        u.image = image;
        u.bigImage = bigImage;
        u.userType = userType;
        u.lastLogin = lastLogin;
        return u;
    }

    /**
     * Same identity and the same shown data (id, token, type, names, images).
     */
    public boolean equalsTo(User o)
    {
        // Nulls are handled through eq(), so two null tokens match, and o == null gives false
        // instead of throwing.
        return o != null && userId == o.userId && eq(token, o.token) && eq(userType, o.userType)
                && eq(userName, o.userName) && eq(nickName, o.nickName) && eq(image, o.image)
                && eq(bigImage, o.bigImage);
    }

    private static boolean eq(String a, String b)
    {
        // Two nulls are equal. A null and a non-null are unequal in either order.
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString()
    {
        // The token and the images are left out of the printed form.
        return "User{userId=" + userId + ", userType=" + userType + ", nickName=" + nickName + "}";
    }
}
