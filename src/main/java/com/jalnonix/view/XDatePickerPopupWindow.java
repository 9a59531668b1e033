/*
 * Shows a popup with year, month and day wheels and writes the chosen date into the TextView
 * passed to the constructor. The two-argument constructor inflates choose_date_layout and looks up
 * the buttons and wheels. intWheelDate then fills the wheels from today's month and day and wires
 * the buttons: OK formats and writes the date and dismisses, Cancel only dismisses. A touch
 * released above date_pop_layout also dismisses. The getters expose the inner views so callers can
 * restyle them.
 */
package com.jalnonix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbStrUtil;
import com.ab.view.wheel.AbWheelUtil;
import com.ab.view.wheel.AbWheelView;
import com.jalnonix.quanovex.R;

import java.util.Calendar;

public class XDatePickerPopupWindow extends PopupWindow {
	/** The main view. */
	private View mainView;
	
	
	/**设置和取消按钮，日期标题栏，展示日期的控件*/
	private Button okButton;
	private Button cancelButton;
	private TextView titleTextView;
	private LinearLayout datePickerLayout;	
	
	
	private AbWheelView yearWheelView;
	private AbWheelView monthWheelView;
	private AbWheelView dateWheelView;
	/**
	 * Receives the formatted date on OK; set only by the two-argument constructor.
	 */
	private TextView showValueTextView;
	
	/**
	 * @return the ok button
	 */
	public Button getOkButton() {
		return okButton;
	}
	/**
	 * @return the cancel button
	 */
	public Button getCancelButton() {
		return cancelButton;
	}


	/**
	 * @return the title view
	 */
	public TextView getTitleTextView() {
		return titleTextView;
	}
	/**
	 * @return the date picker layout
	 */
	public LinearLayout getDatePickerLayout() {
		return datePickerLayout;
	}
	/**
	 * @return the year wheel view
	 */
	public AbWheelView getYearWheelView() {
		return yearWheelView;
	}
	/**
	 * @return the month wheel view
	 */
	public AbWheelView getMonthWheelView() {
		return monthWheelView;
	}
	/**
	 * @return the day wheel view
	 */
	public AbWheelView getDateWheelView() {
		return dateWheelView;
	}
	
	public XDatePickerPopupWindow(Context context) {
	}
	
	public XDatePickerPopupWindow(Context context,TextView showView) {
		super(context);
		this.showValueTextView = showView;
		LayoutInflater  inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mainView = inflater.inflate(R.layout.choose_date_layout, null);
		cancelButton = (Button) mainView.findViewById(R.id.date_cancel_btn);
		okButton = (Button) mainView.findViewById(R.id.date_ok_btn);
		titleTextView = (TextView)mainView.findViewById(R.id.date_title);
		datePickerLayout = (LinearLayout)mainView.findViewById(R.id.date_wheelview);
		yearWheelView = (AbWheelView) mainView.findViewById(R.id.date_year);
		monthWheelView = (AbWheelView) mainView.findViewById(R.id.date_month);
		dateWheelView = (AbWheelView) mainView.findViewById(R.id.date_date);
		
		// Must run after the view lookups and the showValueTextView assignment, since it reads
		// those fields.
		this.intWheelDate();
		
		this.setContentView(mainView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// Half-transparent black backdrop behind the full-width content.
		ColorDrawable dw = new ColorDrawable(0x80000000);
		this.setBackgroundDrawable(dw);
		
		mainView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dismisses when the finger lifts above the top of date_pop_layout; returning true
				// consumes every touch on mainView.
				int height = mainView.findViewById(R.id.date_pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						XDatePickerPopupWindow.this.dismiss();
					}
				}
				return true;
			}
		});
	}
	
	private void intWheelDate() {
		// Calendar.MONTH is zero-based, so one is added to give 1 to 12 before the wheels are set
		// up; the last year value passed is mYear minus 1900, its offset from 1900.
		Calendar calendar = Calendar.getInstance();
		int mYear=calendar.get(Calendar.YEAR);
		int mMonth=calendar.get(Calendar.MONTH)+1;
		int mDay=calendar.get(Calendar.DATE);
		//设置日期的显示
		AbWheelUtil.initWheelDatePicker(showValueTextView,XDatePickerPopupWindow.this.yearWheelView, XDatePickerPopupWindow.this.monthWheelView, XDatePickerPopupWindow.this.dateWheelView, 1990,mMonth,mDay,1900,mYear-1900,false);
		//监听确定和取消按钮
		this.cancelButton.setOnClickListener(new View.OnClickListener() { 
			// Cancel leaves the TextView unchanged.
			public void onClick(View v) { 
				//关闭窗口 
				XDatePickerPopupWindow.this.dismiss(); 

			} 
		}); 
		//设置按钮监听 
		this.okButton.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				// Reads each wheel's selected label from its adapter, joins them as year-month-day
				// and passes that through AbStrUtil.dateTimeFormat before writing it to the
				// TextView.
				int indexYear=XDatePickerPopupWindow.this.yearWheelView.getCurrentItem();
				String year=XDatePickerPopupWindow.this.yearWheelView.getAdapter().getItem(indexYear);
				int indexMonth=XDatePickerPopupWindow.this.monthWheelView.getCurrentItem();
				String month=XDatePickerPopupWindow.this.monthWheelView.getAdapter().getItem(indexMonth);
				int indexDay=XDatePickerPopupWindow.this.dateWheelView.getCurrentItem();
				String day=XDatePickerPopupWindow.this.dateWheelView.getAdapter().getItem(indexDay);
				XDatePickerPopupWindow.this.showValueTextView.setText(AbStrUtil.dateTimeFormat(year+"-"+month+"-"+day));
				//关闭窗口 
				XDatePickerPopupWindow.this.dismiss(); 
			} 
		}); 
	}    
}
