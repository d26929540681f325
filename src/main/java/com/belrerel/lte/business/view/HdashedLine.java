/*
 * Draws a horizontal dashed line along the top edge of the view, spanning its measured width. The
 * constructor reads the lineColor attribute, then builds a stroke paint 2 dp wide and a dash
 * effect of 2 dp dashes and 2 dp gaps shifted by 1 dp; onDraw adds the line to the path and
 * strokes it with that effect.
 */
package com.belrerel.lte.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.belrerel.lte.R;
import com.belrerel.lte.common.imageloader.DensityUtil;

public class HdashedLine extends View {

	private Paint paint = null;
	private Path path = null;
	private PathEffect effects = null;

	public HdashedLine(Context context) {
		this(context, null);
	}

	public HdashedLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		// get custom xml attribute
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.dashedline);
		// The hex value is used when the line color is not set.
		int linecolor = ta.getColor(R.styleable.dashedline_lineColor, 0xff03d8f8);

		// release typedarray
		ta.recycle();

		// init path & paint & effects
		paint = new Paint();
		path = new Path();

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(linecolor);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2));

		float dashLength = DensityUtil.dip2px(getContext(), 2);
		float gapLength = DensityUtil.dip2px(getContext(), 2);
		float phase = DensityUtil.dip2px(getContext(), 1);

		// DashPathEffect needs an even number of at least two intervals; dash and gap are listed
		// twice, which repeats the same 2 dp pattern.
		effects = new DashPathEffect(new float[] { dashLength, gapLength, dashLength, gapLength }, phase);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// draw dotted line
		path.moveTo(0, 0);
		// y stays 0, so the line runs along the top edge from x 0 to the measured width.
		path.lineTo(getMeasuredWidth(), 0);
		paint.setPathEffect(effects);
		canvas.drawPath(path, paint);
	}

}
