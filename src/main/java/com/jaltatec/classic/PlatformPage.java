/*
 * Builds the platform grid. onCreate takes every platform from ShareSDK, wraps them in the adapter
 * the subclass returns from newAdapter, and makes a tap share through the OnekeyShareThemeImpl.
 * Orientation must be requested before onCreate, since the column count is read only there, and
 * getContentView returns null until onCreate has run.
 */
package com.jaltatec.classic;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.Arrays;

/** 平台选择页面：平台排成网格，点击即分享 */

public abstract class PlatformPage
{
	private final OnekeyShareThemeImpl impl;
	private boolean landscape;
	private GridView gridView;

	public PlatformPage( OnekeyShareThemeImpl impl )
	{
		this.impl = impl;
	}

	public void onCreate()
	{
		ArrayList<Object> platformList = new ArrayList<Object>( Arrays.asList( ShareSDK.getPlatformList() ) );
		final PlatformPageAdapter adapter = newAdapter( platformList );
		gridView = new GridView( impl.getContext() );
		// 横屏一行 6 个，竖屏一行 4 个
		gridView.setNumColumns( landscape ? 6 : 4 );
		gridView.setAdapter( adapter );
		gridView.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				// Items are Platform objects taken from ShareSDK.getPlatformList, so the cast
				// holds for every cell.
				impl.share( (Platform) adapter.getItem( position ) );
			}
		} );
	}

	public Context getContext()
	{
		return impl.getContext();
	}

	public View getContentView()
	{
		return gridView;
	}

	public void requestLandscapeOrientation()
	{
		landscape = true;
	}

	public void requestPortraitOrientation()
	{
		landscape = false;
	}

	protected abstract PlatformPageAdapter newAdapter( ArrayList<Object> platformList );
}
