package com.telmeno.core.adcore.installReminder.data;

/**
 * 安装提醒中的一个应用 (InstallAppCache 按包名保存)
 */
public class InstallAppData {
}
