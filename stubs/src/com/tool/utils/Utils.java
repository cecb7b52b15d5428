// Stand-in for the maker's shared com.tool.utils library: string checks, Turkish number format and
// a hint text with an icon in front, written from the app's calls.
package com.tool.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {

	public static boolean isEmptyOrNull(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmptyOrNull(str);
	}

	/** Turkish format: 1234.5f gives "1.234,50". */
	public static String getTurkeyFormatFloat(float value) {
		DecimalFormat df = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("tr", "TR")));
		return df.format(value);
	}

	/** The icon (sized to the text) followed by the hint. */
	public static CharSequence getDecoratedHint(Context context, String hint, int drawableRes, float textSize) {
		SpannableStringBuilder ssb = new SpannableStringBuilder("   ");
		ssb.append(hint == null ? "" : hint);
		Drawable d = context.getResources().getDrawable(drawableRes);
		int size = (int) (textSize * 1.25f);
		d.setBounds(0, 0, size, size);
		ssb.setSpan(new ImageSpan(d), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}
}
