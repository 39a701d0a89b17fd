package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import edu.jhu.hlt.concrete.dictum.primitives.Confidence;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.Spliterator;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.BaseStream;

import javax.annotation.Nullable;

/**
 * Builder state behind InDocEntity.Builder. UUID is the only required property. confidence, type
 * and canonicalName are null when absent, and mentionUUIDs starts empty. Every setter returns this
 * cast to InDocEntity.Builder, which works only because that class extends this one.
 */
abstract class InDocEntity_Builder {

  /**
   * Starts from a fresh builder, so the result holds exactly the values of value.
   */
  public static InDocEntity.Builder from(InDocEntity value) {
    return new InDocEntity.Builder()
        .mergeFrom(value);
  }

  /**
   * skipNulls drops the null placeholders that toString passes for absent optionals, so no
   * "confidence=null" entry appears.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * Lists only the required properties. The name string is what build() reports, e.g. "Not set:
   * [UUID]" for a fresh builder.
   */
  private enum Property {
    UUID("UUID");

    private final String name;

    private Property(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  private UUID UUID;
  private Confidence confidence = null;
  private Set<UUID> mentionUUIDs = ImmutableSet.of();
  private String type = null;
  private String canonicalName = null;

  /**
   * Starts holding every required property. Each required setter removes its entry, and build()
   * demands the set be empty.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Initializes record builder UUID.
   * @param uuid The value for {@code UUID} 
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder setUUID(UUID uuid) {
    // Null is rejected before the property is marked set, so a failed call leaves UUID unset.
    this.UUID = Preconditions.checkNotNull(uuid);
    this._unsetProperties.remove(Property.UUID);
    return ((InDocEntity.Builder) this);
  }

  /**
   * Modifies property by applying given mapping function to the current property value.
   * @param mapper mapping function to apply to the current property value to obtain a new one
   * @return {@code this} builder
   */
  public InDocEntity.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // Throws IllegalStateException while UUID is unset, and NullPointerException if the mapper
    // returns null.
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * @return The value of {@code UUID}
   * @throws IllegalStateException if the field has not been set
   */
  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return UUID;
  }

  /**
   * Initializes record builder confidence 
   * @param confidence The value for {@code confidence} 
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder setConfidence(Confidence confidence) {
    this.confidence = Preconditions.checkNotNull(confidence);
    return ((InDocEntity.Builder) this);
  }

  /**
   * Initializes optional value for confidence 
   * @param confidence value for {@code confidence}
   * @return {@code this} builder for chained invocation
   */
  public InDocEntity.Builder setConfidence(Optional<? extends Confidence> confidence) {
    // A null Optional argument throws NullPointerException. An empty one clears the current value
    // rather than keeping it.
    if (confidence.isPresent()) {
      return setConfidence(confidence.get());
    } else {
      return clearConfidence();
    }
  }

  /**
   * Initializes nullable value for confidence 
   * @param confidence value for {@code confidence}
   * @return {@code this} builder for chained invocation
   */
  public InDocEntity.Builder setNullableConfidence(@Nullable Confidence confidence) {
    if (confidence != null) {
      return setConfidence(confidence);
    } else {
      return clearConfidence();
    }
  }

  /**
   * Modifies optional property by applying given mapping function to the current optional property.
   * @param mapper mapping function to apply to the current optional property
   * @return {@code this} builder
   */
  public InDocEntity.Builder mapConfidence(UnaryOperator<Confidence> mapper) {
    // The mapper runs only when a confidence is present. If it returns null, Optional.map yields
    // empty and the confidence is cleared.
    return setConfidence(getConfidence().map(mapper));
  }

  /**
   * Clears optional value for confidence.
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder clearConfidence() {
    confidence = null;
    return ((InDocEntity.Builder) this);
  }

  /**
   * @return The value of {@code confidence}
   */
  public Optional<Confidence> getConfidence() {
    return Optional.ofNullable(confidence);
  }

