/*
 * Drives the gallery screen under Robolectric through its grid cells: taps, long-press menus and
 * menu choices. It then checks the started intents, copied files, MediaStore inserts, wallpaper
 * and toasts that these produce. The helpers below find cells, pick menu items, pop started
 * intents and read assets. Each test gets a freshly set-up gallery.
 */
package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics makes bitmaps hold real decoded pixels, so sameAs compares actual images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery218860Test
{
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private Gallery218860 gallery;


	@Before
	public void openGallery()
	{
		// Image loads run at once, so their results reach the views with the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The MediaStore of the app's era, which took a row's file path: Robolectric's own
		// refuses it, as Android 10 and later do.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		// setup carries the activity through create, start and resume, so the grid exists before
		// any test looks.
		gallery = Robolectric.buildActivity(Gallery218860.class).setup().get();
	}


	@Test
	public void galleryShowsEachIndexFileAsASquareThumbnail() throws Exception
	{
		List<ImageView> thumbnails = Start.thumbnails(gallery);
		int[] first = new int[2], location = new int[2];

		assertEquals(gallery.getResources().getStringArray(R.array.Gallery218860_photo_index_files).length, thumbnails.size());
		thumbnails.get(0).getLocationInWindow(first);

		for (int i = 0; i < thumbnails.size(); i++)
		{
			ImageView thumbnail = thumbnails.get(i);

			// Matching pixels show that the cell holds the index file, not the full-size photo.
			assertTrue(shown(thumbnail).sameAs(decode(asset(R.array.Gallery218860_photo_index_files, i))));
			assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
			// The display is four cells wide, so the four thumbnails share one row.
			thumbnail.getLocationInWindow(location);
			assertEquals(first[1], location[1]);
			// Cell i sits i widths right of the first: with 180-pixel cells, i = 2 lies 360 pixels
			// along.
			assertEquals(first[0] + i * thumbnail.getLayoutParams().width, location[0]);
		}

		assertEquals(gallery.getString(R.string.Gallery218860_activity_title), gallery.getTitle());
		assertEquals(View.GONE, gallery.findViewById(R.id.contentAdLayout).getVisibility());
	}


	@Test
	public void tapOpensTheContentScreenOnThatPhoto() throws Exception
	{
		((View)Start.thumbnails(gallery).get(1).getParent()).performClick();

		// getNextStartedActivity pops the oldest intent that the activity started.
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery218860_Content.class.getName(), started.getComponent().getClassName());
		// The default -1 tells a missing extra apart from position 0; tapping the second cell must
		// send 1.
		assertEquals(1, started.getIntExtra("index_position", -1));

		// The content screen is built from that very intent, so it reads position 1 and must show
		// that full-size photo.
		Gallery218860_Content content = Robolectric.buildActivity(Gallery218860_Content.class, started).setup().get();
		assertTrue(shown(content.findViewById(R.id.photo)).sameAs(decode(asset(R.array.Gallery218860_photo_files, 1))));
	}


	@Test
	public void longPressOffersWallpaperAndShareForThatCell()
	{
		AlertDialog menu = longPress(2);
		ListAdapter items = menu.getListView().getAdapter();
		MenuItem wallpaper = (MenuItem)items.getItem(0), share = (MenuItem)items.getItem(1);

		assertEquals(gallery.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
		assertEquals(2, items.getCount());
		// Title, group and item ID are checked as one list: wallpaper is group 1, share is group
		// 3, and both carry the pressed cell, 2, as item ID.
		assertEquals(Arrays.asList(gallery.getString(R.string.photo_context_menu_wallpaper), 1, 2), Arrays.asList(wallpaper.getTitle().toString(), wallpaper.getGroupId(), wallpaper.getItemId()));
		assertEquals(Arrays.asList(gallery.getString(R.string.photo_context_menu_share), 3, 2), Arrays.asList(share.getTitle().toString(), share.getGroupId(), share.getItemId()));
	}


	@Test
	public void grantedPermissionCopiesThePhotoAndOffersItThroughMediaStore() throws Exception
	{
		shadowOf(gallery.getApplication()).grantPermissions(WRITE);
		// Long-presses cell 2 and picks its first item, set as wallpaper.
		choose(2, 0);

		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Le Mans 24 Hour Racing Wallpap");
		File copy = new File(folder, "wallpaper.jpg");
		// The copy is offered through a chooser that wraps an ATTACH_DATA intent.
		Intent attach = chooserTarget();
		assertArrayEquals(read(asset(R.array.Gallery218860_photo_files, 2)), Files.readAllBytes(copy.toPath()));
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The first MediaStore insert records the copy's file path in the DATA column.
		assertEquals(copy.getPath(), shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
		assertEquals(MediaStore.AUTHORITY, attach.getData().getAuthority());

		// A second copy takes the next free name, and a row that MediaStore already has is used.
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Arrays.asList(MediaStore.Images.ImageColumns._ID));
		row.setResults(new Object[][] {{42}});
		// Queries on the external images table now return one row whose _ID is 42.
		shadowOf(gallery.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		choose(2, 0);

		// wallpaper.jpg is taken by the first copy, so the second copy gets wallpaper1.jpg.
		assertTrue(new File(folder, "wallpaper1.jpg").exists());
		// The URI is the table URI with the found ID appended, ending in /42.
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"), chooserTarget().getData());
	}


	@Test
	public void permissionIsAskedForAndOnlyTheGrantedResultProceeds()
	{
		// With a rationale wanted, the app must explain before asking.
		shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		choose(0, 0);
		AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(gallery.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage());
		rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dialog button clicks reach their listeners through the main looper, so it is idled
		// before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(gallery).getLastRequestedPermission());

		choose(0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Accepting sends a request with code 2, the code that the result calls below reuse.
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
		// Robolectric's request starts the system permission screen; popping its intent leaves the
		// queue empty for the denied case.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());

		gallery.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(gallery).getNextStartedActivity());
		// The grant comes first, so the permission is held when the granted result arrives and the
		// copy goes ahead.
		shadowOf(gallery.getApplication()).grantPermissions(WRITE);
		gallery.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(Intent.ACTION_ATTACH_DATA, chooserTarget().getAction());
	}


	@Test
	public void withoutAChooserThePhotoIsSetAndOnlyThatChangeIsToasted() throws Exception
	{
		shadowOf(gallery.getApplication()).grantPermissions(WRITE);
		// Unresolvable intents now throw, so the chooser cannot start and the app sets the
		// wallpaper itself through WallpaperManager.
		shadowOf(gallery.getApplication()).checkActivities(true);
		wallpaperChanged();
		// A change before any set shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());

		choose(1, 0);
		// The system wallpaper holds the pixels of the cell 1 photo.
		assertTrue(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(decode(asset(R.array.Gallery218860_photo_files, 1))));

		wallpaperChanged();
		// The change that follows the set is toasted as a success.
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		wallpaperChanged();
		// A further change adds no toast, so the count stays at one.
		assertEquals(1, ShadowToast.shownToastCount());
	}


	@Test
	public void sharedPhotoCanBeReadThroughTheAssetProvider() throws Exception
	{
		choose(2, 1);

		Intent send = chooserTarget();
		assertEquals(Intent.ACTION_SEND, send.getAction());

		// The shared URI is read through the content resolver, which reaches FileAssetProvider,
		// and must give the asset's exact bytes.
		try (InputStream inputStream = gallery.getContentResolver().openInputStream((Uri)send.getParcelableExtra(Intent.EXTRA_STREAM)))
		{
			assertArrayEquals(read(asset(R.array.Gallery218860_photo_files, 2)), inputStream.readAllBytes());
		}

		// An unknown asset surfaces as a FileNotFoundException.
		assertThrows(FileNotFoundException.class, () -> gallery.getContentResolver().openInputStream(Uri.parse("content://com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper.provider.FileAssetProvider/no_such.jpg")));
	}


	/**
	 * Long-clicks the thumbnail's parent, the view that takes the cell's clicks, and returns the
	 * newest dialog.
	 */
	private AlertDialog longPress(int cell)
	{
		((View)Start.thumbnails(gallery).get(cell).getParent()).performLongClick();

		return ShadowAlertDialog.getLatestAlertDialog();
	}


	private void choose(int cell, int item)
	{
		// Picks the menu entry at index item: 0 is wallpaper, 1 is share.
		shadowOf(longPress(cell)).clickOnItem(item);
	}


	private Intent chooserTarget()
	{
		// Pops the next started intent, a chooser, and unwraps the intent it offers; each call
		// consumes one.
		return (Intent)shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
	}


	private void wallpaperChanged()
	{
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// Broadcasts are delivered on the main looper, so idling runs the receiver.
		shadowOf(Looper.getMainLooper()).idle();
	}


	private String asset(int files, int index)
	{
		// Uses the same folder prefix that Gallery218860_Content puts before a photo name.
		return "Gallery218860/gallery_1037205_627311_218860/" + gallery.getResources().getStringArray(files)[index];
	}


	private byte[] read(String path) throws IOException
	{
		try (InputStream inputStream = gallery.getAssets().open(path))
		{
			return inputStream.readAllBytes();
		}
	}


	private Bitmap decode(String path) throws IOException
	{
		byte[] bytes = read(path);

		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}


	private static Bitmap shown(ImageView imageView)
	{
		// Expects a loaded BitmapDrawable; a view with no drawable throws here.
		return ((BitmapDrawable)imageView.getDrawable()).getBitmap();
	}
}
