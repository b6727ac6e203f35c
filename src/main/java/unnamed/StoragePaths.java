/*
 * Builds a tree of directory paths on external storage: an app folder under the storage root, a
 * data folder under that, and leaf folders under the data folder, each level joined with
 * File.separator. Each field reads earlier ones, so declaration order must be kept.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

import com.syvetor.vipgift.ByteDecoder;

public interface StoragePaths {
    /**
     * Read once, when the interface is initialized, so later changes to the storage location are
     * not seen.
     */
    String externalStorageRoot = Environment.getExternalStorageDirectory().getPath();
    String appStorageRoot = externalStorageRoot + File.separator + ByteDecoder.decode(new byte[]{}, new byte[]{});
    String appDataDir = appStorageRoot + File.separator + ByteDecoder.decode(new byte[]{}, new byte[]{});
    String dirD = appDataDir + File.separator + ByteDecoder.decode(new byte[]{}, new byte[]{});
    String dirE = appDataDir + File.separator + ByteDecoder.decode(new byte[]{}, new byte[]{});
    String dirF = appDataDir + File.separator + ByteDecoder.decode(new byte[]{}, new byte[]{});
    String dirG = appDataDir + File.separator + ByteDecoder.decode(new byte[]{}, new byte[]{});
    String dirH = appDataDir + File.separator + ByteDecoder.decode(new byte[]{}, new byte[]{});
    String dirI = appDataDir + File.separator + ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * AppConfigKeys.packageDirName and the decoded segment are joined with no separator between
     * them, and reading this field initializes AppConfigKeys.
     */
    String dirJ = appDataDir + File.separator + AppConfigKeys.packageDirName + ByteDecoder.decode(new byte[]{}, new byte[]{});
    String dirK = appDataDir + File.separator + AppConfigKeys.packageDirName + ByteDecoder.decode(new byte[]{}, new byte[]{});
    String dirL = appDataDir + File.separator + ByteDecoder.decode(new byte[]{}, new byte[]{});
    /** 网页保存的图片 */
    String pictureDir = appStorageRoot + File.separator + Environment.DIRECTORY_PICTURES;
}
