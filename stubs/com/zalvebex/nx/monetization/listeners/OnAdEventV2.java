// Stand-in for the NativeX monetization SDK, an ad service that is not rebuilt here.
package com.zalvebex.nx.monetization.listeners;

import com.zalvebex.nx.monetization.enums.AdEvent;
import com.zalvebex.nx.monetization.mraid.AdInfo;

public interface OnAdEventV2 {
	void onEvent(AdEvent event, AdInfo adInfo, String message);
}
