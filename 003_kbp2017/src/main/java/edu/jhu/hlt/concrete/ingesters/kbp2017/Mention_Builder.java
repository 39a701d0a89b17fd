/*
 * Collects the type, text and provenance of a mention in a mutable builder and turns them into
 * immutable Mention objects. Each setter rejects null, stores its value and removes its entry from
 * an EnumSet of unset properties that starts out full. Getters and map methods refuse to read an
 * entry still in that set. build requires the set to be empty and copies the fields into a Value.
 * buildPartial skips that check and yields a PartialMention that remembers which fields were
 * missing, while the two mergeFrom overloads and clear compare against a fresh builder to decide
 * what to copy or reset.
 */
package edu.jhu.hlt.concrete.ingesters.kbp2017;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.EnumSet;
import java.util.Objects;
import java.util.function.UnaryOperator;

/**
 * Builder for {@link Mention}.
 */
abstract class Mention_Builder {
  /**
   * Returns a new builder holding every property of value; all of value's getters must succeed, so
   * a partial value with a missing field makes this throw.
   */
  public static edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder from(Mention value) {
    return new edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder().mergeFrom(value);
  }

  /**
   * Used by PartialMention.toString; skipNulls drops the null entries standing for unset fields,
   * so no empty slots or stray separators appear.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * Names each tracked property; toString gives the lower-case key, so the build failure message
   * reads like Not set: [text, provenance].
   */
  private static enum Property {
    TYPE("type"),

    TEXT("text"),

    PROVENANCE("provenance");

    private final String name;

