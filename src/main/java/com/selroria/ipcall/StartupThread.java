package com.selroria.ipcall;

import android.content.Context;

import net.ot24.et.AppDb;

/**
 * Opens the app database, creating its tables, off the main thread.
 */
public class StartupThread extends Thread {

	final Context context;

	public StartupThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		AppDb.database.createTables();
	}
}
