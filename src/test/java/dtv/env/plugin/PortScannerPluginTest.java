/*
 * Drives the port-scan plug-in through one shared instance and the button and text area found in
 * its view, as the host and a user would. Each scan test sets os.name, starts a scan by a click or
 * the menu action, polls until the label reads Start again, then checks the order of the output
 * lines. The plug-in, button and area are static, so tests that change os.name, the label or the
 * colour put them back.
 */
package dtv.env.plugin;

import static dtv.env.util.TranslationHelper.tr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.lang.reflect.Field;
import java.net.InetAddress;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the plug-in's jobs as the host joins it, through one shared plug-in and its view.
 */
public class PortScannerPluginTest {

    private static final Plugin _plugin = new Plugin();
    private static JButton _button;
    private static JTextArea _area;

    @BeforeClass
    public static void showView() throws Exception {
        _plugin.start();
        Container view = (Container) _plugin.getPluginView();
        // The view's first child must be the Start/Stop button and its second a scroll pane around
        // the output area, or these casts fail.
        _button = (JButton) view.getComponent(0);
        _area = (JTextArea) ((JScrollPane) view.getComponent(1)).getViewport().getView();
        // The JDK picks its process launcher by os.name once: load it before a test changes it.
        Runtime.getRuntime().exec("true").waitFor();
    }

    private static void assertScan(String argProbe) {
        String text = _area.getText();
        int started = text.indexOf("\nNetwork Status Scan Started ");
        int probe = text.indexOf("\nNetwork statistics probe configuration: " + argProbe + "\n");
        int completed = text.indexOf("\nNetwork Status Scan Completed - ");
        // started == 1 needs exactly one character before the banner's newline, as in "X\nNetwork
        // Status Scan Started ...", so any leftover text fails.
        assertTrue(text, started == 1 && started < probe && probe < completed);
        assertEquals(tr("_portDisplayStart"), _button.getText());
    }

    /** Waits until the scan has set the label back to Start. */
    private static void awaitStart() throws InterruptedException {
        // Polls at most 500 times 20 ms, about ten seconds, then returns without failing; a scan
        // still running shows up as a failed label assertion.
        for (int i = 0; i < 500 && !tr("_portDisplayStart").equals(_button.getText()); i++) {
            Thread.sleep(20);
        }
    }

    /** Clicks Start on the event thread as a user does; returns the label the click leaves. */
    private static String scanAs(String argOsName) throws Exception {
        String osName = System.getProperty("os.name");
        System.setProperty("os.name", argOsName);
        // A one-slot array lets the lambda hand back the label read on the event thread straight
        // after the click.
        String[] label = new String[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                _button.doClick();
                label[0] = _button.getText();
            });
            awaitStart();
        } finally {
            // Restored even when the click throws, so other tests see the real os.name.
            System.setProperty("os.name", osName);
        }
        return label[0];
    }

    @Test
    public void scanFromButtonListsNetstat() throws Exception {
        _area.setText("left over");
        // The click returns while the scan runs, so the event thread can paint Stop.
        assertEquals(tr("_portDisplayStop"), scanAs("Linux"));
        assertScan("netstat -a -n");
        assertTrue(_area.getText().contains("\nNetwork Statistics for Operating System: Linux\n"));
        assertTrue(_area.getText().contains("\nProto "));
        assertTrue(!_area.getText().contains("left over"));
    }

    @Test
    public void scanFromMenu() throws Exception {
        // IMenuKey has one method, so a lambda giving "run" serves as the key the host would pass.
        _plugin.handlePluginAction(() -> "run");
        awaitStart();
        assertScan("netstat -a -n");
    }

    @Test
    public void stopOnlyResetsLabel() {
        PortScannerPlugin.setButtonStatus(tr("_portDisplayStop"));
        _area.setText("kept");
        // Clicked on the test thread; with the label at Stop the click only sets it back to Start
        // and leaves the area's text as it was.
        _button.doClick();
        assertEquals(tr("_portDisplayStart"), _button.getText());
        assertEquals("kept", _area.getText());
    }

    @Test
    public void probePerOs() throws Exception {
        scanAs("windows 7");
        assertScan("netstat -a -n -o");
        // No netstat.exe here: the launch fails and the scan still ends.
        scanAs("Plan9");
        assertScan("netstat.exe -a -n -o");
    }

    @Test
    public void startAndClearLineEmptyArea() {
        _area.setText("x");
        _plugin.start();
        assertEquals("", _area.getText());
        _area.setText("x");
        _plugin.println("Clear");
        assertEquals("", _area.getText());
    }

    @Test
    public void shortHostNameIsInputError() throws Exception {
        Field remote = PortScannerPlugin.class.getDeclaredField("_remote");
        remote.setAccessible(true);
        // Injects an address with an empty host name, which the plug-in reports in red as the
        // input-error text and one space.
        remote.set(_plugin, InetAddress.getByAddress("", new byte[] {127, 0, 0, 1}));
        try {
            _button.doClick();
            awaitStart();
            assertEquals(Color.red, _area.getForeground());
            assertEquals(tr("_portDisplayInputError") + " ", _area.getText());
        } finally {
            // Runs even when an assertion fails, so the shared button and area do not carry this
            // state into other tests.
            PortScannerPlugin.setButtonStatus(tr("_portDisplayStart"));
            _area.setForeground(Color.black);
            _plugin.getPluginView();
        }
    }
}
