package edu.jhu.hlt.concrete.dictum;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

/**
 * An entity in a document, by the UUIDs of its mentions.
 */
public abstract class InDocEntity implements UUIDable, ConfidenceScorable {

  public static class Builder extends InDocEntity_Builder {

  }

  public abstract Set<UUID> getMentionUUIDs();

  public abstract Optional<String> getType();

  public abstract Optional<String> getCanonicalName();

  /**
   * Package-private constructor, so only classes in this package can extend InDocEntity.
   */
  InDocEntity() {
  }

}
