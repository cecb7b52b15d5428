/*
 * Keeps one process-wide DatabaseManager, built by the first initialize call, and hands out the
 * DBHelper made from that call's Context.
 */
package com.jalbenex.gamesultan.utils;

import android.content.Context;

/**
 * Holds the app's single DBHelper. initialize must run before getInstance.
 */
public class DatabaseManager {
	private static DatabaseManager instance;
	private DBHelper dbHelper;

	private DatabaseManager(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * Later calls are ignored, even with another Context.
	 */
	public static synchronized void initialize(Context context) {
		if (instance == null) {
			instance = new DatabaseManager(context);
		}
	}

	/**
	 * Returns null until initialize has run.
	 */
	public static synchronized DatabaseManager getInstance() {
		return instance;
	}

	public DBHelper getDBHelper() {
		return dbHelper;
	}
}
