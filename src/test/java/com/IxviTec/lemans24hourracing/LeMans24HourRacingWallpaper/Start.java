/*
 * Resolves the launcher through the package manager and builds it through resume. It then polls
 * the main looper until every thumbnail holds a drawable or the tries run out, and renders the
 * decor view offscreen. The printed count is of thumbnails with a drawable when polling stopped,
 * which can be fewer than the grid has. Its thumbnails walk is shared with Gallery218860Test.
 */
package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here: opens the manifest's launcher activity, lets
 * the thumbnails load, draws the window into target/screen.png and prints how many thumbnails
 * the grid shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception
	{
		Application application = RuntimeEnvironment.getApplication();
		Intent launchIntent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		// Unchecked: the launcher's class name is assumed to name an Activity subclass.
		Class<? extends Activity> launcher = (Class<? extends Activity>)Class.forName(launchIntent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launchIntent).setup().get();
		List<ImageView> thumbnails = thumbnails(activity);
		List<ImageView> shown = new ArrayList<ImageView>();

		// At most 200 tries of 20 ms, about 4 seconds, ending early once all thumbnails show.
		for (int tries = 0; tries < 200 && shown.size() < thumbnails.size(); tries++)
		{
			Thread.sleep(20);
			// Idling delivers the results of finished loads to their views.
			shadowOf(Looper.getMainLooper()).idle();
			// Recounted from scratch on each try, so shown ends as the last count.
			shown.clear();

			for (ImageView thumbnail : thumbnails)
			{
				if (thumbnail.getDrawable() != null)
				{
					shown.add(thumbnail);
				}
			}
		}

		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		View window = activity.getWindow().getDecorView();
		// Measuring and laying out at exactly the display size gives the bitmap a fully sized
		// window to draw.
		window.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		Bitmap screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));

		// The path is relative to the working directory, and the target folder must already exist.
		try (FileOutputStream outputStream = new FileOutputStream("target/screen.png"))
		{
			screen.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		}

		System.out.println("The grid shows " + shown.size() + " thumbnails; screen drawn to target/screen.png");
	}


	/** Every thumbnail view under the activity's window. */
	static List<ImageView> thumbnails(Activity activity)
	{
		List<ImageView> found = new ArrayList<ImageView>();
		List<View> views = new ArrayList<View>();
		views.add(activity.getWindow().getDecorView());

		// Breadth first: removing from the front visits each level in child order, so cells at one
		// depth come out row by row, left to right.
		while (!views.isEmpty())
		{
			View view = views.remove(0);

			// A thumbnail's own children are not searched.
			if (view.getId() == R.id.thumbnail)
			{
				found.add((ImageView)view);
			}
			else if (view instanceof ViewGroup)
			{
				for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				{
					views.add(((ViewGroup)view).getChildAt(i));
				}
			}
		}

		return found;
	}
}
