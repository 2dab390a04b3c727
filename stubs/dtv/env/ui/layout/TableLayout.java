// Stand-in for the host application's table layout; hands on to the clearthought TableLayout.
package dtv.env.ui.layout;

/**
 * A layout of rows and columns, with constraints such as "1,1, 3,1".
 */
public class TableLayout extends info.clearthought.layout.TableLayout {

    /**
     * @param argSizes the column sizes, then the row sizes
     */
    public TableLayout(double[][] argSizes) {
        super(argSizes);
    }
}
