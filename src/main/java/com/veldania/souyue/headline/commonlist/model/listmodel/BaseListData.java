/*
 * Holds one list row's server fields and client flags. Adapters fetch it by position: footView
 * drives the bottom bar, invoke decides what a tap opens, and hasRead picks the title colour in
 * ListTypeRender.fitDatas. Subclasses add the fields of particular row kinds.
 */
package com.veldania.souyue.headline.commonlist.model.listmodel;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a news list, parsed by BaseListDataDeserializer. The local* fields and hasRead are
 * set on the client, never sent by the server.
 */
public class BaseListData implements Serializable {

    private long id;
    private String title;
    private String desc;
    private String docId;
    private int docType;
    private String category;
    private String group;
    private List<String> image;
    /**
     * BaseBottomViewHolder.bindData reads this with no null check.
     */
    private FootItemBean footView;
    private int viewType;
    /**
     * When null, ListItemCallback.openItem does nothing. BaseInvoke's link back to its row is
     * transient, so serialising a row through this field does not carry that link.
     */
    private BaseInvoke invoke;
    private String jsonResource;
    private int localDataType;
    private boolean localTop;
    /**
     * True draws the title in the read colour.
     */
    private boolean hasRead;
    private boolean showAllSee;
    /**
     * Starts true, so a row shows its bottom divider unless it is told otherwise.
     */
    private boolean showBottomDevider = true;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getDocId() { return docId; }
    public void setDocId(String docId) { this.docId = docId; }
    public int getDocType() { return docType; }
    public void setDocType(int docType) { this.docType = docType; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
    public List<String> getImage() { return image; }
    public void setImage(List<String> image) { this.image = image; }
    public FootItemBean getFootView() { return footView; }
    public void setFootView(FootItemBean footView) { this.footView = footView; }
    public int getViewType() { return viewType; }
    public void setViewType(int viewType) { this.viewType = viewType; }
    public BaseInvoke getInvoke() { return invoke; }
    public void setInvoke(BaseInvoke invoke) { this.invoke = invoke; }
    public String getJsonResource() { return jsonResource; }
    public void setJsonResource(String jsonResource) { this.jsonResource = jsonResource; }
    public int getLocalDataType() { return localDataType; }
    public void setLocalDataType(int localDataType) { this.localDataType = localDataType; }
    public boolean isLocalTop() { return localTop; }
    public void setLocalTop(boolean localTop) { this.localTop = localTop; }
    public boolean isHasRead() { return hasRead; }
    public void setHasRead(boolean hasRead) { this.hasRead = hasRead; }
    public boolean isShowAllSee() { return showAllSee; }
    public void setShowAllSee(boolean showAllSee) { this.showAllSee = showAllSee; }
    public boolean isShowBottomDevider() { return showBottomDevider; }
    public void setShowBottomDevider(boolean showBottomDevider) { this.showBottomDevider = showBottomDevider; }
}
