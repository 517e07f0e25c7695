// Stand-in for the SuperAwesome SDK, an ad service that is not rebuilt here.
package tv.superawesome.sdk.data.Loader;

import tv.superawesome.sdk.data.Models.SAAd;

public class SALoader {
	public void loadAd(int placementId, SALoaderListener listener) {
		listener.didLoadAd(new SAAd(placementId));
	}
}
