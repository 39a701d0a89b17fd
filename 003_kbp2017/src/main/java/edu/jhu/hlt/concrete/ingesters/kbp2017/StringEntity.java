package edu.jhu.hlt.concrete.ingesters.kbp2017;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * A string-valued entity of a knowledge base, with its mentions.
 */
@JsonDeserialize(builder = StringEntity.Builder.class)
public abstract class StringEntity {

  public static class Builder extends StringEntity_Builder {

  }

  public abstract String getID();

  public abstract List<Mention> getMentions();

  /**
   * Package-private constructor, so only classes in this package can extend StringEntity.
   */
  StringEntity() {
  }

}
