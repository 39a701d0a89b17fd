package edu.jhu.hlt.concrete.dictum;

import java.util.Optional;

/**
 * Something that may carry an intensity score.
 */
public interface IntensityScorable {
  /**
   * @return the intensity score, if present
   */
  Optional<Double> getIntensity();
}
