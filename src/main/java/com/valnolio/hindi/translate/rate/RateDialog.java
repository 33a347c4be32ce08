/*
 * Shows a cancelable alert with two buttons and routes the choice: the positive button, labelled
 * Hate it, opens an email chooser addressed to the app's feedback address, and the neutral Like it
 * button opens the app's store page. After the built-in handling, an optional listener in the
 * public field is told which button was pressed.
 */
package com.valnolio.hindi.translate.rate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import aone.English.Samoan.translate.R;

public class RateDialog
		implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
	/**
	 * May stay null; when set it receives the same dialog and button value after this class acts.
	 */
	public DialogInterface.OnClickListener listener;
	public Context context;

	public RateDialog(Context context) {
		this.context = context;
	}

	public void show() {
		String title = context.getString(R.string.rate_us_text);
		AlertDialog.Builder builder =
				new AlertDialog.Builder(context).setTitle(title).setPositiveButton("Hate it", this)
						.setNeutralButton("Like it", this).setOnCancelListener(this).setCancelable(true)
						.setIcon(R.mipmap.ic_launcher);
		builder.create().show();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
						context.getString(R.string.emailid), null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.rate_app_text));
				context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				// Tries the store app's market URI first; if no app handles it, falls back to the
				// store's web page.
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName())));
				} catch (ActivityNotFoundException ex) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
							"https://play.google.com/store/apps/details?id=" + context.getPackageName())));
				}
				break;
			// Any other button value only dismisses; show adds no third button.
			default:
				dialog.dismiss();
		}

		if (listener != null) listener.onClick(dialog, which);
	}
}
