// Stand-in for the SuperAwesome SDK, an ad service that is not rebuilt here.
package tv.superawesome.sdk.views;

import android.app.Activity;

import tv.superawesome.sdk.data.Models.SAAd;
import tv.superawesome.sdk.listeners.SAAdListener;

public class SAInterstitialActivity {
	public static void start(Activity activity, SAAd ad, boolean isParentalGateEnabled, SAAdListener adListener, Object parentalGateListener) {
		adListener.adWasShown(ad.placementId);
	}
}
