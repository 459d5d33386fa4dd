/*
 * Holds the editable list of channel tiles (AGridDynamic items) that a grid shows as
 * ItemDynamicLabel views. getView reuses or creates an ItemDynamicLabel, hands it this adapter,
 * the item, its position and the showDelete flag, then stamps the position onto the item. The
 * mutators change the list directly, but only addItem calls notifyDataSetChanged, so callers of
 * the others must refresh the view themselves. addItem, removeData and markDataChanged set the
 * dataChanged flag that isDataChanged reports.
 */
package channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.home.channel.bean.ItemDynamicLabel;
import com.veldania.souyue.headline.home.channel.model.AGridDynamic;

import java.util.ArrayList;
import java.util.List;

public final class ChannelDeleteAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AGridDynamic> items;

	private AGridDynamic lastAdded;
	private DeleteListener deleteListener;
	private boolean showDelete;
	private boolean autoSelect = true;
	private boolean dataChanged = false;

	private boolean editing;

	/**
	 * A null item gives an empty list. Any other object is cast, so a non-AGridDynamic argument
	 * throws ClassCastException.
	 */
	public ChannelDeleteAdapter(Context context, Object item) {
		this.context = context;
		items = new ArrayList<AGridDynamic>();
		if (item != null) {
			this.items.add((AGridDynamic) item);
		}
	}

	/**
	 * Null entries are skipped and every other entry is cast to AGridDynamic.
	 */
	public ChannelDeleteAdapter(Context context, List<?> items) {
		this.context = context;
		this.items = new ArrayList<AGridDynamic>();
		for (Object ite : items) {
			if (ite != null) {
				this.items.add((AGridDynamic) ite);
			}
		}
	}

	public boolean isDataChanged() {
		return dataChanged;
	}

	/**
	 * Sets the flag to true whatever the argument is.
	 */
	public void markDataChanged(boolean isDataChange) {
		dataChanged = true;
	}

	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * Clears editing whatever the argument is.
	 */
	public void endEditing(boolean _doing) {
		editing = false;
	}

	public void setShowDelete(boolean showDelView) {
		this.showDelete = showDelView;
	}

	public ArrayList<AGridDynamic> getItems() {
		return items;
	}

	/**
	 * Resets each item's state to 0 before adding it. Unlike the list constructor, this keeps null
	 * entries, because the cast of null succeeds.
	 */
	public void setItems(List<?> items) {
		this.items.clear();
		for (Object ite : items) {
			if(ite instanceof AGridDynamic){
				((AGridDynamic)ite).setmState(0);
			}
			this.items.add((AGridDynamic) ite);
		}
	}

	/**
	 * The view is refreshed before dataChanged and lastAdded are updated.
	 */
	public void addItem(AGridDynamic mic, boolean isPre) {
		if (items == null) {
			items = new ArrayList<AGridDynamic>();
		}
		this.items.add(mic);
		notifyDataSetChanged();
		dataChanged = true;
		lastAdded = mic;
	}

	/**
	 * Does not refresh the view.
	 */
	public void removeData(AGridDynamic _data) {
		this.items.remove(_data);
		dataChanged = true;
	}


	public void clearSelection() {
		for (AGridDynamic item : items) {
			if (item instanceof ChannelItem) {
				((ChannelItem) item).setIsSelected(false);
			}
		}
	}

	/**
	 * Only a trailing ChannelItem is selected and reset to state 0. An empty list is a no-op.
	 */
	public void selectLast() {
		if (items == null || items.size() <= 0) {
			return;
		}
		AGridDynamic lastElement = items.get(items.size() - 1);
		if (lastElement instanceof ChannelItem) {
			((ChannelItem) lastElement).setIsSelected(true);
			lastElement.setmState(0);
		}
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list, and does not notify.
	 */
	public AGridDynamic removeItemAt(int _position) {
		return items.remove(_position);
	}

	public void insertItem(int _index, AGridDynamic _data) {
		items.add(_index, _data);
	}

	@Override
	public int getCount() {
		int size = items != null ? items.size() : 0;
		return size;
	}

	/**
	 * Returns null for an empty list, but on a non-empty list an out-of-range position still
	 * throws.
	 */
	public AGridDynamic getItemAt(int position) {
		AGridDynamic result = null;
		if (items == null || items.size() <= 0) {
			return result;
		}
		result = items.get(position);
		return result;
	}

	@Override
	public Object getItem(int i) {
		return getItemAt(i);
	}

	@Override
	public long getItemId(int position) {
		// Uses the item's own id, so ids stay stable when items move.
		return items.get(position).getmId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemDynamicLabel groupView = null;
		if (convertView == null) {
			if (context == null) {
				context = MyApplication.getApp();
			}
			groupView = new ItemDynamicLabel(context, deleteListener);
		} else {
			groupView = (ItemDynamicLabel) convertView;
		}
		AGridDynamic label = getItemAt(position);
		groupView.bindData(this, label, position, showDelete);
		// Runs after binding, so the item learns its current slot each time it is drawn.
		label.setmPosition(position);
		return groupView;
	}

	public static interface DeleteListener {
		public void removeItem(int position);
	}
}
