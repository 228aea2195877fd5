// Stand-in for the gueei android-binding library: the adapter behind binding:itemSource. Each
// row is inflated from the item template and bound to its item; a reused row is unbound and
// bound to the new item. LazyLoadRowModel items are told when their row shows and hides them.
package gueei.binding.collections;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import gueei.binding.CollectionObserver;
import gueei.binding.IObservableCollection;
import gueei.binding.Binder;
import gueei.binding.InflateResult;
import gueei.binding.viewAttributes.templates.LayoutTemplate;

import java.util.List;
import java.util.WeakHashMap;

public class CollectionAdapter extends BaseAdapter implements CollectionObserver {

	private final Context mContext;
	private final List<?> mItems;
	private final LayoutTemplate mTemplate;
	private final WeakHashMap<View, Row> mRows = new WeakHashMap<View, Row>();

	private static final class Row {
		final InflateResult holder;
		int position = -1;

		Row(InflateResult holder) {
			this.holder = holder;
		}
	}

	public CollectionAdapter(Context context, List<?> items, LayoutTemplate template) {
		mContext = context;
		mItems = items;
		mTemplate = template;
		if (items instanceof IObservableCollection) {
			((IObservableCollection<?>) items).subscribe(this);
		}
	}

	/**
	 * Stops following the collection and unbinds every row.
	 */
	public void detach() {
		if (mItems instanceof IObservableCollection) {
			((IObservableCollection<?>) mItems).unsubscribe(this);
		}
		for (Row row : mRows.values()) {
			hideRow(row);
			row.holder.unbind();
		}
		mRows.clear();
	}

	@Override
	public void onCollectionChanged(IObservableCollection<?> collection) {
		Binder.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return Math.max(1, mTemplate.getTemplateCount());
	}

	@Override
	public int getItemViewType(int position) {
		return mTemplate.getLayoutTypeId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Row row = convertView != null ? mRows.get(convertView) : null;
		if (row == null) {
			InflateResult holder = Binder.inflateView(mContext, mTemplate.getLayoutId(position), parent, false);
			mTemplate.onAfterInflate(holder, position);
			row = new Row(holder);
			mRows.put(holder.rootView, row);
		} else {
			hideRow(row);
		}
		Object item = mItems.get(position);
		Binder.bindView(mContext, row.holder, item);
		row.position = position;
		if (item instanceof LazyLoadRowModel && mItems instanceof IObservableCollection) {
			((LazyLoadRowModel) item).onDisplay((IObservableCollection<?>) mItems, position);
		}
		return row.holder.rootView;
	}

	private void hideRow(Row row) {
		Object[] models = row.holder.getViewModels();
		if (models != null && models.length > 0 && models[0] instanceof LazyLoadRowModel
				&& mItems instanceof IObservableCollection) {
			((LazyLoadRowModel) models[0]).onHide((IObservableCollection<?>) mItems, row.position);
		}
	}
}
