package edu.jhu.hlt.concrete.dictum;

import java.util.Optional;
import java.util.UUID;

/**
 * A justification of a situation mention, pointing at a mention.
 */
public abstract class Justification {

  public static class Builder extends Justification_Builder {

  }

  public abstract Optional<FlatTokenGrouping> getTokenGrouping();

  public abstract Optional<String> getJustificationType();

  public abstract UUID getMentionId();

  /**
   * Package-private constructor, so only classes in this package can extend Justification.
   */
  Justification() {
  }

}
