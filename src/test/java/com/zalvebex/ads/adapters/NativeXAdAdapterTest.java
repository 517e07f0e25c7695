/*
 * Robolectric tests for the NativeX adapter. The first load opens a session through
 * MonetizationManager.createSession, which reports by posting to the main looper, so the ad
 * becomes available only after a test idles that looper. Once the session is up, later loads only
 * fetch, and they report at once. The tests also check that both app_id and api_key are needed,
 * that a failed session is requested again on the next load, and how AdEvent values map onto
 * listener callbacks and errors.
 */
package com.zalvebex.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalvebex.nx.monetization.enums.AdEvent;
import com.zalvebex.util.FuseProviderError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeXAdAdapterTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final RecordingListener listener = new RecordingListener();

	/** The adapter's session state is static: every test starts with no session. */
	@Before
	public void resetSession() throws Exception {
		// These names must match the adapter's private static fields exactly, and a renamed field
		// makes getDeclaredField throw and fails every test; setBoolean with a null target writes
		// the static value.
		for(String name : new String[] {"initialized", "sessionStarted", "isLoading"}) {
			Field field = NativeXAdAdapter.class.getDeclaredField(name);
			field.setAccessible(true);
			field.setBoolean(null, false);
		}
	}

	private NativeXAdAdapter adapter(boolean rewarded, String... settings) {
		return listener.configure(new NativeXAdAdapter(activity, 0), activity, true, rewarded, settings);
	}

	@Test
	public void appIdAndApiKeyAreBothNeeded() {
		// app_id alone, without api_key, leaves the adapter unable to load.
		NativeXAdAdapter adapter = adapter(false, "app_id", "app");
		assertFalse(adapter.isCapableOfLoading());
		assertEquals(FuseProviderError.PROVIDER_ADAPTER_ERROR, adapter.loadAd());
	}

	@Test
	public void firstLoadCreatesASessionThenLaterLoadsOnlyFetch() {
		NativeXAdAdapter adapter = adapter(false, "app_id", "app", "api_key", "key");
		assertNull(adapter.loadAd());
		// The session report is still queued on the main looper, so right after loadAd nothing is
		// available and no event is recorded.
		assertFalse(adapter.isAdAvailable());
		assertEquals(List.of(), listener.events);

		// Running the queued session report completes the session, and only after that does the
		// listener hear available.
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("available"), listener.take());
		assertTrue(adapter.isAdAvailable());

		// With the session already up, the load reports available without idling, because fetchAd
		// answers ALREADY_FETCHED straight away for a placement it already holds.
		adapter.loadAd();
		assertEquals(List.of("available"), listener.take());
	}

	@Test
	public void failedSessionFailsTheLoadAndIsAskedForAgain() {
		// An empty app_id makes createSession report failure once the looper runs.
		NativeXAdAdapter adapter = adapter(false, "app_id", "", "api_key", "key");
		adapter.loadAd();
		ShadowLooper.idleMainLooper();
		assertFalse(adapter.isAdAvailable());
		assertEquals(List.of("failedToLoad"), listener.take());
		assertEquals(FuseProviderError.PROVIDER_ADAPTER_ERROR, adapter.getError());

		// Only app_id changes and the api_key from the first settings stays; the next load asks
		// for a session again.
		adapter.onSettingsUpdated(null, RecordingListener.settings("app_id", "app"));
		adapter.loadAd();
		ShadowLooper.idleMainLooper();
		// Reads events directly, since the take() above already cleared the failure.
		assertEquals(List.of("available"), listener.events);
	}

	@Test
	public void displayShowsTheReadyAdOnce() {
		NativeXAdAdapter adapter = adapter(false, "app_id", "app", "api_key", "key");
		listener.assertDisplaysOnlyOnceLoaded(adapter);

		// The display inside the helper used up the ready ad, so a second display fails with no
		// fill.
		assertFalse(adapter.displayAd());
		assertEquals(FuseProviderError.PROVIDER_NO_FILL, adapter.getError());
	}

	@Test
	public void eventsMapToCallbacksAndErrorsFollowLoadingOrDisplay() {
		NativeXAdAdapter adapter = adapter(true, "app_id", "app", "api_key", "key");
		// These events arrive without any load. DISMISSED gives closed, USER_NAVIGATES_OUT_OF_APP
		// gives clicked and then leaveApp, and VIDEO_COMPLETED in rewarded mode gives completed
		// and then rewarded.
		adapter.onEvent(AdEvent.DISMISSED, null, null);
		adapter.onEvent(AdEvent.USER_NAVIGATES_OUT_OF_APP, null, null);
		adapter.onEvent(AdEvent.VIDEO_COMPLETED, null, null);
		assertEquals(List.of("closed", "clicked", "leaveApp", "completed", "rewarded"), listener.take());

		// NO_AD while nothing is displayed counts as a load failure with PROVIDER_NO_FILL.
		adapter.onEvent(AdEvent.NO_AD, null, null);
		assertEquals(List.of("failedToLoad"), listener.take());
		assertEquals(FuseProviderError.PROVIDER_NO_FILL, adapter.getError());

		adapter.loadAd();
		ShadowLooper.idleMainLooper();
		listener.take();
		// ERROR after a load counts as a load failure with PROVIDER_ADAPTER_ERROR; after the
		// display below, the same event gives failedToDisplay instead.
		adapter.onEvent(AdEvent.ERROR, null, null);
		assertEquals(List.of("failedToLoad"), listener.take());
		assertEquals(FuseProviderError.PROVIDER_ADAPTER_ERROR, adapter.getError());

		adapter.displayAd();
		listener.take();
		adapter.onEvent(AdEvent.ERROR, null, null);
		assertEquals(List.of("failedToDisplay"), listener.take());
	}
}
