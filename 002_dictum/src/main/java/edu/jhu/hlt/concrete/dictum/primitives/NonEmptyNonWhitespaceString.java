/*
 * Wraps a string that must not be empty or whitespace-only; create and every builder path reach
 * the check through Builder's overridden setString.
 */
package edu.jhu.hlt.concrete.dictum.primitives;

import edu.jhu.hlt.concrete.dictum.rules.Rules;

public abstract class NonEmptyNonWhitespaceString {

  NonEmptyNonWhitespaceString() {}

  /**
   * String value.
   * @return String object that is guaranteed to be non-empty and not only whitespace.
   */
  public abstract String getString();

  public static final NonEmptyNonWhitespaceString create(String s) {
    return new NonEmptyNonWhitespaceString.Builder()
        .setString(s)
        .build();
  }

  public static class Builder extends NonEmptyNonWhitespaceString_Builder {
    @Override
    public Builder setString(String s) {
      // Checked before super.setString, so a rejected string leaves the builder unchanged;
      // mapString and mergeFrom call this override too.
      if (Rules.isEmptyOrWhitespaceOnly().test(s)) {
        throw new IllegalArgumentException("String cannot be empty or only contain whitespace.");
      }
      return super.setString(s);
    }
  }
}
