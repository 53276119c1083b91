/*
 * Turns GestureDetector callbacks into GestureType events for a Map2 listener. Press, long press,
 * confirmed single tap and double tap are forwarded with a copied MotionEvent, while scroll, fling
 * and tap up are not handled. A moved flag is cleared on each down and set by double tap events;
 * it blocks long presses that come after movement.
 */
package app.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.event.GestureType;
import app.map.Map2;

public class GestureForwarder implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
	/**
	 * The same copier is reused for every gesture, so an event the listener keeps is replaced by
	 * the next gesture unless the listener calls copy().
	 */
	private final MotionEventCopy eventCopy = new MotionEventCopy();
	private final Map2 listener;
	protected boolean moved;

	public GestureForwarder(Map2 listener) {
		this.listener = listener;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		moved = false;
		return listener.handleGesture(GestureType.PRESS, eventCopy.copyFrom(e));
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (moved) {
			return;
		}
		listener.handleGesture(GestureType.LONG_PRESS, eventCopy.copyFrom(e));
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e, MotionEvent e1, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return listener.handleGesture(GestureType.TAP, eventCopy.copyFrom(e));
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return listener.handleGesture(GestureType.DOUBLE_TAP, eventCopy.copyFrom(e));
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		// Each event in the double tap sequence overwrites the flag, so a long press is blocked
		// only when the latest such event was a MOVE.
		moved = e.getActionMasked() == MotionEvent.ACTION_MOVE;
		return false;
	}
}
