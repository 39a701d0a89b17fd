package edu.jhu.hlt.concrete.ingesters.kbp2017;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Map;

/**
 * A submitted knowledge base: its entities and string entities by ID, and its name.
 */
@JsonDeserialize(builder = SubmittedKB.Builder.class)
public abstract class SubmittedKB {

  public static class Builder extends SubmittedKB_Builder {

  }

  public abstract Map<String, Entity> getEntityMap();

  public abstract Map<String, StringEntity> getStringEntityMap();

  public abstract String getKBName();

  /**
   * Package-private constructor, so only classes in this package can extend SubmittedKB.
   */
  SubmittedKB() {
  }

}
