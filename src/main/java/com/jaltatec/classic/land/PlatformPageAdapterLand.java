/*
 * Landscape grid adapter whose cells are 56 dp tall, converted to pixels: 112 px at density 2.0.
 */
package com.jaltatec.classic.land;

import com.jaltatec.classic.PlatformPage;
import com.jaltatec.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横屏的平台网格适配器 */

public class PlatformPageAdapterLand extends PlatformPageAdapter
{
	public PlatformPageAdapterLand( PlatformPage page, ArrayList<Object> platformList )
	{
		super( page, platformList );
		// The cast truncates, so at density 1.33 the height is 74.48, which becomes 74 px.
		cellHeight = (int) ( 56 * page.getContext().getResources().getDisplayMetrics().density );
	}
}
