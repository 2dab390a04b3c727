// Stand-in for the host application's main window; the host itself is not in this repo.
package dtv.env.ui;

import dtv.env.plugin.AbstractPlugin;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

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

    /**
     * Does the host's part: loads the plug-in by its class name, adds its menu item, starts it
     * and shows its view.
     * @param argArgs not used
     */
    public static void main(String[] argArgs) {
        SwingUtilities.invokeLater(() -> {
            try {
                AbstractPlugin plugin = (AbstractPlugin) Class.forName("dtv.env.plugin.Plugin")
                        .getDeclaredConstructor().newInstance();
                XenvFrame frame = getInstance();
                frame.setTitle(plugin.getPluginName() + " " + plugin.getPluginVersion());
                JMenu menu = new JMenu(plugin.getPluginMenuContext());
                if (plugin.isAppOption()) {
                    JMenuItem item = new JMenuItem(plugin.getDisplayName(),
                            new ImageIcon(XenvFrame.class.getResource("/" + plugin.getAppIconPath())));
                    item.setToolTipText(plugin.getDisplayTip());
                    item.addActionListener(e -> plugin.handlePluginAction(e::getActionCommand));
                    menu.add(item);
                }
                JMenuBar bar = new JMenuBar();
                bar.add(menu);
                frame.setJMenuBar(bar);
                if (plugin.start()) {
                    frame.add(plugin.getPluginView());
                }
                frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
                frame.setSize(800, 600);
                frame.setVisible(true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
