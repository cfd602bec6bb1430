/*
 * Drives a two-position slide toggle from touch events. While a drag is active, the thumb image
 * follows the finger, kept between 0 and the view width minus the thumb width. On release it is
 * animated over 200 ms to the nearer end. Reaching the right end reports CLOSED and the left end
 * reports OPENED to the listener given to setListener, once the animation ends; nothing is
 * reported while no listener is set. ACTION_DOWN starts each gesture by setting dragging and the
 * finger-to-thumb offset that MOVE and UP subtract.
 */
package co.elnora.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class InvertedSlideToggleView extends RelativeLayout implements View.OnTouchListener {

	ImageView thumb;
	float touchOffset;
	boolean dragging;
	InvertedSlideStateListener listener;

	private void notifyState(final InvertedSlideStateListener.InvertedSlideState state) {
		if (listener != null) {
			listener.onStateChanged(state);
		}
	}

	private boolean isPastMidpoint(final float position) {
		// Both halves use integer division: with width 301 and thumb 40, the threshold is 150 - 20
		// = 130, and a position of exactly 130 is not past it, so it goes to the left end.
		return position > getWidth() / 2 - (thumb.getWidth() / 2);
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		final float x = event.getRawX();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				dragging = true;
				// Stored so that the thumb keeps its distance from the finger instead of jumping
				// under it on the first move.
				touchOffset = x - thumb.getX();
				break;

			case MotionEvent.ACTION_POINTER_DOWN: {
				return true;
			}

			// POINTER_UP and CANCEL fall through to UP, so a lifted second finger or a cancelled
			// gesture also settles the thumb and ends the drag.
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

				if (isPastMidpoint(finalX)) {
					animator = ObjectAnimator.ofFloat(thumb, "x", finalX, getWidth() - thumb.getWidth());
					adpater = new AnimatorListenerAdapter() {

						@Override
						public void onAnimationEnd(final Animator animation) {
							notifyState(InvertedSlideStateListener.InvertedSlideState.CLOSED);
						}
					};
				} else {
					animator = ObjectAnimator.ofFloat(thumb, "x", finalX, 0);
					adpater = new AnimatorListenerAdapter() {

						@Override
						public void onAnimationEnd(final Animator animation) {
							notifyState(InvertedSlideStateListener.InvertedSlideState.OPENED);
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
						newX = getWidth() - thumb.getWidth();
					}

					thumb.setX(newX);
				}
				return true;

			default:
		}
		return true;
	}

	public void setListener(final InvertedSlideStateListener listener) {
		this.listener = listener;
	}

	protected InvertedSlideToggleView() {
		super(null);
	}

	public interface InvertedSlideStateListener {
		public enum InvertedSlideState {
			OPENED, CLOSED, RESET;
		}

		public void onStateChanged(InvertedSlideState state);
	}
}
