/*
 * Shows netstat output in a Swing panel holding one button and a read-only text area. The button's
 * label serves as the toggle state. A start click flips it to stop and starts a thread. That
 * thread re-resolves the address getPluginView stored and checks it answers within three seconds.
 * It then runs a netstat command chosen by operating system name and streams the filtered lines
 * into the text area. Both widgets are static and shared by every instance, and the scan sets the
 * label back to start when it ends.
 */
package dtv.env.plugin;

import dtv.env.ui.XenvFrame;
import dtv.env.ui.layout.TableLayout;
import dtv.env.ui.menu.key.IMenuKey;
import dtv.env.util.TranslationHelper;
import dtv.env.util.system.probes.win.ProbeCfgMgr;
import dtv.env.util.ui.cfg.font.FontConfigHelper;
import dtv.env.util.ui.cfg.font.FontNameTypes;
import dtv.env.version.Version;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Plugin that displays the network statistics reported by the platform's netstat probe.
 */
public class PortScannerPlugin extends AbstractPlugin implements ActionListener {

    private static final Logger _log = LogManager.getLogger(PortScannerPlugin.class);

    /**
     * The label doubles as the scan state; actionPerformed compares it, ignoring case, with the
     * translated start and stop strings.
     */
    private static JButton _button = new JButton(TranslationHelper.tr("_portDisplayStart"));
    private static JTextArea _textArea = new JTextArea();

    public static void setButtonStatus(String argStatus) {

    	_button.setText(argStatus);

    }

    private JPanel _panelView = new JPanel(new BorderLayout());
    private InetAddress _remote = null;

    /**
     * No-arg constructor.
     */
    public PortScannerPlugin() {
        // Every instance adds itself to the one static button, so each click reaches all
        // constructed instances.
        _button.addActionListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent argEvent) {

    	// A click while the label reads stop only resets it to start; the scan thread gets no
    	// signal and runs to its end. A label matching neither string makes the click do nothing.
    	if ( _button.getText().equalsIgnoreCase(TranslationHelper.tr("_portDisplayStop")) ) {
    		setButtonStatus(TranslationHelper.tr("_portDisplayStart"));

    	} else if ( _button.getText().equalsIgnoreCase(TranslationHelper.tr("_portDisplayStart")) ) {
        	setButtonStatus( TranslationHelper.tr("_portDisplayStop") );
    		// The label is set first; the scan runs off the event thread, which stays free to paint
    		// it, and sets it back to start when it ends.
    		new Thread(this::worker).start();
        }

    }

    public String getAppIconPath() {
        return "res/graphics/appsinfopanel/apps-arrange.png";
    }

    public String getDisplayName() {
        return TranslationHelper.tr("_portDisplayName");
    }

    public String getDisplayTip() {
        return TranslationHelper.tr("_portDisplayTip");
    }

    public String getPluginMenuContext() {
        return "MAIN_PLUGIN_CONTEXT_PORTMONITOR";
    }

    public String getPluginName() {
        return "Port Scanner";
    }

    public String getPluginVersion() {
        return Version.getBaseVersion();
    }

    public Component getPluginView() {

        _textArea.setEditable(false);
        _textArea.setFont(FontConfigHelper.getFont(FontNameTypes.XENV_PLUGIN_UTILS));

        double[][] tableDims = new double[][] {
                {0.01, -1, 0.001, -1, 0.01},
                {0.01, 25, 0.001, 25, 0.001, 25, 0.01, -1, 0.01}};
        _panelView.setLayout(new TableLayout(tableDims));

        _button.setBorder(BorderFactory.createLineBorder(Color.gray));

        _textArea.setBorder(BorderFactory.createLineBorder(Color.gray));
        JScrollPane scrollPane = new JScrollPane( _textArea );

        // Default to Local Host loop back interface address
		try {
			// Each call resets the scan target to localhost, falling back to the loopback address
			// if that name cannot be resolved; worker starts from this field.
			_remote = InetAddress.getByName("localhost");
		} catch (UnknownHostException e) {
			_log.error(e);
			_remote = InetAddress.getLoopbackAddress();
		}

        _panelView.add(_button, "1,1, 3,1");
        _panelView.add(scrollPane, "1,3, 3,7");

        return _panelView;
    }

    public void handlePluginAction(IMenuKey argMenukey) {
        // Menu invocations run the same toggle as a button click; actionPerformed never reads the
        // event it is given.
        actionPerformed(new ActionEvent(argMenukey, 1, argMenukey.getRunArgument()));
    }

    public boolean isAppOption() {
        return true;
    }

    public void println(String argString) {
		// The literal CLEAR, in any case, empties the area instead of being shown. Other text is
		// appended after a newline, so output begins below a blank first line.
		if ( argString.equalsIgnoreCase("CLEAR") ) {
			_textArea.setText("");

		} else {
			_textArea.setText( _textArea.getText() + "\n" + argString );
			System.out.println(argString);
		}
    }

    /**
     * Overridden so the output area is cleared at the start of each plugin invocation.
     */
    @Override
    public boolean start() {
		_textArea.setText("");
        return super.start();
    }

    /**
     * An unknown name or an I/O error counts as unreachable, the same as a probe that gets no
     * answer within 3000 ms.
     */
    private boolean isHostReachable(String argHost) {

		try {

			InetAddress address = InetAddress.getByName(argHost);
			boolean reachable = address.isReachable(3000);
			if (!reachable) {
				return false;
			}
		} catch (UnknownHostException e) {
			return false;
		} catch (IOException e) {
			return false;
		}

		return true;

    }

