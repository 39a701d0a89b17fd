package edu.jhu.hlt.concrete.dictum;

/**
 * A span of text, from a start offset to an end offset.
 */
public abstract class FlatTextSpan {

  public static class Builder extends FlatTextSpan_Builder {

  }

  public abstract int getStart();

  public abstract int getEnd();

  /**
   * Package-private constructor, so only classes in this package can extend FlatTextSpan.
   */
  FlatTextSpan() {
  }

}
