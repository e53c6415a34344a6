/*
 * Starts the intent from the given activity without adding flags or extras.
 */
package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

import android.app.Activity;
import android.content.Intent;

public final class Navigator
{
	public static void start(Activity activity, Intent intent)
	{
		activity.startActivity(intent);
	}
}
