/* Stand-in for the support library's FragmentManager under its shrunk name, on the platform's. */
package android.support.v4.a;

import android.support.v4.app.FragmentTransaction;

public class n {
    protected final android.app.FragmentManager manager;

    public n(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public void a(String name, int flags) {
        manager.popBackStack(name, flags);
    }
}
