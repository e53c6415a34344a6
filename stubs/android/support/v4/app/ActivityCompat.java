/*
 * Stand-in for the Android support library's ActivityCompat, which no registry here serves: only
 * the members that the app calls, handing on to the framework's own (Android 6.0 and later).
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat
{
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode)
	{
		activity.requestPermissions(permissions, requestCode);
	}


	public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission)
	{
		return activity.shouldShowRequestPermissionRationale(permission);
	}
}
