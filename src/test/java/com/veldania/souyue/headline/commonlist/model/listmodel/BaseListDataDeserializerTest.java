/*
 * Plain JUnit tests of BaseListDataDeserializer through a Gson that has it registered: viewType
 * alone picks the bean class, with unknown types falling back to DefaultItemBean, and the parsed
 * row carries a BaseInvoke built from its own fields, its footView and its raw JSON.
 */
package com.veldania.souyue.headline.commonlist.model.listmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class BaseListDataDeserializerTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(BaseListData.class, new BaseListDataDeserializer()).create();

    /**
     * Only viewType and invokeType vary; id, docId, title, keyword and footView are fixed so the
     * invoke and footer checks know what to expect.
     */
    private BaseListData parse(int viewType, int invokeType) {
        return gson.fromJson("{\"viewType\":" + viewType + ",\"invokeType\":" + invokeType
                + ",\"id\":7,\"docId\":\"a7\",\"title\":\"T\",\"keyword\":\"k\","
                + "\"footView\":{\"footType\":4,\"upCount\":3,\"isFavorator\":1}}", BaseListData.class);
    }

    @Test
    public void viewTypePicksTheBean() {
        assertTrue(parse(13, 10) instanceof DefaultItemBean);
        assertTrue(parse(19, 10) instanceof SigleBigImgBean);
        assertTrue(parse(20, 10) instanceof CrouselItemBean);
        assertTrue(parse(40, 10) instanceof SpecialItemData);
        assertTrue(parse(62, 10) instanceof SearchItemData);
        assertTrue(parse(3, 10) instanceof HotSearchItemData);
        // viewType 95 is parsed with invokeType 60 rather than the 10 used elsewhere.
        assertTrue(parse(95, 60) instanceof ChannelListData);
        // A viewType with no known bean falls back to DefaultItemBean rather than failing.
        assertTrue(parse(777, 10) instanceof DefaultItemBean);
    }

    @Test
    public void invokeTakesTheInvokeTypeAndPointsBack() {
        BaseListData data = parse(11, 30);
        // The invoke's type comes from invokeType, 30 here, not from viewType 11.
        assertEquals(30, data.getInvoke().getType());
        assertEquals("a7", data.getInvoke().getDocId());
        assertEquals("k", data.getInvoke().getKeyword());
        // The invoke points back to the very row it was parsed with.
        assertSame(data, data.getInvoke().getData());
        assertEquals(3, data.getFootView().getUpCount());
        assertEquals(1, data.getFootView().getIsFavorator());
        // The raw JSON is kept on the row, as the offline cache in StartPathTest relies on.
        assertTrue(data.getJsonResource().contains("\"docId\":\"a7\""));
    }
}
