package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

import android.view.View;
import android.widget.LinearLayout;

public final class AdHelper
{
	/**
	 * Shows the ad area only for a screen that shows ads. With the network "none" no ad is loaded.
	 */
	public static void showAds(AndromoActivity activity, LinearLayout adLayout)
	{
		// Gone rather than invisible, so a screen without ads gives the area no space.
		adLayout.setVisibility(activity.showsAds() ? View.VISIBLE : View.GONE);
	}
}
