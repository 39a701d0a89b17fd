package edu.jhu.hlt.concrete.dictum;

import java.util.Map;
import java.util.UUID;

/**
 * Situation mentions of a document, by UUID.
 */
public abstract class SituationMentionGroup implements FlatMetadataWithUUID {

  public static class Builder extends SituationMentionGroup_Builder {

  }

  public abstract Map<UUID, SituationMention> getIdToSituationMentionMap();

  /**
   * Package-private constructor, so only classes in this package can extend SituationMentionGroup.
   */
  SituationMentionGroup() {
  }

}
