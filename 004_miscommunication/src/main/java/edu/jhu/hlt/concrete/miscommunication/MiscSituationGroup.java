package edu.jhu.hlt.concrete.miscommunication;

/**
 * Situation group, not necessarily matching Situations in Concrete.
 */
public interface MiscSituationGroup extends CommunicationAnnotationWithCommunicationID {

  /**
   * Public concrete type; the package-private base casts this to it.
   */
  public static class Builder extends MiscSituationGroup_Builder {};
}
