package edu.jhu.hlt.concrete.miscommunication;

import org.inferred.freebuilder.FreeBuilder;

/**
 * FreeBuilder-marked annotation keyed by communication ID; Builder inherits
 * MiscTokenTagging_Builder.
 */
@FreeBuilder
public interface MiscTokenTagging extends
    CommunicationAnnotationWithCommunicationID {
  public static class Builder extends MiscTokenTagging_Builder {}
}
