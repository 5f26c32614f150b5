/*
 * Declares an empty nested permission holder with no permission constants.
 */
package com.valmevex.baofengtrade.baofengtrade;

public final class Manifest {
  public static final class permission {
  }
}
