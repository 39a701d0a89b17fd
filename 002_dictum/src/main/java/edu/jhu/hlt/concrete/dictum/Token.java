package edu.jhu.hlt.concrete.dictum;

import java.util.Optional;

/**
 * A token of a tokenization, at its index.
 */
public abstract class Token implements ZeroBasedIndexable {

  public static class Builder extends Token_Builder {

  }

  public abstract Optional<FlatTextSpan> getTextSpan();

  public abstract Optional<String> getTokenText();

  /**
   * Package-private constructor, so only classes in this package can extend Token.
   */
  Token() {
  }

}
