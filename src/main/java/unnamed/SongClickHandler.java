/*
 * Acts on a tapped song according to its list. Recordings (listtype 3) play at once. Other songs
 * get a dialog offering Sing and a favourites action, which adds the song, or removes it when the
 * list is favourites (2). Sing also stores the song in history (list 1) and starts the microphone
 * screen with the song's fields as extras.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.obrivex.easy.MainApplication;
import com.obrivex.easy.R;

import multimediasol.app.microphone.MainActivity;

public class SongClickHandler {
	private Activity activity;

	public SongClickHandler(Activity activity) {
		this.activity = activity;
	}

	public void open(final SongItem song, final int listtype) {
		if (listtype == 3) {
			sing(song);
			return;
		}
		String[] actions = { activity.getString(R.string.str_sing),
				activity.getString(listtype == 2 ? R.string.str_remove_favorite : R.string.str_add_favorite) };
		new AlertDialog.Builder(activity).setTitle(song.title)
				.setItems(actions, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DatabaseHelper db = new DatabaseHelper(activity, "databaseApplication.sqlite");
						db.open();
						if (which == 0) {
							db.addSong(1, song);
							sing(song);
						} else if (listtype == 2) {
							// Removal redraws the favourites list through MainApplication, so this
							// branch needs the activity to be one.
							db.removeSong(2, song);
							((MainApplication) activity).showListFavorite();
						} else {
							db.addSong(2, song);
						}
					}
				}).show();
	}

	private void sing(SongItem song) {
		activity.startActivity(new Intent(activity, MainActivity.class).putExtra("link", song.link)
				.putExtra("title", song.title).putExtra("des", song.des).putExtra("thumb", song.thumb)
				.putExtra("type", song.type));
	}
}