  /**
   * Adds {@code element} to {@link InDocEntity#getMentionUUIDs() mentionUUIDs} set.
   * @param element The element to be added to the set
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder addMentionUUIDs(UUID element) {
    // Copy-on-write: the field starts as an immutable set and is swapped for an insertion-ordered
    // LinkedHashSet on the first change. Adding a UUID already present changes nothing.
    if (mentionUUIDs instanceof ImmutableSet) {
      mentionUUIDs = new LinkedHashSet<>(mentionUUIDs);
    }
    this.mentionUUIDs.add(Preconditions.checkNotNull(element));
    return ((InDocEntity.Builder) this);
  }

  /**
   * Adds {@code elements} to {@link InDocEntity#getMentionUUIDs() mentionUUIDs} set.
   * @param elements An array of elements to be added to the set
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder addMentionUUIDs(UUID... elements) {
    // Elements are added one at a time, so a null element throws after the earlier ones were
    // added. A null array throws before any change.
    return addAllMentionUUIDs(Arrays.asList(elements));
  }

  /**
   * Adds all remaining elements to {@link InDocEntity#getMentionUUIDs() mentionUUIDs} set.
   * @param elements A spliterator of mentionUUIDs elements
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder addAllMentionUUIDs(Spliterator<? extends UUID> elements) {
    // Each remaining element goes through the single-element add, so a null is rejected there with
    // earlier elements already kept.
    elements.forEachRemaining(this::addMentionUUIDs);
    return ((InDocEntity.Builder) this);
  }

  /**
   * Adds all elements to {@link InDocEntity#getMentionUUIDs() mentionUUIDs} set.
   * @param elements A stream of mentionUUIDs elements
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder addAllMentionUUIDs(BaseStream<? extends UUID, ?> elements) {
    // Taking the spliterator is a terminal operation, so the stream cannot be used again
    // afterwards.
    return addAllMentionUUIDs(elements.spliterator());
  }

  /**
   * Adds all elements to {@link InDocEntity#getMentionUUIDs() mentionUUIDs} set.
   * @param elements An iterable of mentionUUIDs elements
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder addAllMentionUUIDs(Iterable<? extends UUID> elements) {
    elements.forEach(this::addMentionUUIDs);
    return ((InDocEntity.Builder) this);
  }

  /**
   * Removes given element from {@link InDocEntity#getMentionUUIDs() mentionUUIDs} set, if that element is present.
   * @param element A element to be removed from the set
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder removeMentionUUIDs(UUID element) {
    if (mentionUUIDs instanceof ImmutableSet) {
      mentionUUIDs = new LinkedHashSet<>(mentionUUIDs);
    }
    this.mentionUUIDs.remove(Preconditions.checkNotNull(element));
    return ((InDocEntity.Builder) this);
  }

  /**
   * Changes the content of the {@link InDocEntity#getMentionUUIDs() mentionUUIDs} set with the given transformation function.
   * @param mutator A {@link Consumer consumer} which receives the mutable {@code Set<UUID>} to be modified
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder mutateMentionUUIDs(Consumer<? super Set<UUID>> mutator) {
    // The mutator receives the live set and bypasses the null check of the add methods. A null put
    // in here makes build() throw, since ImmutableSet rejects null elements.
    if (mentionUUIDs instanceof ImmutableSet) {
      mentionUUIDs = new LinkedHashSet<>(mentionUUIDs);
    }
    mutator.accept(this.mentionUUIDs);
    return ((InDocEntity.Builder) this);
  }

  /**
   * Removes all elements from {@link InDocEntity#getMentionUUIDs() mentionUUIDs} set.
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder clearMentionUUIDs() {
    // An immutable set is replaced. A mutable one is emptied in place, so views already returned
    // by getMentionUUIDs also show it empty.
    if (mentionUUIDs instanceof ImmutableSet) {
      mentionUUIDs = ImmutableSet.of();
    } else {
      this.mentionUUIDs.clear();
    }
    return ((InDocEntity.Builder) this);
  }

  /**
   * @return An unmodifiable view of the {@code mentionUUIDs} set
   */
  public Set<UUID> getMentionUUIDs() {
    // Converted to a mutable set before wrapping so the returned view stays live. Later adds and
    // removes change this same set instead of replacing the field behind the view.
    if (mentionUUIDs instanceof ImmutableSet) {
      mentionUUIDs = new LinkedHashSet<>(mentionUUIDs);
    }
    return Collections.unmodifiableSet(mentionUUIDs);
  }

