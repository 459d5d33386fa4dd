/*
 * Gson type token for BaseListData that keeps a reference to the ReadStateMapper creating it.
 */
package newslist;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

final class BaseListTypeToken extends TypeToken<BaseListData> {
    final ReadStateMapper mapper;

    BaseListTypeToken(ReadStateMapper mapper) {
        this.mapper = mapper;
    }
}
