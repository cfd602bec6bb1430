/* Stand-in for the support library's ActionBar under its shrunk name, on the platform's. */
package android.support.v7.app;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(CharSequence title) { actionBar.setTitle(title); }
    public void a(int indicator) { actionBar.setHomeAsUpIndicator(indicator); }
    public void c(boolean homeAsUp) { actionBar.setDisplayHomeAsUpEnabled(homeAsUp); }
    public void d(boolean showTitle) { actionBar.setDisplayShowTitleEnabled(showTitle); }
    public void a(boolean enabled) { actionBar.setHomeButtonEnabled(enabled); }
    public void b(boolean showHome) { actionBar.setDisplayShowHomeEnabled(showHome); }
}
