/*
 * Base activity that logs each main lifecycle step under the concrete subclass's simple name,
 * after the framework call has run.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.app.Activity;
import android.os.Bundle;

public class LoggingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info(getClass().getSimpleName(), " --- onCreate ---");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info(getClass().getSimpleName(), " --- onDestroy ---");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(getClass().getSimpleName(), " --- onPause ---");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(getClass().getSimpleName(), " --- onResume ---");
	}
}
