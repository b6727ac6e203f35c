/*
 * Empty StatusListener callbacks, so subclasses override only the ones they need.
 */
package unnamed;

public abstract class BaseStatusListener implements StatusListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onResult(UserProfileBean userProfileBean) {

    }


}
