/*
 * Maps the default locale's language to an index: 1 for codes ending in "zh", otherwise 0.
 */
package lvrenyang.utils;

import java.util.Locale;

public class Language {
	public static int GetIndex() {
		String strLanguage = Locale.getDefault().getLanguage();
		if (strLanguage.endsWith("en")) {
			return 0;
		} else if (strLanguage.endsWith("zh")) {
			return 1;
		} else {
			return 0;
		}
	}
}
