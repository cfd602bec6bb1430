/* Stand-in for the support library's ActionBar, on the platform's. */
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setTitle(CharSequence title) { actionBar.setTitle(title); }
    public void setHomeAsUpIndicator(int indicator) { actionBar.setHomeAsUpIndicator(indicator); }
    public void setDisplayHomeAsUpEnabled(boolean homeAsUp) { actionBar.setDisplayHomeAsUpEnabled(homeAsUp); }
    public void setDisplayShowTitleEnabled(boolean showTitle) { actionBar.setDisplayShowTitleEnabled(showTitle); }
    public void setHomeButtonEnabled(boolean enabled) { actionBar.setHomeButtonEnabled(enabled); }
    public void setDisplayShowHomeEnabled(boolean showHome) { actionBar.setDisplayShowHomeEnabled(showHome); }
}
