package edu.jhu.hlt.concrete.dictum.primitives;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.util.EnumSet;
import java.util.Objects;
import java.util.function.UnaryOperator;

/**
 * Builder for UnixTimestamp. Each new UnixTimestamp.Builder reads the clock, including the ones
 * created below to resolve defaults.
 */
abstract class UnixTimestamp_Builder {
  
  private long TS;

  public static UnixTimestamp.Builder from(UnixTimestamp value) {
    return new UnixTimestamp.Builder().mergeFrom(value);
  }

  private enum Property {
    TS("TS");

    private final String name;

    private Property(String name) {
      this.name = name;
    }

    public String toString() {
      return name;
    }
  }

  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /** @see UnixTimestamp#getTS() */
  public UnixTimestamp.Builder setTS(long TS) {
    this.TS = TS;
    _unsetProperties.remove(Property.TS);
    return (UnixTimestamp.Builder) this;
  }

  /**
   * Replaces the value to be returned by {@link UnixTimestamp#getTS()} by applying {@code mapper} to it and using the result.
   *
   * @throws NullPointerException if {@code mapper} is null or returns null
   * @throws IllegalStateException if the field has not been set
   * @see #setTS(long)
   * @see UnixTimestamp#getTS()
   */
  public UnixTimestamp.Builder mapTS(UnaryOperator<Long> mapper) {
    Preconditions.checkNotNull(mapper);
    // The mapper works on a boxed Long, so a null result fails on unboxing. A non-null result
    // still passes the subclass range check.
    return setTS(mapper.apply(getTS()));
  }

  /**
   * @return the value to be returned by {@link UnixTimestamp#getTS()}.
   * @throws IllegalStateException if the field has not been set
   * @see #setTS(long)
   * @see UnixTimestamp#getTS()
   */
  public long getTS() {
    Preconditions.checkState(!_unsetProperties.contains(Property.TS), "TS not set");
    return TS;
  }

  public UnixTimestamp.Builder mergeFrom(UnixTimestamp value) {
    // Resolve defaults.
    UnixTimestamp_Builder _defaults = new UnixTimestamp.Builder();
    // Merge regular property TS.
    if (_defaults._unsetProperties.contains(Property.TS)
        || !Objects.equals(value.getTS(), getTS())) {
      // The default is the current second, so the value's TS is compared with this builder's own:
      // only a TS it already holds is skipped, and a value from this second is copied too.
      setTS(value.getTS());
    }
    return (UnixTimestamp.Builder) this;
  }

  public UnixTimestamp.Builder mergeFrom(UnixTimestamp.Builder template) {
    // Upcasts and resolve defaults.
    UnixTimestamp_Builder base = template;
    UnixTimestamp_Builder _defaults = new UnixTimestamp.Builder();
    // Merge regular property TS.
    if (!base._unsetProperties.contains(Property.TS)) {
      // The template's TS counts only if the template set it. The same comparison with the default
      // then applies.
      if (_defaults._unsetProperties.contains(Property.TS)
          || !Objects.equals(template.getTS(), _defaults.getTS())) {
        setTS(template.getTS());
      }
    }
    return (UnixTimestamp.Builder) this;
  }

  public UnixTimestamp.Builder clear() {
    // Resolve defaults.
    UnixTimestamp_Builder _defaults = new UnixTimestamp.Builder();
    // Clear regular property TS.
    this.TS = _defaults.TS;
    // Unset properties.
    this._unsetProperties.clear();
    // The defaults builder has TS set, so after clear TS holds the time of the clear and stays
    // set.
    this._unsetProperties.addAll(_defaults._unsetProperties);
    return (UnixTimestamp.Builder) this;
  }

  /**
   * @return an immutable instance of {@link UnixTimestamp}
   * @throws IllegalStateException if any field has not been set
   */
  public UnixTimestamp build() {
    // With UnixTimestamp.Builder this check always passes, because its constructor sets TS and
    // clear keeps it set.
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /** @return a partial immutable instance of {@link UnixTimestamp} */
  @VisibleForTesting
  public UnixTimestamp buildPartial() {
    return new Partial(this);
  }

  private static final class Value extends UnixTimestamp {
    private final long TS;

    private Value(UnixTimestamp_Builder builder) {
      this.TS = builder.TS;
    }

    @Override
    public long getTS() {
      return TS;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Value)) return false;
      Value other = (Value) obj;
      return Objects.equals(TS, other.TS);
    }

    @Override
    public int hashCode() {
      return Objects.hash(TS);
    }

    @Override
    public String toString() {
      return "UnixTimestamp{TS=" + TS + "}";
    }
  }

  private static final class Partial extends UnixTimestamp {
    private final long TS;
    private final EnumSet<Property> _unsetProperties;

    Partial(UnixTimestamp_Builder builder) {
      this.TS = builder.TS;
      // Snapshot of the flags, independent of later builder changes.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public long getTS() {
      // Throws UnsupportedOperationException, unlike the builder's IllegalStateException.
      if (_unsetProperties.contains(Property.TS)) throw new UnsupportedOperationException("TS not set");
      return TS;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) return false;
      Partial other = (Partial) obj;
      return Objects.equals(TS, other.TS)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(TS, _unsetProperties);
    }

    @Override
    public String toString() {
      return "partial UnixTimestamp{"
          + (!_unsetProperties.contains(Property.TS) ? "TS=" + TS : "")
          + "}";
    }
  }
}
