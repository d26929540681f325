/*
 * Draws a row or column of circles, one per page of a bound ViewPager, with a filled circle
 * marking the current page. setViewPager registers the indicator as the pager's page change
 * listener; the callbacks update currentPage, pageOffset and selectedPage, redraw, and pass each
 * event on to an optional outside listener. onDraw lays the circles along the long axis three
 * radii apart, optionally centred, and places the marker between pages following the scroll, or
 * with snap on only on the selected page. onMeasure sizes the long side from the page count and
 * the short side from the radius.
 */
package com.belrerel.lte.business.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belrerel.lte.R;

public class CirclePageIndicator extends View implements PageIndicator {
	/**
	 * Circle radius in pixels from the radius attribute; centres are three radii apart.
	 */
	private float radius;
	/**
	 * fillPaint paints the inside of each page circle, strokePaint its outline and selectedPaint
	 * the marker; fillPaint takes the pageColor attribute and selectedPaint the fillColor one.
	 */
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * Compared with LinearLayout.HORIZONTAL; any other value lays the circles out vertically.
	 */
	private int orientation;
	/**
	 * Fraction of the way from currentPage toward the next page, as given by onPageScrolled.
	 */
	private float pageOffset;
	private int currentPage;
	/**
	 * Changed only by onPageSelected; the marker follows it when snap is on.
	 */
	private int selectedPage;
	private boolean centered;
	private boolean snap;

	/**
	 * Last state from onPageScrollStateChanged; onPageSelected reads it when snap is off.
	 */
	private int scrollState;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		// Passes the indicator's style attribute as the default style, so a theme can style every
		// instance.
		this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Load defaults from resources
		if (!isInEditMode()) {
			// In the layout editor all of this is skipped, leaving radius 0, centered and snap
			// false, and the paints at their Paint defaults.
			final Resources res = getResources();
			final int defaultPageColor = res
					.getColor(R.color.default_circle_indicator_page_color);
			final int defaultFillColor = res
					.getColor(R.color.default_circle_indicator_fill_color);
			final int defaultOrientation = res
					.getInteger(R.integer.default_circle_indicator_orientation);
			final int defaultStrokeColor = res
					.getColor(R.color.default_circle_indicator_stroke_color);
			final float defaultStrokeWidth = res
					.getDimension(R.dimen.default_circle_indicator_stroke_width);
			final float defaultRadius = res
					.getDimension(R.dimen.default_circle_indicator_radius);
			final boolean defaultCentered = res
					.getBoolean(R.bool.default_circle_indicator_centered);
			final boolean defaultSnap = res
					.getBoolean(R.bool.default_circle_indicator_snap);

			// Retrieve styles attributes
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.CirclePageIndicator, defStyle, 0);

