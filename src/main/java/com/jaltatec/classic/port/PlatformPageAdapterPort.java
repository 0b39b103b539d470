/*
 * Portrait grid adapter whose cells are 80 dp tall, converted to pixels: 240 px at density 3.0.
 */
package com.jaltatec.classic.port;

import com.jaltatec.classic.PlatformPage;
import com.jaltatec.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖屏的平台网格适配器 */

public class PlatformPageAdapterPort extends PlatformPageAdapter
{
	public PlatformPageAdapterPort( PlatformPage page, ArrayList<Object> platformList )
	{
		super( page, platformList );
		cellHeight = (int) ( 80 * page.getContext().getResources().getDisplayMetrics().density );
	}
}
