/*
 * Abstract adapter over a LoopMe interstitial. Subclasses name the settings key that holds the app
 * key, and settings supply that key and the activity. loadAd builds or reuses an interstitial and
 * loads it, and the interstitial's listener callbacks are forwarded to the AdAdapter listener. The
 * interstitial lives from loadAd until a load-failure or hide callback destroys it and clears the
 * field, which makes the next loadAd build a new one.
 */
package com.zalvebex.ads.adapters;

import android.app.Activity;
import android.content.Context;

import com.zalvebex.ads.APIVersion;
import com.zalvebex.l1.LoopMeError;
import com.zalvebex.l1.LoopMeInterstitial;
import com.zalvebex.log.FuseLog;
import com.zalvebex.util.FuseProviderError;

import java.util.HashMap;

public abstract class LoopMeAdAdapter extends AdAdapter implements LoopMeInterstitial.Listener {
	public static final String name = "LoopMe";
	private static final String TAG = "LoopMeAdAdapter";
	private String adId;		// app key passed to the interstitial
	private LoopMeInterstitial interstitial;
	private Activity activity;
	/**
	 * The activity the current interstitial was created with; loadAd compares it to activity by
	 * reference.
	 */
	private Activity lastActivity;
	private boolean initialized = false;

	private LoopMeFactory factory;


	@Override
	public String getName(){
		return name;
	}
	
	public LoopMeAdAdapter(Context context, int adSize) {
		super(context, adSize);
		factory = new LoopMeFactory();
	}

	@Override
	public void onSettingsUpdated(Activity a, HashMap<String, String> settings) {
		if(a != null) {
			activity = a;
		}
		if(settings == null) {
			return;
		}
		String s;
		// Null and empty values are ignored, leaving the earlier app key.
		if((s = settings.get(getProviderId())) != null && s.length() > 0) {
			adId = s;
		}
	}
	
	/**
	* returns the settings key under which this provider's app key is stored
	*/
	public abstract String getProviderId();

	@Override
	public boolean isCapableOfLoading() {
		return activity != null && adId != null;
	}

	@Override
	public FuseProviderError loadAd() {
		if(activity == null || adId == null) {
			return FuseProviderError.PROVIDER_ADAPTER_ERROR;
		}
		if(!initialized){
			initialized = true;
		}
		error = null;
		// Rebuild when there is no interstitial, when the activity was replaced since creation, or
		// when the app key changed. For example, after onSettingsUpdated passes a new activity,
		// the old interstitial is dropped for a new one bound to it.
		boolean makeNew =
			interstitial == null || activity != lastActivity || !adId.equals(interstitial.getAppKey());
		if(makeNew) {
			interstitial = factory.createInterstitial(activity, adId);
			// A null interstitial is reported as an adapter error in both the error field and the
			// return value, and lastActivity stays unchanged.
			if(interstitial==null) {
				error = FuseProviderError.PROVIDER_ADAPTER_ERROR;
				return FuseProviderError.PROVIDER_ADAPTER_ERROR;
			}
			lastActivity = activity;
			// The listener is set only on creation; a reused interstitial keeps the listener it
			// was given when it was built.
			interstitial.setListener(this);
		}
		interstitial.load();
		return null;
	}

	@Override
	public boolean displayAd() {
		// isAdAvailable already treats a null interstitial as not ready; readiness itself comes
		// from the interstitial's isReady.
		if(!isAdAvailable() || interstitial == null) {
			error = FuseProviderError.PROVIDER_NO_FILL;
			FuseLog.v(TAG, "displayAd - loopme not ready");
			return false;
		}
		FuseLog.v(TAG, "displayAd - Showing loopme ad");
		interstitial.show();
		return true;
	}

	@Override
	public boolean isAdAvailable() {
		if(interstitial==null)return false;
		return interstitial.isReady();
	}

	public LoopMeInterstitial getInterstitial() {
		return interstitial;
	}
	
	@Override
	public void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial) {
		FuseLog.v(TAG, "Ad loaded");
		if(listener != null) listener.onAdAvailable(this);
	}
	
	@Override
	public void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial) {
		FuseLog.v(TAG, "Rewarded video completed");
		if(listener!=null && isRewarded) listener.onRewardedVideoCompleted(this);
	}

	@Override
	public void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial) {
	}

	@Override
	public void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError loopMeError) {
		FuseLog.w(TAG, "Ad load failed");
		error = FuseProviderError.PROVIDER_NO_FILL;
		if(listener != null) listener.onAdFailedToLoad(this);
		// Destroying and clearing the field makes the next loadAd create a fresh interstitial
		// rather than reload this one.
		if(this.interstitial!=null){
			this.interstitial.destroy();
			this.interstitial=null;
		}
	}

	@Override
	public void onLoopMeInterstitialShow(LoopMeInterstitial interstitial) {
		FuseLog.v(TAG, "Ad dispayed");
		if(listener != null) listener.onAdDisplayed(this);
	}

	@Override
	public void onLoopMeInterstitialHide(LoopMeInterstitial interstitial) {
		FuseLog.v(TAG, "Ad hidden");
		if(listener != null) listener.onAdClosed(this);
		if(this.interstitial !=null){
			this.interstitial.destroy();

			this.interstitial = null;
		}
		
	}

	@Override
	public void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial) {
		FuseLog.v(TAG, "Ad clicked");
		if(listener != null) listener.onAdClicked(this);
	}

	@Override
	public void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial) {
		FuseLog.v(TAG, "Will leave app");
		if(listener != null) listener.onWillLeaveApp(this);
	}

	@Override
	public APIVersion providerVersion(){
		return new APIVersion(4, 5, 1);
	}
	
	@Override
	public APIVersion adapterVersion(){
		return new APIVersion(2, 0, 0);
	}

	@Override
	public APIVersion minimumAPIVersion(){
		return new APIVersion(2, 0, 0);
	}

	/**
	 * The only place interstitials are created here; getInstance is given the app key first, then
	 * the activity.
	 */
	public static class LoopMeFactory {
		public LoopMeInterstitial createInterstitial(Activity activity, String adId) {
			return LoopMeInterstitial.getInstance(adId, activity);
		}
	}
}
