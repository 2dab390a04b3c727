// Stand-in for the host application's menu key; the host itself is not in this repo.
package dtv.env.ui.menu.key;

/**
 * The key of a host menu item, handed to the plug-in with its action.
 */
public interface IMenuKey {

    /** @return the argument that the menu item runs with */
    String getRunArgument();
}
