// Stand-in for the NativeX monetization SDK, an ad service that is not rebuilt here: it serves no
// ads, it only keeps which placements are fetched and reports to the listeners it is given.
package com.zalvebex.nx.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zalvebex.nx.monetization.enums.AdEvent;
import com.zalvebex.nx.monetization.enums.NativeXAdPlacement;
import com.zalvebex.nx.monetization.listeners.OnAdEventV2;
import com.zalvebex.nx.monetization.listeners.SessionListener;
import com.zalvebex.nx.monetization.mraid.AdInfo;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MonetizationManager {
	private static final Set<NativeXAdPlacement> ready = ConcurrentHashMap.newKeySet();

	/**
	 * Reports on the main thread after it returns, as a network call would.
	 */
	public static void createSession(Activity activity, String appId, String apiKey, SessionListener listener) {
		boolean created = !appId.isEmpty() && !apiKey.isEmpty();
		new Handler(Looper.getMainLooper()).post(() ->
			listener.createSessionCompleted(created, false, created ? UUID.randomUUID().toString() : null));
	}

	public static void fetchAd(Activity activity, NativeXAdPlacement placement, OnAdEventV2 listener) {
		AdEvent event = ready.add(placement) ? AdEvent.FETCHED : AdEvent.ALREADY_FETCHED;
		listener.onEvent(event, new AdInfo(), placement.name());
	}

	public static boolean isAdReady(NativeXAdPlacement placement) {
		return ready.contains(placement);
	}

	public static void showReadyAd(Activity activity, NativeXAdPlacement placement, OnAdEventV2 listener) {
		if(ready.remove(placement)) {
			listener.onEvent(AdEvent.DISPLAYED, new AdInfo(), placement.name());
		} else {
			listener.onEvent(AdEvent.ERROR, null, "no ad ready for " + placement.name());
		}
	}
}
