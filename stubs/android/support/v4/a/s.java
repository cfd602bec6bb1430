/* Stand-in for the support library's FragmentStatePagerAdapter under its shrunk name: each page is a fragment. */
package android.support.v4.a;

import android.support.v4.view.p;
import android.view.ViewGroup;

public abstract class s extends p {
    private final n manager;

    public s(n manager) {
        this.manager = manager;
    }

    public abstract i a(int position);

    @Override
    protected void show(ViewGroup container, int position) {
        manager.a().b(container.getId(), a(position)).transaction.commitAllowingStateLoss();
    }
}
