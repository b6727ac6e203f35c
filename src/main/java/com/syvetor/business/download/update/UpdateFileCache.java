/*
 * Places downloaded update APKs and patches in one cache directory and clears older files there.
 * Each create method builds a name from a decoded prefix and the task's version name. It then
 * queues a background sweep that deletes every plain file in the directory except the one with
 * that exact name. Finally it returns a file of that name inside the directory.
 */
package com.syvetor.business.download.update;

import java.io.File;

import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.ByteDecoder;

import unnamed.CachedExecutor;
import unnamed.UpdateFileCreator;
import unnamed.UpdateInfo;

public class UpdateFileCache extends UpdateFileCreator {
    /**
     * Name of the subdirectory created under the cache root.
     */
    private final String baseDirName;

    public UpdateFileCache(String baseDirName) {
        this.baseDirName = baseDirName;
    }

    public static File getCacheFile(String baseDirName) {
        // The external cache is null when shared storage is unavailable; the internal cache
        // directory is used instead.
        File parent = AppHelper.getApplication().getExternalCacheDir();
        if (parent == null) {
            parent = AppHelper.getApplication().getCacheDir();
        }
        // The decoded string is appended to the parent's path, and baseDirName becomes a child of
        // the result.
        return new File(parent.getAbsolutePath() + ByteDecoder.decode(new byte[]{}, new byte[]{}), baseDirName);
    }

    public static String addApkPrefix(String fileName) {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + fileName;
    }

    public static String addPatchPrefix(String fileName) {
        return ByteDecoder.decode(new byte[]{}, new byte[]{}) + fileName;
    }

    @Override
    public File createApkFile(UpdateInfo task) {
        // Despite its name, this value is the file name. Version "2.1.0" gives the prefix plus
        // "2.1.0", which is both the returned file's name and the one name the sweep spares.
        String dirName = addApkPrefix(task.getVersionName());

        // The sweep runs on CachedExecutor and may happen before or after mkdirs. If the directory
        // does not exist yet, listFiles returns null and nothing is deleted.
        File dir = scheduleCleanup(dirName);
        dir.mkdirs();

        return new File(dir, dirName);
    }

    @Override
    public File createPatchFile(UpdateInfo task) {
        String dirName = addPatchPrefix(task.getVersionName());

        File dir = scheduleCleanup(dirName);
        dir.mkdirs();

        return new File(dir, dirName);
    }

    private File scheduleCleanup(String dirName) {
        File dir = getCacheFile(baseDirName);
        CachedExecutor.getInstance().execute(() -> deleteStaleFiles(dir, dirName));
        return dir;
    }

    private static void deleteStaleFiles(File dir, String dirName) {
        File[] staleCandidates = dir.listFiles();
        if (staleCandidates != null) {
            for (File fileInfo : staleCandidates) {
                // Subdirectories are kept, only plain files with a different name go, and a failed
                // delete is ignored.
                if(!fileInfo.isDirectory() && !fileInfo.getName().equals(dirName)){
                    fileInfo.delete();
                }
            }
        }
    }
}
