/*
 * Stand-in for the support library's Fragment, on the platform's android.app.Fragment: its
 * lifecycle, fragment managers and transactions are the platform's. Arguments start as an empty
 * bundle, so a fresh fragment's getArguments() can be written into.
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment extends android.app.Fragment {
    public Fragment() {
        setArguments(new Bundle());
    }
}
