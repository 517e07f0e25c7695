// Stand-in for the SuperAwesome SDK, an ad service that is not rebuilt here.
package tv.superawesome.sdk.data.Models;

public class SAAd {
	public int error = 0;
	public final int placementId;

	public SAAd(int placementId) {
		this.placementId = placementId;
	}
}
