/*
 * Abstract token that adds a string tag; instances are built through the nested Builder.
 */
package edu.jhu.hlt.concrete.dictum;

public abstract class TaggedToken extends Token implements ConfidenceScorable {

  public static class Builder extends TaggedToken_Builder {

  }

  // get the token tag
  public abstract String getTag();

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  TaggedToken() {
  }
}
