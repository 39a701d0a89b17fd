package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

abstract class Dependency_Builder {

  /**
   * Constructs a new {@code Builder} prepopulated with the value of the provided instance.
   * This is equivalent to calling {@code new Dependency.Builder().mergeFrom(value)}.
   *
   * @see #mergeFrom(Dependency.Builder)
   * @return a new {@code Builder}
   * @throws NullPointerException if {@code value} is null
   */
  public static Dependency.Builder from(Dependency value) {
    return new Dependency.Builder().mergeFrom(value);
  }

  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /** Required properties, tracked until they are set. */
  private enum Property {
    DEPENDENT_INDEX("dependentIndex");

    private final String name;

    Property(String name) {
      this.name = name;
    }

    @Override public String toString() {
      return name;
    }
  }

  private Integer governorIndex = null;
  private int dependentIndex;
  private String edgeType = null;

  private final EnumSet<Property> _unsetProperties;

  Dependency_Builder() {
    _unsetProperties = EnumSet.allOf(Property.class);
  }

  /** Sets the value to be returned by {@link Dependency#getGovernorIndex()}. */
  public Dependency.Builder setGovernorIndex(int governorIndex) {
    this.governorIndex = governorIndex;
    return (Dependency.Builder) this;
  }

  /** Sets the value to be returned by {@link Dependency#getGovernorIndex()}. */
  public Dependency.Builder setGovernorIndex(Optional<? extends Integer> governorIndex) {
    if (governorIndex.isPresent()) {
      return setGovernorIndex(governorIndex.get().intValue());
    } else {
      return clearGovernorIndex();
    }
  }

  /** Sets the value to be returned by {@link Dependency#getGovernorIndex()}. */
  public Dependency.Builder setNullableGovernorIndex(@Nullable Integer governorIndex) {
    if (governorIndex != null) {
      return setGovernorIndex(governorIndex.intValue());
    } else {
      return clearGovernorIndex();
    }
  }

  /**
   * Sets the value to {@code mapper} applied to {@link Dependency#getGovernorIndex()}.  Has no effect
   * if the value is currently empty.
   */
  public Dependency.Builder mapGovernorIndex(UnaryOperator<Integer> mapper) {
    return setGovernorIndex(getGovernorIndex().map(mapper));
  }

  /** Sets the value to be returned by {@link Dependency#getGovernorIndex()} to absent. */
  public Dependency.Builder clearGovernorIndex() {
    this.governorIndex = null;
    return (Dependency.Builder) this;
  }

  /**
   * Returns the value that will be returned by {@link Dependency#getGovernorIndex()}, if set.
   */
  public Optional<Integer> getGovernorIndex() {
    return Optional.<Integer>ofNullable(governorIndex);
  }

  /**
   * Sets the value to be returned by {@link Dependency#getDependentIndex()}.
   *
   * @return this {@code Builder} object
   */
  public Dependency.Builder setDependentIndex(int dependentIndex) {
    this.dependentIndex = dependentIndex;
    _unsetProperties.remove(Property.DEPENDENT_INDEX);
    return (Dependency.Builder) this;
  }

  /**
   * Sets the value to {@code mapper} applied to {@link Dependency#getDependentIndex()}.
   *
   * @throws IllegalStateException if the value has not yet been set
   */
  public Dependency.Builder mapDependentIndex(UnaryOperator<Integer> mapper) {
    Preconditions.checkNotNull(mapper);
    return setDependentIndex(mapper.apply(getDependentIndex()));
  }
  /**
   * Returns the value that will be returned by {@link Dependency#getDependentIndex()}.
   *
   * @throws IllegalStateException if the value has not yet been set
   */
  public int getDependentIndex() {
    Preconditions.checkState(!_unsetProperties.contains(Property.DEPENDENT_INDEX), "dependentIndex not set");
    return dependentIndex;
  }

  /** Sets the value to be returned by {@link Dependency#getEdgeType()}. */
  public Dependency.Builder setEdgeType(String edgeType) {
    this.edgeType = Preconditions.checkNotNull(edgeType);
    return (Dependency.Builder) this;
  }

  /** Sets the value to be returned by {@link Dependency#getEdgeType()}. */
  public Dependency.Builder setEdgeType(Optional<? extends String> edgeType) {
    if (edgeType.isPresent()) {
      return setEdgeType(edgeType.get());
    } else {
      return clearEdgeType();
    }
  }

  /** Sets the value to be returned by {@link Dependency#getEdgeType()}. */
  public Dependency.Builder setNullableEdgeType(@Nullable String edgeType) {
    if (edgeType != null) {
      return setEdgeType(edgeType);
    } else {
      return clearEdgeType();
    }
  }

  /**
   * Sets the value to {@code mapper} applied to {@link Dependency#getEdgeType()}.  Has no effect
   * if the value is currently empty.
   */
  public Dependency.Builder mapEdgeType(UnaryOperator<String> mapper) {
    return setEdgeType(getEdgeType().map(mapper));
  }

  /** Sets the value to be returned by {@link Dependency#getEdgeType()} to absent. */
  public Dependency.Builder clearEdgeType() {
    this.edgeType = null;
    return (Dependency.Builder) this;
  }

  /**
   * Returns the value that will be returned by {@link Dependency#getEdgeType()}, if set.
   */
  public Optional<String> getEdgeType() {
    return Optional.<String>ofNullable(edgeType);
  }

