/*
 * A single static call records the current epoch milliseconds under PROMPT_CLOSED_AT in the
 * default shared preferences.
 */
package com.valnolio.hindi.translate.update;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reports that the "not updated" prompt was closed: the time of the close is kept in the app's
 * preferences.
 */
public class UpdatePrompt {

    public static final String PROMPT_CLOSED_AT = "update_prompt_closed_at";

    public static void onPromptClosed(Context context) {
        // commit writes synchronously and returns only once the value is stored, unlike apply.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(PROMPT_CLOSED_AT, System.currentTimeMillis()).commit();
    }
}
