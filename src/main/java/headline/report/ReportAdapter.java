/*
 * Feeds a list of ReportItem rows to a list view, each showing the item's content text and a
 * checked or normal icon chosen by isChecked. Rows are recycled through a ViewHolder kept in the
 * view's tag, so item_report is inflated only when no convert view is passed in. The list is held
 * by reference, so later changes to it show once the adapter is notified.
 */
package headline.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.detail.ReportItem;

import java.util.List;

public final class ReportAdapter extends BaseAdapter
{
	private List<ReportItem> reports;
	private Context context;

	public ReportAdapter(Context context, List<ReportItem> reports)
	{
		this.context = context;
		this.reports = reports;
	}

	public final int getCount()
	{
		// A null list counts as empty, so the view asks for no rows.
		return reports != null ? reports.size() : 0;
	}

	public final Object getItem(int position)
	{
		return reports != null ? reports.get(position) : null;
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_report, null);
			holder = new ViewHolder();
			holder.content = ButterKnife.findById(convertView,
					R.id.report_content);
			holder.check = ButterKnife.findById(convertView,
					R.id.report_check);
			convertView.setTag(holder);
		}
		else
		{
			// A recycled row already carries its holder, so the findById lookups are skipped.
			holder = (ViewHolder) convertView.getTag();
		}

		final ReportItem report = reports.get(position);
		holder.content.setText(report.getContent());
		// Both branches set the icon, so a recycled row never keeps the previous item's state.
		if (report.isChecked())
		{
			holder.check.setImageResource(R.drawable.report_checked);
		}
		else
		{
			holder.check.setImageResource(R.drawable.report_normal);
		}
		return convertView;
	}

	static final class ViewHolder
	{
		TextView content;

		ImageView check;
	}
}