    /**
     * Runs the whole scan on the calling thread: wait cursor, cleared output, probe command,
     * streamed lines, completion line, then label and cursor restored.
     */
    private void process() {

		// show a wait cursor while the scan runs
		Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
		XenvFrame.getInstance().setCursor(hourglassCursor);

		println("CLEAR");

		println("");
		println("Network Status Scan Started " +  getCurrentTimeString() );

		Process p = null;
		try {
			String probe = "";
			
			String osName = System.getProperty("os.name");
			_log.info("Network Statistics for Operating System: " + osName);
			println("Network Statistics for Operating System: " + osName);
			
			// Matching uses the whole os.name value, ignoring case; a name not listed, such as
			// Windows 10, falls back to the fixed netstat command below.
			if ( osName.equalsIgnoreCase("Windows XP") ) {
				probe = ProbeCfgMgr.getInstance().getStringVal("NETSTAT_XP");
				
			} else if ( osName.equalsIgnoreCase("Windows Vista") ) {
				probe = ProbeCfgMgr.getInstance().getStringVal("NETSTAT_VISTA");
				
			} else if ( osName.equalsIgnoreCase("Windows 7") ) {
				probe = ProbeCfgMgr.getInstance().getStringVal("NETSTAT_7");

			} else if ( osName.equalsIgnoreCase("Windows Server 2008") ) {
				probe = ProbeCfgMgr.getInstance().getStringVal("NETSTAT_2K8");
			
			} else if ( osName.equalsIgnoreCase("Windows Embedded") ) {
				probe = ProbeCfgMgr.getInstance().getStringVal("NETSTAT_EMBEDDED");
				
			} else if ( osName.equalsIgnoreCase("Linux") ) {
				probe = ProbeCfgMgr.getInstance().getStringVal("NETSTAT");
				
			} else {
				probe = "netstat.exe -a -n -o";
			}
			
			_log.info("Network statistics probe configuration: " + probe);
			println("Network statistics probe configuration: " + probe + "\n");

			// Runtime.exec with a single string splits it on whitespace and starts the program
			// directly, with no shell.
			p = Runtime.getRuntime().exec(probe);

			BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;

			// Standard output is read to its end before waitFor, so the loop finishes when the
			// process closes that stream.
			while((line = input.readLine()) != null) {
				
				if ( line.equalsIgnoreCase("") || line.startsWith("Active Conn") ) {
					// skip blank lines and the header line
					
				} else {
					println( line );
					// Such a line is followed by println of a newline, which leaves two line
					// breaks after it.
					if ( line.startsWith("  [") ) {
						println("\n");
					}
				}
				
			}

			input.close();

			p.waitFor();  // Wait for the process to stop.

			if ( p.exitValue() !=0 ) { System.err.println("Error while attempting to " + probe); }

		} catch (Exception err) {
			// A failure in probe lookup, launch or reading lands here, so the completion line,
			// label reset and cursor restore below still run.
			System.err.println("Error launching external program." + err);
		} finally {
			if ( p != null ) { p.destroy(); }
		}

		println("");
		println("Network Status Scan Completed - " +  getCurrentTimeString() + "\n");
		
		setButtonStatus( TranslationHelper.tr("_portDisplayStart") );

		// restore the default cursor
		Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		XenvFrame.getInstance().setCursor(normalCursor);

    }

    /**
     * Turns the stored address into a host name and resolves it again; for localhost this gives
     * scanhost localhost, nine characters, which passes the length check.
     */
    private void worker() {

		String scanhost = ""; 
		String hostname = "";

		try {
			// A failed lookup keeps the last address, so the next scan tries its name again.
			hostname = _remote.getHostName(); 

			if (hostname.length() > 0) {
				_remote = InetAddress.getByName(hostname);
				scanhost = _remote.getHostName();
			}

		} catch (UnknownHostException e) {
			_log.error(e);
					
			_textArea.setForeground(Color.red);
			_textArea.setText( TranslationHelper.tr("_portDisplayInputError") + " " + hostname );

			try {
				
                SwingUtilities.invokeAndWait(new Runnable() {

                    @Override
                    public void run() {

                    	setButtonStatus(TranslationHelper.tr("_portDisplayStart"));
                    }
                });
                
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			}

		}

		_textArea.setForeground(Color.black);

		// Names under three characters, including the empty one left by a failed lookup, stop the
		// scan before any network probe.
		if ( scanhost.length() < 3 ) {
			_textArea.setForeground(Color.red);
			_textArea.setText( TranslationHelper.tr("_portDisplayInputError") + " " + hostname );
			setButtonStatus( TranslationHelper.tr("_portDisplayStart") );
			return;
		}

		// The reachability probe targets scanhost, but process never reads it and reports the
		// local machine's netstat output.
		if ( !isHostReachable(scanhost) ) {
			_textArea.setForeground(Color.red);
			_textArea.setText( TranslationHelper.tr("_portDisplayHosenotreachable") + " " + scanhost );
			setButtonStatus( TranslationHelper.tr("_portDisplayStart") );
			return;
		}

		if ( scanhost != null ) {
			process();
		}
    }
}
