/*
 * ImageLoader.loadDrawable starts the task on a cache miss, with the target view and path. The
 * background half reads and caches the image, and the main-thread half applies it.
 */
package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset off the main thread into the loader's cache, then shows it in the view
 * while the view's tag still names that asset.
 */
public final class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable>
{
	private final ImageView imageView;
	private final String assetPath;


	public ImageLoadTask(ImageView imageView, String assetPath)
	{
		this.imageView = imageView;
		this.assetPath = assetPath;
	}


	@Override
	protected BitmapDrawable doInBackground(Void... params)
	{
		ImageLoader imageLoader = ImageLoader.getInstance(imageView.getContext());

		try (InputStream inputStream = imageLoader.context.getAssets().open(assetPath))
		{
			BitmapDrawable drawable = new BitmapDrawable(imageLoader.context.getResources(), BitmapFactory.decodeStream(inputStream));

			// The drawable is cached even if the view has moved on, so a later request for the
			// path hits.
			imageLoader.cache.put(assetPath, drawable);

			return drawable;
		}
		catch (IOException e)
		{
			e.printStackTrace();

			// A missing or unreadable asset yields null, which leaves the view as it was.
			return null;
		}
	}


	@Override
	protected void onPostExecute(BitmapDrawable drawable)
	{
		// A view retagged for another path in the meantime keeps its newer image.
		if (drawable != null && assetPath.equals(imageView.getTag()))
		{
			imageView.setImageDrawable(drawable);
		}
	}
}
