/*
 * Shows songs as item_song rows with title, size and a thumbnail that the given ImageLoader
 * fetches from the song's thumb address.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrivex.easy.R;

import java.util.ArrayList;

public class SongAdapter extends ArrayAdapter<SongItem> {
	private ImageLoader imageLoader;

	public SongAdapter(Context context, ImageLoader imageLoader, ArrayList<SongItem> songs) {
		super(context, 0, songs);
		this.imageLoader = imageLoader;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Reuses a recycled row when one is passed in and inflates a new one only when there is
		// none.
		if (view == null)
			view = LayoutInflater.from(getContext()).inflate(R.layout.item_song, parent, false);
		// Songs built by SearchTask or DatabaseHelper leave size null, so their rows show the size
		// view empty.
		SongItem song = getItem(position);
		((TextView) view.findViewById(R.id.title)).setText(song.title);
		((TextView) view.findViewById(R.id.size)).setText(song.size);
		imageLoader.displayImage(song.thumb, (ImageView) view.findViewById(R.id.thumb));
		return view;
	}
}
