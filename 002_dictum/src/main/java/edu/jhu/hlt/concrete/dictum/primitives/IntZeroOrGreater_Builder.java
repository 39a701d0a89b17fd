package edu.jhu.hlt.concrete.dictum.primitives;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.util.EnumSet;
import java.util.Objects;
import java.util.function.UnaryOperator;

/**
 * Mutable builder for IntZeroOrGreater. It records which properties have been assigned, so build
 * can refuse an unset val even though the int field already holds 0.
 */
abstract class IntZeroOrGreater_Builder {
  
  private int val;

  public static IntZeroOrGreater.Builder from(IntZeroOrGreater value) {
    return new IntZeroOrGreater.Builder().mergeFrom(value);
  }

  private enum Property {
    VAL("val");

    private final String name;

    private Property(String name) {
      this.name = name;
    }

    public String toString() {
      return name;
    }
  }

  /**
   * Every property starts unset. Setters remove their entry, and build requires this set to be
   * empty.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /** @see IntZeroOrGreater#getVal() */
  public IntZeroOrGreater.Builder setVal(int val) {
    this.val = val;
    _unsetProperties.remove(Property.VAL);
    // The cast assumes every instance is an IntZeroOrGreater.Builder.
    return (IntZeroOrGreater.Builder) this;
  }

  /**
   * Replaces the value to be returned by {@link IntZeroOrGreater#getVal()} by applying {@code mapper} to it and using the result.
   *
   * @throws NullPointerException if {@code mapper} is null or returns null
   * @throws IllegalStateException if the field has not been set
   * @see #setVal(int)
   * @see IntZeroOrGreater#getVal()
   */
  public IntZeroOrGreater.Builder mapVal(UnaryOperator<Integer> mapper) {
    Preconditions.checkNotNull(mapper);
    // The mapper works on a boxed Integer, so a null result fails when it is unboxed for setVal.
    return setVal(mapper.apply(getVal()));
  }

  /**
   * @return the value to be returned by {@link IntZeroOrGreater#getVal()}.
   * @throws IllegalStateException if the field has not been set
   * @see #setVal(int)
   * @see IntZeroOrGreater#getVal()
   */
  public int getVal() {
    Preconditions.checkState(!_unsetProperties.contains(Property.VAL), "val not set");
    return val;
  }

  public IntZeroOrGreater.Builder mergeFrom(IntZeroOrGreater value) {
    // Resolve defaults.
    IntZeroOrGreater_Builder _defaults = new IntZeroOrGreater.Builder();
    // Merge regular property val.
    if (_defaults._unsetProperties.contains(Property.VAL)
        || !Objects.equals(value.getVal(), _defaults.getVal())) {
      // Copies val unless a fresh builder already holds the same value. The copy goes through
      // setVal, so any override of setVal in a subclass applies.
      setVal(value.getVal());
    }
    return (IntZeroOrGreater.Builder) this;
  }

  public IntZeroOrGreater.Builder mergeFrom(IntZeroOrGreater.Builder template) {
    // Upcasts and resolve defaults.
    IntZeroOrGreater_Builder base = template;
    IntZeroOrGreater_Builder _defaults = new IntZeroOrGreater.Builder();
    // Merge regular property val.
    if (!base._unsetProperties.contains(Property.VAL)) {
      // Only a val the template actually set is copied. The upcast above gives access to the
      // template's private unset set.
      if (_defaults._unsetProperties.contains(Property.VAL)
          || !Objects.equals(template.getVal(), _defaults.getVal())) {
        setVal(template.getVal());
      }
    }
    return (IntZeroOrGreater.Builder) this;
  }

  public IntZeroOrGreater.Builder clear() {
    // Resolve defaults.
    IntZeroOrGreater_Builder _defaults = new IntZeroOrGreater.Builder();
    // Clear regular property val.
    this.val = _defaults.val;
    // Unset properties.
    this._unsetProperties.clear();
    // Restores the unset flags of a fresh builder, so build fails again until val is set.
    this._unsetProperties.addAll(_defaults._unsetProperties);
    return (IntZeroOrGreater.Builder) this;
  }

  /**
   * @return an immutable instance of {@link IntZeroOrGreater}
   * @throws IllegalStateException if any field has not been set
   */
  public IntZeroOrGreater build() {
    // The message lists the unset names, for example "Not set: [val]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /** @return a partial immutable instance of {@link IntZeroOrGreater} */
  @VisibleForTesting
  public IntZeroOrGreater buildPartial() {
    // Unlike build, this allows unset properties, and the result throws when they are read.
    return new Partial(this);
  }

  private static final class Value extends IntZeroOrGreater {
    private final int val;

    private Value(IntZeroOrGreater_Builder builder) {
      this.val = builder.val;
    }

    @Override
    public int getVal() {
      return val;
    }

    @Override
    public boolean equals(Object obj) {
      // A Value never equals a Partial, even when both hold the same val.
      if (!(obj instanceof Value)) return false;
      Value other = (Value) obj;
      return Objects.equals(val, other.val);
    }

    @Override
    public int hashCode() {
      return Objects.hash(val);
    }

    @Override
    public String toString() {
      return "IntZeroOrGreater{val=" + val + "}";
    }
  }

  private static final class Partial extends IntZeroOrGreater {
    private final int val;
    private final EnumSet<Property> _unsetProperties;

    Partial(IntZeroOrGreater_Builder builder) {
      this.val = builder.val;
      // Cloned so that later changes to the builder do not alter this partial.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public int getVal() {
      // Throws UnsupportedOperationException here, while the builder's getter throws
      // IllegalStateException.
      if (_unsetProperties.contains(Property.VAL)) throw new UnsupportedOperationException("val not set");
      return val;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) return false;
      Partial other = (Partial) obj;
      return Objects.equals(val, other.val)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(val, _unsetProperties);
    }

    @Override
    public String toString() {
      return "partial IntZeroOrGreater{"
          + (!_unsetProperties.contains(Property.VAL) ? "val=" + val : "")
          + "}";
    }
  }
}
