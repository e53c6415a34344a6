package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery218860Test
{
	private static final String FOLDER = "Gallery218860/gallery_1037205_627311_218860/";
	private Gallery218860 gallery;


	@Before
	public void openGallery()
	{
		// Image loads run at once, so their results reach the views with the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		gallery = Robolectric.buildActivity(Gallery218860.class).setup().get();
	}


	@Test
	public void galleryShowsEachIndexFileAsASquareThumbnail() throws Exception
	{
		String[] indexFiles = gallery.getResources().getStringArray(R.array.Gallery218860_photo_index_files);
		List<ImageView> thumbnails = Start.thumbnails(gallery);

		assertEquals(indexFiles.length, thumbnails.size());

		for (int i = 0; i < indexFiles.length; i++)
		{
			ImageView thumbnail = thumbnails.get(i);

			assertShows(thumbnail, indexFiles[i]);
			assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
			// The display is four cells wide, so the four thumbnails share one row.
			int[] first = new int[2], location = new int[2];
			thumbnails.get(0).getLocationInWindow(first);
			thumbnail.getLocationInWindow(location);
			assertEquals(first[1], location[1]);
			assertEquals(first[0] + i * thumbnail.getLayoutParams().width, location[0]);
		}

		assertEquals(gallery.getString(R.string.Gallery218860_activity_title), gallery.getTitle());
		assertEquals(View.GONE, gallery.findViewById(R.id.contentAdLayout).getVisibility());
	}


	@Test
	public void tapOpensTheContentScreenOnThatPhoto() throws Exception
	{
		((View)Start.thumbnails(gallery).get(1).getParent()).performClick();

		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery218860_Content.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("index_position", -1));

		Gallery218860_Content content = Robolectric.buildActivity(Gallery218860_Content.class, started).setup().get();
		assertShows((ImageView)content.findViewById(R.id.photo), gallery.getResources().getStringArray(R.array.Gallery218860_photo_files)[1]);
	}


	private void assertShows(ImageView imageView, String file) throws Exception
	{
		try (InputStream inputStream = gallery.getAssets().open(FOLDER + file))
		{
			assertTrue(((BitmapDrawable)imageView.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(inputStream)));
		}
	}
}
