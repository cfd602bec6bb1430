/*
 * A RelativeLayout that inflates a label and an image button from its own layout and lets the user
 * drag the button sideways along the strip. On release, the button animates to whichever end is
 * nearer and the matching state is reported to an optional listener. The constructors read the
 * styled attributes and build the child views in one step. Touch events on the button share
 * touchOffset and dragging, and animateReset returns the button to the left edge from code.
 */
package co.elnora.slidetounlock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SlideToUnlock extends RelativeLayout implements View.OnTouchListener {

    Drawable buttonDrawable;
    String label;

    ImageView button;
    OnUnlockListener listener;

    /**
     * Gap between the finger's raw x and the button's x at ACTION_DOWN, subtracted on every later
     * event so the button keeps its grab point instead of jumping its left edge under the finger.
     */
    float touchOffset = 0;

    /**
     * ACTION_MOVE only repositions the button while this is true; it is set on ACTION_DOWN and for
     * the length of animateReset.
     */
    boolean dragging;

    public SlideToUnlock(Context context) {
        super(context);
        readAttributes(context, null, 0);

    }

    public SlideToUnlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public SlideToUnlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void notifyListener(OnUnlockListener.UnlockState state) {
        if(listener != null) {
            listener.onStateChanged(state);
        }
    }

    /**
     * Threshold is the midpoint of the button's travel range, using int division; with width 401
     * and button 101 it is 200 - 50 = 150, so x = 149 counts as before center.
     */
    private boolean isBeforeCenter(float x) {
        return x < (getWidth() / 2) - (button.getWidth() / 2);
    }

    /**
     * Animates from the current x to 0 over 200 ms, holding dragging true until the end, when
     * RESET is reported.
     */
    public void animateReset() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(button, "x", button.getX(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dragging = false;
                notifyListener(OnUnlockListener.UnlockState.RESET);
            }
        });
        animator.setDuration(200);
        dragging = true;
        animator.start();
    }

    /**
     * The label is only replaced when non-empty, the red_button drawable is the fallback when no
     * attribute was given, and only touches on the button itself drive the slide.
     */
    protected void initViews(Context context) {
        inflate(context, R.layout.slide_to_unlock, this);

        if(!TextUtils.isEmpty(label)) {
            ((TextView) findViewById(R.id.label)).setText(label);
        }

        button = (ImageView) findViewById(R.id.button);

        if(buttonDrawable == null) {
            buttonDrawable = ResourcesCompat.getDrawable(getResources(),
                    R.drawable.red_button, null);
        }
        button.setImageDrawable(buttonDrawable);

        button.setOnTouchListener(this);
    }

    /**
     * Every constructor funnels here, so views are built exactly once per instance, after the
     * attributes they depend on are read.
     */
    protected void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray styleAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.SlideToUnlock, defStyleAttr, 0);

        try {
            buttonDrawable = styleAttributes
                    .getDrawable(R.styleable.SlideToUnlock_slideToUnlockButton);
            label = styleAttributes
                    .getString(R.styleable.SlideToUnlock_slideToUnlockLabel);

            initViews(context);

        } catch (Exception e) {}
        finally {
            // Recycled in finally so the TypedArray is returned even when inflation throws.
            styleAttributes.recycle();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

            // Raw screen x gives a frame that does not move with the button, unlike event.getX(),
            // which is relative to the button being dragged.
            float x = event.getRawX();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    dragging = true;
                    touchOffset = x - button.getX();
                    break;
                }

                // A second finger is ignored; lifting any pointer is treated below as a release.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Clamp to [0, width - buttonWidth]; with width 400, button 100, raw 380 and
                    // offset 30, x = 350 becomes 300.
                    x = x - touchOffset;
                    if (x < 0) {
                        x = 0;
                    }
                    if (x > getWidth() - button.getWidth()) {
                        x = getWidth() - button.getWidth();
                    }
                    // Snap the button to whichever end it was released nearer to
                    ObjectAnimator animator = null;
                    // With width 400 and button 100, x = 200 snaps to 300 and reports CLOSED,
                    // while x = 100 snaps to 0 and reports OPENED.
                    if (!isBeforeCenter(x)) {
                        animator = ObjectAnimator.ofFloat(button, "x",
                                x, getWidth() - button.getWidth());
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                notifyListener(OnUnlockListener.UnlockState.CLOSED);
                            }
                        });
                    } else {
                        animator = ObjectAnimator.ofFloat(button, "x",
                                x, 0);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                notifyListener(OnUnlockListener.UnlockState.OPENED);
                            }
                        });
                    }
                    animator.setDuration(200);
                    animator.start();
                    // Cleared at release rather than at animation end, so moves are ignored until
                    // the next ACTION_DOWN.
                    dragging = false;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (dragging) {
                        x = x - touchOffset;
                        if (x < 0) {
                            x = 0;
                        }
                        if (x > getWidth() - button.getWidth()) {
                            x = getWidth() - button.getWidth();
                        }
                        button.setX(x);
                    }
                    break;
                }
            }
        // Consuming every event keeps the rest of the gesture coming to the button after
        // ACTION_DOWN.
        return true;
    }

    public void setListener(OnUnlockListener listener) {
        this.listener = listener;
    }

    /**
     * Receives OPENED or CLOSED after a release animation finishes, and RESET after animateReset.
     */
    public interface OnUnlockListener {

        enum UnlockState {OPENED, CLOSED, RESET};

        void onStateChanged(UnlockState state);
    }
}
