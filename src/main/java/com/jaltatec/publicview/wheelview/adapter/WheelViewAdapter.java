package com.jaltatec.publicview.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
	// Adapter meta information
	/**
	 * 获取项目个数
	 */
	int getItemsCount();

	// Cell related methods

	/**
	 * Get a View that displays an empty wheel item placed on the infinite loop
	 * 
	 * @param convertView
	 *            the recycled view
	 * @param parent
	 *            the parent view
	 * @return the wheel item View
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Get a View that displays the data at the specified position in the data
	 * set
	 * 
	 * @param index
	 *            the item index
	 * @param convertView
	 *            the recycled view
	 * @param parent
	 *            the parent view
	 * @return the wheel item View
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	// Observer methods
	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the observer to be registered
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            the observer to be unregistered
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
