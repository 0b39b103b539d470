/*
 * Callback that receives a platform and its share parameters before sharing, so an implementer can
 * adjust them.
 */
package com.jaltatec.classic;

import cn.sharesdk.framework.Platform;

public abstract interface ShareContentCustomizeCallback
{
	public abstract void onShare( Platform platform, Platform.ShareParams paramsToShare );
}
