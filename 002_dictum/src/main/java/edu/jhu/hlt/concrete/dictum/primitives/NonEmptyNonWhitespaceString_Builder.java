package edu.jhu.hlt.concrete.dictum.primitives;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.util.EnumSet;
import java.util.Objects;
import java.util.function.UnaryOperator;

/**
 * Builder for NonEmptyNonWhitespaceString. The content rule lives in the subclass override of
 * setString, which every path here goes through.
 */
abstract class NonEmptyNonWhitespaceString_Builder {
  
  private String string;

  public static NonEmptyNonWhitespaceString.Builder from(NonEmptyNonWhitespaceString value) {
    return new NonEmptyNonWhitespaceString.Builder().mergeFrom(value);
  }

  private enum Property {
    STRING("string");

    private final String name;

    private Property(String name) {
      this.name = name;
    }

    public String toString() {
      return name;
    }
  }

  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /** @see NonEmptyNonWhitespaceString#getString() */
  public NonEmptyNonWhitespaceString.Builder setString(String string) {
    // Null is rejected with NullPointerException as well as by the subclass content check.
    this.string = Preconditions.checkNotNull(string);
    _unsetProperties.remove(Property.STRING);
    return (NonEmptyNonWhitespaceString.Builder) this;
  }

  /**
   * Replaces the value to be returned by {@link NonEmptyNonWhitespaceString#getString()} by applying {@code mapper} to it and using the result.
   *
   * @throws NullPointerException if {@code mapper} is null or returns null
   * @throws IllegalStateException if the field has not been set
   * @see #setString(String)
   * @see NonEmptyNonWhitespaceString#getString()
   */
  public NonEmptyNonWhitespaceString.Builder mapString(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    // The mapper's result passes through setString again, so a mapper that yields blank text fails
    // with IllegalArgumentException.
    return setString(mapper.apply(getString()));
  }

  /**
   * @return the value to be returned by {@link NonEmptyNonWhitespaceString#getString()}.
   * @throws IllegalStateException if the field has not been set
   * @see #setString(String)
   * @see NonEmptyNonWhitespaceString#getString()
   */
  public String getString() {
    Preconditions.checkState(!_unsetProperties.contains(Property.STRING), "string not set");
    return string;
  }

  public NonEmptyNonWhitespaceString.Builder mergeFrom(NonEmptyNonWhitespaceString value) {
    // Resolve defaults.
    NonEmptyNonWhitespaceString_Builder _defaults = new NonEmptyNonWhitespaceString.Builder();
    // Merge regular property string.
    if (_defaults._unsetProperties.contains(Property.STRING)
        || !Objects.equals(value.getString(), _defaults.getString())) {
      // A fresh builder leaves string unset, so this branch always runs and the value is
      // revalidated by setString.
      setString(value.getString());
    }
    return (NonEmptyNonWhitespaceString.Builder) this;
  }

  public NonEmptyNonWhitespaceString.Builder mergeFrom(NonEmptyNonWhitespaceString.Builder template) {
    // Upcasts and resolve defaults.
    NonEmptyNonWhitespaceString_Builder base = template;
    NonEmptyNonWhitespaceString_Builder _defaults = new NonEmptyNonWhitespaceString.Builder();
    // Merge regular property string.
    if (!base._unsetProperties.contains(Property.STRING)) {
      // Only a string the template actually set is copied. An unset template leaves this builder
      // unchanged.
      if (_defaults._unsetProperties.contains(Property.STRING)
          || !Objects.equals(template.getString(), _defaults.getString())) {
        setString(template.getString());
      }
    }
    return (NonEmptyNonWhitespaceString.Builder) this;
  }

  public NonEmptyNonWhitespaceString.Builder clear() {
    // Resolve defaults.
    NonEmptyNonWhitespaceString_Builder _defaults = new NonEmptyNonWhitespaceString.Builder();
    // Clear regular property string.
    this.string = _defaults.string;
    // Unset properties.
    this._unsetProperties.clear();
    // After clear the string is null and unset again, so getString and build fail until a string
    // is set.
    this._unsetProperties.addAll(_defaults._unsetProperties);
    return (NonEmptyNonWhitespaceString.Builder) this;
  }

  /**
   * @return an immutable instance of {@link NonEmptyNonWhitespaceString}
   * @throws IllegalStateException if any field has not been set
   */
  public NonEmptyNonWhitespaceString build() {
    // With no string given, this fails with "Not set: [string]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /** @return a partial immutable instance of {@link NonEmptyNonWhitespaceString} */
  @VisibleForTesting
  public NonEmptyNonWhitespaceString buildPartial() {
    return new Partial(this);
  }

  private static final class Value extends NonEmptyNonWhitespaceString {
    private final String string;

    private Value(NonEmptyNonWhitespaceString_Builder builder) {
      this.string = builder.string;
    }

    @Override
    public String getString() {
      return string;
    }

    @Override
    public boolean equals(Object obj) {
      // A Value compares equal only to another Value, never to a Partial.
      if (!(obj instanceof Value)) return false;
      Value other = (Value) obj;
      return Objects.equals(string, other.string);
    }

    @Override
    public int hashCode() {
      return Objects.hash(string);
    }

    @Override
    public String toString() {
      return "NonEmptyNonWhitespaceString{string=" + string + "}";
    }
  }

  private static final class Partial extends NonEmptyNonWhitespaceString {
    private final String string;
    private final EnumSet<Property> _unsetProperties;

    Partial(NonEmptyNonWhitespaceString_Builder builder) {
      this.string = builder.string;
      // Snapshot of the flags, so later builder changes do not reach this partial.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public String getString() {
      // Throws UnsupportedOperationException, not the builder's IllegalStateException.
      if (_unsetProperties.contains(Property.STRING)) throw new UnsupportedOperationException("string not set");
      return string;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) return false;
      Partial other = (Partial) obj;
      return Objects.equals(string, other.string)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(string, _unsetProperties);
    }

    @Override
    public String toString() {
      return "partial NonEmptyNonWhitespaceString{"
          + (!_unsetProperties.contains(Property.STRING) ? "string=" + string : "")
          + "}";
    }
  }
}
