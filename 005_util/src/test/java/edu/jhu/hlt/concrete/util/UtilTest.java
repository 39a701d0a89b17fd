/*
 * Checks what Util.isValidUUIDString accepts: either hex case, but not null, empty, short groups,
 * a non-hex digit or shifted hyphens.
 */
package edu.jhu.hlt.concrete.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilTest {

  @Test
  public void isValidUUIDStringAcceptsOnlyCanonicalUUIDs() {
    assertTrue(Util.isValidUUIDString("123E4567-E89B-12D3-A456-426614174000"));
    assertTrue(Util.isValidUUIDString("123e4567-e89b-12d3-a456-426614174000"));
    assertFalse(Util.isValidUUIDString(null));
    assertFalse(Util.isValidUUIDString(""));
    assertFalse(Util.isValidUUIDString("1-1-1-1-1"));
    assertFalse(Util.isValidUUIDString("123e4567-e89b-12d3-a456-42661417400z"));
    // These are the characters of the valid string, but the first two groups are now 7 and 5 long.
    assertFalse(Util.isValidUUIDString("123e456-7e89b-12d3-a456-426614174000"));
  }
}
