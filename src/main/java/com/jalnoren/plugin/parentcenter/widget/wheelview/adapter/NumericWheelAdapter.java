package com.jalnoren.plugin.parentcenter.widget.wheelview.adapter;

import android.content.Context;

/**
 * Числовой Wheel адаптер
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {
	/** Максимальное значение по умолчанию */
	public static final int DEFAULT_MAX_VALUE = 9;
	
	/** Минимальное значение по умолчанию */
	private static final int DEFAULT_MIN_VALUE = 0;
	
	// Значения
	private int minValue;
	private int maxValue;
	
	// формат
	private String format;
	
	/**
	 * Конструктор
	 * @param context контекст 
	 */
	public NumericWheelAdapter(Context context) {
		this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}
	
	/**
	 * Конструктор
	 * @param context контекст
	 * @param minValue минимально допустимое значение
	 * @param maxValue максимально допустимое значение
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}
	
	/**
	 * Конструктор
	 * @param context контекст
	 * @param minValue минимально допустимое значение
	 * @param maxValue максимально допустимое значение
	 * @param format формат
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		// Values are shown in bare TextViews created in code.
		super(context);
		
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index maps to min + index. For example, min 1 and max 12 give 12 items: index 0
            // gives "1" and index 11 gives "12". Format "%02d" turns index 0 into "01".
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

	@Override
	public int getItemsCount() {
		// Inclusive range. If min is greater than max, the count is zero or negative, so every
		// index returns null.
		return maxValue - minValue + 1;
	}
}
