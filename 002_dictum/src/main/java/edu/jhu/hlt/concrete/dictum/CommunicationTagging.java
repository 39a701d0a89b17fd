package edu.jhu.hlt.concrete.dictum;

import edu.jhu.hlt.concrete.dictum.primitives.Confidence;

import java.util.Map;

/**
 * Tags of a whole communication, each with its confidence.
 */
public abstract class CommunicationTagging implements FlatMetadataWithUUID {

  public static class Builder extends CommunicationTagging_Builder {

  }

  public abstract String getTaggingType();

  public abstract Map<String, Confidence> getTagToConfidenceMap();

  /**
   * Package-private constructor, so only classes in this package can extend CommunicationTagging.
   */
  CommunicationTagging() {
  }

}
