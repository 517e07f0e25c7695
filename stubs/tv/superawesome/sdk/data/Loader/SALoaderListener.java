// Stand-in for the SuperAwesome SDK, an ad service that is not rebuilt here.
package tv.superawesome.sdk.data.Loader;

import tv.superawesome.sdk.data.Models.SAAd;

public interface SALoaderListener {
	void didLoadAd(SAAd ad);

	void didFailToLoadAdForPlacementId(int placementId);
}
