/*
 * Shows the photos bundled in the app's assets as a scrolling grid and lets the user open one, set
 * one as wallpaper or share one. onCreate sizes square cells from the display and hands them to
 * PhotoAdapter, whose view holders report taps to openContent and build the long-press menu. A
 * wallpaper choice goes through onContextItemSelected, which saves the position and asks for
 * storage permission, resumes in onRequestPermissionsResult, and reaches setAsWallpaper. That
 * method copies the asset into the public Pictures folder, finds or creates its MediaStore entry
 * and offers the system "set as" chooser, with WallpaperManager as a fallback. A receiver
 * registered in onCreate and removed in onDestroy shows a toast when a wallpaper change this
 * activity started completes.
 */
package com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity acting as its own PhotoClickListener, so the adapter's taps come back to openContent on
 * this instance.
 */
public class Gallery218860 extends AndromoActivity implements PhotoClickListener
{
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set to 2 before any permission request; onRequestPermissionsResult only handles code 2
	 * itself and passes every other code to the superclass.
	 */
	int permissionRequestCode;
	/**
	 * Position saved while the permission prompt is showing, so the wallpaper action can resume
	 * for the same photo once the result arrives.
	 */
	private int pendingPosition;
	/**
	 * Starts at -1 and is filled from AppIdProvider in onCreate only while it still holds -1.
	 */
	int galleryId = -1;
	private int lastPosition = -1;
    /**
     * Set just before WallpaperManager.setStream and cleared on IOException; the receiver shows
     * its toast only while this is true, then clears it.
     */
    private boolean wallpaperChanging = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; both calls must stay paired or the
	 * unregister throws or the receiver leaks.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Cell edge length in pixels, computed in onCreate and passed to the adapter as the square
     * thumbnail size.
     */
    private int itemWidth = 0;
    private int spanCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value selects a plain vertical
	 * list.
	 */
	private int layoutType = 1;
    /**
     * Static flags that decide both whether holders register a context menu and which entries that
     * menu gets; onContextItemSelected checks them again before acting.
     */
    private static boolean canShare = true;
    private static boolean canSetWallpaper = !FeatureCheck.isRestricted();
	private static AndromoActivity.AdSettings adSettings = new AndromoActivity.AdSettings();
    /**
     * Adapter whose item count is the length of the photo index array; each entry is a file name
     * relative to the gallery's asset folder.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;
	    String[] photoFiles;
	    /**
	     * Index array used for thumbnails; getPhotoPath reads a different array,
	     * Gallery218860_photo_files, using the same position.
	     */
	    int photoFilesResId = R.array.Gallery218860_photo_index_files;
	    Resources resources;
	    private PhotoClickListener listener;
		private int itemSize;


	    public PhotoAdapter(Context context, int itemSize, PhotoClickListener listener)
	    {
		    this.inflater = LayoutInflater.from(context);
		    this.imageLoader  = ImageLoader.getInstance(context);
		    resources = context.getResources();
		    photoFiles = resources.getStringArray(photoFilesResId);
		    this.itemSize = itemSize;
		    this.listener = listener;
	    }


	    @Override
	    public final int getItemCount()
	    {
		    return photoFiles.length;
	    }


	    /**
	     * The file name goes into the view's tag while a load is pending; when loadDrawable
	     * returns a drawable right away it is shown and the tag is cleared.
	     */
	    @Override
	    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
	    {
		    final PhotoViewHolder photoViewHolder = (PhotoViewHolder)viewHolder;

		    if (photoViewHolder != null && photoViewHolder.thumbnail != null)
		    {
			    String fileName = "Gallery218860/gallery_1037205_627311_218860/" + photoFiles[position];

			    ImageLoadTask loadTask = new ImageLoadTask(photoViewHolder.thumbnail, fileName);
			    photoViewHolder.thumbnail.setTag(fileName);

			    BitmapDrawable drawable = imageLoader.loadDrawable(fileName, loadTask);

			    if (drawable != null)
			    {
				    photoViewHolder.thumbnail.setImageDrawable(drawable);
				    photoViewHolder.thumbnail.setTag(null);
			    }
		    }
	    }


