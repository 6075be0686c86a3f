/*
 * A horizontal single-choice control made of equally weighted TextViews: a left segment, optional
 * middle segments and a right segment, each with its own background and a shared selector text
 * colour. Clicking a segment that is not selected clears all segments, selects that one and
 * reports its position to the listener: 0 for the left, number-1 for the right and 1 to number-2
 * for the middles. setSegmentNumber rebuilds the children, and setSegmentText uses the same
 * positions.
 */
package com.solvonix.ftqc.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvonix.ftqc.R;

import org.xmlpull.v1.XmlPullParserException;

/**  
 * 分割视图
 */

public class SegmentView extends LinearLayout {

	private TextView tv1;
	private TextView tv2;
	/**
	 * Null with two segments; otherwise holds number-2 views in left-to-right order, at positions
	 * 1 to number-2.
	 */
	private TextView[] tvMiddles;

	private OnSegmentViewClickListener listener;

	public SegmentView(Context context) {
		this(context, null);
	}

	public SegmentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SegmentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Every instance starts with two segments; setSegmentNumber rebuilds it with more.
		init(2);
	}

	/**
	 * Creates new end views on each call, so text, size and selection set before a rebuild are
	 * lost and the left segment is selected again; the listener field is kept.
	 */
	private void init(final int number) {
		tv1 = new TextView(getContext());
		tv2 = new TextView(getContext());

		// 设置为相向等分
		tv1.setLayoutParams(new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));
		tv2.setLayoutParams(new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));

		tv1.setText("SEG_LEFT");
		tv2.setText("SEG_RIGHT");

		// 设置text_color（颜色选择器）
		XmlResourceParser parser = getResources().getXml(
				R.drawable.seg_text_color_selector);

		// If the selector fails to parse, the error is only printed and the text keeps its default
		// colour; the finally block closes the parser in every case.
		try {
			ColorStateList csl = ColorStateList.createFromXml(getResources(),
					parser);
			tv1.setTextColor(csl);
			tv2.setTextColor(csl);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}

		tv1.setGravity(Gravity.CENTER);
		tv1.setPadding(3, 6, 3, 6);

		tv2.setGravity(Gravity.CENTER);
		tv2.setPadding(3, 6, 3, 6);

		setSegmentTextSize(14);

		tv1.setBackgroundResource(R.drawable.seg_left);
		tv2.setBackgroundResource(R.drawable.seg_right);
		tv1.setSelected(true);

		// 先移除所有View
		this.removeAllViews();

		// 添加子View
		this.addView(tv1);
		if (number > 2) {
			tvMiddles = new TextView[number - 2];
			for (int i = 0; i < number - 2; i++) {
				tvMiddles[i] = createMiddleTextView(i + 1);
				this.addView(tvMiddles[i]);
			}
		}
		this.addView(tv2);

		// 重绘
		this.invalidate();

		tv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click on the segment that is already selected is ignored, so the listener
				// hears only about changes.
				if (!tv1.isSelected()) {
					setNotSelected();
					tv1.setSelected(true);
					if (listener != null) {
						listener.onSegmentViewClick(v, 0);
					}
				}
			}
		});
		tv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!tv2.isSelected()) {
					setNotSelected();
					tv2.setSelected(true);
					if (listener != null) {
						// number is captured from init's argument, so with five segments the right
						// segment reports 4.
						listener.onSegmentViewClick(v, number - 1);
					}
				}
			}
		});
	}

	/**
	 * Clears every segment so that, once a click handler selects its own view, exactly one stays
	 * selected.
	 */
	private void setNotSelected() {
		tv1.setSelected(false);
		tv2.setSelected(false);
		if (tvMiddles != null) {
			for (int i = 0; i < tvMiddles.length; i++) {
				tvMiddles[i].setSelected(false);
			}
		}
	}

	private TextView createMiddleTextView(final int position) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));
		tv.setText("SEG_MIDDLE");

		// 设置text_color（颜色选择器）
		XmlResourceParser parser = getResources().getXml(
				R.drawable.seg_text_color_selector);
		try {
			ColorStateList csl = ColorStateList.createFromXml(getResources(),
					parser);
			tv.setTextColor(csl);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}

		tv.setGravity(Gravity.CENTER);
		tv.setPadding(3, 6, 3, 6);
		tv.setBackgroundResource(R.drawable.seg_middle);

		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!v.isSelected()) {
					setNotSelected();
					v.setSelected(true);
					if (listener != null) {
						listener.onSegmentViewClick(v, position);
					}
				}
			}
		});

		return tv;
	}

	/**
	 * The size is in dp units and applies to every existing segment.
	 */
	public void setSegmentTextSize(int dp) {
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
		if (tvMiddles != null) {
			int length = tvMiddles.length;
			for (int i = 0; i < length; i++) {
				tvMiddles[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
			}
		}
	}

	public void setSegmentNumber(int number) {
		// Values of 2 or less are ignored. tvMiddles is cleared first so that init starts with no
		// middle views.
		if (number > 2) {
			tvMiddles = null;
			init(number);
		}
	}

	/**
	 * With five segments, 0 is the left, 4 is the right and 1 to 3 are the middles; a position
	 * above length+1 changes nothing.
	 */
	public void setSegmentText(String text, int position) {
		int length = 0;
		if (tvMiddles != null) {
			length = tvMiddles.length;
		}
		if (position == 0) {
			tv1.setText(text);
		} else if (position == length + 1) {
			tv2.setText(text);
		} else {
			if (tvMiddles != null && position <= length) {
				tvMiddles[position - 1].setText(text);
			}
		}
	}

	public void setListener(OnSegmentViewClickListener listener) {
		this.listener = listener;
	}

	public interface OnSegmentViewClickListener {
		void onSegmentViewClick(View view, int position);
	}

}
