/*
 * A single callback that hands over a photo's int position.
 */
package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

public interface PhotoClickListener
{
	void openContent(int position);
}
