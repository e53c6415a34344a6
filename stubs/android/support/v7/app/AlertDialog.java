/*
 * Stand-in for the Android support library's AlertDialog, which no registry here serves: only the
 * builder calls that the app makes, handing on to the framework's AlertDialog.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog
{
	public static class Builder
	{
		private final android.app.AlertDialog.Builder builder;


		public Builder(Context context)
		{
			builder = new android.app.AlertDialog.Builder(context);
		}


		public Builder setMessage(CharSequence message)
		{
			builder.setMessage(message);
			return this;
		}


		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener)
		{
			builder.setPositiveButton(textId, listener);
			return this;
		}


		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener)
		{
			builder.setNegativeButton(textId, listener);
			return this;
		}


		/**
		 * Returns the framework dialog, unlike the library's own AlertDialog.
		 */
		public android.app.AlertDialog create()
		{
			return builder.create();
		}
	}
}
