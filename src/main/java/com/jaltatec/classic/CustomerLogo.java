/*
 * Holds one custom icon entry: a label, a bitmap and a click listener.
 */
package com.jaltatec.classic;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义图标对象 */

public class CustomerLogo {
	public String label;
	public Bitmap logo;
	public View.OnClickListener listener;
}
