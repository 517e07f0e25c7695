package com.zalvebex.ads;

import android.app.Activity;

public class OrientationProvider {
	/**
	 * The activity's current orientation, as Configuration gives it (1 is portrait).
	 */
	public static int getOrientation(Activity activity) {
		return activity.getResources().getConfiguration().orientation;
	}
}
