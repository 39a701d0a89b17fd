/*
 * Collects the parts of a MentionArgument step by step and turns them into immutable values. It
 * holds five optional fields, which are null when unset, and an ordered list of ArgumentProperty.
 * Setters reject null, while the Optional and nullable variants either set the field or clear it.
 * The list is copy-on-write: it stays an ImmutableList until the first change or read through
 * getProperties, then becomes an ArrayList. mergeFrom overwrites only the fields that are present
 * and appends properties. build() and buildPartial() snapshot the current state into Value or
 * Partial, so the builder can be reused afterwards. Every mutator returns this cast to
 * MentionArgument.Builder, so the concrete builder must be that subclass.
 */
package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import edu.jhu.hlt.concrete.dictum.primitives.Confidence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Spliterator;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.BaseStream;

import javax.annotation.Nullable;

abstract class MentionArgument_Builder {
  /**
   * skipNulls lets toString pass null for each unset field and have it dropped, along with its
   * separator, instead of printing "null".
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * Starts from an empty builder, so any field the instance lacks stays unset.
   */
  public static MentionArgument.Builder from(MentionArgument instance) {
    return new MentionArgument.Builder().mergeFrom(instance);
  }

  /**
   * A null field means unset; each getter wraps it with Optional.ofNullable, so callers never see
   * the null.
   */
  private Confidence confidence = null;
  private FlatTokenGrouping tokenGrouping = null;
  private String role = null;
  private UUID entityMentionId = null;
  private UUID situationMentionId = null;
  // Starts as a shared immutable list; replaced by a mutable copy on first modification.
  private List<ArgumentProperty> properties = ImmutableList.of();

  /**
   * checkNotNull throws NullPointerException on null; to unset the field, use clearConfidence or
   * setNullableConfidence.
   */
  public MentionArgument.Builder setConfidence(Confidence confidence) {
    this.confidence = Preconditions.checkNotNull(confidence);
    return (MentionArgument.Builder) this;
  }

  /**
   * An empty Optional clears any earlier value rather than leaving it in place.
   */
  public MentionArgument.Builder setConfidence(Optional<? extends Confidence> confidence) {
    if (confidence.isPresent()) {
      return setConfidence(confidence.get());
    }
    return clearConfidence();
  }

  public MentionArgument.Builder setNullableConfidence(@Nullable Confidence confidence) {
    if (confidence != null) {
      return setConfidence(confidence);
    }
    return clearConfidence();
  }

  /**
   * If confidence is unset, map gives an empty Optional and the field stays cleared. If the mapper
   * returns null, Optional.map also gives empty, so the field is cleared instead of throwing.
   */
  public MentionArgument.Builder mapConfidence(UnaryOperator<Confidence> mapper) {
    return setConfidence(getConfidence().map(mapper));
  }

  public MentionArgument.Builder clearConfidence() {
    this.confidence = null;
    return (MentionArgument.Builder) this;
  }

  public Optional<Confidence> getConfidence() {
    return Optional.ofNullable(confidence);
  }

  /**
   * Same contract as setConfidence: null throws, so absence must go through the clear or nullable
   * variants.
   */
  public MentionArgument.Builder setTokenGrouping(FlatTokenGrouping tokenGrouping) {
    this.tokenGrouping = Preconditions.checkNotNull(tokenGrouping);
    return (MentionArgument.Builder) this;
  }

  public MentionArgument.Builder setTokenGrouping(Optional<? extends FlatTokenGrouping> tokenGrouping) {
    if (tokenGrouping.isPresent()) {
      return setTokenGrouping(tokenGrouping.get());
    }
    return clearTokenGrouping();
  }

  public MentionArgument.Builder setNullableTokenGrouping(@Nullable FlatTokenGrouping tokenGrouping) {
    if (tokenGrouping != null) {
      return setTokenGrouping(tokenGrouping);
    }
    return clearTokenGrouping();
  }

