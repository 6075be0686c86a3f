/*
 * Draws a bar chart that scrolls sideways on a white background. Each BarChartItemBean becomes a
 * pair of adjacent bars, shipin and then kejian, with its itemType as a label under the x axis.
 * onSizeChanged turns the fractional layout constants into pixel positions. setData stores the
 * list and computes the y scale and the scroll limit. onDraw clamps the scroll offset, then paints
 * the axis titles, the axes and grid, and the bars, in that order. Dragging changes leftMoving,
 * which shifts every bar, and clipping limits the chart to seven visible groups.
 */
package com.solvonix.ftqc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvonix.ftqc.R;

import java.util.ArrayList;
import java.util.List;

/**  
 * 柱状图
 */

public class BarChartView extends View {

	/**
	 * One bar group: itemType is drawn under the axis, shipin sets the left bar and kejian the
	 * right bar, both measured against maxValue; the constructor takes shipin before kejian.
	 */
	public static class BarChartItemBean {
		public String itemType;
		public int kejian;
		public int shipin;

		public BarChartItemBean(String itemType, int shipin, int kejian) {
			this.itemType = itemType;
			this.shipin = shipin;
			this.kejian = kejian;
		}
	}

	// 最多同时显示七个bar
	private static final int DISPLAY_NUMBER = 7;

	// 第一个柱子距离左标识的距离
	private static final float LEFT = 0.0625F;

	/**
	 * LEFT, TOP, RIGHT and BOTTOM are fractions of the view size: for a 320x400 view the plot runs
	 * from x 20 to 300 and from y 50 to 350.
	 */
	private static final float TOP = 0.125F;

	private static final float RIGHT = 0.9375F;

	private static final float BOTTOM = 0.875F;

	// x轴标识的x位置
	private static final float TEXT_X_X = 0.96875F;
	// x轴标识的y位置
	private static final float TEXT_X_Y = 0.9375F;

	// y轴标识的x位置
	private static final float TEXT_Y_X = 0.09375F;
	// y轴标识的y位置
	private static final float TEXT_Y_Y = 0.0625F;

	// 标识大小
	private static final float TEXT_SIGN = 0.03125F;
	// 线宽
	private static final float LINE_WIDTH = 0.00390625F;

	private String signX, signY;

	private Paint linePaint;
	private Path mPath;

	private int[] mBarColors = new int[] { 0xFF0FA5F5, 0xFF0277DC };

	private float left, top, right, bottom;

	private Bitmap arrowBmp;

	/**
	 * Scroll offset in pixels added to every bar and label x; checkMoving keeps it within
	 * -maxMoving to 0, and 0 shows the first group.
	 */
	private float leftMoving;

	private float lastPointX;

	private TextPaint mTextPaint;

	private float textSignSize;

	private int viewHight;

	private float lineWidth;

	private int viewWidth;

	private float textX_X;
	private float textX_Y;
	private float textY_X;
	private float textY_Y;

	// 需要展示的数据
	private List<BarChartItemBean> mData;

	private Rect leftRect;
	private Rect rightRect;

	/**
	 * Value that maps to the full plot height; setData never lets it fall below 30.
	 */
	private int maxValue = 30;

	private float maxMoving;

	private float movingLeftThisTime = 0;

	public BarChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextPaint = new TextPaint(
				TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG
						| TextPaint.LINEAR_TEXT_FLAG);
		mTextPaint.setColor(getResources().getColor(R.color.text_normal));

		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(0xFF000000);

		mPath = new Path();

		arrowBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.arrow_up);

		barRect = new Rect(0, 0, 0, 0);
		barPaint = new Paint();

		leftRect = new Rect(0, 0, 0, 0);

		rightRect = new Rect(0, 0, 0, 0);
		initData();

	}

	private void initData() {
		mData = new ArrayList<>();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHight = h;

		textX_X = TEXT_X_X * w;
		textX_Y = TEXT_X_Y * h;

		textY_X = TEXT_Y_X * w;
		textY_Y = TEXT_Y_Y * h;

		textSignSize = TEXT_SIGN * w;

		lineWidth = LINE_WIDTH * w;

		left = LEFT * w;
		top = TOP * h;
		right = RIGHT * w;
		bottom = BOTTOM * h;

		leftRect.left = 0;
		leftRect.top = 0;
		leftRect.right = (int) left;
		leftRect.bottom = h;

		// The plot width is split into 24 units and each group uses three (a gap and two bars), so
		// seven groups fill 21; with left 20 and right 300, diff is about 11.67 and a group is 35
		// px.
		float diff = (right - left) / 24;

		// Same edge as the clip in drawBarChart: seven groups plus 20 px past left, 265 in the
		// example above.
		rightRect.left = (int) (DISPLAY_NUMBER * diff * 3 + left) + 20;
		rightRect.top = 0;
		rightRect.right = w;
		rightRect.bottom = h;

		// Data set before the first layout gets its scroll range now.
		if (mData.size() > DISPLAY_NUMBER) {
			maxMoving = (mData.size() - DISPLAY_NUMBER) * diff * 3;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		// Clamping happens here, not in onTouchEvent, so a drag past either end is pulled back on
		// the next frame.
		checkMoving();

		// drawSign leaves the text paint right-aligned, which drawGrid relies on so its value
		// labels end just left of the y axis.
		drawSign(canvas);
		drawGrid(canvas);

		drawBarChart(canvas);

	}

	private Rect barRect;
	private Paint barPaint;

	private void drawBarChart(Canvas canvas) {

		float diff = (right - left) / 24;
		// 只在可同时显示的柱组范围内绘制
		canvas.clipRect(left, 0,
				(int) (DISPLAY_NUMBER * diff * 3 + left) + 20, viewHight);

		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(textSignSize);

		// Bars stop one line width above the axis so they sit on its stroke.
		barRect.bottom = (int) (bottom - lineWidth);

		float plotHeight = bottom - top;
		BarChartItemBean item;
		int size = mData.size();

		for (int index = 0; index < size; index++) {
			item = mData.get(index);
			// The label is centred on the shared edge of the group's two bars, diff*(3*index+2)
			// past left.
			canvas.drawText(item.itemType, leftMoving + left + diff * (3 * index + 2),
					bottom + textSignSize, mTextPaint);
			barPaint.setColor(mBarColors[0]);
			barRect.left = (int) (left + leftMoving + diff + diff * 3 * index);
			barRect.right = (int) (left + leftMoving + diff * 2 + diff * 3 * index);
			// Height scales linearly: with maxValue 30 and plotHeight 300, a shipin of 15 gives a
			// bar 150 px tall.
			barRect.top = (int) (barRect.bottom - (item.shipin / (float) maxValue)
					* plotHeight);
			canvas.drawRect(barRect, barPaint);

			barPaint.setColor(mBarColors[1]);
			barRect.left = (int) (left + leftMoving + diff * 2 + diff * 3 * index);
			barRect.right = (int) (left + leftMoving + diff * 3 + diff * 3 * index);
			barRect.top = (int) (barRect.bottom - (item.kejian / (float) maxValue)
					* plotHeight);
			canvas.drawRect(barRect, barPaint);

		}
		
		barPaint.setColor(Color.WHITE);

	}

	private void drawGrid(Canvas canvas) {
		canvas.save();
		linePaint.setStrokeWidth(lineWidth);

		// The axes are black and start from an empty path; the grid lines below leave the paint
		// grey and the path holding the last line.
		linePaint.setColor(0xFF000000);
		mPath.reset();
		mPath.moveTo(left, top);
		mPath.lineTo(left, bottom);
		mPath.lineTo(right, bottom);

		canvas.drawPath(mPath, linePaint);
		float plotHeight = bottom - top;

		// 画格网
		linePaint.setColor(0xFFCCCCCC);
		mPath.reset();
		// Grid lines sit at one and two thirds of the plot height below top and carry the labels
		// maxValue*2/3 and maxValue/3.
		mPath.moveTo(left, 2 * plotHeight / 3 + top);
		mPath.lineTo(right, 2 * plotHeight / 3 + top);
		canvas.drawPath(mPath, linePaint);

		mPath.reset();
		mPath.moveTo(left, 1 * plotHeight / 3 + top);
		mPath.lineTo(right, 1 * plotHeight / 3 + top);
		canvas.drawPath(mPath, linePaint);

		mTextPaint.setColor(0xFF000000);
		// Integer division truncates, so a maxValue of 40 gives labels 13 and 26; the 10 px offset
		// puts the text just under its line.
		canvas.drawText(maxValue / 3 + "", left - 10, 10 + (plotHeight * 2 / 3) + top,
				mTextPaint);
		canvas.drawText(maxValue * 2 / 3 + "", left - 10, 10
				+ (plotHeight * 1 / 3 + top), mTextPaint);
		// Restores the normal colour so the item labels drawn later in drawBarChart are not black.
		mTextPaint.setColor(getResources().getColor(R.color.text_normal));
		canvas.restore();
	}

	private void drawSign(Canvas canvas) {
		canvas.save();
		mTextPaint.setTextSize(textSignSize);
		mTextPaint.setTextAlign(Paint.Align.CENTER);

		canvas.drawText(signY == null ? "学习课程数" : signY, textY_X, textY_Y,
				mTextPaint);
		mTextPaint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(signX == null ? "日期" : signX, textX_X, textX_Y,
				mTextPaint);
		canvas.restore();
	}

	/**
	 * Throws IllegalArgumentException on null or empty data; the caller's list itself is stored,
	 * so later changes to it show on the next draw.
	 */
	public synchronized void setData(List<BarChartItemBean> data) {
		if (data == null || data.size() == 0)
			throw new IllegalArgumentException("No data to display!");

		mData = data;

		maxValue = 0;
		int size = data.size();
		BarChartItemBean item;
		for (int i = 0; i < size; i++) {
			item = mData.get(i);
			if (item.kejian > maxValue)
				maxValue = item.kejian;
			if (item.shipin > maxValue)
				maxValue = item.shipin;

		}
		// The floor of 30 stops small data from filling the full height: a largest value of 12
		// still gives grid labels 10 and 20.
		if (maxValue < 30)
			maxValue = 30;

		// This uses the left and right values from onSizeChanged; before the first layout both are
		// 0, and onSizeChanged sets maxMoving once they are known.
		float diff = (right - left) / 24;
		maxMoving = 0;
		if (size <= DISPLAY_NUMBER) {
			maxMoving = 0;
		} else {
			// Ten items with 35 px groups give a maxMoving of (10-7)*35 = 105.
			maxMoving = (size - DISPLAY_NUMBER) * diff * 3;
		}

		invalidate();
	}

	private void checkMoving() {
		if (leftMoving < -maxMoving)
			leftMoving = -maxMoving;
		else if (leftMoving > 0)
			leftMoving = 0;

	}

	/**
	 * Returning true for ACTION_DOWN lets the following MOVE events arrive. Each MOVE adds the
	 * change in raw x since the last event, so dragging right moves the bars right. Other actions
	 * go to super.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int type = event.getAction();
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			lastPointX = event.getRawX();
			break;
		case MotionEvent.ACTION_UP:

			break;
		case MotionEvent.ACTION_MOVE:

			movingLeftThisTime = event.getRawX() - lastPointX;
			leftMoving += movingLeftThisTime;
			lastPointX = event.getRawX();

			invalidate();

			break;
		default:
			return super.onTouchEvent(event);
		}
		return true;
	}
}
