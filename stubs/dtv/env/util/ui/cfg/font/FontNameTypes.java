// Stand-in for the host application's font names; the host itself is not in this repo.
package dtv.env.util.ui.cfg.font;

/**
 * The host's configured fonts, each with its Font.decode specification.
 */
public enum FontNameTypes {
    /** Fixed width, for the plug-in utilities' column output. */
    XENV_PLUGIN_UTILS("Monospaced-PLAIN-12");

    final String _spec;

    FontNameTypes(String argSpec) {
        _spec = argSpec;
    }
}
