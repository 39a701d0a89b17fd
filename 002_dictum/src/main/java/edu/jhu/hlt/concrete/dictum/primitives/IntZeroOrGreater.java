package edu.jhu.hlt.concrete.dictum.primitives;

/**
 * An int that is zero or greater.
 */
public abstract class IntZeroOrGreater {

  IntZeroOrGreater() {}

  /**
   * @return an int that is guaranteed to be zero or greater
   */
  public abstract int getVal();

  public static IntZeroOrGreater create(int val) {
    return new Builder().setVal(val).build();
  }

  public static class Builder extends IntZeroOrGreater_Builder {
    @Override
    public Builder setVal(int val) {
      if (val < 0) {
        throw new IllegalArgumentException("Value must be zero or greater.");
      }
      return super.setVal(val);
    }
  }
}
