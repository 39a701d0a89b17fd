package edu.jhu.hlt.concrete.ingesters.kbp2017;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.EnumSet;
import java.util.Objects;
import java.util.function.UnaryOperator;

/**
 * Holds the state for EntityEventPredicate.Builder. Every setter returns this cast to
 * EntityEventPredicate.Builder, so that Builder must be the only concrete subclass, or the casts
 * throw ClassCastException.
 */
abstract class EntityEventPredicate_Builder {
  /**
   * Returns a new {@code EntityEventPredicate} builder initialized with values
   * from {@code value}.
   * @param value The value to copy to this builder
   * @return A new builder initialized with values from {@code value}
   */
  public static EntityEventPredicate.Builder from(EntityEventPredicate value) {
    // A fresh builder has nothing to keep, so merging a complete value fills both required
    // properties and the result can be built at once.
    return new EntityEventPredicate.Builder().mergeFrom(value);
  }

  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();
  private enum Property {
    REALIS("realis"),
    RELATION("relation");
    
    private final String name;
    
    Property(String name) {
      this.name = name;
    }
    
    @Override
    public String toString() {
      return name;
    }
  }
  private Realis realis;
  private Relation relation;
  /**
   * Required properties not yet given a value. It starts with both, setters remove entries, and
   * build() refuses until it is empty. Getters check this set rather than the fields for null.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Sets the value of {@code realis}.
   * @return This builder to chain calls to
   * @throws NullPointerException if {@code realis} is null
   */
  @JsonProperty("realis")
  public EntityEventPredicate.Builder setRealis(Realis realis) {
    this.realis = Preconditions.checkNotNull(realis);
    _unsetProperties.remove(Property.REALIS);
    return (EntityEventPredicate.Builder) this;
  }

  /**
   * Sets the value associated with {@code realis} of this builder by modifying the existing
   * value by applying the supplied transform.
   * @param mapper The function applied to the old attribute value used to compute the new one
   * @return This builder to chain calls to
   * @throws IllegalStateException if {@code realis} is unset
   */
  public EntityEventPredicate.Builder mapRealis(UnaryOperator<Realis> mapper) {
    Preconditions.checkNotNull(mapper);
    // getRealis() throws first when realis is unset, so the mapper never sees an unset value. A
    // null result from the mapper is rejected by setRealis with NullPointerException.
    return setRealis(mapper.apply(getRealis()));
  }

  /**
   * Returns the value of {@code realis} attribute of this builder.
   * @return the {@code realis} of this builder
   * @throws java.lang.IllegalStateException if the attribute is unset
   */
  public Realis getRealis() {
    Preconditions.checkState(!_unsetProperties.contains(Property.REALIS), "realis not set");
    return realis;
  }

  /**
   * Sets the value of {@code relation}.
   * @return This builder to chain calls to
   * @throws NullPointerException if {@code relation} is null
   */
  @JsonProperty("relation")
  public EntityEventPredicate.Builder setRelation(Relation relation) {
    this.relation = Preconditions.checkNotNull(relation);
    _unsetProperties.remove(Property.RELATION);
    return (EntityEventPredicate.Builder) this;
  }

  /**
   * Sets the value associated with {@code relation} of this builder by modifying the existing
   * value by applying the supplied transform.
   * @param mapper The function applied to the old attribute value used to compute the new one
   * @return This builder to chain calls to
   * @throws IllegalStateException if {@code relation} is unset
   */
  public EntityEventPredicate.Builder mapRelation(UnaryOperator<Relation> mapper) {
    Preconditions.checkNotNull(mapper);
    return setRelation(mapper.apply(getRelation()));
  }

  /**
   * Returns the value of {@code relation} attribute of this builder.
   * @return the {@code relation} of this builder
   * @throws java.lang.IllegalStateException if the attribute is unset
   */
  public Relation getRelation() {
    Preconditions.checkState(!_unsetProperties.contains(Property.RELATION), "relation not set");
    return relation;
  }

  /**
   * Copies each attribute value from the given instance into this builder
   * unless it equals the builder default.
   * @param value The instance from which to copy values
   * @return A modified {@code this} builder for use as a chained method
   */
  public EntityEventPredicate.Builder mergeFrom(EntityEventPredicate value) {
    // The order of each || matters. _defaults.getRealis() throws IllegalStateException when the
    // default is unset, so the unset test must short-circuit before it. While a new Builder leaves
    // a property unset, that property is always copied.
    EntityEventPredicate_Builder _defaults = new EntityEventPredicate.Builder();
    if (_defaults._unsetProperties.contains(Property.REALIS)
        || !Objects.equals(value.getRealis(), _defaults.getRealis())) {
      setRealis(value.getRealis());
    }
    if (_defaults._unsetProperties.contains(Property.RELATION)
        || !Objects.equals(value.getRelation(), _defaults.getRelation())) {
      setRelation(value.getRelation());
    }
    return (EntityEventPredicate.Builder) this;
  }

