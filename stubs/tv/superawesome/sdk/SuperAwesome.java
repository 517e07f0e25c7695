// Stand-in for the SuperAwesome SDK, an ad service that is not rebuilt here.
package tv.superawesome.sdk;

import android.content.Context;

/**
 * Keeps what it is told, so that a test can read it back.
 */
public class SuperAwesome {
	private static final SuperAwesome instance = new SuperAwesome();

	private Context applicationContext;
	private boolean production;
	private boolean testMode;

	public static SuperAwesome getInstance() {
		return instance;
	}

	public void setApplicationContext(Context context) {
		applicationContext = context;
	}

	public Context getApplicationContext() {
		return applicationContext;
	}

	public void setConfigurationProduction() {
		production = true;
	}

	public boolean isConfigurationProduction() {
		return production;
	}

	public void enableTestMode() {
		testMode = true;
	}

	public void disableTestMode() {
		testMode = false;
	}

	public boolean isTestingEnabled() {
		return testMode;
	}
}
