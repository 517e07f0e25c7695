/*
 * Robolectric tests for the LoopMe interstitial adapter. They check that an app key under
 * "app_key" is required and that an empty key does not overwrite an earlier one. They also check
 * that one interstitial is reused across loads until a settings update brings another activity,
 * and that interstitial callbacks reach the listener. The held interstitial is read through
 * getInterstitial. The private factory in LoopMeAdAdapter is replaced by reflection to make
 * creation fail.
 */
package com.zalvebex.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.zalvebex.l1.LoopMeError;
import com.zalvebex.l1.LoopMeInterstitial;
import com.zalvebex.util.FuseProviderError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoopMeInterstitialAdAdapterTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final RecordingListener listener = new RecordingListener();

	/**
	 * video is always true here, so only the rewarded flag changes between tests.
	 */
	private LoopMeInterstitialAdAdapter adapter(boolean rewarded, String... settings) {
		return listener.configure(new LoopMeInterstitialAdAdapter(activity, 0), activity, true, rewarded, settings);
	}

	@Test
	public void appKeyIsNeededAndAnEmptyOneKeepsTheEarlier() {
		LoopMeInterstitialAdAdapter adapter = adapter(false);
		assertFalse(adapter.isCapableOfLoading());
		assertEquals(FuseProviderError.PROVIDER_ADAPTER_ERROR, adapter.loadAd());

		adapter.onSettingsUpdated(null, RecordingListener.settings("app_key", "key"));
		// The empty key must not replace the earlier one, so the interstitial created by the next
		// load still carries "key".
		adapter.onSettingsUpdated(null, RecordingListener.settings("app_key", ""));
		assertNull(adapter.loadAd());
		assertEquals("key", adapter.getInterstitial().getAppKey());
	}

	@Test
	public void loadReusesTheInterstitialUntilTheActivityChanges() throws Exception {
		LoopMeInterstitialAdAdapter adapter = adapter(false, "app_key", "key");
		assertNull(adapter.loadAd());
		assertEquals(List.of("available"), listener.take());
		LoopMeInterstitial first = adapter.getInterstitial();
		// A second load while an interstitial is held reuses the same object instead of creating
		// another.
		adapter.loadAd();
		assertSame(first, adapter.getInterstitial());

		// A different activity with null settings; the next load has to build a new interstitial
		// for it.
		adapter.onSettingsUpdated(Robolectric.buildActivity(Activity.class).setup().get(), null);
		adapter.loadAd();
		assertNotSame(first, adapter.getInterstitial());

		// The factory field is private to LoopMeAdAdapter, so reflection installs one that returns
		// null, making interstitial creation fail.
		Field factory = LoopMeAdAdapter.class.getDeclaredField("factory");
		factory.setAccessible(true);
		factory.set(adapter, new LoopMeAdAdapter.LoopMeFactory() {
			@Override
			public LoopMeInterstitial createInterstitial(Activity a, String adId) {
				return null;
			}
		});
		// Switching back to the first activity again needs a new interstitial; because the factory
		// returns null, the load fails with PROVIDER_ADAPTER_ERROR.
		adapter.onSettingsUpdated(activity, null);
		assertEquals(FuseProviderError.PROVIDER_ADAPTER_ERROR, adapter.loadAd());
	}

	@Test
	public void displayShowsAReadyInterstitialOnly() {
		LoopMeInterstitialAdAdapter adapter = adapter(false, "app_key", "key");
		listener.assertDisplaysOnlyOnceLoaded(adapter);
	}

	@Test
	public void eventsReachTheListenerAndHideDestroysTheInterstitial() {
		LoopMeInterstitialAdAdapter unrewarded = adapter(false, "app_key", "key");
		// Without rewarded mode a video end records nothing, even when the interstitial argument
		// is null.
		unrewarded.onLoopMeInterstitialVideoDidReachEnd(null);
		assertEquals(List.of(), listener.take());

		LoopMeInterstitialAdAdapter adapter = adapter(true, "app_key", "key");
		adapter.loadAd();
		adapter.displayAd();
		listener.take();
		LoopMeInterstitial shown = adapter.getInterstitial();
		adapter.onLoopMeInterstitialClicked(shown);
		adapter.onLoopMeInterstitialLeaveApp(shown);
		adapter.onLoopMeInterstitialVideoDidReachEnd(shown);
		adapter.onLoopMeInterstitialHide(shown);
		// Click, leave-app and video-end map one to one onto clicked, leaveApp and rewarded, and
		// hide reports closed.
		assertEquals(List.of("clicked", "leaveApp", "rewarded", "closed"), listener.take());
		// Hide also destroys the shown interstitial, so it is no longer ready and a further
		// display fails.
		assertFalse(shown.isReady());
		assertFalse(adapter.displayAd());
	}

	@Test
	public void loadFailureIsNoFillAndDiscardsTheInterstitial() {
		LoopMeInterstitialAdAdapter adapter = adapter(false, "app_key", "key");
		adapter.loadAd();
		listener.take();
		// A load failure reports failedToLoad with PROVIDER_NO_FILL and drops the held
		// interstitial, so the next load has to create a new one.
		adapter.onLoopMeInterstitialLoadFail(adapter.getInterstitial(), new LoopMeError());
		assertEquals(List.of("failedToLoad"), listener.take());
		assertEquals(FuseProviderError.PROVIDER_NO_FILL, adapter.getError());
		assertNull(adapter.getInterstitial());
	}
}
