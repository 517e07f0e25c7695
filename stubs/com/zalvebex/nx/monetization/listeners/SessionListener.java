// Stand-in for the NativeX monetization SDK, an ad service that is not rebuilt here.
package com.zalvebex.nx.monetization.listeners;

public interface SessionListener {
	void createSessionCompleted(boolean didCreate, boolean offerWallReady, String sessionId);
}
