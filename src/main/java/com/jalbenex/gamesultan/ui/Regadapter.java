/*
 * Feeds three fixed strings into Android's one-line list item layout, one row each in array order,
 * so the order sets each row's position.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The sign-up list of the login screen; LoginActivity acts on the positions: 0 register, 1 dealer,
 * 2 close.
 */
public class Regadapter extends ArrayAdapter<String> {

	public Regadapter(Context context) {
		super(context, android.R.layout.simple_list_item_1,
				new String[] { "Oyuncu Üye Ol", "Bayi Üye Ol", "Kapat" });
	}
}
