/*
 * Connects the explore page to the generic list presenter by returning its collaborators: the page
 * as the view, an ExploreDataSource for network loading and a BaseListDataLocalSource. Both
 * sources are built once in the constructor and reused on every call.
 */
package com.veldania.souyue.headline.explore;

import com.veldania.souyue.headline.commonlist.model.source.BaseListDataHttpSource;
import com.veldania.souyue.headline.commonlist.model.source.BaseListDataLocalSource;
import com.veldania.souyue.headline.commonlist.model.source.BaseListDataSourceIf;
import com.veldania.souyue.headline.commonlist.mvp.BaseListPersenter;
import com.veldania.souyue.headline.commonlist.mvp.BaseListViewIf;

public class ExploreListPresenter extends BaseListPersenter<Object> {
    private final ExploreDataSource mExploreDataSource;
    private final BaseListDataLocalSource mListDataLocalSource;
    private final ExplorePage mExplorePage;

    public ExploreListPresenter(ExplorePage explorePage){
        mExplorePage = explorePage;
        mExploreDataSource = new ExploreDataSource();
        mListDataLocalSource = new BaseListDataLocalSource();
    }

    @Override
    public BaseListViewIf getBaseListView() {
        return mExplorePage;
    }

    @Override
    public BaseListDataHttpSource getHttpSource() {
        return mExploreDataSource;
    }

    @Override
    public BaseListDataSourceIf getDataSource() {
        return mListDataLocalSource;
    }

    /**
     * No data type or database key is given; both methods return null.
     */
    @Override
    public Object getDataType() {
        return null;
    }

    @Override
    public String getDBKey() {
        return null;
    }

    /**
     * Left empty, so this callback does nothing for the explore screen.
     */
    @Override
    public void dataCallBack(String s, String e) {

    }
}
