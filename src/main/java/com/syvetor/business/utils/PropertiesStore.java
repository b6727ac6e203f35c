package com.syvetor.business.utils;

import com.telmeno.core.debug.FilePropertyStore;

/**
 * 调试属性存储：即 SDK 的 FilePropertyStore（getInstance、getProperty、saveProperty）
 */
public class PropertiesStore extends FilePropertyStore {
}
