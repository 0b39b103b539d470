/*
 * Lists the platforms as plain text cells showing each Platform's name, with the cell height set
 * by a subclass.
 */
package com.jaltatec.classic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import java.util.ArrayList;

/** 平台网格的适配器，每格显示平台名 */

public class PlatformPageAdapter extends BaseAdapter
{
	private final ArrayList<Object> platformList;
	/** 每格的高度（px），横竖屏不同 */
	protected int cellHeight;

	/**
	 * cellHeight stays 0 until a subclass constructor sets it, so the base class alone produces
	 * zero-height cells.
	 */
	public PlatformPageAdapter( PlatformPage page, ArrayList<Object> platformList )
	{
		this.platformList = platformList;
	}

	@Override
	public int getCount()
	{
		return platformList.size();
	}

	@Override
	public Object getItem( int position )
	{
		return platformList.get( position );
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		// Recycled cells are reused as they are, but the layout params and text are set again on
		// every call, so a reused cell always gets the current height and name.
		TextView cell = convertView == null ? new TextView( parent.getContext() ) : (TextView) convertView;
		cell.setGravity( Gravity.CENTER );
		cell.setLayoutParams( new AbsListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, cellHeight ) );
		cell.setText( ( (Platform) getItem( position ) ).getName() );
		return cell;
	}
}
