/*
 * Does nothing: start posts no tick, so run is never called.
 */
package unnamed;

public class IdleTask extends TimedTask {
    @Override
    public void run() {
    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

}
