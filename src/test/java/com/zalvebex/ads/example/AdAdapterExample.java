/*
 * Puts each of the four adapters through one setup, load, display and resume cycle under
 * Robolectric. It prints each return value, the error after display, every listener callback and,
 * last, the three versions. drive sets the flags and the listener before it hands over settings
 * and loads. It then idles the main looper before checking availability, so adapters that answer
 * through a posted callback, such as NativeX with its session, have reported by then.
 */
package com.zalvebex.ads.example;

import android.app.Activity;

import com.zalvebex.ads.adapters.AdAdapter;
import com.zalvebex.ads.adapters.AdAdapterListener;
import com.zalvebex.ads.adapters.LeadboltAdAdapter;
import com.zalvebex.ads.adapters.LoopMeInterstitialAdAdapter;
import com.zalvebex.ads.adapters.NativeXAdAdapter;
import com.zalvebex.ads.adapters.SuperAwesomeAdAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives each adapter as the mediation layer does and prints what comes back.
 * Run it with: mvn test -Dtest=AdAdapterExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdAdapterExample {
	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		drive(new LeadboltAdAdapter(activity, 0), activity, Map.of("leadbolt_api_key", "example-key"));
		drive(new LoopMeInterstitialAdAdapter(activity, 0), activity, Map.of("app_key", "example-app-key"));
		// NativeX needs both app_id and api_key before it can load.
		drive(new NativeXAdAdapter(activity, 0), activity, Map.of("app_id", "example-app", "api_key", "example-key"));
		// Phone placements only; the adapter is not video, so placement_id is not needed.
		drive(new SuperAwesomeAdAdapter(activity, 0), activity, Map.of("pp", "30471", "pl", "30472"));
	}

	private static void drive(AdAdapter adapter, Activity activity, Map<String, String> settings) {
		System.out.println("== " + adapter.getName());
		adapter.setVideo(false);
		adapter.setRewarded(false);
		adapter.setListener(new PrintingListener());
		// Copied into a HashMap because onSettingsUpdated takes that type and Map.of gives a plain
		// immutable Map.
		adapter.onSettingsUpdated(activity, new HashMap<>(settings));
		System.out.println("loadAd -> " + adapter.loadAd());
		ShadowLooper.idleMainLooper();
		System.out.println("isAdAvailable -> " + adapter.isAdAvailable());
		// getError is read after displayAd, so it shows a failure from that call; after a
		// successful display it can still hold an earlier error, since the base class does not
		// reset it.
		System.out.println("displayAd -> " + adapter.displayAd() + ", error " + adapter.getError());
		// Called after display, so an adapter that resets on resume, as Leadbolt does while
		// displayed, goes back to idle.
		adapter.onResume();
		System.out.println("provider " + adapter.providerVersion() + ", adapter " + adapter.adapterVersion()
			+ ", minimum API " + adapter.minimumAPIVersion());
	}

	private static class PrintingListener implements AdAdapterListener {
		/**
		 * Each line names the adapter that made the callback, so output from the four adapters can
		 * be told apart.
		 */
		private static void print(String callback, AdAdapter adapter) {
			System.out.println("  " + adapter.getName() + ": " + callback);
		}

		public void onAdAvailable(AdAdapter adapter) { print("onAdAvailable", adapter); }
		public void onAdFailedToLoad(AdAdapter adapter) { print("onAdFailedToLoad", adapter); }
		public void onAdDisplayed(AdAdapter adapter) { print("onAdDisplayed", adapter); }
		public void onAdFailedToDisplay(AdAdapter adapter) { print("onAdFailedToDisplay", adapter); }
		public void onAdClicked(AdAdapter adapter) { print("onAdClicked", adapter); }
		public void onAdClosed(AdAdapter adapter) { print("onAdClosed", adapter); }
		public void onAdCompleted(AdAdapter adapter) { print("onAdCompleted", adapter); }
		public void onRewardedVideoCompleted(AdAdapter adapter) { print("onRewardedVideoCompleted", adapter); }
		public void onWillLeaveApp(AdAdapter adapter) { print("onWillLeaveApp", adapter); }
	}
}
