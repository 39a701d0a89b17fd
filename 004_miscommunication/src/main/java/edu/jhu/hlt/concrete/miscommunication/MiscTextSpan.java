package edu.jhu.hlt.concrete.miscommunication;

import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;

/**
 * A span of a communication's text, from a start offset to an end offset, with the text it covers.
 */
public abstract class MiscTextSpan {

  public abstract int getStart();

  public abstract int getEnd();

  public abstract NonEmptyNonWhitespaceString getText();

  /**
   * Nested Builder allows callers to write new MiscTextSpan.Builder() directly.
   */
  public static class Builder extends MiscTextSpan_Builder {}

  MiscTextSpan() {
  }
}
