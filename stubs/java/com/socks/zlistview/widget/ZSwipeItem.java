// Stand-in for the ZListView library's ZSwipeItem: a row whose surface a finger slides aside to reveal a bottom view.
package com.socks.zlistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.socks.zlistview.enums.DragEdge;
import com.socks.zlistview.enums.ShowMode;

// Child 0: the bottom view (its width is how far the row opens), laid at the drag edge.
// Child 1: the surface. A tap on a closed surface is the list's item click; on an open one it closes.
public class ZSwipeItem extends FrameLayout {
	private ShowMode showMode = ShowMode.PullOut;
	private DragEdge dragEdge = DragEdge.Right;
	private final int slop;
	private float downX, downY, startOffset;
	private boolean dragging;

	public ZSwipeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOffset(0);
	}

	public void setShowMode(ShowMode mode) {
		showMode = mode;
		setOffset(getChildAt(1).getTranslationX());
	}

	public void setDragEdge(DragEdge edge) {
		dragEdge = edge;
		requestLayout();
	}

	public void close() {
		setOffset(0);
	}

	// The surface's offset when open: negative for the right edge.
	private int openOffset() {
		int w = getChildAt(0).getWidth();
		return dragEdge == DragEdge.Right ? -w : w;
	}

	// A closed row hides its bottom view so it takes no touches.
	private void setOffset(float offset) {
		View bottom = getChildAt(0);
		getChildAt(1).setTranslationX(offset);
		bottom.setTranslationX(showMode == ShowMode.PullOut ? offset - openOffset() : 0);
		bottom.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		View bottom = getChildAt(0);
		int w = bottom.getMeasuredWidth(), x = dragEdge == DragEdge.Right ? getWidth() - w : 0;
		bottom.layout(x, bottom.getTop(), x + w, bottom.getBottom());
	}

	// A drag starts once the finger moves sideways past the touch slop.
	private boolean track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startOffset = getChildAt(1).getTranslationX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!dragging && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		int open = openOffset();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				setOffset(Math.max(Math.min(0, open), Math.min(Math.max(0, open), startOffset + ev.getX() - downX)));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				if (startOffset != 0) close(); else itemClick();
				break;
			}
		case MotionEvent.ACTION_CANCEL:
			// Past half the bottom view's width it opens fully, otherwise it closes.
			setOffset(Math.abs(getChildAt(1).getTranslationX()) > Math.abs(open) / 2f ? open : 0);
			dragging = false;
		}
		return true;
	}

	private void itemClick() {
		ViewParent p = getParent();
		while (p != null && !(p instanceof AdapterView)) p = p.getParent();
		if (p == null) return;
		AdapterView<?> list = (AdapterView<?>) p;
		int position = list.getPositionForView(this);
		if (position != AdapterView.INVALID_POSITION) list.performItemClick(this, position, list.getItemIdAtPosition(position));
	}
}
