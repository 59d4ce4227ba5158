package com.google.ads;

import unnamed.AdRequestConstants;

/**
 * Constants-only holder; the private constructor blocks instantiation.
 */
@Deprecated
public final class AdRequest {

  /** Re-exported from the shared ad request constants. */
  public static final String a = AdRequestConstants.VALUE;

  private AdRequest() {
  }
}
