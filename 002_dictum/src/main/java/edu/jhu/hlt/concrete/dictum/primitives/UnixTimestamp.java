package edu.jhu.hlt.concrete.dictum.primitives;

import edu.jhu.hlt.concrete.dictum.rules.Rules;

/**
 * Unix timestamp, in seconds since 1970/01/01 00:00h.
 */
public abstract class UnixTimestamp {
  
  UnixTimestamp() {}
  
  /**
   * Unix timestamp, in seconds since 1970/01/01 00:00h.
   * @return a unix timestamp
   */
  public abstract long getTS();
  
  public static UnixTimestamp create(long ts) {
    return new Builder().setTS(ts).build();
  }
  
  /**
   * Create a timestamp set to the current time.
   */
  public static UnixTimestamp now() {
    return new Builder().build();
  }
  
  public static class Builder extends UnixTimestamp_Builder {
    
    /**
     * Sets TS to the current time in whole seconds through super, which skips the range check. For
     * example, 5,999 ms gives 5. This is why a fresh Builder can build right away.
     */
    public Builder() {
      // Default to now.
      super.setTS(System.currentTimeMillis() / 1000);
    }
    
    @Override
    public Builder setTS(long ts) {
      // Throws for any value that Rules.isReasonableUnixTimestamp rejects. The constructor's
      // default never passes through this check.
      if (Rules.isReasonableUnixTimestamp().negate().test(ts)) {
        throw new IllegalArgumentException("TS is over 10x greater than current time. "
            + "Unlikely to be a correct unix timestamp.");
      }
      return super.setTS(ts);
    }
  }
}
