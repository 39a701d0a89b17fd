package edu.jhu.hlt.concrete.dictum;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * An argument of a situation mention: an entity mention or a situation mention in a role.
 */
public abstract class MentionArgument implements ConfidenceScorable {

  public static class Builder extends MentionArgument_Builder {

  }

  public abstract Optional<FlatTokenGrouping> getTokenGrouping();

  public abstract Optional<String> getRole();

  public abstract Optional<UUID> getEntityMentionId();

  public abstract Optional<UUID> getSituationMentionId();

  public abstract List<ArgumentProperty> getProperties();

  /**
   * Package-private constructor, so only classes in this package can extend MentionArgument.
   */
  MentionArgument() {
  }

}