  /**
   * Initializes record builder type.
   * @param type The value for {@code type} 
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder setType(String type) {
    this.type = Preconditions.checkNotNull(type);
    return ((InDocEntity.Builder) this);
  }

  /**
   * Initializes optional value for type.
   * @param type value for {@code type}
   * @return {@code this} builder for chained invocation
   */
  public InDocEntity.Builder setType(Optional<? extends String> type) {
    if (type.isPresent()) {
      return setType(type.get());
    } else {
      return clearType();
    }
  }

  /**
   * Initializes nullable value for type.
   * @param type value for {@code type}
   * @return {@code this} builder for chained invocation
   */
  public InDocEntity.Builder setNullableType(@Nullable String type) {
    if (type != null) {
      return setType(type);
    } else {
      return clearType();
    }
  }

  /**
   * Modifies optional property by applying given mapping function to the current optional property.
   * @param mapper mapping function to apply to the current optional property
   * @return {@code this} builder
   */
  public InDocEntity.Builder mapType(UnaryOperator<String> mapper) {
    // Same rule as mapConfidence: runs only when present, and a null result clears type.
    return setType(getType().map(mapper));
  }

  /**
   * Clears optional value for type.
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder clearType() {
    type = null;
    return ((InDocEntity.Builder) this);
  }

  /**
   * @return The value of {@code type} 
   */
  public Optional<String> getType() {
    return Optional.ofNullable(type);
  }

  /**
   * Initializes record builder canonicalName.
   * @param canonicalName The value for {@code canonicalName} 
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder setCanonicalName(String canonicalName) {
    this.canonicalName = Preconditions.checkNotNull(canonicalName);
    return ((InDocEntity.Builder) this);
  }

  /**
   * Initializes optional value for canonicalName.
   * @param canonicalName value for {@code canonicalName}
   * @return {@code this} builder for chained invocation
   */
  public InDocEntity.Builder setCanonicalName(Optional<? extends String> canonicalName) {
    if (canonicalName.isPresent()) {
      return setCanonicalName(canonicalName.get());
    } else {
      return clearCanonicalName();
    }
  }

  /**
   * Initializes nullable value for canonicalName.
   * @param canonicalName value for {@code canonicalName}
   * @return {@code this} builder for chained invocation
   */
  public InDocEntity.Builder setNullableCanonicalName(@Nullable String canonicalName) {
    if (canonicalName != null) {
      return setCanonicalName(canonicalName);
    } else {
      return clearCanonicalName();
    }
  }

  /**
   * Modifies optional property by applying given mapping function to the current optional property.
   * @param mapper mapping function to apply to the current optional property
   * @return {@code this} builder
   */
  public InDocEntity.Builder mapCanonicalName(UnaryOperator<String> mapper) {
    // Same rule as mapConfidence: runs only when present, and a null result clears canonicalName.
    return setCanonicalName(getCanonicalName().map(mapper));
  }

  /**
   * Clears optional value for canonicalName.
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder clearCanonicalName() {
    canonicalName = null;
    return ((InDocEntity.Builder) this);
  }

  /**
   * @return The value of {@code canonicalName} 
   */
  public Optional<String> getCanonicalName() {
    return Optional.ofNullable(canonicalName);
  }

