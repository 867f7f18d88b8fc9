// Stand-in for the ad SDK's ad request (ads are not rebuilt): carries nothing.
package unnamed;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
