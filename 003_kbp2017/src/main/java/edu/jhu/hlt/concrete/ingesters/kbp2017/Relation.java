package edu.jhu.hlt.concrete.ingesters.kbp2017;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * A relation from an entity to a target, with its confidence and provenances.
 */
@JsonDeserialize(builder = Relation.Builder.class)
public abstract class Relation {

  public static class Builder extends Relation_Builder {

  }

  public abstract String getEvent();

  public abstract String getTarget();

  public abstract double getConfidence();

  public abstract List<Provenance> getProvenances();

  /**
   * Package-private constructor, so only classes in this package can extend Relation.
   */
  Relation() {
  }

}
