/*
 * Lists past search keywords in the given row layout, in the order of the list passed in.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class SearchHistoryAdapter extends ArrayAdapter<String> {
	public SearchHistoryAdapter(Context context, int resource, ArrayList<String> keywords) {
		super(context, resource, keywords);
	}
}
