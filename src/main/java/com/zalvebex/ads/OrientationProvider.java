package com.zalvebex.ads;

import android.app.Activity;

public class OrientationProvider {
	/**
	 * The activity's current orientation, as Configuration.orientation gives it, such as ORIENTATION_PORTRAIT.
	 */
	public static int getOrientation(Activity activity) {
		return activity.getResources().getConfiguration().orientation;
	}
}
