package com.example.mydidizufang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.mydidizufang.R;

/**
 * Text that counts from startValue to endValue (up or down) by the increment, one step every
 * timeInterval ms, then stops. The value is shown between prefix and suffix; type integer shows
 * whole numbers, decimal shows the fraction and both shows it only when there is one. With
 * autoFormat the number is grouped (IntegerFormatter). With autoStart the count starts when the
 * view is attached.
 */
public class CounterView extends TextView {
	private String prefix = "", suffix = "";
	private long timeInterval = 5;
	private float increment = 1, startValue, endValue, current;
	private boolean autoFormat = true, autoStart;
	private CounterType type = CounterType.NUMBER;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			current = endValue >= startValue ? Math.min(current + increment, endValue)
					: Math.max(current - increment, endValue);
			setText(format(current));
			if (current != endValue) {
				handler.postDelayed(this, timeInterval);
			}
		}
	};

	public CounterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CounterView);
		if (a.getString(R.styleable.CounterView_prefix) != null) {
			prefix = a.getString(R.styleable.CounterView_prefix);
		}
		if (a.getString(R.styleable.CounterView_suffix) != null) {
			suffix = a.getString(R.styleable.CounterView_suffix);
		}
		timeInterval = a.getInt(R.styleable.CounterView_timeInterval, (int) timeInterval);
		increment = a.getFloat(R.styleable.CounterView_incrementValue, increment);
		startValue = a.getFloat(R.styleable.CounterView_startValue, 0);
		endValue = a.getFloat(R.styleable.CounterView_endValue, 0);
		autoFormat = a.getBoolean(R.styleable.CounterView_formatText, autoFormat);
		autoStart = a.getBoolean(R.styleable.CounterView_autoStart, autoStart);
		type = CounterType.values()[a.getInt(R.styleable.CounterView_type, 0)];
		a.recycle();
	}

	public void setAutoFormat(boolean autoFormat) {
		this.autoFormat = autoFormat;
	}

	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	public void setStartValue(float startValue) {
		this.startValue = startValue;
	}

	public void setEndValue(float endValue) {
		this.endValue = endValue;
	}

	public void setIncrement(float increment) {
		this.increment = increment;
	}

	public void setTimeInterval(long timeInterval) {
		this.timeInterval = timeInterval;
	}

	/** Shows startValue and counts from there; a count already running starts over. */
	public void start() {
		stop();
		current = startValue;
		setText(format(current));
		if (current != endValue) {
			handler.postDelayed(step, timeInterval);
		}
	}

	public void stop() {
		handler.removeCallbacks(step);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoStart) {
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	private String format(float value) {
		if (type == CounterType.NUMBER) {
			value = Math.round(value);
		}
		if (autoFormat) {
			return new IntegerFormatter().format(prefix, suffix, value);
		}
		if (type == CounterType.DECIMAL || value != (int) value) {
			return new NoFormatter().format(prefix, suffix, value);
		}
		return prefix + (int) value + suffix;
	}
}
