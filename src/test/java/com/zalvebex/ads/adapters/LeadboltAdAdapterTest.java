/*
 * Robolectric tests for the Leadbolt adapter. They check that loading needs an API key, that a new
 * load is refused while an ad is on screen, and that module callbacks reach the listener only for
 * the matching location and state. Each test builds its adapter through
 * RecordingListener.configure and reads callbacks back with take(), which also clears them, so
 * each assertion sees only the events since the previous take.
 */
package com.zalvebex.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalvebex.util.FuseProviderError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeadboltAdAdapterTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final RecordingListener listener = new RecordingListener();

	/**
	 * Settings come as alternating keys and values. The listener is shared by every adapter in a
	 * test, so a test must take() before it asserts on new events.
	 */
	private LeadboltAdAdapter adapter(boolean video, boolean rewarded, String... settings) {
		return listener.configure(new LeadboltAdAdapter(activity, 0), activity, video, rewarded, settings);
	}

	@Test
	public void withoutApiKeyLoadIsRefused() {
		LeadboltAdAdapter adapter = adapter(false, false);
		assertFalse(adapter.isCapableOfLoading());
		assertEquals(FuseProviderError.PROVIDER_ADAPTER_ERROR, adapter.loadAd());

		// A null activity is passed here, so a settings update that carries only keys must be
		// accepted; the key alone is enough to make the adapter capable.
		adapter.onSettingsUpdated(null, RecordingListener.settings("leadbolt_api_key", "key"));
		assertTrue(adapter.isCapableOfLoading());
	}

	@Test
	public void loadMakesAdAvailableAndIsRefusedWhileDisplayed() {
		LeadboltAdAdapter adapter = adapter(false, false, "leadbolt_api_key", "key");
		assertNull(adapter.loadAd());
		assertEquals(List.of("available"), listener.take());
		assertTrue(adapter.isAdAvailable());

		assertTrue(adapter.displayAd());
		// While the ad is on screen, a second load is refused with PROVIDER_ADAPTER_ERROR instead
		// of being started.
		assertEquals(FuseProviderError.PROVIDER_ADAPTER_ERROR, adapter.loadAd());
	}

	@Test
	public void displayShowsTheModuleOrFailsWithNoFill() {
		LeadboltAdAdapter adapter = adapter(false, false, "leadbolt_api_key", "key");
		listener.assertDisplaysOnlyOnceLoaded(adapter);
	}

	@Test
	public void eventsWhileDisplayedFollowTheVideoLocation() {
		LeadboltAdAdapter adapter = adapter(true, true, "leadbolt_api_key", "key");
		adapter.loadAd();
		adapter.displayAd();
		// Discards the available and displayed events so that only the callbacks below are
		// compared.
		listener.take();

		// The adapter was set up as video, so inapp-location events are ignored and record
		// nothing.
		adapter.onModuleClicked("inapp");
		adapter.onModuleClosed("inapp");
		assertEquals(List.of(), listener.take());

		adapter.onModuleClicked("video");
		adapter.onMediaFinished(true);
		adapter.onModuleClosed("video");
		// A rewarded video that finishes gives completed and then rewarded; the close returns the
		// adapter to a state where the load below is accepted.
		assertEquals(List.of("clicked", "completed", "rewarded", "closed"), listener.take());
		assertNull(adapter.loadAd());
	}

	@Test
	public void failuresAreNoFillWhileLoadingAndDisplayErrorsAfterDisplay() {
		LeadboltAdAdapter adapter = adapter(false, false, "leadbolt_api_key", "key");
		// Forces the Loading state directly, so the failure below counts as a load failure without
		// going through loadAd.
		adapter.transitionToState(LeadboltAdAdapter.State.Loading);
		adapter.onModuleFailed("inapp", "no fill", true);
		assertEquals(List.of("failedToLoad"), listener.take());
		assertEquals(FuseProviderError.PROVIDER_NO_FILL, adapter.getError());

		adapter.loadAd();
		adapter.displayAd();
		listener.take();
		// After a display the same callback counts as a display failure, and the error becomes
		// PROVIDER_ADAPTER_ERROR.
		adapter.onModuleFailed("inapp", "broken", false);
		assertEquals(List.of("failedToDisplay"), listener.take());
		assertEquals(FuseProviderError.PROVIDER_ADAPTER_ERROR, adapter.getError());
	}

	@Test
	public void resumeWhileDisplayedReturnsToIdle() {
		LeadboltAdAdapter adapter = adapter(false, false, "leadbolt_api_key", "key");
		adapter.loadAd();
		adapter.displayAd();
		// onResume while an ad is displayed clears the displayed state, which the accepted load
		// below shows.
		adapter.onResume();
		assertNull(adapter.loadAd());
	}
}
