package com.jalnoren.api;

import com.jalnoren.download.RetrofitFactory;

/**
 * 职责：Retrofit 服务提供者（缓存服务实例）
 */
public class ServiceProvider {

    private static volatile ApiService mainService;

    private static volatile ApiService backupService;

    /**
     * 获取主 API 服务
     */
    public static ApiService getMainService() {
        // Double-checked lazy init. The field is volatile, so no thread sees a half-built service,
        // and the inner null check under the class lock keeps two threads from each creating one.
        if (mainService == null) {
            synchronized (ServiceProvider.class) {
                if (mainService == null) {
                    mainService = RetrofitFactory.getMainRetrofit().create(ApiService.class);
                }
            }
        }
        return mainService;
    }

    /**
     * 获取备用 API 服务
     */
    public static ApiService getBackupService() {
        // Shares the same class lock as the main service, so the two lazy inits never run at the
        // same time.
        if (backupService == null) {
            synchronized (ServiceProvider.class) {
                if (backupService == null) {
                    backupService = RetrofitFactory.getBackupRetrofit().create(ApiService.class);
                }
            }
        }
        return backupService;
    }
}
