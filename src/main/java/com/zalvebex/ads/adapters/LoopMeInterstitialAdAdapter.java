package com.zalvebex.ads.adapters;

import android.content.Context;

/**
 * The LoopMe interstitial adapter: its app key is stored under "app_key".
 */
public class LoopMeInterstitialAdAdapter extends LoopMeAdAdapter {
	public LoopMeInterstitialAdAdapter(Context context, int adSize) {
		super(context, adSize);
	}

	@Override
	public String getProviderId() {
		return "app_key";
	}
}
