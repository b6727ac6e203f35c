package unnamed;

/**
 * Process-wide static switch, false until setEnabled(true) is called.
 */
public class GlobalFlag {
    private static boolean enabled = false;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
