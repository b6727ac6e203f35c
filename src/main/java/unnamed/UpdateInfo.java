/*
 * A plain holder. UpdateBuilder treats an instance whose download URL is null or empty as no
 * update and stops there.
 */
package unnamed;

/**
 * 一次应用更新 (更新插件的更新信息): 新版本名与安装包的下载地址
 */
public class UpdateInfo {

    private String versionName;
    private String downloadUrl;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
