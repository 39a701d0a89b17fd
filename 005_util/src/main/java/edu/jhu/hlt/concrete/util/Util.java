package edu.jhu.hlt.concrete.util;

import java.util.UUID;

@Deprecated
public class Util {

  private Util() {
  }

  public static boolean isValidUUIDString(String uuidStr) {
    // Length check is needed because UUID.fromString also accepts short forms like 1-1-1-1-1.
    if (uuidStr != null && uuidStr.length() == 36 && uuidStr.contains("-")) {
      try {
        UUID.fromString(uuidStr);
        return true;
      } catch (IllegalArgumentException iae) {
        return false;
      }
    } else
      return false;
  }

}
