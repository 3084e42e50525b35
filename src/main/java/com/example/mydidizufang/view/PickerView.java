package com.example.mydidizufang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: the selected item is drawn large in the middle, its neighbours smaller and fainter
 * above and below. Dragging moves the selection one item per item height; on release the wheel
 * settles on the middle item and the select listener is told if it changed.
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	/** Rows visible at once. */
	private static final int ROWS = 5;
	private List<String> data = new ArrayList<String>();
	private int selected;
	private int selectedAtDown;
	/** Drag distance not yet turned into a selection change, in px. */
	private float offset;
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private onSelectListener listener;

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.parseColor("#333333"));
	}

	public void setData(List<String> data) {
		this.data = data;
		setSelected(0);
	}

	public void setSelected(int index) {
		selected = index;
		offset = 0;
		invalidate();
	}

	public String getSelected() {
		return data.get(selected);
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float itemHeight = getHeight() / (float) ROWS;
		for (int i = -ROWS / 2 - 1; i <= ROWS / 2 + 1; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			float dy = i * itemHeight + offset;
			// 1 in the middle, 0 two and a half rows away
			float scale = Math.max(0, 1 - Math.abs(dy) / (itemHeight * ROWS / 2f));
			paint.setTextSize(itemHeight * (0.35f + 0.25f * scale));
			paint.setAlpha((int) (60 + 195 * scale));
			Paint.FontMetrics fm = paint.getFontMetrics();
			float baseline = getHeight() / 2f + dy - (fm.ascent + fm.descent) / 2;
			canvas.drawText(data.get(index), getWidth() / 2f, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float itemHeight = getHeight() / (float) ROWS;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			selectedAtDown = selected;
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			while (offset > itemHeight / 2 && selected > 0) {
				selected--;
				offset -= itemHeight;
			}
			while (offset < -itemHeight / 2 && selected < data.size() - 1) {
				selected++;
				offset += itemHeight;
			}
			// no dragging past the first or last item
			if (selected == 0 && offset > 0 || selected == data.size() - 1 && offset < 0) {
				offset = 0;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			if (selected != selectedAtDown && listener != null) {
				listener.onSelect(data.get(selected));
			}
			break;
		}
		return true;
	}
}