	    /**
	     * Inflates from the parent's context rather than the stored inflater; sizing and listeners
	     * are applied in the holder's constructor.
	     */
	    @Override
	    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	    {
		    Context context = viewGroup.getContext();
		    LayoutInflater inflater = LayoutInflater.from(context);
		    final View v = inflater.inflate(R.layout.index_grid_entry, viewGroup, false);

		    return new PhotoViewHolder(v, itemSize, listener);
	    }


	    public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;


			public PhotoViewHolder(View v, int itemSize, PhotoClickListener listener)
			{
				super(v);

				clickListener = listener;
				v.setOnClickListener(this);

				// The long-press menu is only wired up when at least one action is enabled, so no
				// empty menu appears.
				if (canSetWallpaper || canShare)
				{
					v.setOnCreateContextMenuListener(this);
				}

				thumbnail = v.findViewById(R.id.thumbnail);

				if (thumbnail != null)
				{
					// Makes each thumbnail a square of itemSize pixels on both sides.
					ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
					thumbnail.setLayoutParams(layoutParams);
				}
			}


            @Override
			public final void onClick(View v)
			{
	            if (clickListener != null)
				{
					// getAdapterPosition can return RecyclerView.NO_POSITION (-1) for an item
					// being removed; it is passed to openContent unchanged.
					int position = getAdapterPosition();

					clickListener.openContent(position);
				}
			}


