/*
 * Contract for a single on/off flag; setEnabled returns a boolean result.
 */
package unnamed;

public interface FlagStore {

    boolean isEnabled();

    boolean setEnabled(boolean isEnabled);
}
