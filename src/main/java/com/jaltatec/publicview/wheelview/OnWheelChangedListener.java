package com.jaltatec.publicview.wheelview;

/**
 * Notified when a wheel's current item changes, with both the previous and the new value.
 */
public interface OnWheelChangedListener {

    /**
     * Callback method to be invoked when current item changed
     * 
     * @param wheel
     *            the wheel view whose state has changed
     * @param oldValue
     *            the old value of current item
     * @param newValue
     *            the new value of current item
     */
    public void onChanged(WheelView wheel, int oldValue, int newValue);

}
