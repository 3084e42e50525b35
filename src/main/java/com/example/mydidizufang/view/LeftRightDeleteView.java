package com.example.mydidizufang.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import com.example.mydidizufang.R;

/**
 * List row with three positions: centred (normal), left-open (the "-" button leftDelete shows on
 * the left, used in edit mode) and right-open (the 删除 button delete shows on the right). The row
 * itself is put in with setContextView.
 */
public class LeftRightDeleteView extends FrameLayout {

	/**
	 * Implemented by the activity the row is built with; told after the row's delete button was
	 * clicked, with this row as the argument.
	 */
	public interface onLeftDeleteConform {
		void onLeftDeleteButtonClick(View view);
	}

	private static final int CENTER = 0, LEFT = 1, RIGHT = 2;
	private int state = CENTER;
	private View leftButton, rightButton;
	private ViewGroup content;

	public LeftRightDeleteView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.left_right_delete_view, this);
		leftButton = findViewById(R.id.leftButton);
		rightButton = findViewById(R.id.rightButton);
		content = (ViewGroup) findViewById(R.id.content);
		// The adapter sets its own click listener on the delete button, so the click is observed
		// through the accessibility event performClick sends after running that listener.
		findViewById(R.id.delete).setAccessibilityDelegate(new AccessibilityDelegate() {
			@Override
			public void sendAccessibilityEvent(View host, int eventType) {
				super.sendAccessibilityEvent(host, eventType);
				if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED
						&& getContext() instanceof onLeftDeleteConform) {
					((onLeftDeleteConform) getContext()).onLeftDeleteButtonClick(LeftRightDeleteView.this);
				}
			}
		});
		RestView();
	}

	public void setContextView(View view) {
		content.removeAllViews();
		content.addView(view);
	}

	public boolean isLeftOpen() {
		return state == LEFT;
	}

	public boolean isRightOpen() {
		return state == RIGHT;
	}

	/** Opens the left side, or closes it when it is already open. */
	public void ToggleLeft() {
		setState(state == LEFT ? CENTER : LEFT);
	}

	/** Opens the right side, or closes it when it is already open. */
	public void ToggleRight() {
		setState(state == RIGHT ? CENTER : RIGHT);
	}

	/** Back to the normal, centred row. */
	public void RestView() {
		setState(CENTER);
	}

	private void setState(int state) {
		this.state = state;
		leftButton.setVisibility(state == LEFT ? VISIBLE : GONE);
		rightButton.setVisibility(state == RIGHT ? VISIBLE : GONE);
	}
}
