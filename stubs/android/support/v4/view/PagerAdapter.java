/* Stand-in for the support library's PagerAdapter: getCount() counts the pages, notifyDataSetChanged() tells the pager they changed. */
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {
    ViewPager pager;

    public abstract int getCount();

    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.populate();
        }
    }

    /** Puts page position into container. */
    protected abstract void show(ViewGroup container, int position);
}
