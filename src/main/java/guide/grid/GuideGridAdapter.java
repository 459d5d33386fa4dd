/*
 * Binds guide entries to grid cells, each showing the entry's keyword, a circular image whose
 * placeholder takes a color from a shuffled nine-color palette, and a marker shown when the entry
 * is selected. The adapter also handles item clicks itself: a click flips the entry's selection
 * flag, reports the change as an analytics event and redraws the grid so the marker follows the
 * flag.
 */
package guide.grid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.guide.bean.GuideBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

public final class GuideGridAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	private final LayoutInflater inflater;
	private final Context context;

	/**
	 * Filled by addAll in the constructor, so later changes to the caller's list don't change the
	 * count, while the GuideBean objects are shared and selection flags set here show in the
	 * caller's beans too.
	 */
	List<GuideBean> guides = new ArrayList<GuideBean>();
	/**
	 * Nine placeholder colors, shuffled once per adapter so each grid gets its own order; getView
	 * indexes this list by position, so positions must stay below nine.
	 */
	List<Integer> colors = new ArrayList<Integer>();

	public GuideGridAdapter(Context context, List<GuideBean> data) {
		super();
		this.context = context;
		colors.add(Color.parseColor("#f2aeb9")); // #f2aeb9
		colors.add(Color.parseColor("#f2afa9")); // #f2afa9
		colors.add(Color.parseColor("#d6a7cb")); // #d6a7cb
		colors.add(Color.parseColor("#8cd3d6")); // #8cd3d6
		colors.add(Color.parseColor("#92d1f4")); // #92d1f4
		colors.add(Color.parseColor("#9cc4ef")); // #9cc4ef
		colors.add(Color.parseColor("#f4c6a2")); // #f4c6a2
		colors.add(Color.parseColor("#addfbd")); // #addfbd
		colors.add(Color.parseColor("#b6a6e3")); // #b6a6e3
		Collections.shuffle(colors);
		if (null != data)
			guides.addAll(data);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return guides.size();
	}

	@Override
	public GuideBean getItem(int position) {
		return guides.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.guide_griditem, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
			// Scaling runs only for a newly inflated cell; recycled cells reuse the holder stored
			// in the tag and are already sized.
			AutoUtils.autoSize(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GuideBean g = getItem(position);
		viewHolder.keywordView.setText(g.getKeyword());
		ZSImageView imageView = viewHolder.imageView;
		GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
		// A hierarchy built here gets FIT_XY scaling, while an existing one keeps its scale type;
		// placeholder and circular rounding are set again on every bind because a recycled cell
		// may now show another position.
		if (hierarchy == null) {
			hierarchy = new GenericDraweeHierarchyBuilder(
					context.getResources())
					.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
					.build();
		}
		hierarchy.setPlaceholderImage(new ColorDrawable(colors.get(position)));
		hierarchy.setRoundingParams(RoundingParams.asCircle());
		imageView.setHierarchy(hierarchy);
		viewHolder.selectedView.setVisibility(
				g.getIsSelected() == 1 ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any flag other than 1 counts as unselected, so a click turns it into 1; the event name
		// records whether the entry was cancelled or selected, with its keyword and srpId as
		// parameters.
		GuideBean g = guides.get(position);
		if (g.getIsSelected() == 1) {
			g.setIsSelected(0);
			HashMap params = new HashMap<>();
			params.put("channel", g.getKeyword());
			params.put("channelId", g.getSrpId());
			ZSSdkUtil.onEvent(context, "guide.channel.cancel", params);
		} else {
			g.setIsSelected(1);
			HashMap params = new HashMap<>();
			params.put("channel", g.getKeyword());
			params.put("channelId", g.getSrpId());
			ZSSdkUtil.onEvent(context, "guide.channel.selected", params);
		}
		guides.set(position, g);
		// Redraws every cell so the selected marker matches the flipped flag.
		notifyDataSetChanged();
	}

	/**
	 * Caches the three child views, found once per inflated cell, so binding avoids repeated
	 * lookups.
	 */
	static final class ViewHolder {
		TextView keywordView;
		ZSImageView imageView;
		View selectedView;

		public ViewHolder(View view) {
			keywordView = (TextView) view.findViewById(R.id.text);
			imageView = (ZSImageView) view.findViewById(R.id.image);
			selectedView = view
					.findViewById(R.id.guide_gridview_item_selected);
		}
	}
}
