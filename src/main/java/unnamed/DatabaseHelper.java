/*
 * Stores search keywords and saved songs in one SQLite file; songs share a table and are told
 * apart by list number, 1 for history and 2 for favourites. open must be called first, since every
 * query uses the writable handle it keeps. Both lists come back newest first by rowid. addSong
 * deletes the song's link from that list before inserting, so adding a song again moves it to the
 * top instead of duplicating it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** Songs' list: MainApplication's listtype. */
public class DatabaseHelper extends SQLiteOpenHelper {
	private SQLiteDatabase db;

	public DatabaseHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE keywords (keyword TEXT)");
		db.execSQL("CREATE TABLE songs (list INTEGER, title TEXT, link TEXT, thumb TEXT, des TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	public ArrayList<String> getSearchKeywords() {
		ArrayList<String> keywords = new ArrayList<String>();
		Cursor c = db.rawQuery("SELECT keyword FROM keywords ORDER BY rowid DESC", null);
		while (c.moveToNext())
			keywords.add(c.getString(0));
		c.close();
		return keywords;
	}

	public void addSearchKeyword(String keyword) {
		// Keywords are inserted as given, duplicates included.
		db.execSQL("INSERT INTO keywords VALUES (?)", new Object[] { keyword });
	}

	public ArrayList<SongItem> getHistory() {
		return getSongs(1);
	}

	public ArrayList<SongItem> getFavorites() {
		return getSongs(2);
	}

	private ArrayList<SongItem> getSongs(int list) {
		ArrayList<SongItem> songs = new ArrayList<SongItem>();
		// Columns are read by position in creation order, so index 1 is title; the list column is
		// not copied into the SongItem.
		Cursor c = db.rawQuery("SELECT * FROM songs WHERE list = ? ORDER BY rowid DESC", new String[] { "" + list });
		while (c.moveToNext()) {
			SongItem song = new SongItem();
			song.title = c.getString(1);
			song.link = c.getString(2);
			song.thumb = c.getString(3);
			song.des = c.getString(4);
			songs.add(song);
		}
		c.close();
		return songs;
	}

	public void addSong(int list, SongItem song) {
		removeSong(list, song);
		db.execSQL("INSERT INTO songs VALUES (?, ?, ?, ?, ?)", new Object[] { list, song.title, song.link, song.thumb, song.des });
	}

	public void removeSong(int list, SongItem song) {
		db.execSQL("DELETE FROM songs WHERE list = ? AND link = ?", new Object[] { list, song.link });
	}
}
