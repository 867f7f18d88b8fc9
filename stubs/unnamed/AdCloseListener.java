// Stand-in for the ad SDK's ad listener (ads are not rebuilt): never called, as no ad is shown.
package unnamed;

public interface AdCloseListener {

	void onAdClosed();
}
