// Stand-in for the SuperAwesome SDK, an ad service that is not rebuilt here.
package tv.superawesome.sdk.listeners;

public interface SAAdListener {
	void adWasShown(int placementId);

	void adFailedToShow(int placementId);

	void adWasClosed(int placementId);

	void adWasClicked(int placementId);

	void adHasIncorrectPlacement(int placementId);
}
