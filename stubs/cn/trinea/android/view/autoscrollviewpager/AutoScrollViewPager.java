/*
 * Stand-in for the AutoScrollViewPager library (no registry serves it): a support-v4 ViewPager that moves
 * to the next page every interval, wrapping round at the end.
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {
	private long interval = 1500;
	private double durationFactor = 1.0;
	private boolean running;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (running && adapter != null && adapter.getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			if (running) {
				handler.postDelayed(this, interval);
			}
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		running = true;
		handler.removeCallbacks(next);
		handler.postDelayed(next, interval);
	}

	public void stopAutoScroll() {
		running = false;
		handler.removeCallbacks(next);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	/** Makes each automatic page change last durationFactor times as long. */
	public void setAutoScrollDurationFactor(double factor) {
		durationFactor = factor;
		try {
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);
			scrollerField.set(this, new Scroller(getContext(), (Interpolator) interpolatorField.get(null)) {
				@Override
				public void startScroll(int sx, int sy, int dx, int dy, int duration) {
					// Every scroll this scroller runs is scaled, so user swipes and direct
					// setCurrentItem calls also slow down; the library applies this factor only to
					// automatic page changes and takes a separate factor for swipes.
					super.startScroll(sx, sy, dx, dy, (int) (duration * durationFactor));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}
}
