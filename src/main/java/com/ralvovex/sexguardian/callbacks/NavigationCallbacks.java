/*
 * Host-activity contract for drawer section, tab, home and logout events, plus view clicks.
 */
package com.ralvovex.sexguardian.callbacks;

import android.view.View;

public interface NavigationCallbacks extends View.OnClickListener {
    void onSectionSelected(String tag);
    void onLogout();
    void onTabChanged(String tag);
    void onHomeOpened();
}
