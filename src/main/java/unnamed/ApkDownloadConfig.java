/*
 * Works as a fluent builder: create() and then chained setters that each return this. Fields are
 * package-private so code in the same package reads them directly. Anything not set stays null,
 * and nothing here enforces that a part is present.
 */
package unnamed;

/**
 * 一次 APK 下载的设置 (更新插件的设置): 保存位置、下载进度、安装提示与检查步骤
 */
public class ApkDownloadConfig {

    UpdateFileCreator storageDirectory;
    DownloadCreator downloadCreator;
    InstallDialogCreator installCreator;
    UpdateStep updateStep;

    public static ApkDownloadConfig create() {
        return new ApkDownloadConfig();
    }

    public ApkDownloadConfig setStorageDirectory(UpdateFileCreator storageDirectory) {
        this.storageDirectory = storageDirectory;
        return this;
    }

    public ApkDownloadConfig setDownloadCreator(DownloadCreator downloadCreator) {
        this.downloadCreator = downloadCreator;
        return this;
    }

    public ApkDownloadConfig setInstallCreator(InstallDialogCreator installCreator) {
        this.installCreator = installCreator;
        return this;
    }

    public ApkDownloadConfig setUpdateStep(UpdateStep updateStep) {
        this.updateStep = updateStep;
        return this;
    }
}
