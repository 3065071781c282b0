// Stand-in for the Google Mobile Ads SDK (not served by the registries here): an ad request carries
// nothing, it only has to be built and handed to loadAd.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
