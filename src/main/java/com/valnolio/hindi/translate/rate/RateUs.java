/*
 * Decides on each call whether to ask the user for a rating and shows a custom dialog when due.
 * rateIfDue counts calls and records the time of the first one in a private preferences file, and
 * once both thresholds are met it passes its editor to showRateDialog. The never-ask and rate
 * buttons set a flag that stops all later counting and prompting.
 */
package com.valnolio.hindi.translate.rate;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;

import aone.English.Samoan.translate.R;

public class RateUs {

    public static void rateIfDue(final Context context) {

        String PREFS_NAME = "rateus";

        boolean dontshowagain;

        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        dontshowagain = prefs.getBoolean("dontshowagain", false);
        if (!dontshowagain) {
            final SharedPreferences.Editor editor = prefs.edit();
            // Increment launch counter
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            // The new count is stored by the commit at the end, after any dialog is shown;
            // dialog.show returns at once, so that commit does not wait for the user.
            editor.putLong("launch_count", launch_count);

            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // 0 means no first-call time is stored yet, so the first call saves the current time.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            // Wait at least 5 launches and 2 days before opening
            if (launch_count >= 5) {
                // Example: first call at time T gives count 1; the fifth call at T plus 1 day has
                // count 5 but waits; a call after T plus 2 days shows the dialog, and so does each
                // later call until a flag-setting button is pressed, since cancel only dismisses.
                if (System.currentTimeMillis() >= date_firstLaunch +
                        (DateUtils.DAY_IN_MILLIS * 2)) {
                    showRateDialog(context, editor);
                }
            }
            editor.commit();
        }
    }

    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {

        // Uses a platform light dialog theme with no title bar; requestWindowFeature has to come
        // before setContentView.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {

            dialog.setContentView(R.layout.dialog_alert);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.findViewById(R.id.cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.never_ask_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null editor skips saving, so the prompt is not suppressed.
                        if (editor != null) {
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                        }
                        dialog.dismiss();
                    }
                });
        dialog.findViewById(R.id.proceed_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                // Opening the store page also sets the flag, so the user is not asked again.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
