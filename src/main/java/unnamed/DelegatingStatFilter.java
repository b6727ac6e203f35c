/*
 * Forwards each filter decision unchanged to a wrapped StatFilter and returns its answer, so this
 * class adds no filtering rules of its own.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.statistics.support.StatFilter;

import org.json.JSONObject;

class DelegatingStatFilter implements StatFilter {
    private final StatFilter delegate;

    DelegatingStatFilter(StatFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean shouldFilter(String fnName, JSONObject fnParams) {
         long startTime = System.currentTimeMillis();
        // A null delegate gives false, so the event is kept rather than filtered out.
        boolean inner_return_value = delegate != null && delegate.shouldFilter(fnName, fnParams);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144462445L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return inner_return_value;
    }
}
