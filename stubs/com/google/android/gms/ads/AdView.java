// Stand-in for the Google Mobile Ads SDK (not served by the registries here): the banner is a plain
// empty view of the banner's height; no ad is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private int height;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		height = (int) (size.height * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	public void setAdUnitId(String adUnitId) {}

	public void loadAd(AdRequest request) {}
}
