// Stand-in for the host application's translation helper; the host itself is not in this repo.
package dtv.env.util;

import java.util.ResourceBundle;

/**
 * Looks up translated texts in the res/translations bundle on the classpath.
 */
public class TranslationHelper {

    /**
     * @param argKey the key of the text
     * @return the text for the default locale
     */
    public static String tr(String argKey) {
        return ResourceBundle.getBundle("res.translations").getString(argKey);
    }
}
