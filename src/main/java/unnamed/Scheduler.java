/*
 * Lifecycle of a play-time checker, driven by AntiDialogManager.
 */
package unnamed;

public interface Scheduler {

    void start();

    public void cancel();

    void pause();

    void resume();
}