  /**
   * Copies values from the given {@code Dependency} into this builder.
   *
   * <p>Present optional properties and the dependent index are copied, overwriting any
   * existing value; absent optional properties leave the existing value as-is.
   *
   * @see #mergeFrom(Dependency.Builder)
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code value} is null
   */
  public Dependency.Builder mergeFrom(Dependency value) {
    Dependency_Builder _defaults = new Dependency.Builder();
    value.getGovernorIndex().ifPresent(this::setGovernorIndex);
    if (_defaults._unsetProperties.contains(Property.DEPENDENT_INDEX)
        || !Objects.equals(value.getDependentIndex(), _defaults.getDependentIndex())) {
      setDependentIndex(value.getDependentIndex());
    }
    value.getEdgeType().ifPresent(this::setEdgeType);
    return (Dependency.Builder) this;
  }

  /**
   * Copies values from the given {@code Dependency.Builder} into this builder.
   *
   * <p>For singular properties, if the property is set in the given builder, the value will be
   * copied, overwriting any existing value.
   *
   * <p>For properties set in this builder but not set in the given builder, the existing value will be
   * left as-is.
   *
   * @see #mergeFrom(Dependency)
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code template} is null
   */
  public Dependency.Builder mergeFrom(Dependency.Builder template) {
    // Upcast to access template's private _unsetProperties
    Dependency_Builder base = template;
    Dependency_Builder _defaults = new Dependency.Builder();
    template.getGovernorIndex().ifPresent(this::setGovernorIndex);
    if (!base._unsetProperties.contains(Property.DEPENDENT_INDEX)
        && (_defaults._unsetProperties.contains(Property.DEPENDENT_INDEX)
        || !Objects.equals(template.getDependentIndex(), _defaults.getDependentIndex()))) {
      setDependentIndex(template.getDependentIndex());
    }
    template.getEdgeType().ifPresent(this::setEdgeType);
    return (Dependency.Builder) this;
  }

  /**
   * Resets the state of this builder.
   *
   * @return this {@code Builder} object
   */
  public Dependency.Builder clear() {
    Dependency_Builder _defaults = new Dependency.Builder();
    this.governorIndex = _defaults.governorIndex;
    this.dependentIndex = _defaults.dependentIndex;
    this.edgeType = _defaults.edgeType;
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (Dependency.Builder) this;
  }

  /**
   * Returns a newly-created {@code Dependency} based on the contents of the {@code Builder}.
   *
   * @throws IllegalStateException if any required properties were not set
   */
  public Dependency build() {
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Returns a {@code Dependency} that may have required properties unset.
   */
  @VisibleForTesting
  public Dependency buildPartial() {
    return new Partial(this);
  }

  private static final class Value extends Dependency {
    private final Integer governorIndex;

    private final int dependentIndex;

    private final String edgeType;

    private Value(Dependency_Builder builder) {
      this.governorIndex = builder.governorIndex;
      this.dependentIndex = builder.dependentIndex;
      this.edgeType = builder.edgeType;
    }

    @Override public Optional<Integer> getGovernorIndex() {
      return Optional.<Integer>ofNullable(governorIndex);
    }

    @Override public int getDependentIndex() {
      return dependentIndex;
    }

    @Override public Optional<String> getEdgeType() {
      return Optional.<String>ofNullable(edgeType);
    }

    @Override public boolean equals(Object obj) {
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(governorIndex, other.governorIndex)
          && Objects.equals(dependentIndex, other.dependentIndex)
          && Objects.equals(edgeType, other.edgeType);
    }

    @Override public int hashCode() {
      return Objects.hash(governorIndex, dependentIndex, edgeType);
    }

    @Override public String toString() {
      return "Dependency{"
          + COMMA_JOINER.join(
              governorIndex != null ? "governorIndex=" + governorIndex : null,
          "dependentIndex=" + dependentIndex, edgeType != null ? "edgeType=" + edgeType : null)
          + "}";
    }
  }

  private static final class Partial extends Dependency {
    private final Integer governorIndex;

    private final int dependentIndex;

    private final String edgeType;

    private final EnumSet<Property> _unsetProperties;

    Partial(Dependency_Builder builder) {
      this.governorIndex = builder.governorIndex;
      this.dependentIndex = builder.dependentIndex;
      this.edgeType = builder.edgeType;
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override public Optional<Integer> getGovernorIndex() {
      return Optional.<Integer>ofNullable(governorIndex);
    }

    @Override public int getDependentIndex() {
      if (_unsetProperties.contains(Property.DEPENDENT_INDEX)) {
        throw new UnsupportedOperationException("dependentIndex not set");
      }
      return dependentIndex;
    }

    @Override public Optional<String> getEdgeType() {
      return Optional.<String>ofNullable(edgeType);
    }

    @Override public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(governorIndex, other.governorIndex)
          && Objects.equals(dependentIndex, other.dependentIndex)
          && Objects.equals(edgeType, other.edgeType)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override public int hashCode() {
      return Objects.hash(governorIndex, dependentIndex, edgeType, _unsetProperties);
    }

    @Override public String toString() {
      return "partial Dependency{"
          + COMMA_JOINER.join(
              governorIndex != null ? "governorIndex=" + governorIndex : null,
          _unsetProperties.contains(Property.DEPENDENT_INDEX) ? null : "dependentIndex=" + dependentIndex,
          edgeType != null ? "edgeType=" + edgeType : null)
          + "}";
    }
  }
}
