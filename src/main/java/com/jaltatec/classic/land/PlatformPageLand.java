/*
 * Landscape variant of PlatformPage: onCreate asks for landscape orientation before the parent's
 * setup runs, and newAdapter supplies the landscape adapter for the platform list.
 */
package com.jaltatec.classic.land;

import com.jaltatec.classic.OnekeyShareThemeImpl;
import com.jaltatec.classic.PlatformPage;
import com.jaltatec.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**横屏页面 */

public class PlatformPageLand extends PlatformPage
{
	public PlatformPageLand( OnekeyShareThemeImpl impl )
	{
		super( impl );
	}
	
	@Override
	public void onCreate()
	{
		// The request comes before super.onCreate, so the orientation is set before the parent
		// builds the page.
		requestLandscapeOrientation();
		super.onCreate();
	}
	
	@Override
	protected PlatformPageAdapter newAdapter( ArrayList<Object> platformList )
	{
		return new PlatformPageAdapterLand( this, platformList );
	}
}
