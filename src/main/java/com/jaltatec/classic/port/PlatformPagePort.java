/*
 * Portrait variant of PlatformPage: onCreate asks for portrait orientation before the parent's
 * setup runs, and newAdapter supplies the portrait adapter for the platform list.
 */
package com.jaltatec.classic.port;

import com.jaltatec.classic.OnekeyShareThemeImpl;
import com.jaltatec.classic.PlatformPage;
import com.jaltatec.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**竖屏页面 */

public class PlatformPagePort extends PlatformPage
{
	public PlatformPagePort( OnekeyShareThemeImpl impl )
	{
		super( impl );
	}
	
	@Override
	public void onCreate()
	{
		// The request comes before super.onCreate, so the orientation is set before the parent
		// builds the page.
		requestPortraitOrientation();
		super.onCreate();
	}
	
	@Override
	protected PlatformPageAdapter newAdapter( ArrayList<Object> platformList )
	{
		return new PlatformPageAdapterPort( this, platformList );
	}
}
