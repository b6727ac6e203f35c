/*
 * Holds a global boolean flag set to true and the integer install-state codes, which jump from 0
 * to 5, 6 and 7.
 */
package unnamed;

public class AdStatusConstants {
    public static final boolean enabled=true;

    public interface InstallState{
        int STATE_IDLE=0;
        int STATE_PENDING=5;
        int STATE_DONE=6;
        int STATE_FAILED=7;
    }
}
