/*
 * Adapts the AppTracker SDK to the AdAdapter contract. Settings supply an API key and a location,
 * "inapp" or "video" depending on isVideo. loadAd starts one process-wide session and caches a
 * module, displayAd shows that module, and SDK callbacks move a per-instance State machine and
 * notify the listener. Each adapter instance is passed to one static LeadBoltListener, the object
 * handed to AppTracker, so callbacks are filtered by location and current state before acting. The
 * usual path is Idle, Loading, Available, Displaying, Displayed, then back to Idle.
 */
package com.zalvebex.ads.adapters;

import android.app.Activity;
import android.content.Context;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.zalvebex.ads.APIVersion;
import com.zalvebex.log.FuseLog;
import com.zalvebex.util.FuseProviderError;

import java.util.HashMap;

public class LeadboltAdAdapter extends AdAdapter implements AppModuleListener {
	
	public enum State {
		Loading,
		Available,
		Displaying,
		Displayed,
		Idle;
		/**
		 * Transition table: Idle may only go to Loading; Loading to Available or Idle; Available
		 * to Loading, Displaying or Idle; Displaying to Displayed or Idle; Displayed only to Idle.
		 * For example, Displayed to Loading returns false, so loadAd refuses while an ad is still
		 * on screen.
		 */
		public boolean canTransitionTo(State newState) {
			boolean ret = false;
			if(this == Loading) {
				ret = newState == Idle || newState == Available;
			}
			else if(this == Available) {
				ret = newState == Loading || newState == Displaying || newState == Idle;
			}
			else if(this == Displaying) {
				ret = newState == Displayed || newState == Idle;
			}
			else if(this == Displayed) {
				ret = newState == Idle;
			}
			else {
				ret = newState == Loading;
			}
			return ret;
		}
	}
	
	public static final String name = "Leadbolt";	
	private static final String TAG = "LeadboltAdAdapter";
	
	/**
	 * Static, so the AppTracker session is started once per process and shared by all instances;
	 * it is read and set under the class lock in loadAd.
	 */
	private static boolean initialized = false;

	private Activity activity;

	private State state = State.Idle;
	private static LeadBoltListener leadboltListener = new LeadBoltListener();
	
	private static final String STATIC_LOCATION = "inapp";
	private static final String VIDEO_LOCATION = "video";
	
	private String leadboltLocation;
	private String apiKey;
	
	public LeadboltAdAdapter(Context context, int adSize) {
		super(context, adSize);
		// Passes this instance to the shared static listener's addListener; that same listener
		// object is what loadAd installs on AppTracker.
		leadboltListener.addListener(this);
		checkForExternalWritePermissions();
	}
	
	// convenience method for choosing a new state and warning us if the existing state
	//	 does not support a transition to the new state
	// this does not do any special work for the new state
	public void transitionToState(State newState) {
		// The table is advisory here: a rejected move is logged as a warning, but the new state is
		// still assigned.
		if(!state.canTransitionTo(newState)) {
			FuseLog.w(TAG, "Provider Error trying to transition from " + state.toString() + " to " + newState.toString());
		}
		state = newState;
	}
	
	@Override
	public void onSettingsUpdated(final Activity a, HashMap<String, String> settings) {
		// Recomputed on every settings update, before the null check, so the location follows
		// isVideo even when settings is null.
		leadboltLocation = isVideo ? VIDEO_LOCATION : STATIC_LOCATION;
		if(a != null) {
			activity = a;
		}
		if(settings == null) {
			return;
		}
		String s;
		// An absent key leaves the previous API key in place.
		if((s = settings.get("leadbolt_api_key")) != null) {
			apiKey = s;
		}
	}

	@Override
	public boolean isCapableOfLoading() {
		return apiKey != null && activity != null;
	}

	@Override
	public boolean isAdAvailable() {
		boolean adReady = false;

		// AppTracker is only queried once a cached module has been reported (state Available) and
		// the session has been started.
		if (activity != null && state == State.Available && initialized) {
			adReady = AppTracker.isAdReady(leadboltLocation); 
		}
		
		return adReady;
	}

