/* Stand-in for the Tappx SDK's TappxAdError: why no ad was loaded. */
package com.tappx.sdk.android;

public class TappxAdError {
}
