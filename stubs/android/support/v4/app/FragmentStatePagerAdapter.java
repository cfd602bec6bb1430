/* Stand-in for the support library's FragmentStatePagerAdapter: each page is a fragment. */
package android.support.v4.app;

import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager manager;

    public FragmentStatePagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    @Override
    protected void show(ViewGroup container, int position) {
        manager.beginTransaction().replace(container.getId(), getItem(position)).commitAllowingStateLoss();
    }
}
