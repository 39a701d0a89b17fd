/*
 * Checks that each primitive wrapper keeps a valid value through its factory and getter, refuses
 * an invalid one, and that merging into a UnixTimestamp builder takes the merged value.
 */
package edu.jhu.hlt.concrete.dictum.primitives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PrimitivesTest {

  /**
   * If r returns normally, fail() throws an AssertionError that this catch does not match, so the
   * test fails; any other exception also escapes.
   */
  private static void assertRefused(Runnable r) {
    try {
      r.run();
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void primitivesKeepGoodValuesAndRefuseBadOnes() {
    assertEquals("tool", NonEmptyNonWhitespaceString.create("tool").getString());
    assertEquals(1000L, UnixTimestamp.create(1000L).getTS());
    assertEquals(0, IntZeroOrGreater.create(0).getVal());
    assertEquals(1, IntGreaterThanZero.create(1).getVal());
    assertEquals(0.5, Confidence.create(0.5).getScore(), 0.0);

    assertRefused(() -> NonEmptyNonWhitespaceString.create(" \t"));
    assertRefused(() -> UnixTimestamp.create(11 * (System.currentTimeMillis() / 1000)));
    assertRefused(() -> IntZeroOrGreater.create(-1));
    assertRefused(() -> IntGreaterThanZero.create(0));
    assertRefused(() -> Confidence.create(1.5));
  }

  @Test
  public void mergeCopiesATimestampFromThisSecond() {
    UnixTimestamp now = UnixTimestamp.now();
    // The 1000 set first is replaced by the value merged from now.
    assertEquals(now.getTS(), new UnixTimestamp.Builder().setTS(1000L).mergeFrom(now).build().getTS());
  }

}
