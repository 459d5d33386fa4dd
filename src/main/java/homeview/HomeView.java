/*
 * Defines the home screen's view contract: the title tabs, the pager, and the loading and error
 * display.
 */
package homeview;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.veldania.souyue.headline.home.bean.HomeTitleBean;

import java.util.List;

public interface HomeView {

    void showTitles(List<HomeTitleBean> titleBeanList);

    ViewPager getViewPager();

    void showLoading();

    void hideLoading();

    void showError(String error);

    Context getContext();
}
