/*
 * Keeps the list of data-set observers for a wheel adapter and lets subclasses notify them of
 * changes or invalidation. getEmptyView returns null unless a subclass overrides it.
 */
package com.jalnoren.plugin.parentcenter.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Абстрактный класс {@code WheelAdapter}, для кэширования {@code DataSetObservers}
 */
public abstract class BaseWheelAdapter implements WheelAdapter {
	
	/**
	 * Created lazily on the first registration, so it stays null until an observer is added.
	 */
	private List<DataSetObserver> observers;
	
	@Override
	public View getEmptyView(View cachedView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (observers == null) {
			observers = new LinkedList<DataSetObserver>();
		}
		
		// Duplicates are not checked, so an observer registered twice is notified twice.
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observers != null) {
			observers.remove(observer);
		}
	}
	
	/**
	 * Оповестить слушателя о том, что данные изменены
	 */
	protected void notifyDataChangedEvent() {
		// If no observer has ever been registered, notifying does nothing.
		if (observers != null) {
			for (DataSetObserver observer: observers) {
				observer.onChanged();
			}
		}
	}
	
	/**
	 * Оповестить слушателя о том, что данные {@code invalidated}
	 */
	protected void notifyDataInvalidatedEvent() {
		if (observers != null) {
			for (DataSetObserver observer: observers) {
				observer.onInvalidated();
			}
		}
	}
}