  public MentionArgument.Builder mapTokenGrouping(UnaryOperator<FlatTokenGrouping> mapper) {
    return setTokenGrouping(getTokenGrouping().map(mapper));
  }

  public MentionArgument.Builder clearTokenGrouping() {
    this.tokenGrouping = null;
    return (MentionArgument.Builder) this;
  }

  public Optional<FlatTokenGrouping> getTokenGrouping() {
    return Optional.ofNullable(tokenGrouping);
  }

  public MentionArgument.Builder setRole(String role) {
    this.role = Preconditions.checkNotNull(role);
    return (MentionArgument.Builder) this;
  }

  public MentionArgument.Builder setRole(Optional<? extends String> role) {
    if (role.isPresent()) {
      return setRole(role.get());
    }
    return clearRole();
  }

  public MentionArgument.Builder setNullableRole(@Nullable String role) {
    if (role != null) {
      return setRole(role);
    }
    return clearRole();
  }

  /**
   * For example, with role "agent" and String::toUpperCase the role becomes "AGENT"; with no role
   * set, the mapper is never called.
   */
  public MentionArgument.Builder mapRole(UnaryOperator<String> mapper) {
    return setRole(getRole().map(mapper));
  }

  public MentionArgument.Builder clearRole() {
    this.role = null;
    return (MentionArgument.Builder) this;
  }

  public Optional<String> getRole() {
    return Optional.ofNullable(role);
  }

  /**
   * Entity and situation mention ids are independent fields; setting one never touches the other.
   */
  public MentionArgument.Builder setEntityMentionId(UUID entityMentionId) {
    this.entityMentionId = Preconditions.checkNotNull(entityMentionId);
    return (MentionArgument.Builder) this;
  }

  public MentionArgument.Builder setEntityMentionId(Optional<? extends UUID> entityMentionId) {
    if (entityMentionId.isPresent()) {
      return setEntityMentionId(entityMentionId.get());
    }
    return clearEntityMentionId();
  }

  public MentionArgument.Builder setNullableEntityMentionId(@Nullable UUID entityMentionId) {
    if (entityMentionId != null) {
      return setEntityMentionId(entityMentionId);
    }
    return clearEntityMentionId();
  }

  public MentionArgument.Builder mapEntityMentionId(UnaryOperator<UUID> mapper) {
    return setEntityMentionId(getEntityMentionId().map(mapper));
  }

  public MentionArgument.Builder clearEntityMentionId() {
    this.entityMentionId = null;
    return (MentionArgument.Builder) this;
  }

  public Optional<UUID> getEntityMentionId() {
    return Optional.ofNullable(entityMentionId);
  }

  public MentionArgument.Builder setSituationMentionId(UUID situationMentionId) {
    this.situationMentionId = Preconditions.checkNotNull(situationMentionId);
    return (MentionArgument.Builder) this;
  }

  public MentionArgument.Builder setSituationMentionId(Optional<? extends UUID> situationMentionId) {
    if (situationMentionId.isPresent()) {
      return setSituationMentionId(situationMentionId.get());
    }
    return clearSituationMentionId();
  }

  public MentionArgument.Builder setNullableSituationMentionId(@Nullable UUID situationMentionId) {
    if (situationMentionId != null) {
      return setSituationMentionId(situationMentionId);
    }
    return clearSituationMentionId();
  }

  public MentionArgument.Builder mapSituationMentionId(UnaryOperator<UUID> mapper) {
    return setSituationMentionId(getSituationMentionId().map(mapper));
  }

  public MentionArgument.Builder clearSituationMentionId() {
    this.situationMentionId = null;
    return (MentionArgument.Builder) this;
  }

  public Optional<UUID> getSituationMentionId() {
    return Optional.ofNullable(situationMentionId);
  }

