// Stand-in for the host application's font helper; the host itself is not in this repo.
package dtv.env.util.ui.cfg.font;

import java.awt.Font;

/**
 * Gives the fonts that the host configures.
 */
public class FontConfigHelper {

    /**
     * @param argType the font's name
     * @return the decoded font
     */
    public static Font getFont(FontNameTypes argType) {
        return Font.decode(argType._spec);
    }
}
