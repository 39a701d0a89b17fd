package edu.jhu.hlt.concrete.miscommunication;

/**
 * A parse not necessarily matching Concrete format.
 */
public interface MiscParse extends CommunicationAnnotationWithCommunicationID {

  /**
   * Public concrete type; the package-private base casts this to it.
   */
  public static class Builder extends MiscParse_Builder {};
}
