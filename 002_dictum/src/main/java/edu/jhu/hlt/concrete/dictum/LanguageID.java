package edu.jhu.hlt.concrete.dictum;

import edu.jhu.hlt.concrete.dictum.primitives.Confidence;

import java.util.Map;

/**
 * The languages of a communication, each with its probability.
 */
public abstract class LanguageID implements FlatMetadataWithUUID {

  public static class Builder extends LanguageID_Builder {

  }

  public abstract Map<String, Confidence> getLanguageToProbMap();

  /**
   * Package-private constructor, so only classes in this package can extend LanguageID.
   */
  LanguageID() {
  }

}
