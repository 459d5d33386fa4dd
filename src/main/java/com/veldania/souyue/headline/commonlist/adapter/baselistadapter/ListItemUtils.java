/*
 * Static helpers that turn list-item values into view state: footer type codes, title padding,
 * count text, and visibility decided by sentinel values, where -1 marks a missing value and 0
 * often hides as well.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.FootItemBean;

import java.text.DecimalFormat;
import java.util.Map;

import app.check.DateUtils;

public final class ListItemUtils {

	/**
	 * Footer types 1 to 5 map to themselves; a missing footer or any other code, such as 7, gives
	 * 0.
	 */
	public static int mapFootType(Object model) {
		BaseListData bean = (BaseListData) model;
		FootItemBean bottom = bean.getFootView();
		if (bottom == null) {
			return 0;
		}
		switch (bottom.getFootType()) {
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		case 5:
			return 5;
		default:
			return 0;
		}
	}

	public static String padTitleWithSpaces(Context context,
			Map<String, String> tag, String title) {
		// A null tag returns the title unchanged. Otherwise each character of the tag keys adds
		// one space and the first two add one more: keys "ab" and "c" give 3 + 2 = 5 spaces before
		// the title.
		if (tag != null) {
			StringBuffer sbf = new StringBuffer();
			if (tag != null) {
				String space = context.getString(R.string.space);
				int len = 0;
				for (String key : tag.keySet()) {
					len += key.length();
				}
				for (int i = 0; i < len; i++) {
					sbf.append(space);
					if (i / 2 == 0){
						sbf.append(space);
					}
				}
			}
			sbf.append(title);
			title = sbf.toString();
		}

		return title;
	}

	public static void bindCountText(TextView count, int value, String StringID) {
		StringBuilder sbf = new StringBuilder();
		// 等于-1不显示,即不可用
		if (value == -1) {
			count.setVisibility(View.GONE);
			return;
		}
		// 等于0时，且有String的调StringID
		else if (value == 0) {
			if (TextUtils.isEmpty(StringID)) {
				count.setVisibility(View.GONE);
				return;
			} else {
				count.setVisibility(View.VISIBLE);
				sbf.append(StringID);
			}
		} else {
			count.setVisibility(View.VISIBLE);
			// len is 4 minus the digit count, so up to four digits show as they are. 12345 gives
			// -1 and 1.2345 formats as "1.2w"; 123456 gives -2 and "12w"; seven or more digits
			// fall back to the fixed label.
			int len = 4 - String.valueOf(value).length();
			if (len < 0) {
				double v = (double) value / 10000;
				if (len == -1) {
					DecimalFormat df = new DecimalFormat("#.#");
					String format = df.format(v);
					sbf.append(format).append("w");
				} else if (len == -2) {
					DecimalFormat df = new DecimalFormat("##");
					String format = df.format(v);
					sbf.append(format).append("w");
				} else {
					sbf.append("百万");
				}
			} else {
				sbf.append(value);
			}
		}

		count.setText(sbf.toString());
	}

	/**
	 * Only -1 and 0 hide; any other value, negatives included, shows the view.
	 */
	public static void setVisibleIfPositive(View view, int value) {
		if (value == -1 || value == 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike setVisibleIfPositive, 0 keeps the view visible.
	 */
	public static void setVisibleIfNotMissing(View view, int value) {
		if (value == -1) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	public static void setCountValue(TextView view, int value) {
		if (value == -1 || value == 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(String.valueOf(value));
		}
	}

	public static void setTextOrHide(TextView tv, String text) {
		if (TextUtils.isEmpty(text)) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(text);
		}
	}

	/**
	 * Treats -1 and 0 as no timestamp; other values show relative time from DateUtils.
	 */
	public static void setFormattedValue(TextView view, long data) {
		if (data == -1 || data == 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(DateUtils.friendlyTimeAgo(data));
		}
	}

	public static void showToast(Context context, String test) {
		Toast.makeText(context, test, Toast.LENGTH_SHORT).show();
	}
}
