package edu.jhu.hlt.concrete.ingesters.kbp2017;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * An event an entity takes part in, with its realis.
 */
@JsonDeserialize(builder = EntityEventPredicate.Builder.class)
public abstract class EntityEventPredicate {

  public static class Builder extends EntityEventPredicate_Builder {

  }

  public abstract Realis getRealis();

  public abstract Relation getRelation();

  /**
   * Package-private constructor, so only classes in this package can extend EntityEventPredicate.
   */
  EntityEventPredicate() {
  }

}
