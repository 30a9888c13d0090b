// Stand-in for the Play licensing library's checker (com.google.android.vending.licensing.LicenseChecker).
// There is no licensing service here: every check is refused. As with a real checker the answer
// comes later, not within checkAccess: it is posted to the main looper.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The key is never parsed; the real checker throws IllegalArgumentException on a malformed
	 * key.
	 */
	public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
	}

	/** Always refuses: posts dontAllow(NOT_LICENSED) to the callback. */
	public synchronized void checkAccess(final LicenseCheckerCallback callback) {
		handler.post(new Runnable() {
			public void run() {
				callback.dontAllow(LicenseCheckerCallback.NOT_LICENSED);
			}
		});
	}

	/** Drops any refusal not yet delivered. */
	public synchronized void onDestroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
