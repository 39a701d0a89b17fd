package edu.jhu.hlt.concrete.miscommunication;

/**
 * Entity mention group, not necessarily matching EntityMentions in Concrete.
 */
public interface MiscEntityMentionGroup extends CommunicationAnnotationWithCommunicationID {

  /**
   * Public concrete type; the package-private base casts this to it.
   */
  public static class Builder extends MiscEntityMentionGroup_Builder {};
}
