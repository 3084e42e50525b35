package com.example.mydidizufang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mydidizufang.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Vertical container around a list. Pulling down while the visible list is at its top shows the
 * header and, once pulled past the header's height, refreshes; pulling up at the bottom does the
 * same with the footer. The header sits just above and the footer just below the visible area, and
 * the whole view is scrolled to show them.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int IDLE = 0, HEADER_REFRESHING = 1, FOOTER_REFRESHING = 2;
	private int state = IDLE;
	private View header, footer;
	private View headerArrow, headerProgress, footerArrow, footerProgress;
	private TextView headerTips, headerUpdated, footerText;
	private int headerHeight, footerHeight;
	/** How far the content is pulled: > 0 down (header side), < 0 up (footer side). */
	private float pull;
	private float lastY;
	private final int touchSlop;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.pull_to_refresh_head, this, false);
		headerArrow = header.findViewById(R.id.head_arrowImageView);
		headerProgress = header.findViewById(R.id.head_progressBar);
		headerTips = (TextView) header.findViewById(R.id.head_tipsTextView);
		headerUpdated = (TextView) header.findViewById(R.id.head_lastUpdatedTextView);
		footer = inflater.inflate(R.layout.refresh_footer, this, false);
		footerArrow = footer.findViewById(R.id.pull_to_load_image);
		footerProgress = footer.findViewById(R.id.pull_to_load_progress);
		footerText = (TextView) footer.findViewById(R.id.pull_to_load_text);
		headerHeight = measureHeight(header);
		footerHeight = measureHeight(footer);
		// The XML children are added after this constructor, so the header goes first. Its
		// negative margin keeps it from taking room from the list.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		addView(header, lp);
	}

	private static int measureHeight(View v) {
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		v.measure(spec, spec);
		return v.getMeasuredHeight();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
		lp.bottomMargin = -footerHeight;
		addView(footer, lp);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// header right above the visible area, footer right below it
		header.layout(0, -headerHeight, getWidth(), 0);
		footer.layout(0, getHeight(), getWidth(), getHeight() + footerHeight);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/** Shows the refreshing header and starts the refresh at once. */
	public void headerRefreshing() {
		state = HEADER_REFRESHING;
		setPull(headerHeight);
		headerArrow.setVisibility(View.GONE);
		headerProgress.setVisibility(View.VISIBLE);
		headerTips.setText(R.string.pull_to_refresh_refreshing_label);
		if (headerListener != null) {
			headerListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		state = FOOTER_REFRESHING;
		setPull(-footerHeight);
		footerArrow.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(R.string.pushmsg_center_load_more_ongoing_text);
		if (footerListener != null) {
			footerListener.onFooterRefresh(this);
		}
	}

	public void onHeaderRefreshComplete() {
		if (state == HEADER_REFRESHING) {
			state = IDLE;
			setPull(0);
			headerUpdated.setText("最近更新："
					+ new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
		}
	}

	public void onFooterRefreshComplete() {
		if (state == FOOTER_REFRESHING) {
			state = IDLE;
			setPull(0);
		}
	}

	/** Scrolls by the pull and shows in the header/footer what releasing now would do. */
	private void setPull(float value) {
		pull = value;
		scrollTo(0, -(int) value);
		if (state != IDLE) {
			return;
		}
		boolean far = pull >= headerHeight;
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setRotation(far ? 180 : 0);
		headerProgress.setVisibility(View.GONE);
		headerTips.setText(far ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
		far = -pull >= footerHeight;
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setRotation(far ? 0 : 180);
		footerProgress.setVisibility(View.GONE);
		footerText.setText(far ? "松开加载更多" : "上拉加载更多");
	}

	/** The visible list among the children; a container may hold several with one shown. */
	private AdapterView<?> visibleList() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView && child.getVisibility() == View.VISIBLE) {
				return (AdapterView<?>) child;
			}
		}
		return null;
	}

	private boolean isAtTop() {
		AdapterView<?> list = visibleList();
		if (list == null || list.getChildCount() == 0) {
			return true;
		}
		return list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	private boolean isAtBottom() {
		AdapterView<?> list = visibleList();
		if (list == null || list.getChildCount() == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	private boolean canPull(float dy) {
		return state == IDLE && (dy > 0 ? isAtTop() && headerListener != null
				: dy < 0 && isAtBottom() && footerListener != null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			if (Math.abs(dy) > touchSlop && canPull(dy)) {
				lastY = ev.getRawY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// no child took the touch (e.g. an empty list): keep the gesture to allow a pull
			lastY = event.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getRawY() - lastY;
			lastY = event.getRawY();
			if (state != IDLE || (pull == 0 && !canPull(dy))) {
				break;
			}
			// half the finger's travel; a pull never crosses over to the other side
			float next = pull + dy / 2;
			setPull(pull > 0 ? Math.max(next, 0) : pull < 0 ? Math.min(next, 0) : next);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state != IDLE) {
				break;
			}
			if (pull >= headerHeight) {
				headerRefreshing();
			} else if (-pull >= footerHeight) {
				footerRefreshing();
			} else {
				setPull(0);
			}
			break;
		}
		return true;
	}
}
