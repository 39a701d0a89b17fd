/*
 * Builds six lookup tables, one for each request or response structure of the fetch service, each
 * sized from the length of that structure's field enum as loaded at run time. Static initializers
 * run once, in textual order, when the class is first initialized, and only after the array fields
 * above them are allocated. Each block writes a small positive number at the ordinal of a named
 * constant. Callers read an entry by a constant's ordinal and get 0 for any constant that no block
 * names.
 */
package edu.jhu.hlt.concrete.access;

// Maps each Thrift _Fields enum ordinal to a switch case number (0 = unmapped).
class FetchCommunicationServiceFieldMaps {
  static final int[] fetchArgsFields = new int[FetchCommunicationService.fetch_args._Fields.values().length];
  static final int[] fetchResultFields = new int[FetchCommunicationService.fetch_result._Fields.values().length];
  static final int[] getCommunicationIDsArgsFields = new int[FetchCommunicationService.getCommunicationIDs_args._Fields.values().length];
  static final int[] getCommunicationIDsResultFields = new int[FetchCommunicationService.getCommunicationIDs_result._Fields.values().length];
  static final int[] getCommunicationCountArgsFields = new int[FetchCommunicationService.getCommunicationCount_args._Fields.values().length];
  static final int[] getCommunicationCountResultFields = new int[FetchCommunicationService.getCommunicationCount_result._Fields.values().length];
  
  static {
      // Each assignment has its own try, so a constant missing from the loaded enum raises
      // NoSuchFieldError and leaves just that entry at 0 while the other entries are still set.
      try { getCommunicationCountResultFields[FetchCommunicationService.getCommunicationCount_result._Fields.SUCCESS.ordinal()] = 1; } catch (NoSuchFieldError e) {}
      try { getCommunicationCountResultFields[FetchCommunicationService.getCommunicationCount_result._Fields.EX.ordinal()] = 2; } catch (NoSuchFieldError e) {}
  }
  
  static {
      try { getCommunicationIDsResultFields[FetchCommunicationService.getCommunicationIDs_result._Fields.SUCCESS.ordinal()] = 1; } catch (NoSuchFieldError e) {}
      try { getCommunicationIDsResultFields[FetchCommunicationService.getCommunicationIDs_result._Fields.EX.ordinal()] = 2; } catch (NoSuchFieldError e) {}
  }
  
  static {
      try { getCommunicationIDsArgsFields[FetchCommunicationService.getCommunicationIDs_args._Fields.OFFSET.ordinal()] = 1; } catch (NoSuchFieldError e) {}
      try { getCommunicationIDsArgsFields[FetchCommunicationService.getCommunicationIDs_args._Fields.COUNT.ordinal()] = 2; } catch (NoSuchFieldError e) {}
  }
  
  static {
      try { fetchResultFields[FetchCommunicationService.fetch_result._Fields.SUCCESS.ordinal()] = 1; } catch (NoSuchFieldError e) {}
      try { fetchResultFields[FetchCommunicationService.fetch_result._Fields.EX.ordinal()] = 2; } catch (NoSuchFieldError e) {}
  }
  
  static {
      try { fetchArgsFields[FetchCommunicationService.fetch_args._Fields.REQUEST.ordinal()] = 1; } catch (NoSuchFieldError e) {}
  }
}
