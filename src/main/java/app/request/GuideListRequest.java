package app.request;

import com.veldania.souyue.headline.guide.bean.GuideBean;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

import java.util.List;

/**
 * Saves the channels picked on the guide (JSON list of {srpId, keyword, ...}); an empty list asks
 * for the default channels.
 */
public final class GuideListRequest extends BaseRequest<Object>
{
    @Override
    public String path()
    {
        return "webdata/guide.novice.save.groovy";
    }

    public void setDataList(List<?> dataList)
    {
        addParams("dataList", gson().toJson(dataList));
    }

    public void setGuides(List<GuideBean> guides)
    {
        addParams("guides", gson().toJson(guides));
    }
}
