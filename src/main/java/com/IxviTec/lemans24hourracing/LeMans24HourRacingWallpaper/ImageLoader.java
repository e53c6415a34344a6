package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * Keeps decoded asset images in memory, up to an eighth of the heap, keyed by asset path.
 */
public final class ImageLoader
{
	private static ImageLoader instance;
	/**
	 * Sized in bytes through sizeOf: a 256 MB heap gives up to 32 MB of bitmaps.
	 */
	final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int)(Runtime.getRuntime().maxMemory() / 8))
	{
		@Override
		protected int sizeOf(String assetPath, BitmapDrawable drawable)
		{
			return drawable.getBitmap().getByteCount();
		}
	};
	final Context context;


	private ImageLoader(Context context)
	{
		this.context = context;
	}


	public static synchronized ImageLoader getInstance(Context context)
	{
		if (instance == null)
		{
			// The application context, so the singleton keeps no activity alive.
			instance = new ImageLoader(context.getApplicationContext());
		}

		return instance;
	}


	/**
	 * Returns the cached drawable at once, or else starts the task and returns null.
	 */
	public BitmapDrawable loadDrawable(String assetPath, ImageLoadTask task)
	{
		BitmapDrawable drawable = cache.get(assetPath);

		if (drawable == null)
		{
			// Two requests for one uncached path before the first finishes each decode it.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		return drawable;
	}
}
