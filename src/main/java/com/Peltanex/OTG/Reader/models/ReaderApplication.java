package com.Peltanex.OTG.Reader.models;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for DataManager, which is made without one.
 */
public class ReaderApplication extends Application {
	/**
	 * This is null until onCreate runs, so a DataManager must be built after that.
	 */
	static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}
}
