/*
 * Posted by DefaultGlobalView.setupViews so the loading AnimationDrawable starts from the image
 * view's queue.
 */
package com.jalnoren.plugin.parentcenter.common;

class LoadingAnimationStarter implements Runnable {
    final DefaultGlobalView owner;

    LoadingAnimationStarter(DefaultGlobalView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadingAnimation.start();
    }
}
