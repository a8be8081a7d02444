/*
 * Runs one song search off the main thread. doInBackground asks the server's /search with the
 * URL-encoded keyword, reads the whole JSON array reply and builds a SongItem from each object.
 * onPostExecute then hands the count and the list to the Callback on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

public class SearchTask extends AsyncTask<Void, Void, ArrayList<SongItem>> {
	/**
	 * Static and read when each task runs, so tests repoint it at their own port before searching.
	 */
	public static String server = "http://localhost:8080";

	public interface Callback {
		void onSearchFinished(int iSongCount, ArrayList<SongItem> songs);
	}

	private Callback callback;
	private String keyword;

	public SearchTask(Callback callback, String keyword) {
		this.callback = callback;
		this.keyword = keyword;
	}

	@Override
	protected ArrayList<SongItem> doInBackground(Void... params) {
		ArrayList<SongItem> songs = new ArrayList<SongItem>();
		try {
			URL url = new URL(server + "/search?q=" + URLEncoder.encode(keyword, "UTF-8"));
			JSONArray items = new JSONArray(new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next());
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				SongItem song = new SongItem();
				song.title = item.getString("title");
				song.link = item.getString("link");
				song.thumb = item.getString("thumb");
				song.des = item.getString("description");
				songs.add(song);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, a missing field midway included, empties the list, so an unreachable
			// server and no match both report 0 songs.
			songs.clear();
		}
		return songs;
	}

	@Override
	protected void onPostExecute(ArrayList<SongItem> songs) {
		callback.onSearchFinished(songs.size(), songs);
	}
}
