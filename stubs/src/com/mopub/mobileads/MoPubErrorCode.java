// Stand-in for MoPub's banner error codes (ad service that can't be had here).
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL
}
