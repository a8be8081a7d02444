/*
 * Prepares an autocomplete field: suggestions after one typed character, a scaled text size, and
 * caps on or off.
 */
package unnamed;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.AutoCompleteTextView;

public class AutoCompleteSetup {
	public static void apply(Activity activity, AutoCompleteTextView view, float textScale, boolean allCaps) {
		view.setThreshold(1);
		// Scales the current pixel size, so a second call compounds: 20 px at 1.5 gives 30, then
		// 45.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * textScale);
		view.setAllCaps(allCaps);
	}
}
