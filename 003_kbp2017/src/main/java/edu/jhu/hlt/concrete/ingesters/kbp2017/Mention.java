package edu.jhu.hlt.concrete.ingesters.kbp2017;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * A mention of an entity, with its level, text and provenance.
 */
@JsonDeserialize(builder = Mention.Builder.class)
public abstract class Mention {

  public static class Builder extends Mention_Builder {

  }

  public abstract MentionType getType();

  public abstract String getText();

  public abstract Provenance getProvenance();

  /**
   * Package-private constructor, so only classes in this package can extend Mention.
   */
  Mention() {
  }

}
