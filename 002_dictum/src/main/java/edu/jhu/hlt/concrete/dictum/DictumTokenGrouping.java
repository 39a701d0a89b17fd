package edu.jhu.hlt.concrete.dictum;

import java.util.List;
import java.util.Optional;

/**
 * A group of tokens that also holds the tokens and their tokenization.
 */
public abstract class DictumTokenGrouping extends FlatTokenGrouping {

  public static class Builder extends DictumTokenGrouping_Builder {

  }

  public abstract List<Token> getTokens();

  public abstract Optional<Token> getAnchorToken();

  public abstract Tokenization getTokenization();

  /**
   * Package-private constructor, so only classes in this package can extend DictumTokenGrouping.
   */
  DictumTokenGrouping() {
  }

}
