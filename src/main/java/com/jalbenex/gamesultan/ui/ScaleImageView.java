/*
 * Keeps the width the parent allows and replaces the measured height with one scaled to a stored
 * width-to-height ratio.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its measured width in the ratio set by setImageWidth and
 * setImageHeight.
 */
public class ScaleImageView extends ImageView {
	private int imageWidth;
	private int imageHeight;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The setters don't request a layout, so a new ratio takes effect only at the next measure
	 * pass.
	 */
	public void setImageWidth(int w) {
		imageWidth = w;
	}

	public void setImageHeight(int h) {
		imageHeight = h;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Until both setters have been given positive values, the height the plain ImageView
		// measured stays.
		if (imageWidth > 0 && imageHeight > 0) {
			int width = getMeasuredWidth();
			// Example: measured width 300 with ratio 400 by 200 gives 300 * 200 / 400 = 150;
			// multiplying first keeps integer truncation to the last step.
			setMeasuredDimension(width, width * imageHeight / imageWidth);
		}
	}
}
