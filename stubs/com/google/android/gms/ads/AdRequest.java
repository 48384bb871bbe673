/*
 * Stand-in for the Google Mobile Ads request: it carries nothing, since no ad service is reached.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulador";

	public static final class Builder {
		/**
		 * Ignores the ID, which the SDK records as a test device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
