package com.jalnoren.plugin.parentcenter.widget.wheelview.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;

import java.util.ArrayList;

/**
 * Абстрактная обёртка для реализации класса  {@link WheelAdapter}
 * Работает с текстовыми полями
 */
public abstract class AbstractWheelAdapter extends BaseWheelAdapter {

	// Константы
	public  static final int TEXT_VIEW = -1;
	/**
	 * ARGB colour values with full alpha.
	 */
	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	public static final int SELECTED_TEXT_COLOR = 0xFF700070;
	public static final int DEFAULT_TEXT_SIZE = 18;

	protected static final int NO_RESOURCE = 0;

	// Разметка для элементов
	protected Context context;
	protected LayoutInflater inflater;
	
	// ID ресурсов для элементов разметки
	protected int itemResource;
	protected int itemResourceId;
	
	// Кол-во элементов
	protected int itemsCount;
	
	// Properties
	private int textColor = DEFAULT_TEXT_COLOR;

	private int textSize = DEFAULT_TEXT_SIZE;

	// Текущий элемент
	private int currentItem = 0;
	/**
	 * These are static, so all adapters share them. Each constructor overwrites them for every
	 * instance. The two-argument constructor passes the current values back in, which are 24 and
	 * 14 until changed.
	 */
	private static int  selectedTextSize = 24;
	private static   int itemTextSize = 14;
	// Элементы Views
	private ArrayList<View> itemViews;
	
	/**
	 * Конструктор
	 * 
	 * @param context {@link Context}
	 * @param itemResource ID разметки для элемента
	 * @param itemResourceId ID для текстового View элемента из itemResource
	 */
	protected AbstractWheelAdapter(Context context, int itemResource, int itemResourceId ,int currentItem , int  selectedTextSize ,int itemTextSize) {
		itemViews = new ArrayList<View>();
		
		this.context = context;
		this.itemResource = itemResource;
		this.itemResourceId = itemResourceId;
		this.currentItem = currentItem ;
		this.selectedTextSize = selectedTextSize ;
		this.itemTextSize = itemTextSize ;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Конструктор
	 * 
	 * @param context {@link Context}
	 */
	protected AbstractWheelAdapter(Context context) {
		// TEXT_VIEW makes createView build a bare TextView in code. With no item id, getTextView
		// then uses that view itself.
		this(context, TEXT_VIEW);
	}

	/**
	 * Конструктор
	 * 
	 * @param context {@link Context}
	 * @param itemResource ID разметки для элемента
	 */
	protected AbstractWheelAdapter(Context context, int itemResource) {
		// The highlighted item is index 0 by default.
		this(context, itemResource, NO_RESOURCE, 0 ,selectedTextSize ,itemTextSize);
	}
	
	/**
	 * Геттер для Views
	 * @return Все элементы
	 */
	public ArrayList<View> getItemViews() {
		return itemViews;
	}
	
	// Геттеры и сеттеры для свойств

	public int getTextColor() {
		return textColor;
	}
	
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextSize() {
		return textSize;
	}
	
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getItemResource() {
		return itemResource;
	}
	
	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}
	
	public int getItemResourceId() {
		return itemResourceId;
	}
	
	public void setItemResourceId(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public int getItemsCountValue() {
		return itemsCount;
	}
	
	public void setItemsCount(int itemsCount) {
		this.itemsCount = itemsCount;
	}

	@Override
	public View getItemView(int index, View cachedView, ViewGroup parent) {
		// Returns null for an index outside 0..getItemsCount()-1.
		if (index >= 0 && index < getItemsCount()) {
			View view = cachedView;
			if (view == null) {
				view = createView(itemResource, parent);
			}

			TextView textView = getTextView(view, itemResourceId);
			// Recycled views reach this point again, so only new TextViews are recorded.
			if (!itemViews.contains(textView)) {
				itemViews.add(textView);
			}

			if (textView != null) {
				CharSequence text = getItemText(index);
				if (text == null) {
					text = "";
				}
				textView.setText(text);
				//选中的数字加大并变色
				if(index == currentItem ){
					textView.setTextSize(selectedTextSize);
					textView.setTextColor(context.getResources().getColor(ParentCenterResources.ColorResources.button_text_blue));
				}else{
					textView.setTextSize(itemTextSize);
					textView.setTextColor(context.getResources().getColor(ParentCenterResources.ColorResources.button_text_grey));
				}

				// This runs after the styling above, so for TEXT_VIEW items textColor and textSize
				// replace the selected and unselected size and colour.
				if (itemResource == TEXT_VIEW) {
					configureTextView(textView);
				}
			}
			return view;
		}
		return null;
	}

	@Override
	public View getEmptyView(View cachedView, ViewGroup parent) {
		View view = cachedView;
		if (view == null) {
			view = createView(itemsCount, parent);
		}
		if (itemsCount == TEXT_VIEW && view instanceof TextView) {
			configureTextView((TextView)view);
		}

		return view;

	}

	/**
	 * Конфигурация View
	 * @param view - текст View
	 */
	protected void configureTextView(TextView view) {
		// setTextSize(int) uses sp units.
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}
	
	/**
	 * Получить текст элемента.
	 * @param index позиция
	 * @return Текст или null
	 */
	protected abstract CharSequence getItemText(int index);
	
	/**
	 * Текст View
	 * @param view {@link View}
	 * @param textResource ID текстового поля
	 * @return {@link TextView}
	 */
	private TextView getTextView(View view, int textResource) {
		TextView text = null;
		try {
			// With NO_RESOURCE and a view that is not a TextView, this returns null and
			// getItemView sets no text.
			if (textResource == NO_RESOURCE && view instanceof TextView) {
				text = (TextView)view;
			} else if (textResource != NO_RESOURCE) {
				text = (TextView) view.findViewById(textResource);
			}
		} catch (ClassCastException e) {
			Log.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"AbstractWheelAdapter requires the resource ID to be a TextView", e);
		}
		
		return text;
	}

	/**
	 * Создать Views
	 * @param itemResource разметка
	 * @param parent - для {@link View#inflate(Context, int, ViewGroup)}.
	 * @return View на нужной позиции
	 */
	private View createView(int itemResource, ViewGroup parent) {
		// NO_RESOURCE yields a null view. Layout resources are inflated with attachToRoot false,
		// so the parent is used only for layout params.
		switch (itemResource) {
		case NO_RESOURCE:
			return null;
		case TEXT_VIEW:
			return new TextView(context);
		default:
			return inflater.inflate(itemResource, parent, false);
		}
	}
}
