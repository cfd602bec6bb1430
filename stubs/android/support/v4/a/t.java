/* Stand-in for the support library's FragmentTransaction under its shrunk name, on the platform's. */
package android.support.v4.a;

public class t {
    protected final android.app.FragmentTransaction transaction;

    public t(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public t b(int containerId, android.app.Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    public t a(int transition) {
        transaction.setTransition(transition);
        return this;
    }

    public t a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int c() {
        return transaction.commit();
    }
}
