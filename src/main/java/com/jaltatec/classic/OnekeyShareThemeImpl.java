/*
 * Holds the content of one share and the listener that receives its result; PlatformPage calls
 * share with the platform the user tapped.
 */
package com.jaltatec.classic;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/** 分享界面的数据：分享内容和分享结果的回调 */

public class OnekeyShareThemeImpl
{
	private final Context context;
	private final String title, url, imageUrl, text;
	private final PlatformActionListener callback;

	public OnekeyShareThemeImpl( Context context, String title, String url, String imageUrl, String text,
			PlatformActionListener callback )
	{
		this.context = context;
		this.title = title;
		this.url = url;
		this.imageUrl = imageUrl;
		this.text = text;
		this.callback = callback;
	}

	public Context getContext()
	{
		return context;
	}

	/** 按给定的内容分享到一个平台，结果交给回调 */
	public void share( Platform platform )
	{
		// New parameters are built for each call from the fields fixed at construction. The
		// listener is set on the platform before share so that the result reaches callback.
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle( title );
		params.setUrl( url );
		params.setImageUrl( imageUrl );
		params.setText( text );
		platform.setPlatformActionListener( callback );
		platform.share( params );
	}
}
