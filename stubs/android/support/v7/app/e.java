/* Stand-in for the support library's AppCompatActivity under its shrunk name, on the platform's Activity and Toolbar action bar. */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class e extends Activity {

    /** Back pops the fragment back stack first, as the support library's activity does. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    public FragmentManager f() {
        return new FragmentManager(getFragmentManager());
    }

    public a_2 g() {
        return getActionBar() == null ? null : new a_2(getActionBar());
    }

    public FragmentManager getSupportFragmentManager() {
        return f();
    }

    public a_2 getSupportActionBar() {
        return g();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
