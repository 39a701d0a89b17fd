package edu.jhu.hlt.concrete.dictum;

import java.util.Optional;

/**
 * A dependency edge between two tokens, by their indices.
 */
public abstract class Dependency {

  public static class Builder extends Dependency_Builder {

  }

  public abstract Optional<Integer> getGovernorIndex();

  public abstract int getDependentIndex();

  public abstract Optional<String> getEdgeType();

  /**
   * Package-private constructor, so only classes in this package can extend Dependency.
   */
  Dependency() {
  }

}
