// Stand-in for the andbase library's AbWheelView: a vertical wheel of text items turned by a finger.
package com.ab.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class AbWheelView extends View {
	public interface OnChangedListener {
		void onChanged(AbWheelView wheel, int oldItem, int newItem);
	}

	private static final int VISIBLE = 5;
	private AbNumericWheelAdapter adapter;
	private OnChangedListener listener;
	private int current;
	private int downItem;
	private float downY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int rowHeight;

	public AbWheelView(Context context) {
		this(context, null);
	}

	public AbWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
		rowHeight = (int) (paint.getTextSize() * 2);
	}

	public AbNumericWheelAdapter getAdapter() {
		return adapter;
	}

	// The current item is clamped to the new items.
	public void setAdapter(AbNumericWheelAdapter adapter) {
		this.adapter = adapter;
		current = Math.max(0, Math.min(current, adapter.getItemsCount() - 1));
		invalidate();
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int index) {
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index == current) return;
		int old = current;
		current = index;
		invalidate();
		if (listener != null) listener.onChanged(this, old, index);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(resolveSize((int) paint.measureText("0000") * 2, widthSpec), resolveSize(rowHeight * VISIBLE, heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) return;
		int cy = getHeight() / 2;
		paint.setColor(0x22000000);
		canvas.drawRect(0, cy - rowHeight / 2, getWidth(), cy + rowHeight / 2, paint);
		float base = (paint.descent() + paint.ascent()) / 2;
		for (int i = current - VISIBLE / 2; i <= current + VISIBLE / 2; i++) {
			if (i < 0 || i >= adapter.getItemsCount()) continue;
			paint.setColor(i == current ? Color.BLACK : Color.GRAY);
			paint.setFakeBoldText(i == current);
			canvas.drawText(adapter.getItem(i), getWidth() / 2, cy + (i - current) * rowHeight - base, paint);
		}
	}

	// A drag moves the wheel by whole rows: dragging up brings later items to the centre.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = current;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			setCurrentItem(downItem + Math.round((downY - event.getY()) / rowHeight));
			break;
		}
		return true;
	}
}
