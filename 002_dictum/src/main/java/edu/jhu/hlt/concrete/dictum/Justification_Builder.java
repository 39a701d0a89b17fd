package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

/**
 * Builder state behind Justification.Builder. mentionId is the only required property, and
 * tokenGrouping and justificationType are null when absent.
 */
abstract class Justification_Builder {

  public static Justification.Builder from(Justification value) {
    return new Justification.Builder()
        .mergeFrom(value);
  }

  /**
   * skipNulls drops the null placeholders toString passes for absent values.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * Lists only the required properties. The name string appears in build()'s failure, e.g. "Not
   * set: [mentionId]".
   */
  private enum Property {
    MENTION_ID("mentionId");

    private final String name;

    private Property(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  private FlatTokenGrouping tokenGrouping = null;
  private String justificationType = null;
  private UUID mentionId;

  /**
   * Holds required properties not yet set. setMentionId removes its entry, and build() requires
   * the set to be empty.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Initializes record builder tokenGrouping.
   * @param tokenGrouping The value for {@code tokenGrouping} 
   * @return {@code this} builder for use in a chained invocation
   */
  public Justification.Builder setTokenGrouping(FlatTokenGrouping tokenGrouping) {
    this.tokenGrouping = Preconditions.checkNotNull(tokenGrouping);
    return ((Justification.Builder) this);
  }

  /**
   * Initializes optional value for tokenGrouping.
   * @param tokenGrouping value for {@code tokenGrouping}
   * @return {@code this} builder for chained invocation
   */
  public Justification.Builder setTokenGrouping(Optional<? extends FlatTokenGrouping> tokenGrouping) {
    // A null Optional argument throws NullPointerException. An empty one clears the value.
    if (tokenGrouping.isPresent()) {
      return setTokenGrouping(tokenGrouping.get());
    } else {
      return clearTokenGrouping();
    }
  }

  /**
   * Initializes nullable value for tokenGrouping.
   * @param tokenGrouping value for {@code tokenGrouping}
   * @return {@code this} builder for chained invocation
   */
  public Justification.Builder setNullableTokenGrouping(@Nullable FlatTokenGrouping tokenGrouping) {
    if (tokenGrouping != null) {
      return setTokenGrouping(tokenGrouping);
    } else {
      return clearTokenGrouping();
    }
  }

  /**
   * Modifies optional property by applying given mapping function to the current optional property.
   * @param mapper mapping function to apply to the current optional property
   * @return {@code this} builder
   */
  public Justification.Builder mapTokenGrouping(UnaryOperator<FlatTokenGrouping> mapper) {
    // The mapper runs only when a token grouping is present, and a null result clears it.
    return setTokenGrouping(getTokenGrouping().map(mapper));
  }

  /**
   * Clears optional value for tokenGrouping.
   * @return {@code this} builder for use in a chained invocation
   */
  public Justification.Builder clearTokenGrouping() {
    tokenGrouping = null;
    return ((Justification.Builder) this);
  }

  /**
   * @return The value of {@code tokenGrouping} 
   */
  public Optional<FlatTokenGrouping> getTokenGrouping() {
    return Optional.ofNullable(tokenGrouping);
  }

  /**
   * Initializes record builder justificationType.
   * @param justificationType The value for {@code justificationType} 
   * @return {@code this} builder for use in a chained invocation
   */
  public Justification.Builder setJustificationType(String justificationType) {
    this.justificationType = Preconditions.checkNotNull(justificationType);
    return ((Justification.Builder) this);
  }

  /**
   * Initializes optional value for justificationType.
   * @param justificationType value for {@code justificationType}
   * @return {@code this} builder for chained invocation
   */
  public Justification.Builder setJustificationType(Optional<? extends String> justificationType) {
    if (justificationType.isPresent()) {
      return setJustificationType(justificationType.get());
    } else {
      return clearJustificationType();
    }
  }

  /**
   * Initializes nullable value for justificationType.
   * @param justificationType value for {@code justificationType}
   * @return {@code this} builder for chained invocation
   */
  public Justification.Builder setNullableJustificationType(@Nullable String justificationType) {
    if (justificationType != null) {
      return setJustificationType(justificationType);
    } else {
      return clearJustificationType();
    }
  }

  /**
   * Modifies optional property by applying given mapping function to the current optional property.
   * @param mapper mapping function to apply to the current optional property
   * @return {@code this} builder
   */
  public Justification.Builder mapJustificationType(UnaryOperator<String> mapper) {
    // The mapper runs only when a justification type is present, and a null result clears it.
    return setJustificationType(getJustificationType().map(mapper));
  }

  /**
   * Clears optional value for justificationType.
   * @return {@code this} builder for use in a chained invocation
   */
  public Justification.Builder clearJustificationType() {
    justificationType = null;
    return ((Justification.Builder) this);
  }

  /**
   * @return The value of {@code justificationType} 
   */
  public Optional<String> getJustificationType() {
    return Optional.ofNullable(justificationType);
  }

  /**
   * Initializes record builder mentionId.
   * @param mentionId The value for {@code mentionId} 
   * @return {@code this} builder for use in a chained invocation
   */
  public Justification.Builder setMentionId(UUID mentionId) {
    // Null is rejected before the property is marked set, so a failed call leaves mentionId unset.
    this.mentionId = Preconditions.checkNotNull(mentionId);
    this._unsetProperties.remove(Property.MENTION_ID);
    return ((Justification.Builder) this);
  }

  /**
   * Modifies property by applying given mapping function to the current property value.
   * @param mapper mapping function to apply to the current property value to obtain a new one
   * @return {@code this} builder
   */
  public Justification.Builder mapMentionId(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // Throws IllegalStateException while mentionId is unset, and NullPointerException if the
    // mapper returns null.
    return setMentionId(mapper.apply(getMentionId()));
  }

  /**
   * @return The value of {@code mentionId}
   * @throws IllegalStateException if the field has not been set
   */
  public UUID getMentionId() {
    Preconditions.checkState(!_unsetProperties.contains(Property.MENTION_ID), "mentionId not set");
    return mentionId;
  }

  /**
   * Accumulates the result of {@linkplain #from(Justification) reading} bean attributes from the specified {@code instance}
   * into this builder.
   * @param instance The instance from which to copy values
   * @return {@code this} builder for use in a chained invocation
   */
  public Justification.Builder mergeFrom(Justification instance) {
    Justification_Builder defaultInstance = new Justification.Builder();
    // Optionals are copied only when present, so merging never clears a value already held.
    instance.getTokenGrouping().ifPresent(this::setTokenGrouping);
    instance.getJustificationType().ifPresent(this::setJustificationType);
    // A fresh builder always has mentionId unset, so the instance's mentionId is always copied. A
    // Partial without mentionId throws UnsupportedOperationException here, after the optionals
    // were already merged.
    if (defaultInstance._unsetProperties.contains(Property.MENTION_ID)
        || !Objects.equals(instance.getMentionId(), defaultInstance.getMentionId())) {
      setMentionId(instance.getMentionId());
    }
    return (Justification.Builder) this;
  }

  /**
   * Copy bean properties from supplied {@code template} instance.
   * @param template The builder instance from which to copy properties
   * @return {@code this} builder for use in a chained invocation
   */
  public Justification.Builder mergeFrom(Justification.Builder template) {
    // The upcast exposes the template's private state. mentionId is copied only when set in the
    // template, so an unset template keeps this builder's value.
    Justification_Builder base = template;
    Justification_Builder defaultInstance = new Justification.Builder();
    template.getTokenGrouping().ifPresent(this::setTokenGrouping);
    template.getJustificationType().ifPresent(this::setJustificationType);
    if (!base._unsetProperties.contains(Property.MENTION_ID)
        && (defaultInstance._unsetProperties.contains(Property.MENTION_ID)
            || !Objects.equals(template.getMentionId(), defaultInstance.getMentionId()))) {
      setMentionId(template.getMentionId());
    }
    return (Justification.Builder) this;
  }

  /**
   * Resets builder state to default values.
   * @return {@code this} builder for use in a chained invocation
   */
  public Justification.Builder clear() {
    // Defaults come from a fresh builder, so afterwards mentionId is required again.
    Justification_Builder defaultInstance = new Justification.Builder();
    this.tokenGrouping = defaultInstance.tokenGrouping;
    this.justificationType = defaultInstance.justificationType;
    this.mentionId = defaultInstance.mentionId;
    this._unsetProperties.clear();
    this._unsetProperties.addAll(defaultInstance._unsetProperties);
    return ((Justification.Builder) this);
  }

  /**
   * Builds a new {@link Justification immutable instance}.
   * @return An immutable instance of Justification
   * @throws IllegalStateException if any required attributes are missing
   */
  public Justification build() {
    // Throws IllegalStateException listing every unset required property.
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Builds a partial {@link Justification} without checking that required attributes are set.
   * @return A partial instance of Justification
   */
  @VisibleForTesting
  public Justification buildPartial() {
    // Skips the required-property check. The result throws when mentionId is read while unset.
    return new Partial(this);
  }

  /**
   * Immutable result of build(). It equals only other Value instances, never a Partial.
   */
  private static final class Value extends Justification {
    private final FlatTokenGrouping tokenGrouping;
    private final String justificationType;
    private final UUID mentionId;

    private Value(Justification_Builder builder) {
      this.tokenGrouping = builder.tokenGrouping;
      this.justificationType = builder.justificationType;
      // Non-null here, since setMentionId rejects null and build() requires it to be set.
      this.mentionId = builder.mentionId;
    }

    @Override
    public Optional<FlatTokenGrouping> getTokenGrouping() {
      return Optional.ofNullable(tokenGrouping);
    }

    @Override
    public Optional<String> getJustificationType() {
      return Optional.ofNullable(justificationType);
    }

    @Override
    public UUID getMentionId() {
      return mentionId;
    }

    /**
     * This instance is equal to all instances of {@code Value} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code obj}
     */
    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(tokenGrouping, other.tokenGrouping)
          && Objects.equals(justificationType, other.justificationType)
          && Objects.equals(mentionId, other.mentionId);
    }

    /**
     * Computes a hash code from attributes: {@code tokenGrouping}, {@code justificationType}, {@code mentionId}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      return Objects.hash(
          tokenGrouping,
          justificationType,
          mentionId);
    }

    /**
     * Prints the immutable value {@code Justification} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      // Absent optionals are left out, and mentionId always prints.
      return "Justification{" + COMMA_JOINER.join(
          tokenGrouping != null ? "tokenGrouping=" + tokenGrouping : null,
          justificationType != null ? "justificationType=" + justificationType : null,
          "mentionId=" + mentionId) + "}";
    }
  }

  /**
   * Partial implementation of {@link Justification Justification} whose required attributes may be unset
   */
  private static final class Partial extends Justification {
    private final FlatTokenGrouping tokenGrouping;
    private final String justificationType;
    private final UUID mentionId;
    private final EnumSet<Property> _unsetProperties;

    Partial(Justification_Builder builder) {
      this.tokenGrouping = builder.tokenGrouping;
      this.justificationType = builder.justificationType;
      this.mentionId = builder.mentionId;
      // Cloned so later builder changes cannot alter this partial's unset set.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public Optional<FlatTokenGrouping> getTokenGrouping() {
      return Optional.ofNullable(tokenGrouping);
    }

    @Override
    public Optional<String> getJustificationType() {
      return Optional.ofNullable(justificationType);
    }

    @Override
    public UUID getMentionId() {
      // Throws UnsupportedOperationException, whereas the builder's getter throws
      // IllegalStateException.
      if (_unsetProperties.contains(Property.MENTION_ID))
        throw new UnsupportedOperationException("mentionId not set");
      return mentionId;
    }

    /**
     * Partial instances are equal only to other partial instances with equal attribute values and the same unset attributes.
     * @return {@code true} if {@code this} is equal to {@code obj}
     */
    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      // Unset properties are compared too, so equal values with different unset sets are not
      // equal.
      return Objects.equals(tokenGrouping, other.tokenGrouping)
          && Objects.equals(justificationType, other.justificationType)
          && Objects.equals(mentionId, other.mentionId)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    /**
     * Computes a hash code from attributes: {@code tokenGrouping}, {@code justificationType}, {@code mentionId}, {@code _unsetProperties}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      return Objects.hash(
          tokenGrouping,
          justificationType,
          mentionId,
          _unsetProperties);
    }

    /**
     * Prints the partial value {@code Justification} with its set attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      // mentionId prints only when set, never as "mentionId=null".
      return "partial Justification{" + COMMA_JOINER.join(
          tokenGrouping != null ? "tokenGrouping=" + tokenGrouping : null,
          justificationType != null ? "justificationType=" + justificationType : null,
          !_unsetProperties.contains(Property.MENTION_ID) ? "mentionId=" + mentionId : null) + "}";
    }
  }
}
