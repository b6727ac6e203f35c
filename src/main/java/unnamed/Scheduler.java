package unnamed;

public interface Scheduler {

    void start2();

    public void cancel();

    void pause();

    void resume();
}
