/* Stand-in for the support library's FragmentTransaction under its own name; see android.support.v4.a.t. */
package android.support.v4.app;

public class FragmentTransaction extends android.support.v4.a.t {
    public static final int TRANSIT_FRAGMENT_CLOSE = 8194;

    public FragmentTransaction(android.app.FragmentTransaction transaction) {
        super(transaction);
    }
}