  /**
   * The immutable list is swapped for an ArrayList before adding, because ImmutableList.add
   * throws. A null element throws after the swap but before the add, so the contents are
   * unchanged. Duplicates are kept in insertion order.
   */
  public MentionArgument.Builder addProperties(ArgumentProperty element) {
    if (properties instanceof ImmutableList<?>) {
      properties = new ArrayList<ArgumentProperty>(properties);
    }
    this.properties.add(Preconditions.checkNotNull(element));
    return (MentionArgument.Builder) this;
  }

  /**
   * Delegates through an Arrays.asList view, so elements are added in array order, each
   * null-checked one by one.
   */
  public MentionArgument.Builder addProperties(ArgumentProperty... elements) {
    return addAllProperties(Arrays.asList(elements));
  }

  public MentionArgument.Builder addAllProperties(Spliterator<? extends ArgumentProperty> elements) {
    // Pre-sizing happens only when the size is known up front. It is skipped for empty input and
    // for sizes that do not fit in an int.
    if ((elements.characteristics() & Spliterator.SIZED) != 0) {
      long elementsSize = elements.estimateSize();
      if (elementsSize > 0L && elementsSize <= Integer.MAX_VALUE) {
        if (properties instanceof ImmutableList<?>) {
          properties = new ArrayList<ArgumentProperty>(properties);
        }
        ((ArrayList<ArgumentProperty>) properties).ensureCapacity(properties.size() + (int) elementsSize);
      }
    }
    // Each element goes through addProperties, so a null midway throws after the earlier elements
    // were already added.
    elements.forEachRemaining(this::addProperties);
    return (MentionArgument.Builder) this;
  }

  /**
   * Taking the spliterator is a terminal operation, so the stream is consumed and cannot be
   * reused.
   */
  public MentionArgument.Builder addAllProperties(BaseStream<? extends ArgumentProperty, ?> elements) {
    return addAllProperties(elements.spliterator());
  }

  /**
   * Sized collections such as ArrayList report SIZED and get pre-sized. Other iterables fall
   * through to plain element-by-element adds.
   */
  public MentionArgument.Builder addAllProperties(Iterable<? extends ArgumentProperty> elements) {
    return addAllProperties(elements.spliterator());
  }

  /**
   * The mutator gets the builder's own list, not a copy, so its edits apply directly. Built values
   * are unaffected because they copy the list.
   */
  public MentionArgument.Builder mutateProperties(Consumer<? super List<ArgumentProperty>> mutator) {
    if (properties instanceof ImmutableList<?>) {
      properties = new ArrayList<ArgumentProperty>(properties);
    }
    mutator.accept(properties);
    return (MentionArgument.Builder) this;
  }

  public MentionArgument.Builder clearProperties() {
    // Clearing an ImmutableList would throw UnsupportedOperationException, so it is replaced with
    // the empty list. An ArrayList is cleared in place and keeps its capacity.
    if (properties instanceof ImmutableList<?>) {
      properties = ImmutableList.of();
    } else {
      properties.clear();
    }
    return (MentionArgument.Builder) this;
  }

  /**
   * Converting first means the returned unmodifiable view wraps the same ArrayList that later adds
   * write to. The view therefore stays live and shows subsequent changes.
   */
  public List<ArgumentProperty> getProperties() {
    if (properties instanceof ImmutableList<?>) {
      properties = new ArrayList<ArgumentProperty>(properties);
    }
    return Collections.unmodifiableList(properties);
  }

  /**
   * Present fields in instance overwrite this builder's values; absent ones leave them untouched.
   * Example: builder role "agent" merged with an instance that has no role keeps "agent".
   */
  public MentionArgument.Builder mergeFrom(MentionArgument instance) {
    instance.getConfidence().ifPresent(this::setConfidence);
    instance.getTokenGrouping().ifPresent(this::setTokenGrouping);
    instance.getRole().ifPresent(this::setRole);
    instance.getEntityMentionId().ifPresent(this::setEntityMentionId);
    instance.getSituationMentionId().ifPresent(this::setSituationMentionId);
    // Share the already-immutable list of a built value when nothing has been added yet.
    if (instance instanceof Value && this.properties == ImmutableList.<ArgumentProperty>of()) {
      // The identity check holds only while properties is still the initial empty instance. After
      // any add it is an ArrayList, and the else branch appends, so [a] merged with [b] gives [a,
      // b].
      properties = ImmutableList.copyOf(instance.getProperties());
    } else {
      addAllProperties(instance.getProperties());
    }
    return (MentionArgument.Builder) this;
  }

