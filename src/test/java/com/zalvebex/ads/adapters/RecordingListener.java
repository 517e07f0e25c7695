package com.zalvebex.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalvebex.util.FuseProviderError;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Records the callbacks an adapter makes, by name, and sets an adapter up as the mediation layer does.
 */
public class RecordingListener implements AdAdapterListener {
	public final List<String> events = new ArrayList<>();

	public static HashMap<String, String> settings(String... keysAndValues) {
		HashMap<String, String> settings = new HashMap<>();
		for(int i = 0; i < keysAndValues.length; i += 2) {
			settings.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return settings;
	}

	public <T extends AdAdapter> T configure(T adapter, Activity activity, boolean video, boolean rewarded, String... keysAndValues) {
		adapter.setVideo(video);
		adapter.setRewarded(rewarded);
		adapter.setListener(this);
		adapter.onSettingsUpdated(activity, settings(keysAndValues));
		return adapter;
	}

	/**
	 * Display with nothing loaded fails with no fill; after a load it shows and reports onAdDisplayed.
	 */
	public void assertDisplaysOnlyOnceLoaded(AdAdapter adapter) {
		assertFalse(adapter.displayAd());
		assertEquals(FuseProviderError.PROVIDER_NO_FILL, adapter.getError());

		adapter.loadAd();
		ShadowLooper.idleMainLooper();
		take();
		assertTrue(adapter.displayAd());
		assertEquals(List.of("displayed"), take());
	}

	/**
	 * The callbacks recorded since the last call, which are then forgotten.
	 */
	public List<String> take() {
		List<String> taken = new ArrayList<>(events);
		events.clear();
		return taken;
	}

	public void onAdAvailable(AdAdapter adapter) { events.add("available"); }
	public void onAdFailedToLoad(AdAdapter adapter) { events.add("failedToLoad"); }
	public void onAdDisplayed(AdAdapter adapter) { events.add("displayed"); }
	public void onAdFailedToDisplay(AdAdapter adapter) { events.add("failedToDisplay"); }
	public void onAdClicked(AdAdapter adapter) { events.add("clicked"); }
	public void onAdClosed(AdAdapter adapter) { events.add("closed"); }
	public void onAdCompleted(AdAdapter adapter) { events.add("completed"); }
	public void onRewardedVideoCompleted(AdAdapter adapter) { events.add("rewarded"); }
	public void onWillLeaveApp(AdAdapter adapter) { events.add("leaveApp"); }
}
