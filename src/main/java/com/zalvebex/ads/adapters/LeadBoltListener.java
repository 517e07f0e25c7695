package com.zalvebex.ads.adapters;

import com.apptracker.android.listener.AppModuleListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one module listener handed to AppTracker. It passes each callback on to every adapter added,
 * which keeps or ignores it by location and state.
 */
public class LeadBoltListener implements AppModuleListener {
	private final List<AppModuleListener> listeners = new CopyOnWriteArrayList<>();

	public void addListener(AppModuleListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onModuleCached(String location) {
		for(AppModuleListener l : listeners) l.onModuleCached(location);
	}

	@Override
	public void onModuleLoaded(String location) {
		for(AppModuleListener l : listeners) l.onModuleLoaded(location);
	}

	@Override
	public void onModuleClosed(String location) {
		for(AppModuleListener l : listeners) l.onModuleClosed(location);
	}

	@Override
	public void onModuleClicked(String location) {
		for(AppModuleListener l : listeners) l.onModuleClicked(location);
	}

	@Override
	public void onModuleFailed(String location, String error, boolean cached) {
		for(AppModuleListener l : listeners) l.onModuleFailed(location, error, cached);
	}

	@Override
	public void onMediaFinished(boolean isVideo) {
		for(AppModuleListener l : listeners) l.onMediaFinished(isVideo);
	}
}
