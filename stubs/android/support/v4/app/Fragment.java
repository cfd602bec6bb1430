/* Stand-in for the support library's Fragment under its own name; the members are in android.support.v4.a.i. */
package android.support.v4.app;

public class Fragment extends android.support.v4.a.i {
}
