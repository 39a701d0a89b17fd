/*
 * The argument table maps SESSION_ID to 1 and UNIT_IDS to 2, and any ordinal not named in the
 * static block reads 0. Each constant is set in its own try, so either one can be missing without
 * affecting the other.
 */
package edu.jhu.hlt.concrete.learn;

// Maps each Thrift _Fields enum ordinal to a switch case number (0 = unmapped).
class ActiveLearnerClientServiceFieldMaps {
  static final int[] submitSortArgsFields = new int[ActiveLearnerClientService.submitSort_args._Fields.values().length];
  static final int[] submitSortResultFields = new int[ActiveLearnerClientService.submitSort_result._Fields.values().length];

  static {
    try {
      submitSortArgsFields[ActiveLearnerClientService.submitSort_args._Fields.SESSION_ID.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {
    }
    try {
      submitSortArgsFields[ActiveLearnerClientService.submitSort_args._Fields.UNIT_IDS.ordinal()] = 2;
    } catch (NoSuchFieldError noSuchFieldError) {
    }
  }
}
