package holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.BaseItemAdapter;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.BaseListItem;
import com.veldania.souyue.headline.commonlist.model.listmodel.HotSearchItemData;
import com.veldania.souyue.headline.zssdk.UpEventAgent;

import java.util.List;

/**
 * Hot search row (viewType 3): up to six hot words; a tap searches the word at once. (The
 * holder-era form of HotSearchRender.)
 */
public final class HotItemHolder extends BaseListItem {

    private static final int[] IDS = {R.id.list_hotsearch_tv1, R.id.list_hotsearch_tv2, R.id.list_hotsearch_tv3,
            R.id.list_hotsearch_tv4, R.id.list_hotsearch_tv5, R.id.list_hotsearch_tv6};
    private final TextView[] words = new TextView[IDS.length];

    public HotItemHolder(Context context, int itemType, int bottomType, BaseItemAdapter adapter) {
        super(context, itemType, bottomType, adapter);
    }

    @Override
    public View initView() {
        // The hot words live in the focus row's layout (as for HotSearchRender); its image part is
        // not used here.
        itemView = View.inflate(context, R.layout.listitem_focus, null);
        ((View) itemView.findViewById(R.id.image).getParent()).setVisibility(View.GONE);
        for (int i = 0; i < IDS.length; i++) {
            words[i] = (TextView) itemView.findViewById(IDS[i]);
        }
        return super.initView();
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        List<String> hotData = ((HotSearchItemData) adapter.getItem(position)).getHotData();
        for (int i = 0; i < words.length; i++) {
            final String word = hotData != null && i < hotData.size() ? hotData.get(i) : null;
            // Each word sits in its own parent, which is hidden when there is no word for it.
            View slot = (View) words[i].getParent();
            if (TextUtils.isEmpty(word)) {
                slot.setVisibility(View.GONE);
                continue;
            }
            slot.setVisibility(View.VISIBLE);
            words[i].setText(word);
            words[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SearchAllActivity.invoke(context, word, true, "hot_search"), by class name
                    context.startActivity(new Intent().setClassName(context, "com.veldania.souyue.headline.home.search.SearchAllActivity")
                            .putExtra("INVOKE_KEYWORD", word).putExtra("INVOKE_MUST_SEARCH", true)
                            .putExtra("INVOKE_CLICK_FROME", "hot_search"));
                    UpEventAgent.Home_HotSearchClick(context, word);
                }
            });
        }
    }
}
