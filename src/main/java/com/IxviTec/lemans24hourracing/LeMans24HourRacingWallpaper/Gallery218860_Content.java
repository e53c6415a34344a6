/*
 * Reads the position extra and builds the asset path from the photo-files array. It tags the view
 * with that path and asks the shared loader for the drawable, showing it at once on a cache hit.
 */
package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the full-size photo at the position that the gallery hands on in "index_position".
 */
public class Gallery218860_Content extends AndromoActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupLayout();

		// A missing extra gives 0, the first photo; a position past the array's end throws.
		int position = getIntent().getIntExtra("index_position", 0);
		String photoPath = "Gallery218860/gallery_1037205_627311_218860/" + getResources().getStringArray(R.array.Gallery218860_photo_files)[position];
		ImageView photo = findViewById(R.id.photo);
		// The tag must be set before loading, since the task shows its result only while the tag
		// still equals this path.
		photo.setTag(photoPath);

		BitmapDrawable drawable = ImageLoader.getInstance(this).loadDrawable(photoPath, new ImageLoadTask(photo, photoPath));

		// Null means a miss: the task started by loadDrawable sets the image later.
		if (drawable != null)
		{
			photo.setImageDrawable(drawable);
		}
	}


	@Override
	protected final boolean showsAds()
	{
		// No ads here, so AdHelper would hide this screen's ad area.
		return false;
	}


	@Override
	protected final boolean showsBackButton()
	{
		return true;
	}


	@Override
	protected final void setupContentView()
	{
		setContentView(R.layout.photo_content);
	}


	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Gallery218860_activity_title);
	}


	@Override
	protected final String getSectionName()
	{
		return "Photo";
	}


	@Override
	public final String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}
}
