package edu.jhu.hlt.concrete.dictum;

import java.util.Map;
import java.util.UUID;

/**
 * Entity mentions of a document, by UUID.
 */
public abstract class InDocEntityMentionGroup implements FlatMetadataWithUUID {

  public static class Builder extends InDocEntityMentionGroup_Builder {

  }

  public abstract Map<UUID, InDocEntityMention> getIdToEntityMentionMap();

  /**
   * Package-private constructor, so only classes in this package can extend InDocEntityMentionGroup.
   */
  InDocEntityMentionGroup() {
  }

}
