// Stand-in for the host application's version; the host itself is not in this repo.
package dtv.env.version;

/**
 * The host's version.
 */
public class Version {

    /** @return the base version of the host */
    public static String getBaseVersion() {
        return "1.0";
    }
}
