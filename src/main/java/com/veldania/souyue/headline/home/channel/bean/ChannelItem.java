/*
 * Stores home-screen channel entries in the sy_channel table through ORMLite, where keyword and
 * srpId together must be unique. It also converts entries to and from HomeTitleBean and
 * CateChildTree. The static factories copy fields one at a time from a source bean and tag each
 * result with a user type. getHomeTitleBean copies the shared fields back and leaves out userType
 * and the unsaved isSelected flag.
 */
package com.veldania.souyue.headline.home.channel.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.veldania.souyue.headline.db.dao.ChannelDao;
import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.channel.model.AGridDynamic;
import com.veldania.souyue.headline.home.subscribe.bean.CateChildTree;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页频道的Model
 */
@DatabaseTable(daoClass = ChannelDao.class, tableName = "sy_channel")
public class ChannelItem extends AGridDynamic
{
    private static final long serialVersionUID = -6465237897027410019L;
    /**
     * The database assigns this key. The factories never set it, so items they build keep the
     * default 0.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * String keys that match the keyword, srpId and userType field names.
     */
    public final static String KEYWORD = "keyword";
    public final static String SRPID = "srpId";
    public final static String TYPE = "userType";
    /**
     * Values for userType. The CateChildTree factory always sets TYPE_USER; the HomeTitleBean
     * factories take the type from their caller.
     */
    public static final int TYPE_USER = 1;
    public static final int TYPE_RECOMMEND = 2;
    /**
     * useGetSet makes ORMLite read and write this column through the getter and setter rather than
     * the field itself.
     */
    @DatabaseField(useGetSet = true)
    private String sortum; // 序列号
    /**
     * This field has no annotation, so the selection lives only in memory and is lost when the
     * item is read back from the table.
     */
    private boolean isSelected;
    /**
     * Paired with srpId in a uniqueCombo, so two rows may share a keyword only if their srpIds
     * differ.
     */
    @DatabaseField(useGetSet = true, uniqueCombo = true)
    private String keyword;
    @DatabaseField(useGetSet = true, uniqueCombo = true)
    private String srpId; // 需要保存
    @DatabaseField(useGetSet = true)
    private String title;
    @DatabaseField(useGetSet = true)
    private int category;
    @DatabaseField(useGetSet = true)
    private int userType;

    public int getUserType()
    {
        return userType;
    }

    public void setUserType(int userType)
    {
        this.userType = userType;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSortum()
    {
        return sortum;
    }

    public void setSortum(String sortum)
    {
        this.sortum = sortum;
    }

    public String getSrpId()
    {
        return srpId;
    }

    public void setSrpId(String srpId)
    {
        this.srpId = srpId;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public int getCategory()
    {
        return category;
    }

    public void setCategory(int category)
    {
        this.category = category;
    }

    /**
     * Converts each bean, in order, into a ChannelItem with the same type. A null list gives an
     * empty list, not null. Elements must be non-null.
     */
    public static List<ChannelItem> getHomeList(List<HomeTitleBean> homeTitleBeen,int type){
        List<ChannelItem> items = new ArrayList<ChannelItem>();
        if (homeTitleBeen != null){
            for (HomeTitleBean homeBean : homeTitleBeen){
                items.add(getChannelItem(homeBean,type));
            }
        }
        return items;
    }

    public static ChannelItem getChannelItem(HomeTitleBean homeBean,int type){
        ChannelItem item = new ChannelItem();
        item.setSrpId(homeBean.getSrpId());
        item.setCategory(homeBean.getCategory());
        item.setKeyword(homeBean.getKeyword());
        // The bean's sortNum is stored in sortum.
        item.setSortum(homeBean.getSortNum());
        item.setTitle(homeBean.getTitle());
        item.setUserType(type);
        return item;
    }

    public static ChannelItem getChannelItem(CateChildTree homeBean){
        ChannelItem item = new ChannelItem();
        item.setSrpId(homeBean.getSrpId());
        // Here category arrives as a string. If it is null or not an integer, the exception is
        // swallowed and category stays 0. For example, "12" gives 12, but "abc" leaves 0.
        try{
            item.setCategory(Integer.parseInt(homeBean.getCategory()));
        }catch (Exception e){

        }

        item.setKeyword(homeBean.getKeyword());
        // This source has no separate title, so the keyword is used as the title and sortum stays
        // null.
        item.setTitle(homeBean.getKeyword());
        item.setUserType(TYPE_USER);
        return item;
    }

    /**
     * The reverse of the HomeTitleBean factory. userType and isSelected are not copied, so a round
     * trip loses them.
     */
    public static HomeTitleBean getHomeTitleBean(ChannelItem channelItem){
        HomeTitleBean item = new HomeTitleBean();
        item.setSrpId(channelItem.getSrpId());
        item.setCategory(channelItem.getCategory());
        item.setKeyword(channelItem.getKeyword());
        item.setSortNum(channelItem.getSortum());
        item.setTitle(channelItem.getTitle());
        return item;
    }
}
