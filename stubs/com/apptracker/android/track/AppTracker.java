// Stand-in for the Leadbolt (AppTracker) SDK, an ad service that is not rebuilt here: it serves no
// ads, it only keeps which locations are cached and reports to the module listener.
package com.apptracker.android.track;

import android.app.Activity;

import com.apptracker.android.listener.AppModuleListener;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppTracker {
	private static AppModuleListener moduleListener;
	private static final Set<String> ready = ConcurrentHashMap.newKeySet();

	public static void setModuleListener(AppModuleListener listener) {
		moduleListener = listener;
	}

	public static void startSession(Activity activity, String apiKey) {
	}

	public static void loadModuleToCache(Activity activity, String location) {
		ready.add(location);
		moduleListener.onModuleCached(location);
	}

	public static boolean isAdReady(String location) {
		return ready.contains(location);
	}

	public static void loadModule(Activity activity, String location) {
		if(ready.remove(location)) {
			moduleListener.onModuleLoaded(location);
		} else {
			moduleListener.onModuleFailed(location, "no module cached for " + location, false);
		}
	}

	public static void destroyModule() {
	}
}
