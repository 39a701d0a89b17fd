package edu.jhu.hlt.concrete.dictum;

import java.util.Optional;

/**
 * A sentence, with its tokenization.
 */
public abstract class Sentence implements UUIDable {

  public static class Builder extends Sentence_Builder {

  }

  public abstract Optional<FlatTextSpan> getTextSpan();

  public abstract Optional<Tokenization> getPowerTokenization();

  /**
   * Package-private constructor, so only classes in this package can extend Sentence.
   */
  Sentence() {
  }

}
