// Stand-in for the NativeX monetization SDK, an ad service that is not rebuilt here.
package com.zalvebex.nx.monetization.enums;

public enum AdEvent {
	FETCHED,
	ALREADY_FETCHED,
	NO_AD,
	ERROR,
	DISPLAYED,
	DISMISSED,
	USER_NAVIGATES_OUT_OF_APP,
	VIDEO_COMPLETED
}