  /**
   * Accumulates the result of {@linkplain #from(InDocEntity) reading} bean attributes from the specified {@code instance}
   * into this builder.
   * @param instance The instance from which to copy values
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder mergeFrom(InDocEntity instance) {
    // A fresh builder always has UUID unset, so the first test always holds and the instance's
    // UUID is always copied. The default's getUUID is never evaluated.
    InDocEntity_Builder defaultInstance = new InDocEntity.Builder();
    if (defaultInstance._unsetProperties.contains(Property.UUID)
        || !Objects.equals(instance.getUUID(), defaultInstance.getUUID())) {
      setUUID(instance.getUUID());
    }
    // Optionals are copied only when present, so merging never clears a value this builder already
    // holds.
    instance.getConfidence().ifPresent(this::setConfidence);
    // Reference test, true only while the field still holds the shared empty set from
    // ImmutableSet.of(). Calling getMentionUUIDs or adding anything ends that state. Then a
    // Value's immutable set is taken whole; otherwise its elements are added to the current ones,
    // giving a union.
    if (instance instanceof Value
        && this.mentionUUIDs == ImmutableSet.<UUID>of()) {
      this.mentionUUIDs = ImmutableSet.copyOf(instance.getMentionUUIDs());
    } else {
      addAllMentionUUIDs(instance.getMentionUUIDs());
    }
    instance.getType().ifPresent(this::setType);
    instance.getCanonicalName().ifPresent(this::setCanonicalName);
    return (InDocEntity.Builder) this;
  }

  /**
   * Copy bean properties from supplied {@code template} instance.
   * @param template The builder instance from which to copy properties
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder mergeFrom(InDocEntity.Builder template) {
    // The upcast gives access to the template's private fields. UUID is copied only when set in the
    // template, so an unset template keeps this builder's UUID.
    InDocEntity_Builder base = template;
    InDocEntity_Builder defaultInstance = new InDocEntity.Builder();
    if (!base._unsetProperties.contains(Property.UUID)
        && (defaultInstance._unsetProperties.contains(Property.UUID)
            || !Objects.equals(template.getUUID(), defaultInstance.getUUID()))) {
      setUUID(template.getUUID());
    }
    template.getConfidence().ifPresent(this::setConfidence);
    // Reads the field rather than getMentionUUIDs, which would replace the template's immutable
    // set with a mutable copy. Elements are unioned with this builder's.
    this.addAllMentionUUIDs(base.mentionUUIDs);
    template.getType().ifPresent(this::setType);
    template.getCanonicalName().ifPresent(this::setCanonicalName);
    return (InDocEntity.Builder) this;
  }

  /**
   * Resets builder state to default values.
   * @return {@code this} builder for use in a chained invocation
   */
  public InDocEntity.Builder clear() {
    // Defaults come from a fresh builder, so afterwards this builder matches a new one and UUID is
    // required again.
    InDocEntity_Builder defaultInstance = new InDocEntity.Builder();
    this.UUID = defaultInstance.UUID;
    this.confidence = defaultInstance.confidence;
    // Goes through clearMentionUUIDs so a mutable set is emptied in place and earlier views stay
    // consistent.
    clearMentionUUIDs();
    this.type = defaultInstance.type;
    this.canonicalName = defaultInstance.canonicalName;
    this._unsetProperties.clear();
    this._unsetProperties.addAll(defaultInstance._unsetProperties);
    return ((InDocEntity.Builder) this);
  }

