package edu.jhu.hlt.concrete.miscommunication;

import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;

import java.util.UUID;

/**
 * An annotation with its own UUID that points at a communication by the communication's ID.
 */
public interface CommunicationAnnotationWithCommunicationID {

  UUID getUUID();

  /**
   * The ID of the communication this annotation belongs to.
   */
  NonEmptyNonWhitespaceString getCommunicationID();
}
