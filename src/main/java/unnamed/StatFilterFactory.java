/*
 * Returns a new UploadEventFilter on each call, with no delegate, so events that the filter's own
 * rules do not match are never filtered.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.statistics.support.StatFilter;

public class StatFilterFactory {
        public StatFilter createFilter() {
         long startTime = System.currentTimeMillis();
        UploadEventFilter inner_return_value = new UploadEventFilter(null);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144462445L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return inner_return_value;
    }
    
}
