// Stand-in for the Play licensing library's callback interface
// (com.google.android.vending.licensing.LicenseCheckerCallback).
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

	/** The reason given to dontAllow when the user holds no licence. */
	int NOT_LICENSED = 0x0231;

	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
