package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

import android.os.Build;

public final class FeatureCheck
{
	/**
	 * WallpaperManager came with Android 2.0, so older systems can't set a wallpaper.
	 */
	public static boolean isRestricted()
	{
		// ECLAIR is API level 5, so this is true only below it.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
	}
}
