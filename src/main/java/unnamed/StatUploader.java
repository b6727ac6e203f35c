/*
 * Turns a batch of stats taken from the cache into one JSON object and passes it to the
 * UploadCallback. StatCacheHandler calls uploadStats after reading and deleting that batch inside
 * a transaction.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

final class StatUploader {
    private final UploadCallback uploader;
    /**
     * Read once from the boot-relative clock at construction and passed to
     * StatJsonUtils.buildStatsJson with every batch.
     */
    private final long createdAtElapsed;

    StatUploader(UploadCallback uploader) {
        this.uploader = uploader;
        this.createdAtElapsed = SystemClock.elapsedRealtime();
    }

    void uploadStats(List<Stat> stats) {
         long startTime = System.currentTimeMillis();
        // A null or empty batch returns before any JSON is built, and a null result from
        // buildStatsJson also returns without calling the callback.
        if (stats == null || stats.isEmpty()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689144462440L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject toUpload = StatJsonUtils.buildStatsJson(stats, createdAtElapsed);
        if (toUpload == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689144462440L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        this.uploader.onResult(toUpload);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144462440L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
