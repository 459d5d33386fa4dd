/*
 * Pages through a gallery of news images, with one image page per content item and, when a related
 * list exists, one extra recommendation page at the end. getItemKey maps each position to an image
 * URL or to the marker "relate", and instantiateItem builds the page from that. The recommendation
 * page shows a list fed by the inner RecommendAdapter, which groups five related items into three
 * rows. The context must be a GalleryNewsActivity that is also a
 * UrlTouchImageView.DownloadCallback, because it is cast to both.
 */
package app.gallery.news;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.gallerynews.GalleryNewsActivity;
import com.veldania.souyue.headline.gallerynews.gallery.UrlTouchImageView;
import com.veldania.souyue.headline.gallerynews.moudle.GalleryNewsItem;
import com.veldania.souyue.headline.gallerynews.moudle.GalleryNewsList;
import com.veldania.souyue.headline.gallerynews.moudle.GalleryRecommendItem;

import java.util.ArrayList;
import java.util.List;

public final class GalleryPagerAdapter extends PagerAdapter {
	private Context context;
	private GalleryNewsList newsList;
	private final RecommendAdapter relateAdapter;
	private int animDuration;
	public GalleryPagerAdapter(Context context, GalleryNewsList newsList) {
		this.context = context;
		Resources	re = this.context.getResources();
		animDuration = re.getInteger(android.R.integer.config_shortAnimTime);
		this.newsList = newsList;
		// The cast throws ClassCastException at construction unless the context is a
		// GalleryNewsActivity, which then receives recommendation clicks.
		relateAdapter = new RecommendAdapter(this.context, newsList.getRelate(),
				(GalleryNewsActivity) this.context);
	}

	@Override
	public final int getCount() {
		// With 8 images plus a related list the count is 9; with a null related list it is 8.
		return newsList.getContent().size() + (newsList.getRelate() == null ? 0 : 1);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the page view itself, so the pager matches a view to its key
		// by equality.
		return view.equals(object);
	}

	public interface OnItemClickListener {
		void onItemClick(GalleryNewsItem item);
	}

	@Override
	public final Object instantiateItem(ViewGroup collection, int position) {
		View view;
		// The first position past the last image, such as 8 with 8 images, maps to the
		// recommendation page.
		if ("relate".equals(getItemKey(position))) {
			view = View.inflate(context, R.layout.gallerynews_activity_recommend, null);
			ListView list = (ListView) view.findViewById(R.id.gallery_recommend_list);
			list.setAdapter(relateAdapter);
			collection.addView(view);
		} else {
			UrlTouchImageView iv = new UrlTouchImageView(context);
			// The context must implement DownloadCallback, or this cast fails at runtime.
			iv.setCallback((UrlTouchImageView.DownloadCallback) context);
			iv.setPhotoUri(newsList.getContent().get(position).getUrl());
			collection.addView(iv, 0);
			view = iv;
		}
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem returned as this page's key.
		container.removeView((View) object);
	}

	final class RecommendAdapter extends BaseAdapter {
		/**
		 * Each entry is one list row holding one or two related news items.
		 */
		private final List<GalleryRecommendItem> items = new ArrayList<GalleryRecommendItem>();

		private final Context context;
		final OnItemClickListener listener;

		public RecommendAdapter(Context context, List<GalleryNewsItem> list, OnItemClickListener listener) {
			this.context = context;
			this.listener = listener;
			// A non-null list needs at least five entries, or list.get(4) throws
			// IndexOutOfBoundsException.
			if (list != null) {
				// type 1: two items per row, type 0: one item per row
				items.add(new GalleryRecommendItem(1, list.get(0), list.get(1)));
				items.add(new GalleryRecommendItem(0, list.get(2)));
				items.add(new GalleryRecommendItem(1, list.get(3), list.get(4)));
			}
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public final long getItemId(int id) {
			return id;
		}

		@Override
		public final View getView(int id, View view, ViewGroup parent) {
			// A new row is inflated on every call and the passed view is ignored, so the layout
			// always matches this row's type.
			if(items.get(id).type == 0){
				view = View.inflate(context, R.layout.gallerynews_recommend_item_singleline, null);
			}else{
				view = View.inflate(context, R.layout.gallerynews_recommend_item, null);
			}
			final GalleryRecommendItem item = items.get(id);
			ZSImageView imageView1 = (ZSImageView) view.findViewById(R.id.gallery_recommend_image1);
			TextView textView1 = (TextView) view.findViewById(R.id.gallery_recommend_text1);
			ZSImageView imageView2 = (ZSImageView) view.findViewById(R.id.gallery_recommend_image2);
			TextView textView2 = (TextView) view.findViewById(R.id.gallery_recommend_text2);
			view.findViewById(R.id.gallery_recommend_item_1)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each click handler captures its own row, so it reports the item
							// shown at that position.
							listener.onItemClick(item.items.get(0));
						}
					});
			// A layout without a second slot returns null here, and no second click handler is
			// set.
			View v = view.findViewById(R.id.gallery_recommend_item_2);
			if (v != null)
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onItemClick(item.items.get(1));
					}
				});
			// Type 0 fills only the first slot; type 1 fills both, and any other type leaves the
			// row unfilled.
			if (item.type == 0) {
				imageView1.setImageURI(Uri.parse(item.items.get(0).getImg()),
						ZSImageOptions.getDefaultConfigCenter(context, R.drawable.recommend_gallery_single));
				textView1.setText(item.items.get(0).getTitle());
			} else if(item.type == 1){
				imageView1.setImageURI(Uri.parse(item.items.get(0).getImg()),
						ZSImageOptions.getDefaultConfigCenter(context, R.drawable.recommend_gallery_single));
				textView1.setText(item.items.get(0).getTitle());
				imageView2.setImageURI(Uri.parse(item.items.get(1).getImg()),
						ZSImageOptions.getDefaultConfigCenter(context, R.drawable.recommend_gallery_single));
				textView2.setText(item.items.get(1).getTitle());
			}
			return view;
		}
	}

	/**
	 * Positions below the image count return that image's URL; every later position returns
	 * "relate".
	 */
	public final Object getItemKey(int pos) {
		if (pos < newsList.getContent().size()) {
			return newsList.getContent().get(pos).getUrl();
		} else {
			return "relate";
		}
	}
}