			// Each attribute falls back to the resource default read above when neither the layout
			// nor the style sets it.
			centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, defaultCentered);
			orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, defaultOrientation);

			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, defaultPageColor));

			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, defaultStrokeColor));
			strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, defaultStrokeWidth));

			selectedPaint.setStyle(Paint.Style.FILL);
			selectedPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, defaultFillColor));

			radius = a.getDimension(R.styleable.CirclePageIndicator_radius, defaultRadius);

			snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, defaultSnap);

			// Recycled once every attribute is read; no value may be read from it afterwards.
			a.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn until a pager is bound, or while its adapter has no pages.
		if (pager == null) {
			return;
		}
		final int count = pager.getAdapter().getCount();
		if (count == 0) {
			return;
		}

		// If pages were removed so that currentPage is past the end, the pager jumps to the last
		// page and this draw is abandoned; setCurrentItem invalidates, so the next pass draws the
		// corrected state.
		if (currentPage >= count) {
			setCurrentItem(count - 1);
			return;
		}

		int longSize;
		int longPaddingBefore;
		int longPaddingAfter;
		int shortPaddingBefore;
		// Long is the axis the circles run along and short the other; only the leading padding of
		// the short axis is needed, since circles sit one radius in from it.
		if (orientation == LinearLayout.HORIZONTAL) {
			longSize = getWidth();
			longPaddingBefore = getPaddingLeft();
			longPaddingAfter = getPaddingRight();
			shortPaddingBefore = getPaddingTop();
		} else {
			longSize = getHeight();
			longPaddingBefore = getPaddingTop();
			longPaddingAfter = getPaddingBottom();
			shortPaddingBefore = getPaddingLeft();
		}

		// Centre-to-centre spacing: one diameter plus a gap of one radius.
		final float threeRadius = radius * 3;
		final float shortOffset = shortPaddingBefore + radius;
		float longOffset = longPaddingBefore + radius;
		if (centered) {
			// Centring moves the row by half the free space minus half the row length: width 300,
			// no padding, radius 10 and 4 pages give 10 + 150 - 60 = 100.
			longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f)
					- ((count * threeRadius) / 2.0f);
		}

		float dX;
		float dY;

		// The fill shrinks by half the stroke width so it ends where the outline's inner half
		// begins: radius 10 and stroke 4 give a fill radius of 8.
		float pageFillRadius = radius;
		if (strokePaint.getStrokeWidth() > 0) {
			pageFillRadius -= strokePaint.getStrokeWidth() / 2.0f;
		}

		// Draw stroked circles
		for (int iLoop = 0; iLoop < count; iLoop++) {
			float drawLong = longOffset + (iLoop * threeRadius);
			if (orientation == LinearLayout.HORIZONTAL) {
				dX = drawLong;
				dY = shortOffset;
			} else {
				dX = shortOffset;
				dY = drawLong;
			}
			// Only paint fill if not completely transparent
			if (fillPaint.getAlpha() > 0) {
				canvas.drawCircle(dX, dY, pageFillRadius, fillPaint);
			}

			// Only paint stroke if a stroke width was non-zero
			if (pageFillRadius != radius) {
				canvas.drawCircle(dX, dY, radius, strokePaint);
			}
		}

		// Draw the filled circle according to the current scroll
		float cx = (snap ? (threeRadius * selectedPage) : (threeRadius * currentPage));
		// Without snap the marker slides with the drag: page 2 at offset 0.5 with radius 10 puts
		// it 60 + 15 = 75 past longOffset.
		if (!snap) {
			cx += (pageOffset * threeRadius);
		}
		if (orientation == LinearLayout.HORIZONTAL) {
			dX = longOffset + cx;
			dY = shortOffset;
		} else {
			dX = shortOffset;
			dY = longOffset + cx;
		}
		// Drawn last at full radius, so the marker covers the page circle beneath it.
		canvas.drawCircle(dX, dY, radius, selectedPaint);
	}

	public void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing; otherwise the old pager's listener is cleared
		// first.
		if (this.pager == view) {
			return;
		}
		if (this.pager != null) {
			this.pager.setOnPageChangeListener(null);
		}
		// The adapter is required because onDraw and measureWidth read its page count.
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		this.pager = view;
		// This takes the pager's single listener slot, so outside code should register through
		// this class's setOnPageChangeListener, which forwards every event.
		this.pager.setOnPageChangeListener(this);
		invalidate();
	}

	public void setCurrentItem(int item) {
		if (pager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		pager.setCurrentItem(item);
		// currentPage is set here as well as by the scroll callbacks.
		currentPage = item;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;

		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Each scroll frame stores position and fraction and redraws, which moves the sliding
		// marker when snap is off.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();

		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// With snap on, or when the pager is idle, the marker jumps straight to the page;
		// otherwise the scroll callbacks keep moving it.
		if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			selectedPage = position;
			invalidate();
		}

		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Only one outside listener is held; a later call replaces it, and null stops forwarding.
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For vertical layout the roles swap: measureWidth sizes the height from the page count
		// and measureHeight sizes the width from the radius.
		if (orientation == LinearLayout.HORIZONTAL) {
			setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
		} else {
			setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
		}
	}

	/**
	 * Determines the width of this view
	 * 
	 * @param measureSpec A measureSpec packed into an int
	 * @return The width of the view, honoring constraints from measureSpec
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// Without a pager the page count is unknown, so the spec size is used as given.
		if (specMode == MeasureSpec.EXACTLY || pager == null) {
			// We were told how big to be
			result = specSize;
		} else {
			// Calculate the width according the views count
			final int count = pager.getAdapter().getCount();
			// Count diameters plus count - 1 gaps of one radius, plus padding and 1: radius 10 and
			// 4 pages give 80 + 30 + 1 = 111 plus padding.
			result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius)
					+ (count - 1) * radius + 1);
			// Respect AT_MOST value if that was what is called for by
			// measureSpec
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * Determines the height of this view
	 * 
	 * @param measureSpec A measureSpec packed into an int
	 * @return The height of the view, honoring constraints from measureSpec
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// Otherwise the short side is one diameter plus top and bottom padding plus 1, so radius
		// 10 without padding gives 21, capped by the spec size under AT_MOST.
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// Measure the height
			result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
			// Respect AT_MOST value if that was what is called for by
			// measureSpec
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}
}
