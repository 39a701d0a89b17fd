package edu.jhu.hlt.concrete.util;

import java.util.UUID;

@Deprecated
public class Util {

  private Util() {
  }

  public static boolean isValidUUIDString(String uuidStr) {
    // Length check is needed because UUID.fromString also accepts short forms like 1-1-1-1-1. It
    // also accepts misplaced dashes and signs, so the parsed UUID must print back as the string.
    if (uuidStr != null && uuidStr.length() == 36 && uuidStr.contains("-")) {
      try {
        return UUID.fromString(uuidStr).toString().equalsIgnoreCase(uuidStr);
      } catch (IllegalArgumentException iae) {
        return false;
      }
    } else
      return false;
  }

}
