/*
 * Keeps a local SQLite database of translations in two tables, RECENT and FAVOURITE, each holding
 * a word as primary key with its meaning, and also reads one value from a data table. When the
 * database file is absent, prepareDatabase opens the helper once so Android creates the file,
 * closes it, and then overwrites that file with the bundled raw resource. Each insert, delete and
 * clear opens the writable database and closes it again when done, while the list readers and
 * isFavourite leave it open.
 */
package com.valnolio.hindi.translate.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import aone.English.Samoan.translate.R;

import com.valnolio.hindi.translate.model.Translation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TranslationDbHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "translation";

	/**
	 * Kept to resolve the database file path and to open the bundled raw resource.
	 */
	private final Context context;

	/**
	 * Set only by getRecentWords and getFavouriteWords to the writable database they query; no
	 * other method reads it.
	 */
	private SQLiteDatabase db;
	/**
	 * The list readers take column 0 as the word and column 1 as the meaning of SELECT *, which
	 * matches this column order.
	 */
	String recentTableSql = "CREATE TABLE RECENT(recentWord TEXT PRIMARY KEY "
			+ ",recentMeaning TEXT )";

	String favouriteTableSql = "CREATE TABLE FAVOURITE(favouriteWord TEXT PRIMARY KEY"
			+ ",favouriteMeaning TEXT )";

	public TranslationDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Checks only that a file exists at the app's database path, not what it contains.
	 */
	private boolean dbFileExists() {
		boolean result = false;
		try {
			String myPath = String.valueOf(context.getDatabasePath(DATABASE_NAME));
			File dbFile = new File(myPath);
			result = dbFile.exists();
		} catch (SQLiteException e) {

		}
		return result;
	}

	/**
	 * Copies the database from the raw resources to the just created empty database in the
	 * system folder, from where it can be accessed and handled. This is done by transfering
	 * bytestream.
	 */

	private void copyFromRaw() throws IOException {

		String myPath = String.valueOf(context.getDatabasePath(DATABASE_NAME));
		// FileOutputStream truncates an existing file, so the empty database made by
		// prepareDatabase is replaced as a whole.
		OutputStream myOutput = new FileOutputStream(myPath);

		InputStream myInput = context.getResources().openRawResource(R.raw.translation);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
		// actually read into the 1024-byte buffer.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		//Close the streams
		myInput.close();
		myOutput.flush();
		myOutput.close();
	}

	/**
	 * key is not used. The query always looks for key 'first' and returns column 1 of the last
	 * matching row, or null when there is none.
	 */
	public String getFirstValue(String key) {
		Cursor cursor = this.getReadableDatabase()
				.rawQuery("SELECT * FROM data where key = 'first'", null);
		String value = null;
		try {
			if (cursor.moveToFirst()) {
				do {
					value = cursor.getString(1);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			// On any error, returns whatever value was read before the failure, possibly null.
			return value;
		} finally {
			cursor.close();
		}

		return value;
	}

	public void prepareDatabase() {

		boolean dbExist = dbFileExists();
		if (!dbExist) {

			// By calling this method and empty database will be created into the default system path
			// of your application so we are going to be able to overwrite that database with our database.
			this.getReadableDatabase();

			try {
				// Closing first releases the helper's open handle on the file so copyFromRaw can
				// overwrite it.
				this.close();
				copyFromRaw();

			} catch (IOException e) {

				// Rethrown as an unchecked Error, so callers need no handler, but an I/O failure
				// propagates out of prepareDatabase.
				throw new Error("Error copying database");
			}
		}
	}

	public boolean insertRecent(Translation translation) {
		SQLiteDatabase writableDb = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("recentWord", translation.getWord());
		values.put("recentMeaning", translation.getMeaning());
		// insert does not throw on a duplicate primary key; it returns -1, which is ignored here,
		// so a repeated word keeps its first meaning and the method still returns true.
		writableDb.insert("RECENT", null, values);
		writableDb.close();
		return true;
	}

	public int clearRecent() {
		SQLiteDatabase writableDb = this.getWritableDatabase();
		writableDb.execSQL("delete from RECENT");
		writableDb.close();
		// Returns 0 whether or not any rows were removed.
		return 0;
	}

	public int deleteFavourite(String str) {
		SQLiteDatabase writableDb = this.getWritableDatabase();
		// favouriteWord is the primary key, so the result is 0 or 1; String.valueOf turns a null
		// argument into the text "null".
		int deleted = writableDb.delete("FAVOURITE", "favouriteWord = ?", new String[]{String.valueOf(str)});
		writableDb.close();
		return deleted;
	}

	public boolean insertFavourite(Translation translation) {
		SQLiteDatabase writableDb = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("favouriteWord", translation.getWord());
		values.put("favouriteMeaning", translation.getMeaning());
		writableDb.insert("FAVOURITE", null, values);
		writableDb.close();
		return true;
	}

	public int isFavourite(String str) {
		Cursor cursor = this.getReadableDatabase()
				.rawQuery("SELECT favouriteWord FROM FAVOURITE where favouriteWord = ?",
						new String[]{String.valueOf(str)});
		// Since favouriteWord is the primary key, the count is 0 or 1.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public List<Translation> getRecentWords() {

		List<Translation> translations = new ArrayList<>();

		Cursor cursor = null;
		try {
			db = this.getWritableDatabase();
			cursor = db.rawQuery("SELECT  * FROM  RECENT;", null);

			if (cursor.moveToFirst()) {
				do {
					Translation part = new Translation();
					Log.d("word", "word= " + cursor.getString(0));
					part.setWord(cursor.getString(0));
					part.setMeaning(cursor.getString(1));
					translations.add(part);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// On any error, returns the rows collected so far instead of failing.
			return translations;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return translations;
	}

	public List<Translation> getFavouriteWords() {

		List<Translation> translations = new ArrayList<>();

		Cursor cursor = null;
		try {
			db = this.getWritableDatabase();
			cursor = db.rawQuery("SELECT  * FROM  FAVOURITE;", null);

			if (cursor.moveToFirst()) {
				do {
					Translation part = new Translation();
					Log.d("favouriteword", "word= " + cursor.getString(0));
					part.setWord(cursor.getString(0));
					part.setMeaning(cursor.getString(1));
					translations.add(part);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			return translations;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return translations;
	}

	/**
	 * Runs when Android creates a new, empty database file, such as on prepareDatabase's first
	 * open; the raw copy then overwrites the file these tables were made in.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(recentTableSql);
		db.execSQL(favouriteTableSql);
	}

	/**
	 * Empty, so raising DATABASE_VERSION changes no schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
