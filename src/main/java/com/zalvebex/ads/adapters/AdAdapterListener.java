/*
 * Callbacks an adapter makes on the mediation layer, each passing the adapter itself so one
 * listener can tell several adapters apart.
 */
package com.zalvebex.ads.adapters;

/**
 * How an adapter reports back to the mediation layer.
 */
public interface AdAdapterListener {
	void onAdAvailable(AdAdapter adapter);

	void onAdFailedToLoad(AdAdapter adapter);

	void onAdDisplayed(AdAdapter adapter);

	void onAdFailedToDisplay(AdAdapter adapter);

	void onAdClicked(AdAdapter adapter);

	void onAdClosed(AdAdapter adapter);

	void onAdCompleted(AdAdapter adapter);

	void onRewardedVideoCompleted(AdAdapter adapter);

	void onWillLeaveApp(AdAdapter adapter);
}
