package edu.jhu.hlt.concrete.dictum;

import java.util.Optional;
import java.util.UUID;

// represents an arbitrary link between a target and a span
public abstract class SpanLink extends DictumTokenGrouping {

  public static class Builder extends SpanLink_Builder {

  }

  public abstract Optional<String> getExternalTarget();

  public abstract Optional<UUID> getConcreteTarget();

  // there is no default value for the type of this link
  public abstract String getLinkType();

  /**
   * Package-private constructor, so only classes in this package can extend SpanLink.
   */
  SpanLink() {
  }

}
