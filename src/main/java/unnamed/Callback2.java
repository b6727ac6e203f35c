package unnamed;

public interface Callback2 {
    void onReady();
    void onResult(String result);
    void onError(String msg);
}
