/*
 * Adapts the SuperAwesome SDK to the AdAdapter contract for video and display interstitials, and
 * does nothing when the SDK classes are absent. Settings choose a video placement, or portrait and
 * landscape placements for phone or tablet. loadAd parses the placement as an integer and starts
 * an SALoader, whose didLoadAd stores the ad. displayAd launches the SDK's video or interstitial
 * activity, and the show, close and failure callbacks update hasLoaded, hasShown and the stored
 * ad, which together decide availability.
 */
package com.zalvebex.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.zalvebex.ads.APIVersion;
import com.zalvebex.ads.OrientationProvider;
import com.zalvebex.log.FuseLog;
import com.zalvebex.util.FuseProviderError;

import java.util.HashMap;

import tv.superawesome.sdk.SuperAwesome;
import tv.superawesome.sdk.data.Loader.SALoader;
import tv.superawesome.sdk.data.Loader.SALoaderListener;
import tv.superawesome.sdk.data.Models.SAAd;
import tv.superawesome.sdk.listeners.SAAdListener;
import tv.superawesome.sdk.listeners.SAVideoAdListener;
import tv.superawesome.sdk.views.SAInterstitialActivity;
import tv.superawesome.sdk.views.SAVideoActivity;

public class SuperAwesomeAdAdapter extends AdAdapter implements SALoaderListener, SAAdListener, SAVideoAdListener {
    public static final String name = "SuperAwesome";
    private static final String TAG = "SuperAwesomeAdAdapter";

    /**
     * hasLoaded is set when an ad arrives and hasShown when it appears; an ad is available only
     * while it is loaded and not yet shown.
     */
    private boolean hasLoaded = false;
    private boolean hasShown = false;

    private Activity activity;
    private String videoPlacementId;
    private String portraitPlacementId;
    private String landscapePlacementId;
    private boolean useTestAds;

    private SAAd superAwesomeAd;

    /**
     * Package-visible static flag, so the SDK setup in loadAd runs once for all instances.
     */
    static boolean initialized = false;

    /**
     * Set once by the static initializer; when false, settings, loading and capability checks bail
     * out early.
     */
    private static boolean pluginAvailable;

    static {
        try {
            // Looking up a class from the SDK tells us whether the SDK is included
            Class.forName("tv.superawesome.sdk.SuperAwesome");
            pluginAvailable = true;
        } catch (ClassNotFoundException e) {
    		pluginAvailable = false;
        }
    }

    public SuperAwesomeAdAdapter(Context _ctx, int _adSize) {
        super(_ctx, _adSize);
        // The SDK is only touched when its classes were found.
        if (pluginAvailable == true) {
            SuperAwesome.getInstance().setApplicationContext(_ctx);
            SuperAwesome.getInstance().setConfigurationProduction();
        }
    }

    @Override
    public void onSettingsUpdated(final Activity a, HashMap<String,String> settings) {
	    if (pluginAvailable == false) return;
		if(a != null) activity = a;
		if(settings == null) return;

		videoPlacementId = settings.get("placement_id");
		// Every placement is replaced on each update, so a key missing from settings sets that
		// placement to null.
		portraitPlacementId = settings.get(isTablet() ? "tp" : "pp");
		landscapePlacementId = settings.get(isTablet() ? "tl" : "pl");

		// Test mode depends only on whether the key is present; its value is never read.
		useTestAds = settings.containsKey("testAds");
		if (useTestAds) SuperAwesome.getInstance().enableTestMode();
        else SuperAwesome.getInstance().disableTestMode();
	}

	@Override
	public boolean isCapableOfLoading() {
		// Video needs the video placement, and display needs at least one orientation placement.
		return
			pluginAvailable &&
			activity != null &&
			(
				(isVideo && videoPlacementId != null) ||
				(!isVideo && (portraitPlacementId != null || landscapePlacementId != null))
		);
	}

    @Override
    public synchronized FuseProviderError loadAd() {
	    if (pluginAvailable == false) return FuseProviderError.PROVIDER_UNRECOGNIZED;
        // Runs once per process and uses the application context rather than the activity.
        if (initialized == false && context != null) {
            initialized = true;
            SuperAwesome.getInstance().setApplicationContext(context.getApplicationContext());
            SuperAwesome.getInstance().setConfigurationProduction();
            if (!useTestAds) SuperAwesome.getInstance().disableTestMode();
        }

		if(isCapableOfLoading() == false) return FuseProviderError.PROVIDER_ADAPTER_ERROR;
		error = null;

        try {

            // While an ad is stored, loadAd returns success without a new request; the stored ad
            // stays until it is closed or fails.
            if (superAwesomeAd == null) {

                SALoader loader = new SALoader();

                if (isVideo) loader.loadAd(Integer.parseInt(videoPlacementId), this);
                else {
                    // Portrait picks the portrait placement, anything else landscape. If only portrait is
                    // set and the device is landscape, parseInt(null) throws, and the catch below
                    // returns an adapter error.
                    String pId = OrientationProvider.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT ? portraitPlacementId : landscapePlacementId;
                    loader.loadAd(Integer.parseInt(pId), this);
                }
            }

        } catch (Exception e) {
            // A non-numeric placement id also ends up here, as a NumberFormatException.
            FuseLog.w(TAG, "Failed to load ad because of exception: " + e.getMessage());
            error = FuseProviderError.PROVIDER_ADAPTER_ERROR;
            return error;
        }
        return null;
    }

