package edu.jhu.hlt.concrete.dictum;

import edu.jhu.hlt.concrete.dictum.primitives.Confidence;

import java.util.Optional;

/**
 * Implemented by objects that may carry a {@link Confidence} score.
 */
public interface ConfidenceScorable {

  /**
   * Returns an empty Optional when the object carries no confidence score.
   */
  public Optional<Confidence> getConfidence();
}
