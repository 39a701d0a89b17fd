/*
 * Builds six tables for the active learner server's start, stop and annotation calls, each sized
 * from its enum's values() and filled by static blocks that run in textual order when the class is
 * initialized. Within a block, the numbers rise from 1 in the order the constants are listed, so a
 * case number stays stable only while the block is left unchanged.
 */
package edu.jhu.hlt.concrete.learn;

// Maps each Thrift _Fields enum ordinal to a switch case number (0 = unmapped).
class ActiveLearnerServerServiceFieldMaps {
  static final int[] addAnnotationsArgsFields = new int[ActiveLearnerServerService.addAnnotations_args._Fields.values().length];
  static final int[] addAnnotationsResultFields = new int[ActiveLearnerServerService.addAnnotations_result._Fields.values().length];
  static final int[] stopArgsFields = new int[ActiveLearnerServerService.stop_args._Fields.values().length];
  static final int[] stopResultFields = new int[ActiveLearnerServerService.stop_result._Fields.values().length];
  static final int[] startArgsFields = new int[ActiveLearnerServerService.start_args._Fields.values().length];
  static final int[] startResultFields = new int[ActiveLearnerServerService.start_result._Fields.values().length];

  static {
    try {
      addAnnotationsArgsFields[ActiveLearnerServerService.addAnnotations_args._Fields.SESSION_ID.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {
    }
    try {
      addAnnotationsArgsFields[ActiveLearnerServerService.addAnnotations_args._Fields.ANNOTATIONS.ordinal()] = 2;
    } catch (NoSuchFieldError noSuchFieldError) {
    }
  }

  static {
    try {
      stopArgsFields[ActiveLearnerServerService.stop_args._Fields.SESSION_ID.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {
    }
  }

  static {
    try {
      startResultFields[ActiveLearnerServerService.start_result._Fields.SUCCESS.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {
    }
  }

  static {
    // For start_args, SESSION_ID, TASK and CONTACT get 1, 2 and 3. If TASK were absent from the
    // loaded enum, its NoSuchFieldError would be caught, and SESSION_ID and CONTACT would still
    // get 1 and 3.
    try {
      startArgsFields[ActiveLearnerServerService.start_args._Fields.SESSION_ID.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {
    }
    try {
      startArgsFields[ActiveLearnerServerService.start_args._Fields.TASK.ordinal()] = 2;
    } catch (NoSuchFieldError noSuchFieldError) {
    }
    try {
      startArgsFields[ActiveLearnerServerService.start_args._Fields.CONTACT.ordinal()] = 3;
    } catch (NoSuchFieldError noSuchFieldError) {
    }
  }
}
