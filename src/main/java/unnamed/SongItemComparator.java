/*
 * Compares dates as longs with b before a; a null or non-numeric date throws
 * NumberFormatException.
 */
package unnamed;

import java.util.Comparator;

/** Newest first: date holds the file's lastModified. */
public class SongItemComparator implements Comparator<SongItem> {
	@Override
	public int compare(SongItem a, SongItem b) {
		return Long.compare(Long.parseLong(b.date), Long.parseLong(a.date));
	}
}
