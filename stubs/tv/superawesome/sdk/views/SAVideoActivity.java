// Stand-in for the SuperAwesome SDK, an ad service that is not rebuilt here.
package tv.superawesome.sdk.views;

import android.app.Activity;

import tv.superawesome.sdk.data.Models.SAAd;
import tv.superawesome.sdk.listeners.SAAdListener;
import tv.superawesome.sdk.listeners.SAVideoAdListener;

public class SAVideoActivity {
	public static void start(Activity activity, SAAd ad, boolean isParentalGateEnabled, boolean shouldCloseAtEnd, SAAdListener adListener, Object parentalGateListener, SAVideoAdListener videoListener) {
		videoListener.adStarted(ad.placementId);
	}
}
