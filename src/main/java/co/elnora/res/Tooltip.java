/*
 * Shows a closable text bubble next to an anchor view, with enter and exit animations from
 * resources. It inflates its layout on construction and hides itself when attached. show() makes
 * it visible, plays the enter animation and moves it relative to the anchor's window position. A
 * click on the close button plays the exit animation, then empties the layout and reports through
 * the single listener, which detaching clears along with the view references.
 */
package co.elnora.res;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Tooltip extends LinearLayout implements View.OnClickListener {

    /**
     * One shared instance that sizes a tooltip to its content inside a RelativeLayout parent.
     */
    public static final RelativeLayout.LayoutParams LAYOUT_PARAMS = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    public static interface TooltipListener {
        public void onHidden();
        public void onShown();
    }

    TextView label;
    View closeButton;
    View anchor;
    TooltipListener listener;
    /**
     * True only between the end of the enter animation and the end of the exit animation or a
     * detach.
     */
    public boolean visible = false;

    /**
     * TOP_LEFT only changes x and keeps y at 0; every other value keeps the centred x and picks a
     * y.
     */
    public static enum Placement {TOP, MIDDLE, TOP_LEFT, OVER, PRUEBA, PRUEBAOK, MIDDLE1, MIDDLE2}

    public Tooltip(Context context) {
        super(context);
        init(context, null, 0);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, ResourceIds.LayoutIds.tooltip, this);

        label = (TextView) findViewById(ResourceIds.ViewIds.label);
        closeButton = findViewById(ResourceIds.ViewIds.close);

        closeButton.setOnClickListener(this);
    }

    public void show(View anchor, Placement placement) {
        setVisibility(VISIBLE);
        Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimIds.enter);
        enterAnimation.setFillAfter(true);
        setAnimation(enterAnimation);
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {
                visible = true;
                if(listener != null)
                    listener.onShown();
            }
        });

        this.anchor = anchor;
        int[] location = new int[2];
        if (this.anchor != null) {
            this.anchor.getLocationInWindow(location);
            // Integer math on the anchor's window position: an anchor at x = 100 that is 80 wide,
            // with a tooltip 300 wide, gives x = 100 + 40 - 100 = 40.
            float x = location[0] + this.anchor.getWidth() / 2 - getWidth()/3;
            float y = 0;
            if(placement == Placement.TOP_LEFT) {
                x = 0;
            }
            if(placement == Placement.MIDDLE) {
                // Sets y to the anchor's top minus half the tooltip height. For an odd height the
                // integer halves differ, e.g. height 101 gives top - 51.
                y = location[1] - getHeight() + getHeight()/2;
            } else if(placement == Placement.MIDDLE1) {
                y = location[1] - getHeight() + getHeight()/7;
            } else if(placement == Placement.MIDDLE2) {
                y = location[1] - getHeight() + getHeight();
            } else if(placement == Placement.TOP) {
                // Puts the tooltip's bottom a fifth of the anchor's height above the anchor:
                // anchor top 500, anchor height 100 and tooltip height 120 give y = 360.
                y = location[1] - getHeight() - this.anchor.getHeight()/5;
            } else if(placement == Placement.OVER) {
                y = location[1] - getHeight() - this.anchor.getHeight()/5;
            } else if(placement == Placement.PRUEBA) {
                y = location[1] - getHeight() - this.anchor.getHeight()/5;
            } else if(placement == Placement.PRUEBAOK) {
                y = location[1] - getHeight() - this.anchor.getHeight()/10;
            }

            // With a null anchor these are skipped, and the tooltip animates in at its current
            // position.
            setX(x);
            setY(y);
        }
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps the inflated tooltip hidden until show() is called.
        setVisibility(INVISIBLE);
    }

    @Override public void onClick(final View view) {
        // Stops any running animation, such as an unfinished enter, before the exit one is
        // attached.
        clearAnimation();
        Animation exitAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimIds.exit);
        exitAnimation.setFillAfter(true);
        setAnimation(exitAnimation);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationRepeat(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                visible = false;
                // Hiding removes the inflated children, so the label and the close button no
                // longer belong to the layout afterwards.
                removeAllViews();
                if(listener != null)
                    listener.onHidden();
            }
        });
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listener = null;
        closeButton = null;
        anchor = null;
        visible = false;
        label = null;
    }

    public void setBackgroundColor(String colorStr) {
        int bgId;

        View mainLayout = findViewById(ResourceIds.ViewIds.root);

        // Matching is exact and case-sensitive; any other string, including null, leaves the
        // background as it is.
        if ("red".equals(colorStr)) {
            bgId = ResourceIds.DrawableIds.tooltip_red;
        } else if ("green".equals(colorStr)) {
            bgId = ResourceIds.DrawableIds.tooltip_green;
        } else if ("violet".equals(colorStr)) {
            bgId = ResourceIds.DrawableIds.tooltip_violet;
        } else if ("blue".equals(colorStr)) {
            bgId = ResourceIds.DrawableIds.tooltip_blue;
        } else {
            return;
        }
        mainLayout.setBackgroundResource(bgId);
    }

    public void setLabel(String labelStr) {
        // Needs the view not to have been detached, since onDetachedFromWindow sets label to null.
        label.setText(labelStr);
    }

    public void setListener(TooltipListener listener) {
        this.listener = listener;
    }
}