    Property(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  private MentionType type;
  private String text;
  private Provenance provenance;
  /**
   * Holds the properties not yet given a value; it starts with all three, shrinks as setters run,
   * and must be empty for build to succeed.
   */
  private final EnumSet<Property> _unsetProperties;

  Mention_Builder() {
    _unsetProperties = EnumSet.allOf(Property.class);
  }

  /** Sets the {@code type} property. */
  @JsonProperty("type")
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder setType(final MentionType type) {
    // A null argument throws NullPointerException here before any state changes, so a property
    // marked as set never holds null.
    this.type = Preconditions.checkNotNull(type);
    _unsetProperties.remove(Property.TYPE);
    return (edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder) this;
  }

  /** Replaces the {@code type} property with the result of calling {@code mapper.apply(getType())} */
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder mapType(final UnaryOperator<MentionType> mapper) {
    Preconditions.checkNotNull(mapper);
    // getType runs first, so mapping an unset type fails with IllegalStateException; a null result
    // from mapper is then rejected by setType.
    return setType(mapper.apply(getType()));
  }

  /** Returns the value that will be assigned to the {@code type} property. */
  public MentionType getType() {
    // Reading before setType throws IllegalStateException with the message type not set instead of
    // returning the null field.
    Preconditions.checkState(!_unsetProperties.contains(Property.TYPE), "type not set");
    return type;
  }

  /** Sets the {@code text} property. */
  @JsonProperty("text")
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder setText(final String text) {
    this.text = Preconditions.checkNotNull(text);
    _unsetProperties.remove(Property.TEXT);
    return (edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder) this;
  }

  /** Replaces the {@code text} property with the result of calling {@code mapper.apply(getText())} */
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder mapText(final UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    // Same order as mapType: the current text must already be set, and the mapped result must not
    // be null.
    return setText(mapper.apply(getText()));
  }

  /** Returns the value that will be assigned to the {@code text} property. */
  public String getText() {
    Preconditions.checkState(!_unsetProperties.contains(Property.TEXT), "text not set");
    return text;
  }

  /** Sets the {@code provenance} property. */
  @JsonProperty("provenance")
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder setProvenance(
      final Provenance provenance) {
    this.provenance = Preconditions.checkNotNull(provenance);
    _unsetProperties.remove(Property.PROVENANCE);
    return (edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder) this;
  }

  /**
   * Replaces the {@code provenance} property with the result of calling
   * {@code mapper.apply(getProvenance())}
   */
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder mapProvenance(
      final UnaryOperator<Provenance> mapper) {
    Preconditions.checkNotNull(mapper);
    return setProvenance(mapper.apply(getProvenance()));
  }

  /** Returns the value that will be assigned to the {@code provenance} property. */
  public Provenance getProvenance() {
    // As with the other getters, an unset provenance fails here rather than yielding null.
    Preconditions.checkState(!_unsetProperties.contains(Property.PROVENANCE), "provenance not set");
    return provenance;
  }

  /** Copies values from the given value. */
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder mergeFrom(final Mention value) {
    // A fresh builder has every property unset, so the first operand of each test below is true
    // and every field of value is copied; the short-circuit also keeps _defaults' getters, which
    // would throw on unset fields, from being called.
    edu.jhu.hlt.concrete.ingesters.kbp2017.Mention_Builder _defaults =
        new edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder();

    // Example: whatever type this builder already held, value's type overwrites it because the
    // test succeeds at its first operand.
    if (_defaults._unsetProperties.contains(Property.TYPE) || !Objects.equals(value.getType(), _defaults.getType())) {
      setType(value.getType());
    }
    if (_defaults._unsetProperties.contains(Property.TEXT) || !Objects.equals(value.getText(), _defaults.getText())) {
      setText(value.getText());
    }
    if (_defaults._unsetProperties.contains(Property.PROVENANCE) || !Objects.equals(value.getProvenance(), _defaults.getProvenance())) {
      setProvenance(value.getProvenance());
    }
    return (edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder) this;
  }

  /** Copies the properties that are set in the given builder template, overwriting existing values. */
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder mergeFrom(final edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder template) {
    // The cast gives access to the template's private _unsetProperties, which its public getters
    // cannot report without throwing.
    edu.jhu.hlt.concrete.ingesters.kbp2017.Mention_Builder base = (edu.jhu.hlt.concrete.ingesters.kbp2017.Mention_Builder) template;
    edu.jhu.hlt.concrete.ingesters.kbp2017.Mention_Builder _defaults =
        new edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder();

    // A property is copied only when the template has set it; unset ones leave this builder's
    // current value alone, so merging an empty template changes nothing.
    if (!base._unsetProperties.contains(Property.TYPE) && (_defaults._unsetProperties.contains(Property.TYPE) || !Objects.equals(template.getType(), _defaults.getType()))) {
      setType(template.getType());
    }
    if (!base._unsetProperties.contains(Property.TEXT) && (_defaults._unsetProperties.contains(Property.TEXT) || !Objects.equals(template.getText(), _defaults.getText()))) {
      setText(template.getText());
    }
    if (!base._unsetProperties.contains(Property.PROVENANCE) && (_defaults._unsetProperties.contains(Property.PROVENANCE) || !Objects.equals(template.getProvenance(), _defaults.getProvenance()))) {
      setProvenance(template.getProvenance());
    }
    return (edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder) this;
  }

  /** Resets the state of this builder. */
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder clear() {
    edu.jhu.hlt.concrete.ingesters.kbp2017.Mention_Builder _defaults =
        new edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder();
    // Copying from a fresh builder puts the fields back to their initial nulls and the unset set
    // back to all three, so build fails again until every setter is called.
    this.type = _defaults.type;
    this.text = _defaults.text;
    this.provenance = _defaults.provenance;
    // The final set is emptied and refilled in place, since the field itself cannot be reassigned.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (edu.jhu.hlt.concrete.ingesters.kbp2017.Mention.Builder) this;
  }

  /** Returns a newly-created {@link Mention} based on the contents of the {@code Mention.Builder}. */
  public Mention build() {
    // Example: after only setType, this throws IllegalStateException with the message Not set:
    // [text, provenance].
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Skips the completeness check; unset fields are carried into the result and reported only when
   * read.
   */
  @VisibleForTesting
  public Mention buildPartial() {
    return new PartialMention(this);
  }

  /**
   * Immutable {@link Mention} with all properties set.
   */
  private static final class Value extends Mention {
    private final MentionType type;
    private final String text;
    private final edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance provenance;

    /**
     * Fields are copied by reference at build time, so later setter calls on the builder do not
     * change this object.
     */
    private Value(final Mention_Builder builder) {
      this.type = builder.type;
      this.text = builder.text;
      this.provenance = builder.provenance;
    }

    /**
     * The enum mention type.
     */
    @Override
    @JsonProperty("type")
    public MentionType getType() {
      return type;
    }

    /**
     * The text underlying the mention.
     */
    @Override
    @JsonProperty("text")
    public String getText() {
      return text;
    }

    /**
     * Information to put the mention in context.
     */
    @Override
    @JsonProperty("provenance")
    public edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance getProvenance() {
      return provenance;
    }

    @Override
    public boolean equals(final Object obj) {
      // instanceof limits equality to other Value objects, so a PartialMention with the same
      // fields never equals a Value.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(this.type, other.type)
          && Objects.equals(this.text, other.text)
          && Objects.equals(this.provenance, other.provenance);
    }

    @Override
    public int hashCode() {
      // Hashes the same three fields that equals compares, keeping equal objects' hash codes
      // equal.
      return Objects.hash(this.type, this.text, this.provenance);
    }

    @Override
    public String toString() {
      // Example: type T, text abc and provenance P print as Mention{type=T, text=abc,
      // provenance=P}.
      return new StringBuilder("Mention{")
          .append("type=").append(this.type)
          .append(", ").append("text=").append(this.text)
          .append(", ").append("provenance=").append(this.provenance)
          .append("}")
          .toString();
    }
  }

  private static final class PartialMention extends Mention {
    private final MentionType type;
    private final String text;
    private final edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance provenance;
    private final EnumSet<Property> _unsetProperties;

    PartialMention(final Mention_Builder builder) {
      this.type = builder.type;
      this.text = builder.text;
      this.provenance = builder.provenance;
      // Cloned so that later setter calls on the builder cannot change which fields this object
      // treats as missing.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    /**
     * The enum mention type.
     */
    @Override
    @JsonProperty("type")
    public MentionType getType() {
      // Throws UnsupportedOperationException rather than returning the null field when the type
      // was never set.
      if (_unsetProperties.contains(Property.TYPE)) {
        throw new UnsupportedOperationException("type not set");
      }
      return type;
    }

    /**
     * The text underlying the mention.
     */
    @Override
    @JsonProperty("text")
    public String getText() {
      if (_unsetProperties.contains(Property.TEXT)) {
        throw new UnsupportedOperationException("text not set");
      }
      return text;
    }

    /**
     * Information to put the mention in context.
     */
    @Override
    @JsonProperty("provenance")
    public Provenance getProvenance() {
      if (_unsetProperties.contains(Property.PROVENANCE)) {
        throw new UnsupportedOperationException("provenance not set");
      }
      return provenance;
    }

    @Override
    public boolean equals(final Object obj) {
      if (!(obj instanceof PartialMention)) {
        return false;
      }
      PartialMention other = (PartialMention) obj;
      // Equality also requires the same set of unset properties, so the two objects must agree on
      // which fields are missing.
      return Objects.equals(this.type, other.type)
          && Objects.equals(this.text, other.text)
          && Objects.equals(this.provenance, other.provenance)
          && Objects.equals(this._unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.type, this.text, this.provenance, this._unsetProperties);
    }

    @Override
    public String toString() {
      // Example: with only type set to T this yields partial Mention{type=T}, because the joiner
      // drops the null entries for text and provenance.
      return "partial Mention{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.TYPE) ? "type=" + this.type : null,
              !_unsetProperties.contains(Property.TEXT) ? "text=" + this.text : null,
              !_unsetProperties.contains(Property.PROVENANCE) ? "provenance=" + this.provenance : null)
          + "}";
    }
  }
}
