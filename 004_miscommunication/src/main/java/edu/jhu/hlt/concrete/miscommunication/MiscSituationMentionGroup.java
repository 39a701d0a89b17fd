/*
 * Annotation tied to one communication through its ID, with a chainable Builder.
 */
package edu.jhu.hlt.concrete.miscommunication;

public interface MiscSituationMentionGroup extends
    CommunicationAnnotationWithCommunicationID {
  static class Builder extends MiscSituationMentionGroup_Builder {}
}
