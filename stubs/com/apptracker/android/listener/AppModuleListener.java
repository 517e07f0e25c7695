// Stand-in for the Leadbolt (AppTracker) SDK, an ad service that is not rebuilt here.
package com.apptracker.android.listener;

public interface AppModuleListener {
	void onModuleCached(String location);

	void onModuleLoaded(String location);

	void onModuleClosed(String location);

	void onModuleClicked(String location);

	void onModuleFailed(String location, String error, boolean cached);

	void onMediaFinished(boolean isVideo);
}
