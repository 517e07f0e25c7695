/*
 * Defines what each ad-network adapter must supply and the state it shares with subclasses: the
 * context and ad size from the constructor, the video and rewarded flags, the listener, and the
 * last error that getError returns. Subclasses implement settings handling, loading, display and
 * version reporting, and report outcomes through the listener. onResume does nothing unless a
 * subclass overrides it. Two helpers check the device through the stored context: one logs a
 * warning when WRITE_EXTERNAL_STORAGE is not granted, and the other tells tablets from phones by
 * screen size.
 */
package com.zalvebex.ads.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.zalvebex.ads.APIVersion;
import com.zalvebex.log.FuseLog;
import com.zalvebex.util.FuseProviderError;

import java.util.HashMap;

/**
 * The base of every ad-network adapter. The mediation layer creates an adapter, sets its listener,
 * video and rewarded flags, hands it settings, then loads and displays through it.
 */
public abstract class AdAdapter {
	private static final String TAG = "AdAdapter";

	protected Context context;
	protected int adSize;
	protected boolean isVideo;
	protected boolean isRewarded;
	protected AdAdapterListener listener;
	/**
	 * Written by subclasses when a load or display fails; this class never resets it, so it keeps
	 * the last failure until a subclass changes it.
	 */
	protected FuseProviderError error;

	public AdAdapter(Context context, int adSize) {
		this.context = context;
		this.adSize = adSize;
	}

	public abstract void onSettingsUpdated(Activity a, HashMap<String, String> settings);

	public abstract boolean isCapableOfLoading();

	public abstract boolean isAdAvailable();

	/**
	 * Returns null when the load started, else the reason it did not.
	 */
	public abstract FuseProviderError loadAd();

	public abstract boolean displayAd();

	public abstract String getName();

	public abstract APIVersion providerVersion();

	public abstract APIVersion adapterVersion();

	public abstract APIVersion minimumAPIVersion();

	public void onResume() {
	}

	public void setListener(AdAdapterListener listener) {
		this.listener = listener;
	}

	public void setVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}

	public void setRewarded(boolean isRewarded) {
		this.isRewarded = isRewarded;
	}

	public FuseProviderError getError() {
		return error;
	}

	protected void checkForExternalWritePermissions() {
		// Only logs a warning; nothing stops the adapter from going on without the permission.
		if(context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			FuseLog.w(TAG, getName() + " needs the WRITE_EXTERNAL_STORAGE permission");
		}
	}

	protected boolean isTablet() {
		// screenLayout also carries long-screen and layout-direction bits, so the mask keeps just
		// the size class; LARGE and XLARGE pass the test, while SMALL, NORMAL and UNDEFINED (0) do
		// not.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
