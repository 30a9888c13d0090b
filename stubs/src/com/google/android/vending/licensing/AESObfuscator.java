// Stand-in for the Play licensing library's obfuscator (com.google.android.vending.licensing.AESObfuscator).
// No cached licence data is written, so nothing is encrypted here.
package com.google.android.vending.licensing;

public class AESObfuscator {

	/**
	 * All arguments are ignored; the real class derives its AES key from them.
	 */
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
