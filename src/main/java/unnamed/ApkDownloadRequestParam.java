/*
 * Holds a mutable download request: wifiOnly defaults to false, so downloads are allowed on any
 * network until it is set, while the URL and file name stay null until assigned.
 */
package unnamed;

/**
 * 一次 APK 下载: 地址、保存的文件名、是否只在 Wi-Fi 下下载
 */
public class ApkDownloadRequestParam {

    private boolean wifiOnly;
    private String downloadUrl;
    private String fileName;

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
