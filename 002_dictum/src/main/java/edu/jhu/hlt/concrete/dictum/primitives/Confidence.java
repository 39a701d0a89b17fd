package edu.jhu.hlt.concrete.dictum.primitives;

import org.inferred.freebuilder.FreeBuilder;

/**
 * A confidence score, from 0.0 to 1.0.
 */
@FreeBuilder
public abstract class Confidence {

  Confidence() {}

  /**
   * @return a score that is guaranteed to be from 0.0 to 1.0
   */
  public abstract double getScore();

  public static Confidence create(double score) {
    return new Builder().setScore(score).build();
  }

  public static class Builder extends Confidence_Builder {
    @Override
    public Builder setScore(double score) {
      if (!(score >= 0.0 && score <= 1.0)) {
        throw new IllegalArgumentException("Score must be from 0.0 to 1.0.");
      }
      return super.setScore(score);
    }
  }
}