	@Override
	public boolean displayAd() {
		if (isAdAvailable() == false) {
			error = FuseProviderError.PROVIDER_NO_FILL;
            FuseLog.v(TAG, "displayAd - SuperAwesome not ready");
			return false;
		}

        FuseLog.v(TAG, "displayAd - Showing superawesome ad");

        try {
            // Any exception from starting the SDK activity becomes an adapter error, and the
            // method returns false.
            if (isVideo) SAVideoActivity.start(activity, superAwesomeAd, false, true, this, null, this);
            else SAInterstitialActivity.start(activity, superAwesomeAd, false, this, null);
            return true;
        } catch (Exception e) {
            error = FuseProviderError.PROVIDER_ADAPTER_ERROR;
        }

        return false;
    }

    @Override
    public boolean isAdAvailable() {
        if (superAwesomeAd == null) return false;
        return hasLoaded && !hasShown;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public APIVersion providerVersion(){
		return new APIVersion(3, 1, 7);
	}

	@Override
	public APIVersion adapterVersion(){
		return new APIVersion(2, 0, 0);
	}

	@Override
	public APIVersion minimumAPIVersion(){
		return new APIVersion(2, 0, 0);
	}

    /** SDK required methods **/

    public void didLoadAd(SAAd _ad) {

        // A nonzero error on the returned ad is treated as a load failure for its placement.
        if (_ad.error != 0) {
            didFailToLoadAdForPlacementId(_ad.placementId);
            return;
        }

        hasLoaded = true;
        superAwesomeAd = _ad;
        if (listener != null) listener.onAdAvailable(this);
    }

    public void didFailToLoadAdForPlacementId(int _placementId) {
        FuseLog.w(TAG, "Ad load failed with placementId " + _placementId);
        error = FuseProviderError.PROVIDER_NO_FILL;
        if (listener != null) listener.onAdFailedToLoad(this);
        // hasLoaded is left as it is; only the stored ad and hasShown are reset.
        if (superAwesomeAd == null) return;
        superAwesomeAd = null;
        hasShown = false;
    }

    public void adWasShown(int _placementId) {
        FuseLog.v(TAG, "Ad dispayed");
        // Both show callbacks set hasShown, so isAdAvailable turns false and the same ad cannot be
        // shown twice.
        hasShown = true;
        if(listener != null) listener.onAdDisplayed(this);
    }

    public void adWasClosed(int _placementId) {
        FuseLog.v(TAG, "Ad hidden");
        if(listener != null) listener.onAdClosed(this);
        // Clearing the ad and both flags lets the next loadAd request a new ad.
        superAwesomeAd = null;
        hasShown = false;
        hasLoaded = false;
    }

    public void adWasClicked(int _placementId) {
        FuseLog.v(TAG, "Ad clicked");
        if(listener != null) listener.onAdClicked(this);
    }

    public void adHasIncorrectPlacement(int _placementId) {
        FuseLog.w(TAG, "Ad load failed with placementId " + _placementId);
        // Routed through the load-failure path, which logs again and reports no fill.
        didFailToLoadAdForPlacementId(_placementId);
    }

    public void adStarted(int _placementId) {
        FuseLog.v(TAG, "Ad dispayed");
        hasShown = true;
        if(listener != null) listener.onAdDisplayed(this);
    }

    public void adEnded(int _placementId) {}

    public void adFailedToShow(int placementId) {
        FuseLog.v(TAG, "Ad failed to show");
        hasShown = false;
        hasLoaded = false;
        superAwesomeAd = null;
        if(listener != null) listener.onAdFailedToDisplay(this);
    }

    public void videoStarted(int _placementId) {}

    public void videoReachedFirstQuartile(int _placementId) {}

    public void videoReachedMidpoint(int _placementId) {}

    public void videoReachedThirdQuartile(int _placementId) {}

    public void videoEnded(int _placementId) {
        FuseLog.v(TAG, "Rewarded video completed");
        // Only the rewarded completion is reported here, and only for rewarded adapters.
        if(listener != null && isRewarded) listener.onRewardedVideoCompleted(this);
    }

    public void allAdsEnded(int _placementId) {}
}
