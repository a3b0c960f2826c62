package com.jalnoren.plugin.parentcenter.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter-интерфейс для слайдера
 * Отображает данные в слайдере
 */
public interface WheelAdapter {
	/**
	 * Получить число элементов
	 * @return Число элементов
	 */
	 int getItemsCount();
	
	
	/**
	 * Получить View для текущей позиции на колесе
	 * @param index позиция
	 * @param cachedView кэшированный View для данной позиции или null
	 * @param parent родитель, используется для {@link View#inflate(Context, int, ViewGroup)}.
	 * @return результат View
	 */
    View getItemView(int index, View cachedView, ViewGroup parent);

    /**
     * View shown where there is no item. cachedView may be reused when non-null. BaseWheelAdapter
     * returns null unless a subclass overrides this.
     */
    View getEmptyView(View cachedView, ViewGroup parent);

	/**
	 * Зарегистрировать слушатель, testing DataSetObserver
	 * @param observer {@link DataSetObserver}
	 */
    void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Отменить регистрацию слушателя, testing DataSetObserver
	 * @param observer {@link DataSetObserver}
	 */
    void unregisterDataSetObserver(DataSetObserver observer);
}
