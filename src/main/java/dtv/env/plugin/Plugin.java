package dtv.env.plugin;

/**
 * Plugin entry point backed by the port scanner plugin.
 */
public class Plugin extends PortScannerPlugin {
    /**
     * No argument constructor.
     */
    public Plugin() {
    	// All setup, including listening on the shared button, happens in PortScannerPlugin's
    	// constructor.
    	super();
    }
}
