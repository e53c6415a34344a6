/*
 * Stand-in for the Android support library's GridLayoutManager, which no registry here serves:
 * spanCount items a row.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager
{
	public GridLayoutManager(Context context, int spanCount)
	{
		super(context);
		// No check here; the library throws when spanCount is below one.
		this.spanCount = spanCount;
	}
}
