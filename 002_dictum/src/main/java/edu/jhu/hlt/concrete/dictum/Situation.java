package edu.jhu.hlt.concrete.dictum;

import java.util.Optional;

/**
 * A situation in a document, over tokens of a tokenization.
 */
public abstract class Situation extends DictumTokenGrouping implements UUIDable, PolarityIntensityConfidenceScorable {

  public static class Builder extends Situation_Builder {

  }

  public abstract String getSituationType();

  public abstract Optional<String> getSituationKind();

  public abstract Optional<String> getTimeMLClass();

  public abstract Optional<String> getTimeMLTense();

  public abstract Optional<String> getTimeMLAspect();

  /**
   * Package-private constructor, so only classes in this package can extend Situation.
   */
  Situation() {
  }

}
