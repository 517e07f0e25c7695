/*
 * Adapts the NativeX monetization manager to the AdAdapter contract, using one fixed placement,
 * Level_Completed. The first loadAd creates a session, createSessionCompleted then fetches an ad,
 * and later loads fetch directly. Fetch, display and error events come back through onEvent and
 * are forwarded to the listener. The session flags and isLoading are static and shared by all
 * instances, and the session flags are only changed under the class lock.
 */
package com.zalvebex.ads.adapters;

import android.app.Activity;
import android.content.Context;

import com.zalvebex.ads.APIVersion;
import com.zalvebex.log.FuseLog;
import com.zalvebex.nx.monetization.MonetizationManager;
import com.zalvebex.nx.monetization.enums.AdEvent;
import com.zalvebex.nx.monetization.enums.NativeXAdPlacement;
import com.zalvebex.nx.monetization.listeners.OnAdEventV2;
import com.zalvebex.nx.monetization.listeners.SessionListener;
import com.zalvebex.nx.monetization.mraid.AdInfo;
import com.zalvebex.util.FuseProviderError;

import java.util.HashMap;

public class NativeXAdAdapter extends AdAdapter implements SessionListener, OnAdEventV2 {
	public static final String name = "NativeX";
	
	private static final String TAG = "NativeXAdAdapter";
	
	private static boolean initialized = false;
	private static boolean sessionStarted = false;
	
	/**
	 * Static flag that tells onEvent whether an ERROR belongs to a load (true, set by loadAd) or
	 * to a display (false, set by displayAd).
	 */
	private static boolean isLoading = false;
	
	private Activity activity;
	
	private String appId;
	private String apiKey;
	
	public NativeXAdAdapter(Context context, int adSize) {
		super(context, adSize);
	}

	@Override
	public void onSettingsUpdated(final Activity a, HashMap<String,String> settings) {
		if(a != null) {
			activity = a;
		}
		if(settings == null) {
			return;
		}
		// Each key is applied only when present, so a partial update keeps the other value.
		String appIdString = settings.get("app_id");
		String apiKeyString = settings.get("api_key");
		
		if(appIdString != null) {
			appId = appIdString;
		}
		
		if(apiKeyString != null) {
			apiKey = apiKeyString;
		}
	}

	@Override
	public boolean isCapableOfLoading() {
		if(appId != null && apiKey != null && activity != null) {
			return true;
		}
		return false;
	}

	@Override
	public FuseProviderError loadAd() {
		
		if(!isCapableOfLoading())
			return FuseProviderError.PROVIDER_ADAPTER_ERROR;
		
		else {
			
			error = null;
			
			synchronized(getClass()) {
				isLoading = true;
				// initialized marks that a session was requested, and sessionStarted that the
				// request succeeded.
				if(!initialized) {
					sessionStarted = false;
					MonetizationManager.createSession(activity, appId, apiKey, this);
					initialized = true;
				} else {
					if(sessionStarted) {	// If there has been a prior load, then subsequent loads only need fetch.
						MonetizationManager.fetchAd(activity, NativeXAdPlacement.Level_Completed, this);
					}
				}
			}	
			return null;
		}
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public boolean displayAd() {
		if(!isAdAvailable()) {
			error = FuseProviderError.PROVIDER_NO_FILL;
			return false;
		}
		isLoading = false;
		MonetizationManager.showReadyAd(activity, NativeXAdPlacement.Level_Completed, this);
		return true;
	}

	@Override
	public boolean isAdAvailable() {
		
		// Before the session exists, the manager is not asked about readiness.
		if(!initialized || !sessionStarted)
			return false;

		return MonetizationManager.isAdReady(NativeXAdPlacement.Level_Completed);
	}

	@Override
	public void createSessionCompleted(boolean didCreate, boolean offerWallReady, String sessionId) {

		synchronized(getClass()){
			if(didCreate) {
				sessionStarted = true;
				// The first fetch runs here, with the activity of the adapter that requested the
				// session.
				MonetizationManager.fetchAd(activity, NativeXAdPlacement.Level_Completed, this);
			}
			else {
				// The load fails, and resetting both flags lets the next loadAd request a session again.
				initialized = false;
				sessionStarted = false;
				error = FuseProviderError.PROVIDER_ADAPTER_ERROR;
				listener.onAdFailedToLoad(this);
			}
		}
	}

	@Override
	public void onEvent(AdEvent event, AdInfo adInfo, String message) {
		FuseLog.v("Event", "Event: " + event);
		switch(event) {
			case ALREADY_FETCHED:
			case FETCHED:
				listener.onAdAvailable(this);
				break;
			case DISMISSED:
				listener.onAdClosed(this);
				break;
			case DISPLAYED:
				listener.onAdDisplayed(this);
				break;
			case ERROR:
				error = FuseProviderError.PROVIDER_ADAPTER_ERROR;
				// Example: loadAd sets isLoading, so an ERROR before displayAd is a load failure;
				// once displayAd clears it, the same event becomes a display failure.
				if(isLoading) {
					listener.onAdFailedToLoad(this);
				} else {
					listener.onAdFailedToDisplay(this);
				}
				break;
			case NO_AD:
				error = FuseProviderError.PROVIDER_NO_FILL;
				listener.onAdFailedToLoad(this);
				break;
			// Leaving the app is reported both as a click and as leaving the app.
			case USER_NAVIGATES_OUT_OF_APP:
				listener.onAdClicked(this);
				listener.onWillLeaveApp(this);
				break;
			case VIDEO_COMPLETED:
				listener.onAdCompleted(this);
				if(isRewarded) listener.onRewardedVideoCompleted(this);
				break;
			default:
				break;
		}
	}
	
	@Override
	public APIVersion providerVersion(){
		return new APIVersion(5,5,1);
	}
	
	@Override
	public APIVersion adapterVersion(){
		return new APIVersion(2, 0, 0);
	}
	
	@Override
	public APIVersion minimumAPIVersion(){
		return new APIVersion(2, 1, 0);
	}
}
