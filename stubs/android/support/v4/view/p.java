/* Stand-in for the support library's PagerAdapter under its shrunk name: b() counts the pages, c() tells the pager they changed. */
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class p {
    ViewPager pager;

    public abstract int b();

    public void c() {
        if (pager != null) {
            pager.populate();
        }
    }

    /** Puts page position into container. */
    protected abstract void show(ViewGroup container, int position);
}
