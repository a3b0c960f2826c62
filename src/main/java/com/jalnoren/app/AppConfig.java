package com.jalnoren.app;

import com.jalnoren.utils.StoragePaths;

/**
 * 应用路径配置
 */
public class AppConfig {
    /** 资源与安装包的下载目录 */
    public static String downloadDir = StoragePaths.getRootPath() + "jalnoren/download";
    /** 默认下载目录：按包名保存的安装包放在这里 */
    public static String DEFAULT_DOWNLOAD_TYPE = downloadDir;
}
