/*
 * Wraps one private SharedPreferences file holding three integer counters and one string, each
 * under its own key. Every setter writes through a single shared editor and commits synchronously,
 * and getters return 0, or an empty string, when a key was never set.
 */
package com.valnolio.hindi.translate.rate;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

	private static String TAG = AppPrefs.class.getSimpleName();
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	SharedPreferences pref;
	/**
	 * Created once in the constructor and reused by every setter; each commit carries only that
	 * setter's change because earlier ones were already committed.
	 */
	SharedPreferences.Editor editor;
	Context _context;
	private static final String PREF_NAME = "AndroidHiveLogin";

	private static final String ForMenufav = "ForMenufav";
	private static final String ForMenuRecent = "ForMenuRecent";
	private static final String ForInterstitial = "ForInterstitial_fav";
	private static final String FirstEncr = "firstencr";

	public AppPrefs(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public int getInterstitialFav() {
		return pref.getInt(ForInterstitial, 0);
	}

	public void setInterstitialFav(int mcount) {
		editor.putInt(ForInterstitial, mcount);
		editor.commit();
	}

	public void setFirstEncr(String fkey) {
		editor.putString(FirstEncr, fkey);
		editor.commit();
	}

	public int getMenuFav() {
		return pref.getInt(ForMenufav, 0);
	}

	public void setMenuFav(int mcount) {
		editor.putInt(ForMenufav, mcount);
		editor.commit();
	}

	public int getMenuRecent() {
		return pref.getInt(ForMenuRecent, 0);
	}

	public void setMenuRecent(int mcount) {
		editor.putInt(ForMenuRecent, mcount);
		editor.commit();
	}

	public String getFirstEncr() {
		return pref.getString(FirstEncr, "");
	}
}
