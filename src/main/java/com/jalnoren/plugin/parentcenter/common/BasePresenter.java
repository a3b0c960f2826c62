/*
 * Holds a view between attach and dettach and collects RxJava subscriptions so that dettach
 * cancels them together.
 */
package com.jalnoren.plugin.parentcenter.common;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<T> {

    public T mView;
    private CompositeSubscription mCompositeSubscription;

    public void attach(T view) {
        mView = view;
    }

    public void dettach() {
        mView = null;
        unsubcrible();
    }

    protected void addSubscription(Subscription s) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);

    }

    /**
     * The composite is kept, and in RxJava 1 any later add to it is unsubscribed at once.
     */
    public void unsubcrible() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
