// Stand-in for the Play licensing library's policy (com.google.android.vending.licensing.ServerManagedPolicy).
// It only holds what it is given; the checker stand-in refuses without asking it.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
