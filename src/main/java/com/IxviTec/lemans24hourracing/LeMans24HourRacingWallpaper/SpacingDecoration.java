package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts half the spacing on each side of every cell, so neighbouring cells sit the whole spacing
 * apart.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration
{
	private final int halfSpacing;


	public SpacingDecoration(Context context, float dp)
	{
		// Converts dp to pixels and halves them: 8 dp at density 2 gives 16 px, so 8 px a side.
		halfSpacing = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
	}


	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent)
	{
		// Outer edges get only the half spacing.
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
