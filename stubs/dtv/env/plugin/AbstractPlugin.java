// Stand-in for the host application's plug-in base class; the host itself is not in this repo.
package dtv.env.plugin;

import dtv.env.ui.menu.key.IMenuKey;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the plug-ins that the host loads, declaring the members that the host calls.
 */
public abstract class AbstractPlugin {

    /** @return the path of the menu icon on the classpath */
    public abstract String getAppIconPath();

    /** @return the menu item's text */
    public abstract String getDisplayName();

    /** @return the menu item's tooltip */
    public abstract String getDisplayTip();

    /** @return the name of the menu that holds the plug-in */
    public abstract String getPluginMenuContext();

    /** @return the plug-in's name */
    public abstract String getPluginName();

    /** @return the plug-in's version */
    public abstract String getPluginVersion();

    /** @return the component shown in the host's main window */
    public abstract Component getPluginView();

    /**
     * Called by the host when the plug-in's menu item is chosen.
     * @param argMenuKey the menu key that the host hands in
     */
    public abstract void handlePluginAction(IMenuKey argMenuKey);

    /** @return true when the plug-in gets an item of its own in the menu */
    public abstract boolean isAppOption();

    /**
     * Called by the host before it shows the view.
     * @return true when the view may be shown
     */
    public boolean start() {
        return true;
    }

    /**
     * @return the current local time
     */
    protected String getCurrentTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
