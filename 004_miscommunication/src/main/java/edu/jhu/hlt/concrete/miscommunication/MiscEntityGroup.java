package edu.jhu.hlt.concrete.miscommunication;

/**
 * Entity group, not necessarily matching Entities in Concrete.
 */
public interface MiscEntityGroup extends CommunicationAnnotationWithCommunicationID {

  /**
   * Public concrete type; the package-private base casts this to it.
   */
  public static class Builder extends MiscEntityGroup_Builder {};
}