  /**
   * Copies the set attributes of the given builder into this builder.
   * Unset attributes of {@code template} do not overwrite values of this builder.
   * @param template The builder instance from which to copy values
   * @return A modified {@code this} builder for use as a chained method
   */
  public EntityEventPredicate.Builder mergeFrom(EntityEventPredicate.Builder template) {
    // Upcast so the template's private _unsetProperties can be read; private members are not
    // reachable through the subclass type.
    EntityEventPredicate_Builder from = template;
    EntityEventPredicate_Builder _defaults = new EntityEventPredicate.Builder();
    // Unset properties of the template are skipped, so they never overwrite values already in this
    // builder.
    if (!from._unsetProperties.contains(Property.REALIS)
        && (_defaults._unsetProperties.contains(Property.REALIS)
            || !Objects.equals(template.getRealis(), _defaults.getRealis()))) {
      setRealis(template.getRealis());
    }
    if (!from._unsetProperties.contains(Property.RELATION)
        && (_defaults._unsetProperties.contains(Property.RELATION)
            || !Objects.equals(template.getRelation(), _defaults.getRelation()))) {
      setRelation(template.getRelation());
    }
    return (EntityEventPredicate.Builder) this;
  }

  /**
   * Clears the values of this builder by resetting all builder attributes to their defaults.
   * @return A modified {@code this} builder for use as a chained method
   */
  public EntityEventPredicate.Builder clear() {
    // Values come from a fresh builder, so clear() returns to the same state a new Builder starts
    // in.
    EntityEventPredicate_Builder _defaults = new EntityEventPredicate.Builder();
    realis = _defaults.realis;
    relation = _defaults.relation;
    // Cleared and refilled in place because the field is final.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (EntityEventPredicate.Builder) this;
  }

  /**
   * Returns a new {@code EntityEventPredicate} built from the current state of this builder.
   * @return A new instance
   * @throws java.lang.IllegalStateException if any attributes are unset
   */
  public EntityEventPredicate build() {
    // Lists the missing names through Property.toString, e.g. only relation missing gives "Not
    // set: [relation]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Returns a possibly incomplete instance built from the current state of this builder,
   * intended <em>for testing only</em>. Getters of unset attributes throw
   * {@link UnsupportedOperationException}.
   * @return A new instance
   */
  @VisibleForTesting
  public EntityEventPredicate buildPartial() {
    return new Partial(this);
  }

  /**
   * Complete immutable instance. equals matches only other Value objects, so it never equals a
   * Partial with the same fields.
   */
  private static final class Value extends EntityEventPredicate {
    private final Realis realis;
    private final Relation relation;

    private Value(EntityEventPredicate_Builder builder) {
      realis = builder.realis;
      relation = builder.relation;
    }

    @Override @JsonProperty("realis")
    public Realis getRealis() {
      return realis;
    }

    @Override @JsonProperty("relation")
    public Relation getRelation() {
      return relation;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Value)) return false;
      Value other = (Value) obj;
      return Objects.equals(realis, other.realis)
          && Objects.equals(relation, other.relation);
    }

    @Override
    public int hashCode() {
      return Objects.hash(realis, relation);
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("EntityEventPredicate{");
      builder.append("realis=").append(realis).append(", ");
      builder.append("relation=").append(relation);
      return builder.append("}").toString();
    }
  }

  private static final class Partial extends EntityEventPredicate {
    private final Realis realis;
    private final Relation relation;
    private final EnumSet<Property> _unsetProperties;

    Partial(EntityEventPredicate_Builder builder) {
      this.realis = builder.realis;
      this.relation = builder.relation;
      // Cloned so later setter calls on the builder do not change which getters of this Partial
      // throw.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override @JsonProperty("realis")
    public Realis getRealis() {
      if (_unsetProperties.contains(Property.REALIS))
        throw new UnsupportedOperationException("realis not set");
      return realis;
    }

    @Override @JsonProperty("relation")
    public Relation getRelation() {
      if (_unsetProperties.contains(Property.RELATION))
        throw new UnsupportedOperationException("relation not set");
      return relation;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) return false;
      Partial other = (Partial) obj;
      return Objects.equals(realis, other.realis)
          && Objects.equals(relation, other.relation)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(realis, relation, _unsetProperties);
    }

    @Override
    public String toString() {
      // skipNulls drops unset properties. With only realis set to r, this gives "partial
      // EntityEventPredicate{realis=r}".
      String result = COMMA_JOINER.join(
          !_unsetProperties.contains(Property.REALIS) ? "realis=" + realis : null,
          !_unsetProperties.contains(Property.RELATION) ? "relation=" + relation : null);
      return "partial EntityEventPredicate{" + result + "}";
    }
  }
}
