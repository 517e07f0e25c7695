// Stand-in for the LoopMe SDK, an ad service that is not rebuilt here: it serves no ads, it only
// turns load and show into the listener's callbacks.
package com.zalvebex.l1;

import android.app.Activity;

/**
 * Unlike the LoopMe SDK, which fetches ads over the network, load here reports success at once,
 * within the call, and never fails.
 */
public class LoopMeInterstitial {
	public interface Listener {
		void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError error);

		void onLoopMeInterstitialShow(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialHide(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial);
	}

	private final String appKey;
	private Listener listener;
	private boolean ready;

	private LoopMeInterstitial(String appKey) {
		this.appKey = appKey;
	}

	public static LoopMeInterstitial getInstance(String appKey, Activity activity) {
		return new LoopMeInterstitial(appKey);
	}

	public String getAppKey() {
		return appKey;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void load() {
		ready = true;
		listener.onLoopMeInterstitialLoadSuccess(this);
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if(ready) {
			listener.onLoopMeInterstitialShow(this);
		}
	}

	public void destroy() {
		ready = false;
	}
}
