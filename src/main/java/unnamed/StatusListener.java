package unnamed;

import com.syvetor.vipgift.ByteDecoder;

/**
 * Callbacks for a user profile request: start, error message or resulting UserProfileBean.
 */
public interface StatusListener {


    void onStart();

    String label = ByteDecoder.decode(new byte[]{}, new byte[]{});

    void onError(String errorMsg);

    void onResult(UserProfileBean userProfileBean);


}
