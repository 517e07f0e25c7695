// Stand-in for the SuperAwesome SDK, an ad service that is not rebuilt here.
package tv.superawesome.sdk.listeners;

public interface SAVideoAdListener {
	void adStarted(int placementId);

	void videoStarted(int placementId);

	void videoReachedFirstQuartile(int placementId);

	void videoReachedMidpoint(int placementId);

	void videoReachedThirdQuartile(int placementId);

	void videoEnded(int placementId);

	void adEnded(int placementId);

	void allAdsEnded(int placementId);
}
