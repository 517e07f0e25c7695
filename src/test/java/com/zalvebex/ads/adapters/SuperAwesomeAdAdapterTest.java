/*
 * Robolectric tests for the SuperAwesome adapter and the shared SuperAwesome SDK instance it
 * configures. Placement keys depend on the device. On a phone, pp and pl count. On a tablet, tp
 * and tl count, and in landscape the load reads tl and needs it to be a number. A video adapter
 * reads placement_id instead. The testAds key switches SDK testing on or off. Callbacks are driven
 * directly with placement 7.
 */
package com.zalvebex.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalvebex.util.FuseProviderError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import tv.superawesome.sdk.SuperAwesome;
import tv.superawesome.sdk.data.Models.SAAd;

@RunWith(RobolectricTestRunner.class)
public class SuperAwesomeAdAdapterTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final RecordingListener listener = new RecordingListener();

	private SuperAwesomeAdAdapter adapter(boolean video, boolean rewarded, String... settings) {
		return listener.configure(new SuperAwesomeAdAdapter(activity, 0), activity, video, rewarded, settings);
	}

	@Test
	public void constructorHandsTheSdkItsContextAndProductionConfiguration() {
		adapter(false, false);
		// The constructor hands the SDK the context it was given, here the activity itself, and
		// selects the production configuration.
		assertSame(activity, SuperAwesome.getInstance().getApplicationContext());
		assertTrue(SuperAwesome.getInstance().isConfigurationProduction());
	}

	@Test
	public void phonesReadPhonePlacementsAndTestAdsFollowTheKey() {
		assertFalse(adapter(false, false, "tp", "1", "tl", "2").isCapableOfLoading());
		// Clears the static flag left by the adapter built above, so the next adapter starts as
		// the first one did.
		SuperAwesomeAdAdapter.initialized = false;
		// testAds with an empty value is still enough to turn testing on after a load.
		SuperAwesomeAdAdapter testAds = adapter(false, false, "pl", "2", "testAds", "");
		assertTrue(testAds.isCapableOfLoading());
		testAds.loadAd();
		assertTrue(SuperAwesome.getInstance().isTestingEnabled());
		// A video adapter ignores pp, and setting one up without testAds turns testing back off in
		// the shared SDK instance.
		assertFalse(adapter(true, false, "pp", "1").isCapableOfLoading());
		assertFalse(SuperAwesome.getInstance().isTestingEnabled());
	}

	/**
	 * xlarge-land makes isTablet true and the orientation landscape, for this test only.
	 */
	@Test
	@Config(qualifiers = "xlarge-land")
	public void tabletsInLandscapeLoadTheTabletLandscapePlacement() {
		assertFalse(adapter(false, false, "pp", "1", "pl", "2").isCapableOfLoading());
		SuperAwesomeAdAdapter adapter = adapter(false, false, "tp", "1", "tl", "not a number");
		// A non-numeric tl fails the load with PROVIDER_ADAPTER_ERROR, and so does a missing tl,
		// while a non-numeric tp does not stop a landscape load.
		assertEquals(FuseProviderError.PROVIDER_ADAPTER_ERROR, adapter.loadAd());
		assertEquals(FuseProviderError.PROVIDER_ADAPTER_ERROR, adapter(false, false, "tp", "1").loadAd());
		assertNull(adapter(false, false, "tp", "not a number", "tl", "2").loadAd());
		// Only the last of the four adapters loaded, so exactly one available event is recorded.
		assertEquals(List.of("available"), listener.take());
	}

	@Test
	public void loadAsksOnlyWhileNoAdIsHeld() {
		SuperAwesomeAdAdapter adapter = adapter(true, false, "placement_id", "7");
		assertNull(adapter.loadAd());
		// A second load while the ad is still held requests nothing more, so only one available
		// event appears.
		assertNull(adapter.loadAd());
		assertEquals(List.of("available"), listener.take());
		assertTrue(adapter.isAdAvailable());
	}

	@Test
	public void displayShowsTheHeldAdOnce() {
		SuperAwesomeAdAdapter adapter = adapter(false, false, "pp", "1");
		listener.assertDisplaysOnlyOnceLoaded(adapter);
		// The ad is dropped once shown, so displaying again fails.
		assertFalse(adapter.displayAd());

		// A video adapter displays too; its available event is recorded straight after loadAd,
		// with no looper idling.
		SuperAwesomeAdAdapter video = adapter(true, false, "placement_id", "7");
		video.loadAd();
		listener.take();
		assertTrue(video.displayAd());
		assertEquals(List.of("displayed"), listener.take());
	}

	@Test
	public void eventsReachTheListenerAndCloseOrFailureDropsTheAd() {
		SuperAwesomeAdAdapter adapter = adapter(true, true, "placement_id", "7");
		adapter.loadAd();
		adapter.displayAd();
		listener.take();
		// Callbacks carry the placement id, 7 here to match placement_id; in rewarded mode a video
		// end reports rewarded only, with no completed.
		adapter.adWasClicked(7);
		adapter.videoEnded(7);
		adapter.adWasClosed(7);
		assertEquals(List.of("clicked", "rewarded", "closed"), listener.take());

		adapter.loadAd();
		// adFailedToShow reports failedToDisplay and drops the held ad.
		adapter.adFailedToShow(7);
		assertEquals(List.of("available", "failedToDisplay"), listener.take());
		assertFalse(adapter.isAdAvailable());

		// A failed load, a wrong placement and an ad whose error field is nonzero each report
		// failedToLoad, which leaves PROVIDER_NO_FILL and no ad held.
		adapter.didFailToLoadAdForPlacementId(7);
		adapter.adHasIncorrectPlacement(7);
		SAAd broken = new SAAd(7);
		broken.error = 1;
		adapter.didLoadAd(broken);
		assertEquals(List.of("failedToLoad", "failedToLoad", "failedToLoad"), listener.take());
		assertEquals(FuseProviderError.PROVIDER_NO_FILL, adapter.getError());
		assertFalse(adapter.isAdAvailable());
	}
}
