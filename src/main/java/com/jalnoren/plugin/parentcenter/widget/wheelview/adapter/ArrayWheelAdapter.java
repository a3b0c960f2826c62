/*
 * Wheel adapter over a fixed array that shows each element as text: CharSequence elements are used
 * as they are, and any other element goes through toString.
 */
package com.jalnoren.plugin.parentcenter.widget.wheelview.adapter;

import android.content.Context;

/**
 * Adapter для произвольных условий массива, единственное условие toString !
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {
	
	// котейнер
    private T items[];
    
    /**
     * Конструктор
     * @param context контекст
     * @param items элементы
     */
    public ArrayWheelAdapter(Context context, T items[]) {
    	// The one-argument parent constructor makes each item a plain TextView created in code.
    	super(context);
    	
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An out-of-range index returns null, which the parent turns into empty text.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int  getItemsCount() {
        return items.length;
    }
}
