/*
 * Stand-in for the Google Mobile Ads banner view: no ad service is reached. It is a plain grey
 * banner that shows where the ad would stand, so the screens that place ads can run.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		float densidad = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (adSize.ancho * densidad));
		setMinimumHeight((int) (adSize.alto * densidad));
	}

	/**
	 * Only paints grey, where the SDK fetches an ad.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.LTGRAY);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
