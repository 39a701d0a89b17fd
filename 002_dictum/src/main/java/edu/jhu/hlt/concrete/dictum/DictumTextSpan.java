package edu.jhu.hlt.concrete.dictum;

import org.inferred.freebuilder.FreeBuilder;

/**
 * A {@link FlatTextSpan} that also carries the text it covers.
 */
@FreeBuilder
public abstract class DictumTextSpan extends FlatTextSpan {
  /**
   * Returns the text covered by this span.
   */
  public abstract String getTextFromDocument();

  public static class Builder extends DictumTextSpan_Builder {
  }

  DictumTextSpan() {
  }
}
