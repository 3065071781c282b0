package com.peltaren.zeemish;

import android.app.Application;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Application class shared by every screen: holds the ad unit ids and the interstitial countdown
 * start, and puts the banner into a screen's ad layout.
 */
public class AdMobAppClass extends Application {

	public static String adMobBannerID = "ca-app-pub-0000000000000000/0000000000";
	public static String adMobIntertialID = "ca-app-pub-0000000000000000/0000000001";

	// Back presses left before an interstitial is tried: 3, 2, 1, 0, then the ad.
	public static int globalIntertialCounter = 3;

	/**
	 * Replaces whatever the layout holds with one banner and requests an ad for it, so repeated
	 * calls (MainActivity calls it on every resume) still leave a single banner.
	 */
	public void loadAd(LinearLayout layAd) {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(adMobBannerID);
		layAd.removeAllViews();
		layAd.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