  /**
   * Builds a new {@link InDocEntity immutable instance}.
   * @return An immutable instance of InDocEntity
   * @throws IllegalStateException if any required attributes are missing
   */
  public InDocEntity build() {
    // Throws IllegalStateException listing every unset required property.
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Builds a partial {@link InDocEntity} without checking that required attributes are set.
   * @return A partial instance of InDocEntity
   */
  @VisibleForTesting
  public InDocEntity buildPartial() {
    // Skips the required-property check. The result throws when an unset property is read.
    return new Partial(this);
  }

  /**
   * Immutable result of build(). It equals only other Value instances, never a Partial holding the
   * same fields.
   */
  private static final class Value extends InDocEntity {
    private final UUID UUID;
    private final Confidence confidence;
    private final ImmutableSet<UUID> mentionUUIDs;
    private final String type;
    private final String canonicalName;

    private Value(InDocEntity_Builder builder) {
      this.UUID = builder.UUID;
      this.confidence = builder.confidence;
      // Copied into an immutable set so later builder changes do not reach this value.
      this.mentionUUIDs = ImmutableSet.copyOf(builder.mentionUUIDs);
      this.type = builder.type;
      this.canonicalName = builder.canonicalName;
    }

    @Override
    public UUID getUUID() {
      return UUID;
    }

    @Override
    public Optional<Confidence> getConfidence() {
      return Optional.ofNullable(confidence);
    }

    @Override
    public ImmutableSet<UUID> getMentionUUIDs() {
      return mentionUUIDs;
    }

    @Override
    public Optional<String> getType() {
      return Optional.ofNullable(type);
    }

    @Override
    public Optional<String> getCanonicalName() {
      return Optional.ofNullable(canonicalName);
    }

    /**
     * This instance is equal to all instances of {@code Value} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code obj}
     */
    @Override
    public boolean equals(Object obj) {
      // Also false for null and for Partial instances.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(confidence, other.confidence)
          && Objects.equals(mentionUUIDs, other.mentionUUIDs)
          && Objects.equals(type, other.type)
          && Objects.equals(canonicalName, other.canonicalName);
    }

    /**
     * Computes a hash code from attributes: {@code UUID}, {@code confidence}, {@code mentionUUIDs}, {@code type}, {@code canonicalName}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      return Objects.hash(
          UUID,
          confidence,
          mentionUUIDs,
          type,
          canonicalName);
    }

    /**
     * Prints the immutable value {@code InDocEntity} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      // Absent optionals are left out. UUID and mentionUUIDs always print, e.g.
      // "InDocEntity{UUID=..., mentionUUIDs=[]}".
      return "InDocEntity{" + COMMA_JOINER.join(
          "UUID=" + UUID,
          confidence != null ? "confidence=" + confidence : null,
          "mentionUUIDs=" + mentionUUIDs,
          type != null ? "type=" + type : null,
          canonicalName != null ? "canonicalName=" + canonicalName : null) + "}";
    }
  }

  /**
   * Partial implementation of {@link InDocEntity InDocEntity} whose required attributes may be unset
   */
  private static final class Partial extends InDocEntity {
    private final UUID UUID;
    private final Confidence confidence;
    private final ImmutableSet<UUID> mentionUUIDs;
    private final String type;
    private final String canonicalName;
    private final EnumSet<Property> _unsetProperties;

    Partial(InDocEntity_Builder builder) {
      this.UUID = builder.UUID;
      this.confidence = builder.confidence;
      this.mentionUUIDs = ImmutableSet.copyOf(builder.mentionUUIDs);
      this.type = builder.type;
      this.canonicalName = builder.canonicalName;
      // Cloned so later builder changes cannot alter which properties this partial treats as
      // unset.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
      // Throws UnsupportedOperationException here, whereas the builder's getter throws
      // IllegalStateException.
      if (_unsetProperties.contains(Property.UUID))
        throw new UnsupportedOperationException("UUID not set");
      return UUID;
    }

    @Override
    public Optional<Confidence> getConfidence() {
      return Optional.ofNullable(confidence);
    }

    @Override
    public ImmutableSet<UUID> getMentionUUIDs() {
      return mentionUUIDs;
    }

    @Override
    public Optional<String> getType() {
      return Optional.ofNullable(type);
    }

    @Override
    public Optional<String> getCanonicalName() {
      return Optional.ofNullable(canonicalName);
    }

    /**
     * Partial instances are equal only to other partial instances with equal attribute values and the same unset attributes.
     * @return {@code true} if {@code this} is equal to {@code obj}
     */
    @Override
    public boolean equals(Object obj) {
      // Unset properties are compared too, so partials with equal values but different unset sets
      // are not equal.
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(confidence, other.confidence)
          && Objects.equals(mentionUUIDs, other.mentionUUIDs)
          && Objects.equals(type, other.type)
          && Objects.equals(canonicalName, other.canonicalName)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    /**
     * Computes a hash code from attributes: {@code UUID}, {@code confidence}, {@code mentionUUIDs}, {@code type}, {@code canonicalName}, {@code _unsetProperties}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      return Objects.hash(
          UUID,
          confidence,
          mentionUUIDs,
          type,
          canonicalName,
          _unsetProperties);
    }

    /**
     * Prints the partial value {@code InDocEntity} with its set attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      // UUID prints only when set, so an unset one never shows as "UUID=null".
      return "partial InDocEntity{" + COMMA_JOINER.join(
          !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
          confidence != null ? "confidence=" + confidence : null,
          "mentionUUIDs=" + mentionUUIDs,
          type != null ? "type=" + type : null,
          canonicalName != null ? "canonicalName=" + canonicalName : null) + "}";
    }
  }
}
