/*
 * Stand-in for the support library's DrawerLayout: the child laid out at the start edge is the
 * drawer, hidden until opened, shown over the content while open.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;

    public interface DrawerListener {
        void onDrawerClosed(View drawerView);

        void onDrawerOpened(View drawerView);
    }

    private DrawerListener listener;
    private int lockMode = LOCK_MODE_UNLOCKED;
    private int shadowRes;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View drawer() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) == Gravity.LEFT) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == drawer()) {
            child.setVisibility(GONE);
        }
    }

    /** Sets the shadow laid over the content while the drawer at gravity is open. */
    public void setDrawerShadow(int shadowRes, int gravity) {
        this.shadowRes = shadowRes;
    }

    private void shade(boolean open) {
        View content = getChildAt(0);
        if (content != null && content != drawer()) {
            content.setForeground(open && shadowRes != 0 ? getContext().getDrawable(shadowRes) : null);
        }
    }

    public boolean isDrawerOpen() {
        return isDrawerOpen(drawer());
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
    }

    public boolean isDrawerOpen(View drawerView) {
        return drawerView != null && drawerView.getVisibility() == VISIBLE;
    }

    public void closeDrawer(View drawerView) {
        if (isDrawerOpen(drawerView)) {
            drawerView.setVisibility(GONE);
            shade(false);
            if (listener != null) {
                listener.onDrawerClosed(drawerView);
            }
        }
    }

    public void closeDrawers() {
        closeDrawer(drawer());
    }

    /** Opens the drawer, or closes it when open. */
    public void toggle() {
        View drawerView = drawer();
        if (isDrawerOpen(drawerView)) {
            closeDrawer(drawerView);
        } else if (drawerView != null && lockMode == LOCK_MODE_UNLOCKED) {
            drawerView.setVisibility(VISIBLE);
            drawerView.bringToFront();
            shade(true);
            if (listener != null) {
                listener.onDrawerOpened(drawerView);
            }
        }
    }
}
