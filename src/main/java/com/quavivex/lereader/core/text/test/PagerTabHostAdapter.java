/*
 * Pager adapter that forwards paging calls to a wrapped AbsPagerTabHostAdapter and keeps a TabHost
 * in step with it. setAdapter swaps the wrapped adapter and moves the AdapterDataObserver to it.
 * Each change the wrapped adapter announces then triggers notifyDataSetChanged here and a full
 * rebuild of the tabs. With no wrapped adapter it reports zero items and null titles and views,
 * and uses the base PagerAdapter for the other calls, except isViewFromObject, which returns
 * false. setPrimaryItem also tells the host's tabChangeListener2 when the selected page changes.
 */
package com.quavivex.lereader.core.text.test;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.quavivex.lereader.core.text.test.ViewPagerTabHost.AbsPagerTabHostAdapter;

final class PagerTabHostAdapter extends AbsPagerTabHostAdapter {

    AbsPagerTabHostAdapter wrappedAdapter;
    /**
     * Created once and moved between wrapped adapters by setAdapter.
     */
    private DataSetObserver adapterObserver = null;
    private TabHost tabHost;
    final ViewPagerTabHost host;

    /**
     * -1 means no page has been primary yet, so the first setPrimaryItem call always notifies.
     */
    private int lastPosition = -1;

    public PagerTabHostAdapter(ViewPagerTabHost host, TabHost tabHost) {
        super();
        this.host = host;
        this.tabHost = tabHost;
        adapterObserver = new AdapterDataObserver(this);
    }

    /**
     * Clears tabs before checking the arguments, so a null adapter leaves the tab host empty. Each
     * tab uses the page title as its tag, the adapter's tab view as its indicator and an empty
     * FrameLayout as its content.
     */
    void populateTabs(AbsPagerTabHostAdapter patha) {
        if (tabHost != null) {
            tabHost.clearAllTabs();
        }
        if (patha == null || tabHost == null) {
        	return;
        }
        final int size = patha.getCount();
        for (int i = 0; i < size; i++) {
            tabHost.addTab(tabHost
                    .newTabSpec(patha.getTabTitle(i))
                    .setIndicator(patha.createTabView(i))
                    .setContent(new PagerTabContentFactory(this)));
        }
    }

    /**
     * Unregisters from the old adapter first, so its later changes no longer reach this one.
     */
    public final void setAdapter(AbsPagerTabHostAdapter patha) {
        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterObserver(adapterObserver);
        }

        wrappedAdapter = patha;
        if (wrappedAdapter != null) {
            wrappedAdapter.registerObserver(adapterObserver);
            // The wrapped adapter's notify reaches AdapterDataObserver, which refreshes this
            // adapter and rebuilds the tabs. The else branch does both steps directly because no
            // observer is attached.
            wrappedAdapter.notifyDataSetChanged();
        } else {
            populateTabs(wrappedAdapter);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        // Zero pages without a wrapped adapter.
        return wrappedAdapter != null ? wrappedAdapter.getCount() : 0;
    }

    @Override
    public final View createTabView(int position) {
        return wrappedAdapter != null ? wrappedAdapter
                .createTabView(position) : null;
    }

    @Override
    public final String getTabTitle(int position) {
        return wrappedAdapter != null ? wrappedAdapter.getTabTitle(position)
                : null;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
    	if(wrappedAdapter != null) {
    		wrappedAdapter.destroyItem(container, position, object);
    	} else {
    		super.destroyItem(container, position, object);
    	}
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
    	if(wrappedAdapter != null) {
    		wrappedAdapter.finishUpdate(container); 
    	} else {
    		super.finishUpdate(container);
    	}
    }

    @Override
    public final int getItemPosition(Object object) {
        return wrappedAdapter != null ? wrappedAdapter.getItemPosition(object)
                : super.getItemPosition(object);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return wrappedAdapter != null ? wrappedAdapter.getPageTitle(position)
                : super.getPageTitle(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return wrappedAdapter != null ? wrappedAdapter.instantiateItem(
                container, position) : super.instantiateItem(container,
                position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // With no wrapped adapter nothing matches, so the pager treats every object as unknown.
        return wrappedAdapter != null ? wrappedAdapter.isViewFromObject(view,
                object) : false;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    	if(wrappedAdapter != null) {
    		wrappedAdapter.restoreState(state, loader);
    	} else {
    		super.restoreState(state, loader);
    	}
    }

    @Override
    public final Parcelable saveState() {
        return wrappedAdapter != null ? wrappedAdapter.saveState() : super
                .saveState();
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position,
            Object object) {
    	if(wrappedAdapter != null) {
    		wrappedAdapter.setPrimaryItem(container, position, object);
    		// setPrimaryItem can be called repeatedly for the same page. Comparing with
    		// lastPosition fires the listener once per change: calls for 2, 2, 3 notify for 2 and
    		// 3 only.
    		if(host.tabChangeListener2 != null && position != lastPosition) {
    			host.tabChangeListener2.onTabChanged(wrappedAdapter.getTabTitle(position));
    		}
    		// Updated whether or not a listener is set, so a listener attached later does not hear
    		// about the current page.
    		lastPosition = position;
    	} else {
    		super.setPrimaryItem(container, position, object);
    	}
    }
    
    @Override
    public final void startUpdate(ViewGroup container) {
    	if(wrappedAdapter != null) {
    		wrappedAdapter.startUpdate(container);
    	} else {
    		super.startUpdate(container);
    	}
    }
    
}
