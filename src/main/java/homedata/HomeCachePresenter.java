/*
 * Adds clearCache to NewsListCache, which empties the three inherited DAO tables one after
 * another.
 */
package homedata;

import newslist.NewsListCache;

public final class HomeCachePresenter extends NewsListCache {

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void clearCache() {
        // Each delete has its own try, so a failure on one table still lets the rest be cleared.
        try {
            listDao.deleteBuilder().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            readedDao.deleteBuilder().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            upAndFavDao.deleteBuilder().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Callback {
    }
}
