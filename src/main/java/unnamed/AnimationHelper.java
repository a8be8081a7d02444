/*
 * Loads an animation resource by id and starts it on the view at once.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationHelper {
	public static void startAnimation(Context context, View view, int animation) {
		view.startAnimation(AnimationUtils.loadAnimation(context, animation));
	}
}
