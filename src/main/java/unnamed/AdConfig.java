/*
 * Looks up the banner and interstitial ad unit ids in the string resources of the given context.
 */
package unnamed;

import android.content.Context;

import com.obrivex.easy.R;

public class AdConfig {
	public static String getBannerId(Context context) {
		return context.getString(R.string.banner_id);
	}

	public static String getInterstitialId(Context context) {
		return context.getString(R.string.interstitial_id);
	}
}
