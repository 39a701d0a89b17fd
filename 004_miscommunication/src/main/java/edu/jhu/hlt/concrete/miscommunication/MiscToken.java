/*
 * Read-only token: index, text span, tokenization and optional lemma, plus a chainable Builder.
 */
package edu.jhu.hlt.concrete.miscommunication;

import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;

import java.util.Optional;

public interface MiscToken  {
  public abstract int getIndex();

  public abstract MiscTextSpan getTextSpan();

  public abstract MiscTokenization getTokenization();

  /**
   * Optional allows a token with no lemma.
   */
  public abstract Optional<NonEmptyNonWhitespaceString> getLemma();

  public static class Builder extends MiscToken_Builder {}
}
