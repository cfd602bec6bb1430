/*
 * Drives a two-position slide toggle from touch events. The thumb follows the finger while
 * dragging, clamped between 0 and the view width minus the thumb width, and on release it animates
 * over 200 ms to the nearer end. The left end reports OPENED and the right end CLOSED to the
 * listener given to setListener, once the animation ends. ACTION_DOWN must begin each gesture,
 * since it sets dragging and the offset that MOVE and UP subtract from the raw finger x.
 */
package co.elnora.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SlideToggleView extends RelativeLayout implements View.OnTouchListener {

	ImageView thumb;
	float touchOffset;
	boolean dragging;
	SlideStateListener listener;

	private void notifyState(final SlideStateListener.SlideState state) {
		if (listener != null) {
			listener.onStateChanged(state);
		}
	}

	private boolean isOnOpenSide(final float position) {
		// Uses strict less-than: with width 300 and thumb 40 the threshold is 130, so a thumb
		// released at exactly 130 goes to the right end and reports CLOSED, whereas
		// InvertedSlideToggleView sends 130 to the left end.
		return position < getWidth() / 2 - (thumb.getWidth() / 2);
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		final float x = event.getRawX();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				dragging = true;
				touchOffset = x - thumb.getX();
				break;

			case MotionEvent.ACTION_POINTER_DOWN: {
				return true;
			}

			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:

			case MotionEvent.ACTION_UP:

				float finalX = x - touchOffset;

				// Do not let the finalX exceed left bound
				if (finalX < 0) {
					finalX = 0;
				}
				// Do not let the finalX exceed right bound
				if (finalX > getWidth() - thumb.getWidth()) {
					finalX = getWidth() - thumb.getWidth();
				}

				ObjectAnimator animator;
				AnimatorListenerAdapter adpater;

				if (isOnOpenSide(finalX)) {
					animator = ObjectAnimator.ofFloat(thumb, "x", finalX, 0);
					adpater = new AnimatorListenerAdapter() {

						@Override
						public void onAnimationEnd(final Animator animation) {
							notifyState(SlideStateListener.SlideState.OPENED);
						}
					};
				} else {
					animator = ObjectAnimator.ofFloat(thumb, "x", finalX, getWidth() - thumb.getWidth());
					adpater = new AnimatorListenerAdapter() {

						@Override
						public void onAnimationEnd(final Animator animation) {
							notifyState(SlideStateListener.SlideState.CLOSED);
						}
					};
				}

				animator.addListener(adpater);
				animator.setDuration(200);
				animator.start();

				dragging = false;
				return true;

			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					float newX = x - touchOffset;

					// Do not let the newX exceed left bound
					if (newX < 0) {
						newX = 0;
					}
					// Do not let the newX exceed right bound
					if (newX > getWidth() - thumb.getWidth()) {
						// For example, with width 300 and thumb 40, a newX of 275 becomes 260, so
						// the thumb's right edge stops at the view's right edge.
						newX = getWidth() - thumb.getWidth();
					}

					thumb.setX(newX);
				}
				return true;

			default:
		}
		return true;
	}

	public void setListener(final SlideStateListener listener) {
		this.listener = listener;
	}

	protected SlideToggleView() {
		super(null);
	}

	interface SlideStateListener {
		public enum SlideState {
			OPENED, CLOSED, RESET;
		}

		public void onStateChanged(SlideState state);
	}

}
