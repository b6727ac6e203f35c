/*
 * Gives update downloads a path in a fixed subdirectory of the app cache. Both create methods
 * compute the directory, pass its path to FileUtils.deleteFile and recreate it with mkdirs. They
 * then return a file named by a decoded prefix plus the task's version name.
 */
package com.syvetor.business.download.update;

import android.content.Context;

import com.syvetor.base.utils.FileUtils;
import com.syvetor.vipgift.ByteDecoder;

import java.io.File;

import unnamed.UpdateFileCreator;
import unnamed.UpdateInfo;

public class UpdateStorageDirectory extends UpdateFileCreator {

    private File getStorageDir() {
        // The application context comes from the update library's ActivityManager, with the
        // internal cache used when the external one is null.
        Context context = org.lzh.framework.updatepluginlib.util.ActivityManager.get().getApplicationContext();
        File parent = context.getExternalCacheDir();
        if (parent == null) {
            parent = context.getCacheDir();
        }
        return new File(parent, ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public File createApkFile(UpdateInfo task) {
        File dir = getStorageDir();
        // getStorageDir is called again here, but it yields the same path as dir. Because
        // deleteFile runs before mkdirs, mkdirs recreates the directory if that call removed it.
        FileUtils.deleteFile(getStorageDir().getAbsolutePath());
        dir.mkdirs();
        return new File(dir, ByteDecoder.decode(new byte[]{}, new byte[]{}) + task.getVersionName());
    }

    @Override
    public File createPatchFile(UpdateInfo task) {
        File dir = getStorageDir();
        // Same steps as createApkFile, with the file name built from its own decoded prefix.
        FileUtils.deleteFile(getStorageDir().getAbsolutePath());
        dir.mkdirs();
        return new File(dir, ByteDecoder.decode(new byte[]{}, new byte[]{}) + task.getVersionName());
    }
}
