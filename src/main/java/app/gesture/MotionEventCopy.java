/*
 * Exposes a MotionEvent through the TouchEvent interface. copyFrom stores a fresh copy of the
 * given event, and every getter and recycle act on that copy.
 */
package app.gesture;

import android.view.MotionEvent;

import app.event.TouchEvent;

public class MotionEventCopy extends TouchEvent {

	private MotionEvent copy;

	@Override
	public TouchEvent copy() {
		// Builds a separate wrapper around a new copy, so it is not affected by later copyFrom
		// calls on this object.
		return new MotionEventCopy().copyFrom(copy);
	}

	@Override
	public int getAction() {
		return copy.getAction();
	}

	@Override
	public int getPointerCount() {
		return copy.getPointerCount();
	}

	@Override
	public long getEventTime() {
		return copy.getEventTime();
	}

	@Override
	public float getX() {
		return copy.getX();
	}

	@Override
	public float getXAt(int i) {
		return copy.getX(i);
	}

	@Override
	public float getY() {
		return copy.getY();
	}

	@Override
	public float getYAt(int i) {
		return copy.getY(i);
	}


	@Override
	public void recycle() {
		copy.recycle();
	}


	/**
	 * Must be called before any getter, because copy starts null.
	 */
	public TouchEvent copyFrom(MotionEvent e) {
		copy = MotionEvent.obtain(e);
		return this;
	}

}
