/*
 * Uses the same scheme for the annotation service: seven arrays, each as long as its enum, with
 * every entry left at 0 unless a static block below names its constant. The index comes from
 * ordinal() at run time, so the mapping follows the enum order actually loaded rather than a fixed
 * position.
 */
package edu.jhu.hlt.concrete.annotate;

// Maps each Thrift _Fields enum ordinal to a switch case number (0 = unmapped).
class AnnotateCommunicationServiceFieldMaps {
  static final int[] annotateArgsFields = new int[AnnotateCommunicationService.annotate_args._Fields.values().length];
  static final int[] annotateResultFields = new int[AnnotateCommunicationService.annotate_result._Fields.values().length];
  static final int[] getMetadataArgsFields = new int[AnnotateCommunicationService.getMetadata_args._Fields.values().length];
  static final int[] getMetadataResultFields = new int[AnnotateCommunicationService.getMetadata_result._Fields.values().length];
  static final int[] getDocumentationArgsFields = new int[AnnotateCommunicationService.getDocumentation_args._Fields.values().length];
  static final int[] getDocumentationResultFields = new int[AnnotateCommunicationService.getDocumentation_result._Fields.values().length];
  static final int[] shutdownArgsFields = new int[AnnotateCommunicationService.shutdown_args._Fields.values().length];

  static {
    // The empty catch swallows NoSuchFieldError, so class initialization still completes when the
    // constant is absent.
    try {
      getDocumentationResultFields[AnnotateCommunicationService.getDocumentation_result._Fields.SUCCESS.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {
    }
  }

  static {
    try {
      getMetadataResultFields[AnnotateCommunicationService.getMetadata_result._Fields.SUCCESS.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {
    }
  }

  static {
    // For example, if SUCCESS has ordinal 0 and EX has ordinal 1, annotateResultFields becomes {1,
    // 2}, so a lookup by SUCCESS gives 1 and a lookup by EX gives 2.
    try {
      annotateResultFields[AnnotateCommunicationService.annotate_result._Fields.SUCCESS.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {
    }
    try {
      annotateResultFields[AnnotateCommunicationService.annotate_result._Fields.EX.ordinal()] = 2;
    } catch (NoSuchFieldError noSuchFieldError) {
    }
  }

  static {
    try {
      annotateArgsFields[AnnotateCommunicationService.annotate_args._Fields.ORIGINAL.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {
    }
  }
}
