/*
 * Lifecycle contract; BasePagedPresenter leaves onStart and onStop empty and implements
 * cancelRequests.
 */
package unnamed;

public interface Presenter {
    void onStart();

    void onStop();

    void cancelRequests();
}
