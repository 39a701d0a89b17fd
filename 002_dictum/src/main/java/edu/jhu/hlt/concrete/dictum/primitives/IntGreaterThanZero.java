package edu.jhu.hlt.concrete.dictum.primitives;

import org.inferred.freebuilder.FreeBuilder;

/**
 * An int that is greater than zero.
 */
@FreeBuilder
public abstract class IntGreaterThanZero {

  IntGreaterThanZero() {}

  /**
   * @return an int that is guaranteed to be greater than zero
   */
  public abstract int getVal();

  public static IntGreaterThanZero create(int val) {
    return new Builder().setVal(val).build();
  }

  public static class Builder extends IntGreaterThanZero_Builder {
    @Override
    public Builder setVal(int val) {
      if (val <= 0) {
        throw new IllegalArgumentException("Value must be greater than zero.");
      }
      return super.setVal(val);
    }
  }
}
