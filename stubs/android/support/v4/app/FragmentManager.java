/* Stand-in for the support library's FragmentManager under its own name; see android.support.v4.a.n. */
package android.support.v4.app;

public class FragmentManager extends android.support.v4.a.n {

    public interface BackStackEntry {
        String getName();
    }

    public FragmentManager(android.app.FragmentManager manager) {
        super(manager);
    }

    public FragmentTransaction beginTransaction() {
        return a();
    }

    public int getBackStackEntryCount() {
        return manager.getBackStackEntryCount();
    }

    public BackStackEntry getBackStackEntryAt(int index) {
        final String name = manager.getBackStackEntryAt(index).getName();
        return () -> name;
    }

    public android.app.Fragment findFragmentById(int id) {
        return manager.findFragmentById(id);
    }
}
