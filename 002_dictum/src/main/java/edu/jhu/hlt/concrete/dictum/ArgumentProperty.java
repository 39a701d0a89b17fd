package edu.jhu.hlt.concrete.dictum;

import java.util.Optional;

/**
 * A property of an argument, with its polarity.
 */
public abstract class ArgumentProperty implements FlatMetadata {

  public static class Builder extends ArgumentProperty_Builder {

  }

  public abstract String getValue();

  public abstract Optional<Double> getPolarity();

  /**
   * Package-private constructor, so only classes in this package can extend ArgumentProperty.
   */
  ArgumentProperty() {
  }

}
