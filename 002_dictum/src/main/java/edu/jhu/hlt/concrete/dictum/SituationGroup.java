package edu.jhu.hlt.concrete.dictum;

import java.util.Map;
import java.util.UUID;

/**
 * Situations of a document, by UUID.
 */
public abstract class SituationGroup implements FlatMetadataWithUUID {

  public static class Builder extends SituationGroup_Builder {

  }

  public abstract Map<UUID, Situation> getIdToSituationMap();

  /**
   * Package-private constructor, so only classes in this package can extend SituationGroup.
   */
  SituationGroup() {
  }

}
