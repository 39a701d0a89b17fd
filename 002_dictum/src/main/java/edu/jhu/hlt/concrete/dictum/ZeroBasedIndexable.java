package edu.jhu.hlt.concrete.dictum;

import edu.jhu.hlt.concrete.dictum.primitives.IntZeroOrGreater;

/**
 * Shared by types that report a zero-based index through getIndex.
 */
public interface ZeroBasedIndexable {

  /**
   * The zero-based index of this object.
   */
  public IntZeroOrGreater getIndex();
}
