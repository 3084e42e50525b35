/*
 * Shows the image clipped to the largest circle centred in the view, with an optional ring along
 * its edge. The ring's pixel width and colour come from XML and default to 0 (no ring) and white.
 */
package com.example.mydidizufang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.mydidizufang.R;

/**
 * Round image (a head portrait): the drawable is cropped to fill the view, clipped to a circle and
 * ringed with a border of border_width / border_color.
 */
public class CircleImageView extends ImageView {
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clip = new Path();
	private final int borderWidth;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(typedArray.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		typedArray.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		// Cropping fills the whole view, so the circle has no empty edges.
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
		clip.reset();
		clip.addCircle(cx, cy, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			// The ring is drawn after restore, so it is not clipped, and it sits at the radius
			// minus half its width so it stays inside the view. In a 100x80 view with width 4,
			// radius 40 gives a ring at 38 that spans 36 to 40.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