  public MentionArgument.Builder mergeFrom(MentionArgument.Builder instance) {
    // Private fields are not inherited by the subclass, so reading properties requires a reference
    // typed as MentionArgument_Builder.
    MentionArgument_Builder base = instance;
    instance.getConfidence().ifPresent(this::setConfidence);
    instance.getTokenGrouping().ifPresent(this::setTokenGrouping);
    instance.getRole().ifPresent(this::setRole);
    instance.getEntityMentionId().ifPresent(this::setEntityMentionId);
    instance.getSituationMentionId().ifPresent(this::setSituationMentionId);
    // Reading the field directly, rather than calling getProperties, leaves the other builder's
    // list in whatever form it already has.
    addAllProperties(base.properties);
    return (MentionArgument.Builder) this;
  }

  public MentionArgument.Builder clear() {
    // Reset values come from a fresh builder, so clear() stays in step with the field
    // initializers; all five fields end up null.
    MentionArgument_Builder _defaults = new MentionArgument.Builder();
    this.confidence = _defaults.confidence;
    this.tokenGrouping = _defaults.tokenGrouping;
    this.role = _defaults.role;
    this.entityMentionId = _defaults.entityMentionId;
    this.situationMentionId = _defaults.situationMentionId;
    clearProperties();
    return (MentionArgument.Builder) this;
  }

  /**
   * No field is required and no validation runs. The list is copied, so later builder changes do
   * not reach the returned value.
   */
  public MentionArgument build() {
    return new Value(this);
  }

  /**
   * Partial is a separate type, so it never equals a Value built from the same fields, and its
   * toString is prefixed "partial".
   */
  @VisibleForTesting
  public MentionArgument buildPartial() {
    return new Partial(this);
  }

  private static final class Partial extends MentionArgument {
    private final Confidence confidence;
    private final FlatTokenGrouping tokenGrouping;
    private final String role;
    private final UUID entityMentionId;
    private final UUID situationMentionId;
    private final List<ArgumentProperty> properties;

    /**
     * Package-private, unlike Value's constructor, but shown here only being called from
     * buildPartial.
     */
    Partial(MentionArgument_Builder builder) {
      this.confidence = builder.confidence;
      this.tokenGrouping = builder.tokenGrouping;
      this.role = builder.role;
      this.entityMentionId = builder.entityMentionId;
      this.situationMentionId = builder.situationMentionId;
      // copyOf snapshots the list at this moment, so later builder edits leave this object
      // unchanged.
      this.properties = ImmutableList.copyOf(builder.properties);
    }

    @Override
    public Optional<Confidence> getConfidence() {
      return Optional.ofNullable(confidence);
    }

    @Override
    public Optional<FlatTokenGrouping> getTokenGrouping() {
      return Optional.ofNullable(tokenGrouping);
    }

    @Override
    public Optional<String> getRole() {
      return Optional.ofNullable(role);
    }

    @Override
    public Optional<UUID> getEntityMentionId() {
      return Optional.ofNullable(entityMentionId);
    }

    @Override
    public Optional<UUID> getSituationMentionId() {
      return Optional.ofNullable(situationMentionId);
    }

    @Override
    public List<ArgumentProperty> getProperties() {
      return properties;
    }

