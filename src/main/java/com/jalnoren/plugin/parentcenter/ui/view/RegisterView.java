package com.jalnoren.plugin.parentcenter.ui.view;

/**
 * The first registration step: is the phone free.
 */
public interface RegisterView {
    /**
     * Called only when the number is free.
     */
    void checkPhoneAvailable(boolean isSuccess);

    /**
     * The tip may be empty.
     */
    void showTip(String tips);
}
