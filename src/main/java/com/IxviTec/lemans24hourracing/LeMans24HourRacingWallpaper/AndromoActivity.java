/*
 * Subclasses fill in the abstract hooks and call setupLayout once from onCreate, after
 * super.onCreate. The base class turns the action bar's home button into a close.
 */
package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * The app's screens: each sets its own content view, title and up button through setupLayout,
 * and says whether it shows ads.
 */
public abstract class AndromoActivity extends Activity
{
	public static class AdSettings
	{
		public boolean shouldShowAds(Context context, String network)
		{
			// Any network name but "none" counts, null included, since "none".equals(null) is
			// false.
			return !"none".equals(network);
		}
	}


	protected abstract boolean showsAds();


	protected abstract boolean showsBackButton();


	protected abstract void setupContentView();


	protected abstract String getActivityTitle();


	protected abstract String getSectionName();


	public abstract String[] getActivityClasses();


	public void loadAds()
	{
	}


	protected void setupLayout()
	{
		setupContentView();
		setTitle(getActivityTitle());

		ActionBar actionBar = getActionBar();

		// Themes without an action bar give null, so the up-button flag is set only when one
		// exists.
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(showsBackButton());
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			// Home just finishes this screen; returning true marks the tap as handled.
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