    @Override
    public boolean equals(Object obj) {
      // Only another Partial can compare equal; a Value with identical fields returns false.
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      // Objects.equals treats two unset fields as equal, and list equality depends on order, so
      // [a, b] differs from [b, a].
      return Objects.equals(confidence, other.confidence)
          && Objects.equals(tokenGrouping, other.tokenGrouping)
          && Objects.equals(role, other.role)
          && Objects.equals(entityMentionId, other.entityMentionId)
          && Objects.equals(situationMentionId, other.situationMentionId)
          && Objects.equals(properties, other.properties);
    }

    @Override
    public int hashCode() {
      // Hashes the same six fields equals compares, so equal objects get equal hash codes.
      return Objects.hash(confidence, tokenGrouping, role, entityMentionId, situationMentionId, properties);
    }

    @Override
    public String toString() {
      // With only role "agent" set and no properties, this yields "partial
      // MentionArgument{role=agent, properties=[]}"; properties is always printed.
      return "partial MentionArgument{" + COMMA_JOINER.join(
          (confidence != null ? "confidence=" + confidence : null),
          (tokenGrouping != null ? "tokenGrouping=" + tokenGrouping : null),
          (role != null ? "role=" + role : null),
          (entityMentionId != null ? "entityMentionId=" + entityMentionId : null),
          (situationMentionId != null ? "situationMentionId=" + situationMentionId : null),
          "properties=" + properties) + "}";
    }
  }

  /**
   * Immutable result of build(); the private constructor means only this builder can create it.
   */
  private static final class Value extends MentionArgument {
    private final Confidence confidence;
    private final FlatTokenGrouping tokenGrouping;
    private final String role;
    private final UUID entityMentionId;
    private final UUID situationMentionId;
    private final List<ArgumentProperty> properties;

    private Value(MentionArgument_Builder builder) {
      this.confidence = builder.confidence;
      this.tokenGrouping = builder.tokenGrouping;
      this.role = builder.role;
      this.entityMentionId = builder.entityMentionId;
      this.situationMentionId = builder.situationMentionId;
      // The list held here is immutable, so getProperties can return it without a defensive copy.
      this.properties = ImmutableList.copyOf(builder.properties);
    }

    @Override
    public Optional<Confidence> getConfidence() {
      return Optional.ofNullable(confidence);
    }

    @Override
    public Optional<FlatTokenGrouping> getTokenGrouping() {
      return Optional.ofNullable(tokenGrouping);
    }

    @Override
    public Optional<String> getRole() {
      return Optional.ofNullable(role);
    }

    @Override
    public Optional<UUID> getEntityMentionId() {
      return Optional.ofNullable(entityMentionId);
    }

    @Override
    public Optional<UUID> getSituationMentionId() {
      return Optional.ofNullable(situationMentionId);
    }

    @Override
    public List<ArgumentProperty> getProperties() {
      return properties;
    }

    @Override
    public boolean equals(Object obj) {
      // Only another Value can compare equal, so a Partial with the same fields does not.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(confidence, other.confidence)
          && Objects.equals(tokenGrouping, other.tokenGrouping)
          && Objects.equals(role, other.role)
          && Objects.equals(entityMentionId, other.entityMentionId)
          && Objects.equals(situationMentionId, other.situationMentionId)
          && Objects.equals(properties, other.properties);
    }

    @Override
    public int hashCode() {
      // Covers exactly the fields equals compares, keeping hashCode consistent with equals.
      return Objects.hash(confidence, tokenGrouping, role, entityMentionId, situationMentionId, properties);
    }

    @Override
    public String toString() {
      // Same format as Partial minus the prefix; with only role "agent" set and no properties, it
      // yields "MentionArgument{role=agent, properties=[]}".
      return "MentionArgument{" + COMMA_JOINER.join(
          (confidence != null ? "confidence=" + confidence : null),
          (tokenGrouping != null ? "tokenGrouping=" + tokenGrouping : null),
          (role != null ? "role=" + role : null),
          (entityMentionId != null ? "entityMentionId=" + entityMentionId : null),
          (situationMentionId != null ? "situationMentionId=" + situationMentionId : null),
          "properties=" + properties) + "}";
    }
  }
}
