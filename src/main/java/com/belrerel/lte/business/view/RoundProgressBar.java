/*
 * Draws a grey full ring and, over it, a green arc whose sweep is progress percent of 360 degrees,
 * starting at twelve o'clock. Both strokes are 3 dp wide, and setProgress triggers the redraw.
 */
package com.belrerel.lte.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrerel.lte.common.imageloader.DensityUtil;

/**
 * A ring filled clockwise from the top to the progress percentage.
 */
public class RoundProgressBar extends View {
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused on every draw so onDraw allocates nothing.
	 */
	private final RectF oval = new RectF();
	private int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 3 dp converted to pixels by DensityUtil.dip2px for this context's screen.
		float width = DensityUtil.dip2px(context, 3);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(width);
		ringPaint.setColor(0xFFBDBDBD);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(width);
		progressPaint.setColor(0xFF43A047);
	}

	/**
	 * The value is not clamped: 150 sweeps 540 degrees, covering the ring, and a negative value
	 * sweeps counterclockwise.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by half the stroke width keeps the outer edge of the stroke inside the view
		// bounds.
		float inset = ringPaint.getStrokeWidth() / 2;
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		// -90 starts at the top. For example, progress 25 sweeps 90 degrees, ending at three
		// o'clock.
		canvas.drawArc(oval, -90, 360 * progress / 100f, false, progressPaint);
	}
}
