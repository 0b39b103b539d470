package com.jaltatec.publicview.wheelview;

/**
 * Wheel adapter interface.
 * 
 */
public interface WheelAdapter {

    /**
     * Gets items count
     * 
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by index.
     * 
     * @param index
     *            the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * 
     * @return the maximum length of wheel item
     */
    public int getMaximumLength();
}
