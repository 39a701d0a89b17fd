package edu.jhu.hlt.concrete.dictum.rules;

import java.util.function.Predicate;

/**
 * Checks shared by the primitives' builders.
 */
public class Rules {

  private Rules() {}

  /**
   * @return a predicate that is true for null, the empty string and strings of whitespace only
   */
  public static Predicate<String> isEmptyOrWhitespaceOnly() {
    return s -> s == null || s.isBlank();
  }

  /**
   * @return a predicate that is false when a timestamp is over 10x the current time in seconds
   */
  public static Predicate<Long> isReasonableUnixTimestamp() {
    return ts -> ts <= 10 * (System.currentTimeMillis() / 1000);
  }
}
