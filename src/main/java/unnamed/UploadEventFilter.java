/*
 * Decides whether a stat event is dropped before upload. It uses the ad service's filter-event
 * list and two integer fields of the event's parameters, and it falls back to an optional delegate
 * when no rule applies. Three event names read through ByteDecoder each get their own rule; any
 * other name is filtered only when it appears in the list.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.statistics.support.StatFilter;

import java.util.List;

import org.json.JSONObject;

class UploadEventFilter implements StatFilter {
    private final StatFilter delegate;

    UploadEventFilter(StatFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean shouldFilter(String fnName, JSONObject fnParams) {
         long startTime = System.currentTimeMillis();
        // The list is fetched on every call, so a change in the service applies to the next event.
        List<String> filterUploadEventList = ServiceLocator.getService(IModuleSceneAdService.class)
                .getFilterUploadEventList();
        // fnParams must not be null. optInt returns 0 when the key is missing or cannot be read as
        // a number, so an absent field counts as zero.
        boolean isZeroFlag = fnParams.optInt(ByteDecoder.decode(new byte[]{},
                new byte[]{}))
                == 0;
        // A null or empty list means that no event counts as listed.
        boolean inFilterList = filterUploadEventList != null
                && filterUploadEventList.size() > 0
                && filterUploadEventList.contains(fnName);

        // For example, a listed event whose field holds 404 gives true, while 200 gives false.
        boolean inFilterListNot200 = inFilterList && fnParams.optInt(
                ByteDecoder.decode(new byte[]{},
                        new byte[]{}))
                != 200;

        boolean isFilteredEvent = ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(fnName);
        boolean isZeroFlagEvent = ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(fnName);
        boolean isStatusEvent = ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(fnName);

        // For these three names only their own rule can filter. A status event that is listed but
        // holds 200 therefore skips the plain list check and goes to the delegate.
        if (isZeroFlagEvent || isStatusEvent || isFilteredEvent) {
            if (isZeroFlagEvent && isZeroFlag
                    || isStatusEvent && inFilterListNot200
                    || isFilteredEvent && inFilterList) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689144462445L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        } else if (inFilterList) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689144462445L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }

        // With no delegate, any event that reaches this point is kept.
        boolean inner_return_value = delegate != null && delegate.shouldFilter(fnName, fnParams);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144462445L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return inner_return_value;
    }
}