	@Override
	public FuseProviderError loadAd() {
		if(isCapableOfLoading()==false){
			FuseLog.d(TAG, "Not capable of loading");
			return FuseProviderError.PROVIDER_ADAPTER_ERROR;
		}
		if(state.canTransitionTo(State.Loading)==false){
			FuseLog.d(TAG, "Cannot load when state is: " + state.toString());
			return FuseProviderError.PROVIDER_ADAPTER_ERROR;
		}
		
		error = null;
		
		// Locks on the class because initialized is static; the first adapter to load starts the
		// session with its own activity and API key, and later adapters reuse it.
		synchronized(getClass()){
			if(initialized==false){
				AppTracker.setModuleListener(leadboltListener);
				AppTracker.startSession(activity, apiKey);
				initialized = true;
			}
		}
		
		// Loading is set before caching is requested, because onModuleCached only accepts a result
		// while the state is Loading.
		transitionToState(State.Loading);
		AppTracker.loadModuleToCache(activity, leadboltLocation);
		return null;
	}
	
	@Override
	public String getName(){
		return name;
	}
	
	@Override
	public boolean displayAd() {
		// check for ad availability
		if(isAdAvailable() == false) {
			error = FuseProviderError.PROVIDER_NO_FILL;
			return false;
		}

		// show the ad
		transitionToState(State.Displaying);
		AppTracker.loadModule(activity, leadboltLocation);
		return true;
	}
	
	/**
	* If the ad is still marked as displayed when we resume, Leadbolt did not report
	* it closing, so the module is destroyed and the state reset.
	*/
	@Override
	public void onResume() {
		if(state == State.Displayed){
			FuseLog.d(TAG, "onResume called while ad is still displaying. Forcing cleanup of Leadbolt.");
			AppTracker.destroyModule();
			transitionToState(State.Idle);
		}
	}
		
	@Override
	public APIVersion providerVersion(){
		return new APIVersion(6,0);
	}
	@Override
	public APIVersion adapterVersion(){
		return new APIVersion(2, 0, 0);
	}
	@Override
	public APIVersion minimumAPIVersion(){
		return new APIVersion(2, 1, 0);
	}

	@Override
	public void onModuleCached(String location) {
		// The location check drops callbacks for the other location, and the state check drops
		// ones that arrive when no load is pending.
		if(!location.equals(leadboltLocation) || state != State.Loading) {
			return;
		}
		transitionToState(State.Available);
		listener.onAdAvailable(this);
	}

	@Override
	public void onModuleLoaded(String location) {
		if(!location.equals(leadboltLocation) || state != State.Displaying) {
			return;
		}
		transitionToState(State.Displayed);
		listener.onAdDisplayed(this);
	}

	@Override
	public void onMediaFinished(boolean isVideo) {
		// No location is passed to this callback, so only the Displayed state and the video flag
		// gate completion.
		if(state != State.Displayed || !isVideo) {
			return;
		}
		listener.onAdCompleted(this);
		if(isRewarded) listener.onRewardedVideoCompleted(this);
	}

	@Override
	public void onModuleClosed(String location) {
		if(!location.equals(leadboltLocation) || state != State.Displayed) {
			return;
		}
		transitionToState(State.Idle);
		listener.onAdClosed(this);
	}

	@Override
	public void onModuleClicked(String location) {
		if(!location.equals(leadboltLocation) || state != State.Displayed) {
			return;
		}
		listener.onAdClicked(this);
	}

	@Override
	public void onModuleFailed(String location, String error, boolean cached) {

		FuseLog.d(TAG,"Error: "+error);

		if(!location.equals(leadboltLocation)) {
			return;
		}
		// Failure is mapped by state: a cached failure while Loading is a no-fill load failure,
		// and any failure while Displaying or Displayed is a display failure. Other cases, such as
		// a non-cached failure during Loading, notify nothing but still reset to Idle below.
		if(cached && state == State.Loading){
			this.error = FuseProviderError.PROVIDER_NO_FILL;
			listener.onAdFailedToLoad(this);
		}
		else if(state == State.Displaying || state == State.Displayed){
			this.error = FuseProviderError.PROVIDER_ADAPTER_ERROR;
			listener.onAdFailedToDisplay(this);
		}
		transitionToState(State.Idle);
	}
}
