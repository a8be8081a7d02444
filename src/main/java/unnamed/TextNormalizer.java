/*
 * Folds text for matching: lower case, accents stripped, đ made d. For example, "Đường" gives
 * "duong".
 */
package unnamed;

import java.text.Normalizer;

public class TextNormalizer {
	public static String normalize(String text) {
		return Normalizer.normalize(text.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('đ', 'd');
	}
}
