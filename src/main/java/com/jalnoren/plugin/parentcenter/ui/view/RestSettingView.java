/*
 * RestSettingPresenter calls updateRestSettingSuccess right after saving locally, and
 * restSettingEnd only after an upload, so a save while logged out never receives restSettingEnd.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

/**
 * The rest settings page.
 */
public interface RestSettingView {
    void showLoding();

    void restSettingEnd(String msg, boolean success);

    void updateRestSettingInit(String night_state, String day_time, String night_time, String usetime);

    void updateRestSettingSuccess(String night_state, String day_time, String night_time, String usetime);

    void toChangeWakeTime();

    void toChangeSleepTime();
}
