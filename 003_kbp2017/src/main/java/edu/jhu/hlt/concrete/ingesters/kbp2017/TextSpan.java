package edu.jhu.hlt.concrete.ingesters.kbp2017;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * A span of a document, from a start offset to an end offset.
 */
@JsonDeserialize(builder = TextSpan.Builder.class)
public abstract class TextSpan {

  public static class Builder extends TextSpan_Builder {

  }

  public abstract int getStart();

  public abstract int getEnd();

  /**
   * Package-private constructor, so only classes in this package can extend TextSpan.
   */
  TextSpan() {
  }

}
