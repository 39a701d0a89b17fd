package edu.jhu.hlt.concrete.ingesters.kbp2017;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * An entity of a knowledge base, with its type, mentions, relations and events.
 */
@JsonDeserialize(builder = Entity.Builder.class)
public abstract class Entity {

  public static class Builder extends Entity_Builder {

  }

  public abstract String getID();

  public abstract EntityType getType();

  public abstract List<Mention> getMentions();

  public abstract List<Relation> getRelations();

  public abstract List<EntityEventPredicate> getEvents();

  /**
   * Package-private constructor, so only classes in this package can extend Entity.
   */
  Entity() {
  }

}
