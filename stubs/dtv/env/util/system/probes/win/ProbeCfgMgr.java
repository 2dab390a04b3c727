// Stand-in for the host application's probe configuration; the host itself is not in this repo.
package dtv.env.util.system.probes.win;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Reads the probe commands from res/probes.properties on the classpath.
 */
public class ProbeCfgMgr {

    private static ProbeCfgMgr _instance;
    private final Properties _probes = new Properties();

    private ProbeCfgMgr() {
        try (InputStream in = ProbeCfgMgr.class.getResourceAsStream("/res/probes.properties")) {
            _probes.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** @return the one probe configuration */
    public static synchronized ProbeCfgMgr getInstance() {
        if (_instance == null) {
            _instance = new ProbeCfgMgr();
        }
        return _instance;
    }

    /**
     * @param argKey the probe's key
     * @return the probe's command, or null when it is not configured
     */
    public String getStringVal(String argKey) {
        return _probes.getProperty(argKey);
    }
}
