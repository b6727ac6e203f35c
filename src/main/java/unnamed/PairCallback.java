/*
 * Receives one result as an android.util.Pair of Integer and String.
 */
package unnamed;

import android.util.Pair;

public interface PairCallback {
    void onResult(Pair<Integer, String> pair);
}
