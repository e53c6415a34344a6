package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

import android.app.Activity;
import android.content.Intent;

/**
 * No device that the app supports needs the chooser forced or its own fallback, so the gallery's
 * WallpaperManager fallback runs.
 */
public final class WallpaperHelper
{
	public static boolean requiresChooser()
	{
		return false;
	}


	public static boolean canHandleFallback()
	{
		return false;
	}


	public static void handleFallback(Activity activity)
	{
		// Lets the user pick a wallpaper app; no photo goes with it.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
