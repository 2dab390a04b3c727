// Stand-in for the host application's main window; the host itself is not in this repo.
package dtv.env.ui;

import javax.swing.JFrame;

/**
 * The host's main window, which shows the plug-in's view.
 */
public class XenvFrame extends JFrame {

    private static XenvFrame _instance;

    /** @return the one main window */
    public static synchronized XenvFrame getInstance() {
        if (_instance == null) {
            _instance = new XenvFrame();
        }
        return _instance;
    }
}
