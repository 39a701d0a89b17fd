package edu.jhu.hlt.concrete.dictum;

import java.util.Map;

/**
 * A constituent parse of a tokenization.
 */
public abstract class Parse implements FlatMetadataWithUUID {

  public static class Builder extends Parse_Builder {

  }

  public abstract Map<Integer, Constituent> getConstituents();

  /**
   * Package-private constructor, so only classes in this package can extend Parse.
   */
  Parse() {
  }

}
