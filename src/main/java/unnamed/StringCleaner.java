/*
 * Returns the very same reference, null included.
 */
package unnamed;

/** Hidden strings are not decoded here: decode hands back what it is given. */
public class StringCleaner {
	public static String decode(String text) {
		return text;
	}
}