            @Override 
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
				// The adapter position becomes the menu item ID and the group ID encodes the
				// action (1 wallpaper, 3 share); onContextItemSelected decodes both and ignores ID
				// -1.
				int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper)
                {
	                menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }

                if (canShare)
                {
	                menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
	    }
	}
	
	
	/**
	 * Listens for ACTION_WALLPAPER_CHANGED and only reacts when this activity started the change.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override 
		public final void onReceive(Context context, Intent intent)
		{
			if (Gallery218860.this.wallpaperChanging)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery218860.this.wallpaperChanging = false;
			}
		}
	}
	
	
	/**
	 * Copies the asset at this position into the public Pictures subfolder under a unique name,
	 * then asks the media scanner to index it. It returns the file URI, or null when there is no
	 * path or the copy failed with an IOException, in which case the partial file is deleted.
	 */
	private Uri copyPhotoToPictures(int position, boolean generateSequenceNumber)
	{
		// An empty path skips everything below and the method returns null.
		String photoPath = getPhotoPath(position);
		File outputFile = null;
		
		if (photoPath != "")
		{
			Uri imageUri = Uri.parse(photoPath);
			
			if (imageUri != null)
			{
				String filename = imageUri.getLastPathSegment();
				// The extension keeps its dot, e.g. "car.png" gives ".png".
				String extension = filename.substring(filename.lastIndexOf("."));

				// With sequence numbering the base name is replaced by "wallpaper", so repeated
				// copies become wallpaper.png, wallpaper1.png and so on; without it the asset's
				// own name is kept.
				if (generateSequenceNumber)
				{
					if (filename != null && !"".equals(filename))
					{
						extension = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					}
					else
					{
						filename = "wallpaper";
						extension = ".jpg";
					}
				}
				else if (filename == null || "".equals(filename))
				{
					filename = "image";
					extension = ".jpg";
				}
				
				File destinationFile;
				
				// From Froyo on, the public Pictures directory comes from the platform API; older
				// versions build the same path under external storage by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					destinationFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Le Mans 24 Hour Racing Wallpap");
				}
				else
				{
					destinationFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Le Mans 24 Hour Racing Wallpap");
				}
				
				// The mkdirs result is not checked; if the folder cannot be made, opening the
				// output file throws an IOException that is caught below.
				if (!destinationFile.exists())
				{
					destinationFile.mkdirs();
				}
				
				String destinationPath = destinationFile.getAbsolutePath();
				
			    if (destinationPath != null)
			    {
				    destinationPath = uniqueFileUri(destinationPath, filename, extension);
			    }

			    Uri fileUri;

			    if (destinationPath != null)
			    {
				    fileUri = Uri.parse(destinationPath);

				    if (fileUri != null)
				    {
					    outputFile = new File(fileUri.getPath());
				    }
			    }
			    else
			    {
				    fileUri = null;
			    }
				
                if (outputFile != null)
                {	
                    try
                    {
                        AssetFileDescriptor fileDescriptor = getResources().getAssets().openFd(photoPath);
                        copyStream(fileDescriptor, outputFile);
						// Asks the media scanner to index the new file so MediaStore can later
						// return a content URI for it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        // Removes the partly written file and nulls the result so callers see the
                        // failure.
                        outputFile.delete();
                        fileUri = null;
                    }
                }

                return fileUri;
			}
		}
		
		return null;
	}
	
	
	private static String uniqueFileUri(String directory, String fileName, String extension)
	{
		String outputName = fileName + extension;
		int index = 0;
		File outputFile = new File(directory,  outputName);

		while (outputFile.exists())
		{
			outputName = fileName + ++index + extension;
			outputFile = new File(directory, outputName);
		}

		return "file://" + directory + File.separator + outputName;
	}
    
    
	/**
	 * Copies in 8192-byte chunks until read returns -1, closes both streams in finally and
	 * rethrows any IOException so the caller can delete the output.
	 */
	private static void copyStream(AssetFileDescriptor assetFileDescriptor, File outputFile) throws IOException
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try
        {
            final byte[] buffer = new byte[8192];

            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            while (true)
            {
                final int bytesRead = inputStream.read(buffer);

                if (bytesRead == -1)
                {
                    break;
                }

                outputStream.write(buffer, 0, bytesRead);
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();

            throw ioe;
        }
        finally
        {
            try
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }

                if (outputStream != null)
                {
                    outputStream.close();
                }
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }
	
	
	/**
	 * The index must be within Gallery218860_photo_files; an empty entry gives "", which every
	 * caller treats as "no photo".
	 */
	private String getPhotoPath(int index)
	{
		String photoPath = "";
		String path = "Gallery218860/gallery_1037205_627311_218860/";
		String[] fileNames = getResources().getStringArray(R.array.Gallery218860_photo_files);
		
		if (fileNames[index] != "")
		{
			photoPath = path + fileNames[index];
		}
		
		return photoPath;
	}
	
	
	private void setAsWallpaper(int position)
	{			
		if (canSetWallpaper)
		{
		    // The chooser path is taken on Gingerbread and later, or when WallpaperHelper requires
		    // it; otherwise the asset is written to WallpaperManager directly.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.requiresChooser()) // Offer the system "set as" chooser
		    {
			    if (canSetWallpaper)
			    {
					String photoPath = getPhotoPath(position);
				    
					if (photoPath != "")
					{
					    // canSetWallpaper is true here, so the copy is always named with the
					    // "wallpaper" sequence.
					    Uri imageUri = copyPhotoToPictures(position, canSetWallpaper);		    

					    if (imageUri == null)
					    {
					        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					        return;
					    }

					    File imageFile = new File(imageUri.getPath());
					    String filePath = imageFile.getAbsolutePath();

					    ContentResolver cr = this.getContentResolver();
					    // Looks up the MediaStore row by file path; the scan broadcast runs
					    // asynchronously, so when no row exists yet one is inserted directly for
					    // the existing file.
					    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.ImageColumns._ID }, 
				                                                        MediaStore.Images.ImageColumns.DATA + "=? ",
				                                                        new String[] {filePath}, null);
					    Uri uri = null;

					    if (cursor != null && cursor.moveToFirst())
					    {
					        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
					        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					    }
					    else if (imageFile.exists())
					    {
					        ContentValues values = new ContentValues();
					        values.put(MediaStore.Images.Media.DATA, filePath);
					        uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					    }

					    if (cursor != null)
					    {
					        cursor.close();
					    }

					    if (uri != null)
					    {
							Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							// The read and write grant flags let whichever app handles the chooser
							// open the content URI.
							int permissionFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

							wallpaperIntent.setDataAndType(uri, "image/*");
							wallpaperIntent.putExtra("mimeType", "image/*");
							wallpaperIntent.addFlags(permissionFlags); 
							
							String wallpaperChooserTitle = getString(R.string.set_as_chooser_title);
							Intent chooserIntent = Intent.createChooser(wallpaperIntent, wallpaperChooserTitle);

							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							try
							{
								startActivity(chooserIntent);
							}
							catch (ActivityNotFoundException anfe)
							{
								// When no app can handle the chooser, WallpaperHelper handles it
								// if it can; otherwise the asset bytes go straight to
								// WallpaperManager.
								if (WallpaperHelper.canHandleFallback())
								{
									WallpaperHelper.handleFallback(this);
								}
								else
								{
									try
									{
									    if (photoPath != "")
									    {
									        try
									        {
									            // Set before setStream so the
									            // ACTION_WALLPAPER_CHANGED broadcast that follows
									            // shows the success toast.
									            wallpaperChanging = true;
												try (InputStream inputStream = getResources().getAssets().open(photoPath))
												{
													WallpaperManager.getInstance(this).setStream(inputStream);
												}
									        }
									        catch (IOException e)
									        {
									            wallpaperChanging = false;
									            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									        }
									    }
									}
									catch(NullPointerException npe)
									{
									}
								}
							}
					    }
					}
				}
		    }
		    else
		    {
				// Set the wallpaper directly from the asset
				String photoPath = getPhotoPath(position);
			    
				if (photoPath != "")
				{
				    try
				    {
						wallpaperChanging = true;
						try (InputStream inputStream = getResources().getAssets().open(photoPath))
						{
							WallpaperManager.getInstance(this).setStream(inputStream);
						}
				    }
				    catch (IOException e)
				    {
				        wallpaperChanging = false;
				        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				    }
				}
		    }
		}
	}
	

	/**
	 * Ad visibility is decided by the shared AdSettings instance with the key "none".
	 */
	@Override
	protected final boolean showsAds()
	{
		return adSettings.shouldShowAds(this, "none");
	}
	
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}

	
	@Override
	protected final boolean showsBackButton() 
	{
		return false;
	}


	@Override
	protected final void setupContentView()
	{
		setContentView(R.layout.photo_index_main);
	}
    

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

		// Registered before any wallpaper action can run, so the success broadcast is never
		// missed.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

		registerReceiver(wallpaperReceiver, filter);
    
		if (galleryId == -1)
		{
			galleryId = AppIdProvider.getId(this);
		}

        setupLayout();
		recyclerView = findViewById(R.id.recycler);

			
		if (recyclerView != null)
		{
			// Cells are one third of the shorter side; e.g. a 1000x1600 display gives min(333,
			// 533) = 333, then 1000 / 333 = 3 spans, but 1000 / 333.0 = 3.003 is larger, so spans
			// become 4 and itemWidth becomes 1000 / 4 = 250.
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / itemWidth;

			if (spanCount < (double)display.getWidth() / itemWidth)
			{
				++spanCount;
			}

			itemWidth = display.getWidth() / spanCount;
			
			recyclerView.setHasFixedSize(true);
			
			switch (layoutType)
			{
				case 0:
				{
					layoutManager = new LinearLayoutManager(this);
					break;
				}
				case 1:
				{
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				}

				default:
				{
					layoutManager = new LinearLayoutManager(this);
				}
			}
			
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this, itemWidth, this);

			// Spacing is only added for the grid layout.
			if (layoutType == 1)
			{
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
			}
			
			recyclerView.setAdapter(adapter);
		}

        // Ads go into contentAdLayout once the content view exists; loadAds does the same again
        // later.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);              
        AdHelper.showAds(this, adLayout);

	}
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        return super.onCreateOptionsMenu(menu);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}
	

	/**
	 * On a denied or empty result nothing happens and no message is shown.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (requestCode == 2) // save for wallpaper
		{
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
				setAsWallpaper(pendingPosition);
            }
		}
		else
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	
	@Override 
	protected void onStart()
	{
		super.onStart();
	}
	
	
	@Override 
	protected void onResume()
	{
		super.onResume();
	}

	
    @Override
    protected void onPause() 
    {
        super.onPause();
    }

    
    @Override
    protected void onStop() 
    {
        super.onStop();
    }

    
	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Gallery218860_activity_title);
	}


	@Override
	protected final String getSectionName()
	{
		return "Photo Index";
	}


	@Override
	public final String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	
	/**
	 * The item ID carries the adapter position and the group ID the action; group 2 is consumed
	 * without doing anything.
	 */
	@Override 
	public boolean onContextItemSelected(MenuItem item)
	{
		final int position = item.getItemId();
		
		if (position != -1)
		{
			switch (item.getGroupId())
			{	
				case 1: // set as wallpaper
				{
					if (canSetWallpaper)
					{
						permissionRequestCode = 2;
						pendingPosition = position;

						// With storage permission already granted the wallpaper is set at once;
						// otherwise the request result later resumes via
						// onRequestPermissionsResult.
						if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						{
							// When a rationale is due, a dialog explains it first; only the OK
							// button requests permission, while Cancel closes the dialog with the
							// position still pending.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								String message = getString(R.string.file_save_permission_request);
								android.content.DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										switch (which)
										{
											case DialogInterface.BUTTON_POSITIVE:
											{
												ActivityCompat.requestPermissions(Gallery218860.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
												
												break;
											}
										}
									}
								};
								
								AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
								
								dialog.create().show();
							}
							else
							{
								ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
							}
						}
						else
						{
							setAsWallpaper(pendingPosition);
						}
					}
					return true;
				}	

				case 2:
				{
					return true;
				}

				case 3: // share
				{
					if (canShare)
					{
						Intent chooserIntent = null;

						if (canShare)
						{
							Intent intent = new Intent(Intent.ACTION_SEND);
			                intent.setType("image/jpeg");

			                String photoPath = getPhotoPath(position);
							if (photoPath != "")
							{  
								// The share stream is a content URI on the app's provider
								// authority with the asset path appended, so the file is not
								// copied first; the type is always image/jpeg.
								intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper.provider.FileAssetProvider/" + photoPath));
								String shareChooserTitle = getString(R.string.share_using);
								chooserIntent = Intent.createChooser(intent, shareChooserTitle);
							}
						}
			    
						if (chooserIntent != null)
						{
							startActivity(chooserIntent);
						}
					}
					return true;
				}

				default:
				{
					return super.onContextItemSelected(item);
				}
			}
		}

		return super.onContextItemSelected(item);
	}

	/**
	 * Loads the detail activity by class name; if that class cannot be found the tap is ignored.
	 * CLEAR_TOP and the "index_position" extra tell it which photo to show.
	 */
	@Override
	public final void openContent(int position)
	{
	    Class activityClass = null;   
	    
	    try
	    {
	        activityClass = Class.forName("com.IxviTec.lemans24hourracing.LeMans24HourRacingWallpaper.Gallery218860_Content");
	    }
	    catch (ClassNotFoundException cnf)
	    {
	        return;
	    }

	    Intent intent = new Intent(this, activityClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("index_position", position);

		Navigator.start(this, intent);
	}

	/**
	 * Runs the base ad loading, then shows ads in the same content ad layout used in onCreate.
	 */
	@Override
	public final void loadAds()
	{
		super.loadAds();

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);              
		AdHelper.showAds(this, adLayout);
	}
	}
