package edu.jhu.hlt.concrete.dictum;

import java.util.List;

/**
 * A dependency parse of a tokenization.
 */
public abstract class DependencyParse implements FlatMetadataWithUUID {

  public static class Builder extends DependencyParse_Builder {

  }

  public abstract List<Dependency> getDependencies();

  /**
   * Package-private constructor, so only classes in this package can extend DependencyParse.
   */
  DependencyParse() {
  }

}
