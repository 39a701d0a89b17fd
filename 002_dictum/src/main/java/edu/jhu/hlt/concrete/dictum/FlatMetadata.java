/*
 * Declares read access to three metadata values, each returned as its own wrapper type: tool name,
 * k-best count and timestamp.
 */
package edu.jhu.hlt.concrete.dictum;

import edu.jhu.hlt.concrete.dictum.primitives.IntGreaterThanZero;
import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;
import edu.jhu.hlt.concrete.dictum.primitives.UnixTimestamp;

public interface FlatMetadata {
  /** The name of the software tool. */
  NonEmptyNonWhitespaceString getTool();
  
  IntGreaterThanZero getKBest();
  
  UnixTimestamp getTimestamp();
}
