/*
 * Reads the application's Linux user ID from ApplicationInfo.uid.
 */
package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

import android.content.Context;

public final class AppIdProvider
{
	public static int getId(Context context)
	{
		return context.getApplicationInfo().uid;
	}
}
