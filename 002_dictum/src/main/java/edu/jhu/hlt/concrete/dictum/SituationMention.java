package edu.jhu.hlt.concrete.dictum;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

/**
 * A mention of a situation, with its arguments and justifications.
 */
public abstract class SituationMention implements UUIDable, PolarityIntensityConfidenceScorable {

  public static class Builder extends SituationMention_Builder {

  }

  public abstract Optional<FlatTokenGrouping> getTokenGrouping();

  public abstract String getSituationType();

  public abstract Optional<String> getSituationKind();

  public abstract List<Argument> getArguments();

  public abstract Set<UUID> getMentionIDs();

  public abstract List<Justification> getJustifications();

  /**
   * Package-private constructor, so only classes in this package can extend SituationMention.
   */
  SituationMention() {
  }

}
