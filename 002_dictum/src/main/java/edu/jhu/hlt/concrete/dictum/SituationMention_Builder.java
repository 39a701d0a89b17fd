package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import edu.jhu.hlt.concrete.dictum.primitives.Confidence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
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
 * Base for SituationMention.Builder: a mutable builder whose required fields (UUID and
 * situationType) are tracked in _unsetProperties. Optional fields use null for absent, and
 * collections copy themselves on write.
 */
abstract class SituationMention_Builder {

  /** Creates a new builder using {@code value} as a template. */
  public static SituationMention.Builder from(SituationMention value) {
    // The template's collections are appended to a fresh builder, which starts empty, so the
    // result equals the template.
    return new SituationMention.Builder().mergeFrom(value);
  }

  /**
   * Entries passed as null are skipped, which is how toString omits absent optional fields.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * Required properties only. Their names appear in the "not set" messages, so a rename changes
   * those messages.
   */
  private enum Property {
    UUID("UUID"),
    SITUATION_TYPE("situationType");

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
  /**
   * Optional fields use null for absent. The getters wrap them with Optional.ofNullable.
   */
  private @Nullable String polarity = null;
  private @Nullable Double intensity = null;
  private @Nullable Confidence confidence = null;
  private @Nullable FlatTokenGrouping tokenGrouping = null;
  private String situationType;
  private @Nullable String situationKind = null;
  /**
   * The shared empty immutable list is the marker mergeFrom tests with == to allow sharing.
   */
  private List<Argument> arguments = ImmutableList.of();
  private Set<UUID> mentionIDs = ImmutableSet.of();
  private List<Justification> justifications = ImmutableList.of();

  /**
   * Every required property starts unset, and the set must be empty before build succeeds.
   */
  private final EnumSet<Property> _unsetProperties =
      EnumSet.allOf(Property.class);

  /** Sets the value to be returned by {@link #getUUID()}. */
  public SituationMention.Builder setUUID(UUID UUID) {
    this.UUID = Preconditions.checkNotNull(UUID);
    _unsetProperties.remove(Property.UUID);
    return (SituationMention.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link #getUUID()}, as computed by {@code mapper}.
   * This requires that {@link #getUUID()} is already set.
   */
  public SituationMention.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // getUUID throws IllegalStateException before the mapper runs if UUID is unset. A null result
    // from the mapper throws NullPointerException.
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * Returns the value that will be returned by {@link SituationMention#getUUID()}.
   *
   * @throws IllegalStateException if the field has not been set
   */
  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return UUID;
  }

  /** Sets the value to be returned by {@link #getPolarity()}. */
  public SituationMention.Builder setPolarity(String polarity) {
    this.polarity = Preconditions.checkNotNull(polarity);
    return (SituationMention.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link #getPolarity()}
   * to the value of {@code optional}, if present; clears it otherwise.
   */
  public SituationMention.Builder setPolarity(Optional<? extends String> optional) {
    if (optional.isPresent()) {
      return setPolarity(optional.get());
    } else {
      return clearPolarity();
    }
  }

  /**
   * Sets the value to be returned by {@link #getPolarity()}
   * to the given nullable value.
   */
  public SituationMention.Builder setNullablePolarity(@Nullable String polarity) {
    if (polarity != null) {
      return setPolarity(polarity);
    } else {
      return clearPolarity();
    }
  }

  /**
   * Sets the value to be returned by {@link #getPolarity()}, as computed by
   * {@code mapper}.
   */
  public SituationMention.Builder mapPolarity(UnaryOperator<String> mapper) {
    // The mapper runs only when a polarity is present. If it returns null, Optional.map yields
    // empty and the polarity is cleared.
    return setPolarity(getPolarity().map(mapper));
  }

  /** Unsets the polarity. */
  public SituationMention.Builder clearPolarity() {
    this.polarity = null;
    return (SituationMention.Builder) this;
  }

  /**
   * Returns an {@code Optional} containing the value that will be returned by
   * {@link SituationMention#getPolarity()}, or {@code Optional.empty()} if the field has not been set.
   */
  public Optional<String> getPolarity() {
    return Optional.ofNullable(polarity);
  }

  /** Sets the value to be returned by {@link #getIntensity()}. */
  public SituationMention.Builder setIntensity(double intensity) {
    // No range check is made. Any double, including NaN or infinity, is stored as given.
    this.intensity = intensity;
    return (SituationMention.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link #getIntensity()}
   * to the value of {@code optional}, if present; clears it otherwise.
   */
  public SituationMention.Builder setIntensity(Optional<? extends Double> optional) {
    if (optional.isPresent()) {
      return setIntensity(optional.get());
    } else {
      return clearIntensity();
    }
  }

  /**
   * Sets the value to be returned by {@link #getIntensity()}
   * to the given nullable value.
   */
  public SituationMention.Builder setNullableIntensity(@Nullable Double intensity) {
    if (intensity != null) {
      return setIntensity(intensity);
    } else {
      return clearIntensity();
    }
  }

  /**
   * Sets the value to be returned by {@link #getIntensity()}, as computed by
   * {@code mapper}.
   */
  public SituationMention.Builder mapIntensity(UnaryOperator<Double> mapper) {
    // The mapper runs only when an intensity is present. A null result clears it.
    return setIntensity(getIntensity().map(mapper));
  }

  /** Unsets the intensity. */
  public SituationMention.Builder clearIntensity() {
    this.intensity = null;
    return (SituationMention.Builder) this;
  }

  /**
   * Returns an {@code Optional} containing the value that will be returned by
   * {@link SituationMention#getIntensity()}, or {@code Optional.empty()} if the field has not been set.
   */
  public Optional<Double> getIntensity() {
    return Optional.ofNullable(intensity);
  }

  /** Sets the value to be returned by {@link #getConfidence()}. */
  public SituationMention.Builder setConfidence(Confidence confidence) {
    this.confidence = Preconditions.checkNotNull(confidence);
    return (SituationMention.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link #getConfidence()}
   * to the value of {@code optional}, if present; clears it otherwise.
   */
  public SituationMention.Builder setConfidence(Optional<? extends Confidence> optional) {
    if (optional.isPresent()) {
      return setConfidence(optional.get());
    } else {
      return clearConfidence();
    }
  }

  /**
   * Sets the value to be returned by {@link #getConfidence()}
   * to the given nullable value.
   */
  public SituationMention.Builder setNullableConfidence(@Nullable Confidence confidence) {
    if (confidence != null) {
      return setConfidence(confidence);
    } else {
      return clearConfidence();
    }
  }

  /**
   * Sets the value to be returned by {@link #getConfidence()}, as computed by
   * {@code mapper}.
   */
  public SituationMention.Builder mapConfidence(UnaryOperator<Confidence> mapper) {
    return setConfidence(getConfidence().map(mapper));
  }

  /** Unsets the confidence. */
  public SituationMention.Builder clearConfidence() {
    this.confidence = null;
    return (SituationMention.Builder) this;
  }

  /**
   * Returns an {@code Optional} containing the value that will be returned by
   * {@link SituationMention#getConfidence()}, or {@code Optional.empty()} if the field has not been set.
   */
  public Optional<Confidence> getConfidence() {
    return Optional.ofNullable(confidence);
  }

  /** Sets the value to be returned by {@link #getTokenGrouping()}. */
  public SituationMention.Builder setTokenGrouping(FlatTokenGrouping tokenGrouping) {
    this.tokenGrouping = Preconditions.checkNotNull(tokenGrouping);
    return (SituationMention.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link #getTokenGrouping()}
   * to the value of {@code optional}, if present; clears it otherwise.
   */
  public SituationMention.Builder setTokenGrouping(Optional<? extends FlatTokenGrouping> optional) {
    if (optional.isPresent()) {
      return setTokenGrouping(optional.get());
    } else {
      return clearTokenGrouping();
    }
  }

  /**
   * Sets the value to be returned by {@link #getTokenGrouping()}
   * to the given nullable value.
   */
  public SituationMention.Builder setNullableTokenGrouping(@Nullable FlatTokenGrouping tokenGrouping) {
    if (tokenGrouping != null) {
      return setTokenGrouping(tokenGrouping);
    } else {
      return clearTokenGrouping();
    }
  }

  /**
   * Sets the value to be returned by {@link #getTokenGrouping()}, as computed by
   * {@code mapper}.
   */
  public SituationMention.Builder mapTokenGrouping(UnaryOperator<FlatTokenGrouping> mapper) {
    return setTokenGrouping(getTokenGrouping().map(mapper));
  }

  /** Unsets the tokenGrouping. */
  public SituationMention.Builder clearTokenGrouping() {
    this.tokenGrouping = null;
    return (SituationMention.Builder) this;
  }

  /**
   * Returns an {@code Optional} containing the value that will be returned by
   * {@link SituationMention#getTokenGrouping()}, or {@code Optional.empty()} if the field has not been set.
   */
  public Optional<FlatTokenGrouping> getTokenGrouping() {
    return Optional.ofNullable(tokenGrouping);
  }

  /** Sets the value to be returned by {@link #getSituationType()}. */
  public SituationMention.Builder setSituationType(String situationType) {
    this.situationType = Preconditions.checkNotNull(situationType);
    _unsetProperties.remove(Property.SITUATION_TYPE);
    return (SituationMention.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link #getSituationType()}, as computed by {@code mapper}.
   * If {@code mapper} returns a {@code null} value, the method throws a {@link
   * NullPointerException}. This requires that {@link #getSituationType()} is already set.
   *
   * @throws NullPointerException if the mapped value is {@code null}
   */
  public SituationMention.Builder mapSituationType(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    // getSituationType throws IllegalStateException if unset, before the mapper is applied.
    return setSituationType(mapper.apply(getSituationType()));
  }

  /**
   * Returns the value that will be returned by {@link SituationMention#getSituationType()}.
   *
   * @throws IllegalStateException if the field has not been set
   */
  public String getSituationType() {
    Preconditions.checkState(!_unsetProperties.contains(Property.SITUATION_TYPE), "situationType not set");
    return situationType;
  }

  /** Sets the value to be returned by {@link #getSituationKind()}. */
  public SituationMention.Builder setSituationKind(String situationKind) {
    this.situationKind = Preconditions.checkNotNull(situationKind);
    return (SituationMention.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link #getSituationKind()}
   * to the value of {@code optional}, if present; clears it otherwise.
   */
  public SituationMention.Builder setSituationKind(Optional<? extends String> optional) {
    if (optional.isPresent()) {
      return setSituationKind(optional.get());
    } else {
      return clearSituationKind();
    }
  }

  /**
   * Sets the value to be returned by {@link #getSituationKind()}
   * to the given nullable value.
   */
  public SituationMention.Builder setNullableSituationKind(@Nullable String situationKind) {
    if (situationKind != null) {
      return setSituationKind(situationKind);
    } else {
      return clearSituationKind();
    }
  }

  /**
   * Sets the value to be returned by {@link #getSituationKind()}, as computed by
   * {@code mapper}.
   */
  public SituationMention.Builder mapSituationKind(UnaryOperator<String> mapper) {
    return setSituationKind(getSituationKind().map(mapper));
  }

  /** Unsets the situationKind. */
  public SituationMention.Builder clearSituationKind() {
    this.situationKind = null;
    return (SituationMention.Builder) this;
  }

  /**
   * Returns an {@code Optional} containing the value that will be returned by
   * {@link SituationMention#getSituationKind()}, or {@code Optional.empty()} if the field has not been set.
   */
  public Optional<String> getSituationKind() {
    return Optional.ofNullable(situationKind);
  }

  /**
   * Adds an element to {@link #getArguments() arguments}.
   *
   * @param element the element to add
   */
  public SituationMention.Builder addArguments(Argument element) {
    // Collections start as immutable empties and are copied into a mutable ArrayList on the first
    // change. A builder that never touches them can then hand its list to build without a copy.
    if (arguments instanceof ImmutableList) {
      arguments = new ArrayList<>(arguments);
    }
  arguments.add(Preconditions.checkNotNull(element));
    return (SituationMention.Builder) this;
  }

  /**
   * Adds each element of {@code elements} to {@link #getArguments() arguments}.
   *
   * @param elements the elements to add
   */
  public SituationMention.Builder addArguments(Argument... elements) {
    // A null array makes Arrays.asList throw NullPointerException before anything is added.
    return addAllArguments(Arrays.asList(elements));
  }

  /**
   * Adds each element of {@code elements} to {@link #getArguments() arguments}.
   *
   * @param elements the elements to add
   */
  public SituationMention.Builder addAllArguments(Spliterator<? extends Argument> elements) {
    // Presizing is done only for SIZED spliterators with a size that fits in an int, so the cast
    // below cannot truncate. For example, 3 existing arguments plus a spliterator of 5 gives
    // ensureCapacity(8). An empty source leaves the list immutable.
    if ((elements.characteristics() & Spliterator.SIZED) != 0) {
      long elementsSize = elements.estimateSize();
      if (elementsSize > 0 && elementsSize <= Integer.MAX_VALUE) {
        if (arguments instanceof ImmutableList) {
          arguments = new ArrayList<>(arguments);
        }
        ((ArrayList<Argument>) arguments).ensureCapacity(arguments.size() + (int) elementsSize);
      }
    }
    // Each element goes through addArguments, so a null element throws NullPointerException after
    // the earlier elements have already been added.
    elements.forEachRemaining(this::addArguments);
    return (SituationMention.Builder) this;
  }

  /**
   * Adds each element of {@code elements} to {@link #getArguments() arguments}.
   *
   * @param elements the elements to add
   */
  public SituationMention.Builder addAllArguments(BaseStream<? extends Argument, ?> elements) {
    return addAllArguments(elements.spliterator());
  }

  /**
   * Adds each element of {@code elements} to {@link #getArguments() arguments}.
   *
   * @param elements the elements to add
   */
  public SituationMention.Builder addAllArguments(Iterable<? extends Argument> elements) {
    return addAllArguments(elements.spliterator());
  }

  /**
   * Applies {@code mutator} to this builder's {@link #getArguments() arguments} list.
   */
  public SituationMention.Builder mutateArguments(Consumer<? super List<Argument>> mutator) {
    if (arguments instanceof ImmutableList) {
      arguments = new ArrayList<>(arguments);
    }
  mutator.accept(arguments);
    return (SituationMention.Builder) this;
  }

  /** Clears this builder's {@link #getArguments() arguments} list. */
  public SituationMention.Builder clearArguments() {
    // An immutable list is swapped for the empty one. A mutable list is cleared in place so that
    // views already returned by getArguments see the change.
    if (arguments instanceof ImmutableList) {
      arguments = ImmutableList.of();
    } else {
      arguments.clear();
    }
    return (SituationMention.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the elements of this builder's
   * {@link #getArguments() arguments} list.
   */
  public List<Argument> getArguments() {
    // Converting to an ArrayList before wrapping keeps the returned view live. Later adds change
    // this same list, whereas an add after wrapping the immutable list would replace the field and
    // leave the view stale.
    if (arguments instanceof ImmutableList) {
      arguments = new ArrayList<>(arguments);
    }
    return Collections.<Argument>unmodifiableList(arguments);
  }

  /**
   * Adds an element to {@link #getMentionIDs() mentionIDs}.
   *
   * @param element the element to add
   */
  public SituationMention.Builder addMentionIDs(UUID element) {
    // LinkedHashSet keeps the first-insertion order of IDs and silently ignores duplicates.
    if (mentionIDs instanceof ImmutableSet) {
      mentionIDs = new LinkedHashSet<>(mentionIDs);
    }
    mentionIDs.add(Preconditions.checkNotNull(element));
    return (SituationMention.Builder) this;
  }

  /**
   * Adds each element of {@code elements} to {@link #getMentionIDs() mentionIDs}.
   *
   * @param elements the elements to add
   */
  public SituationMention.Builder addMentionIDs(UUID... elements) {
    return addAllMentionIDs(Arrays.asList(elements));
  }

  /**
   * Adds each element of {@code elements} to {@link #getMentionIDs() mentionIDs}.
   *
   * @param elements the elements to add
   */
  public SituationMention.Builder addAllMentionIDs(Spliterator<? extends UUID> elements) {
    // No presizing is done here, since LinkedHashSet has no ensureCapacity. A null element throws
    // after earlier ones are added.
    elements.forEachRemaining(this::addMentionIDs);
    return (SituationMention.Builder) this;
  }

  /**
   * Adds each element of {@code elements} to {@link #getMentionIDs() mentionIDs}.
   *
   * @param elements the elements to add
   */
  public SituationMention.Builder addAllMentionIDs(BaseStream<? extends UUID, ?> elements) {
    return addAllMentionIDs(elements.spliterator());
  }

  /**
   * Adds each element of {@code elements} to {@link #getMentionIDs() mentionIDs}.
   *
   * @param elements the elements to add
   */
  public SituationMention.Builder addAllMentionIDs(Iterable<? extends UUID> elements) {
    elements.forEach(this::addMentionIDs);
    return (SituationMention.Builder) this;
  }

  /**
   * Removes an element from {@link #getMentionIDs() mentionIDs}.
   *
   * @param element the element to remove
   */
  public SituationMention.Builder removeMentionIDs(UUID element) {
    if (mentionIDs instanceof ImmutableSet) {
      mentionIDs = new LinkedHashSet<>(mentionIDs);
    }
    // Removing an ID that is not present is a no-op, but null is still rejected.
    mentionIDs.remove(Preconditions.checkNotNull(element));
    return (SituationMention.Builder) this;
  }

  /**
   * Applies {@code mutator} to this builder's {@link #getMentionIDs() mentionIDs} set.
   */
  public SituationMention.Builder mutateMentionIDs(Consumer<? super Set<UUID>> mutator) {
    if (mentionIDs instanceof ImmutableSet) {
      mentionIDs = new LinkedHashSet<>(mentionIDs);
    }
    mutator.accept(mentionIDs);
    return (SituationMention.Builder) this;
  }

  /** Clears this builder's {@link #getMentionIDs() mentionIDs} set. */
  public SituationMention.Builder clearMentionIDs() {
    if (mentionIDs instanceof ImmutableSet) {
      mentionIDs = ImmutableSet.of();
    } else {
      mentionIDs.clear();
    }
    return (SituationMention.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the elements of this builder's
   * {@link #getMentionIDs() mentionIDs} set.
   */
  public Set<UUID> getMentionIDs() {
    if (mentionIDs instanceof ImmutableSet) {
      // This turns the immutable set into a LinkedHashSet so the returned view stays live across
      // later adds.
      mentionIDs = new LinkedHashSet<>(mentionIDs);
    }
    return Collections.<UUID>unmodifiableSet(mentionIDs);
  }

  /**
   * Adds an element to {@link #getJustifications() justifications}.
   *
   * @param element the element to add
   */
  public SituationMention.Builder addJustifications(Justification element) {
    if (justifications instanceof ImmutableList) {
      justifications = new ArrayList<>(justifications);
    }
  justifications.add(Preconditions.checkNotNull(element));
    return (SituationMention.Builder) this;
  }

  /**
   * Adds each element of {@code elements} to {@link #getJustifications() justifications}.
   *
   * @param elements the elements to add
   */
  public SituationMention.Builder addJustifications(Justification... elements) {
    return addAllJustifications(Arrays.asList(elements));
  }

  /**
   * Adds each element of {@code elements} to {@link #getJustifications() justifications}.
   *
   * @param elements the elements to add
   */
  public SituationMention.Builder addAllJustifications(Spliterator<? extends Justification> elements) {
    // This follows the same presizing rule as addAllArguments. For example, 2 existing
    // justifications plus 4 incoming gives ensureCapacity(6).
    if ((elements.characteristics() & Spliterator.SIZED) != 0) {
      long elementsSize = elements.estimateSize();
      if (elementsSize > 0 && elementsSize <= Integer.MAX_VALUE) {
        if (justifications instanceof ImmutableList) {
          justifications = new ArrayList<>(justifications);
        }
        ((ArrayList<Justification>) justifications).ensureCapacity(justifications.size() + (int) elementsSize);
      }
    }
    elements.forEachRemaining(this::addJustifications);
    return (SituationMention.Builder) this;
  }

  /**
   * Adds each element of {@code elements} to {@link #getJustifications() justifications}.
   *
   * @param elements the elements to add
   */
  public SituationMention.Builder addAllJustifications(BaseStream<? extends Justification, ?> elements) {
    return addAllJustifications(elements.spliterator());
  }

  /**
   * Adds each element of {@code elements} to {@link #getJustifications() justifications}.
   *
   * @param elements the elements to add
   */
  public SituationMention.Builder addAllJustifications(Iterable<? extends Justification> elements) {
    return addAllJustifications(elements.spliterator());
  }

  /**
   * Applies {@code mutator} to this builder's {@link #getJustifications() justifications} list.
   */
  public SituationMention.Builder mutateJustifications(Consumer<? super List<Justification>> mutator) {
    if (justifications instanceof ImmutableList) {
      justifications = new ArrayList<>(justifications);
    }
  mutator.accept(justifications);
    return (SituationMention.Builder) this;
  }

  /** Clears this builder's {@link #getJustifications() justifications} list. */
  public SituationMention.Builder clearJustifications() {
    // This follows the same rule as clearArguments: in-place clearing keeps earlier views live.
    if (justifications instanceof ImmutableList) {
      justifications = ImmutableList.of();
    } else {
      justifications.clear();
    }
    return (SituationMention.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the elements of this builder's
   * {@link #getJustifications() justifications} list.
   */
  public List<Justification> getJustifications() {
    if (justifications instanceof ImmutableList) {
      justifications = new ArrayList<>(justifications);
    }
    return Collections.<Justification>unmodifiableList(justifications);
  }

  /**
   * Sets all property values using the given {@code SituationMention} as a template.
   */
  public SituationMention.Builder mergeFrom(SituationMention value) {
    SituationMention_Builder _defaults = new SituationMention.Builder();
    // The template's UUID is copied unless a fresh Builder already holds an equal default. With no
    // default the property is unset in _defaults and the value is always copied. A Partial whose
    // UUID is unset makes value.getUUID() throw UnsupportedOperationException here, partway
    // through the merge.
    if (_defaults._unsetProperties.contains(Property.UUID) || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }
    // An absent optional in the template leaves this builder's value unchanged. Merging only
    // overrides and never clears.
    value.getPolarity().ifPresent(this::setPolarity);
    value.getIntensity().ifPresent(this::setIntensity);
    value.getConfidence().ifPresent(this::setConfidence);
    value.getTokenGrouping().ifPresent(this::setTokenGrouping);
    if (_defaults._unsetProperties.contains(Property.SITUATION_TYPE) || !Objects.equals(value.getSituationType(), _defaults.getSituationType())) {
      setSituationType(value.getSituationType());
    }
    value.getSituationKind().ifPresent(this::setSituationKind);
    // The == test matches only while this builder still holds the untouched shared empty list. It
    // has not been converted to an ArrayList and nothing has been added or merged, so the
    // template's list can be taken as one immutable copy instead of added element by element.
    // After clearArguments on an ArrayList the field is an empty ArrayList, so later merges append
    // through addAllArguments instead.
    if (value instanceof Value && arguments == ImmutableList.<Argument>of()) {
      arguments = ImmutableList.copyOf(value.getArguments());
    } else {
      addAllArguments(value.getArguments());
    }
    if (value instanceof Value && mentionIDs == ImmutableSet.<UUID>of()) {
      mentionIDs = ImmutableSet.copyOf(value.getMentionIDs());
    } else {
      addAllMentionIDs(value.getMentionIDs());
    }
    if (value instanceof Value && justifications == ImmutableList.<Justification>of()) {
      justifications = ImmutableList.copyOf(value.getJustifications());
    } else {
      addAllJustifications(value.getJustifications());
    }
    return (SituationMention.Builder) this;
  }

  /**
   * Copies values from the given {@code SituationMention.Builder} to this builder.
   */
  public SituationMention.Builder mergeFrom(SituationMention.Builder template) {
    // Upcast to access the template's private fields and unset-property set.
    SituationMention_Builder base = template;
    SituationMention_Builder _defaults = new SituationMention.Builder();
    // The template builder's UUID is read only when set there, since template.getUUID() would
    // otherwise throw IllegalStateException. An unset UUID in the template leaves this builder's
    // value unchanged.
    if (!base._unsetProperties.contains(Property.UUID)
        && (_defaults._unsetProperties.contains(Property.UUID) || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
      setUUID(template.getUUID());
    }
    template.getPolarity().ifPresent(this::setPolarity);
    template.getIntensity().ifPresent(this::setIntensity);
    template.getConfidence().ifPresent(this::setConfidence);
    template.getTokenGrouping().ifPresent(this::setTokenGrouping);
    if (!base._unsetProperties.contains(Property.SITUATION_TYPE)
        && (_defaults._unsetProperties.contains(Property.SITUATION_TYPE) || !Objects.equals(template.getSituationType(), _defaults.getSituationType()))) {
      setSituationType(template.getSituationType());
    }
    template.getSituationKind().ifPresent(this::setSituationKind);
    // The template's fields are read directly rather than through getArguments(), which would turn
    // the template's immutable list into an ArrayList as a side effect. Lists are appended,
    // keeping duplicates; mentionIDs become the union of both sets.
    addAllArguments(base.arguments);
    addAllMentionIDs(base.mentionIDs);
    addAllJustifications(base.justifications);
    return (SituationMention.Builder) this;
  }

  /** Resets the state of this builder. */
  public SituationMention.Builder clear() {
    // Scalar fields take a fresh Builder's values, so any constructor defaults come back.
    // Collections are cleared in place rather than replaced, and the required properties become
    // unset again.
    SituationMention_Builder _defaults = new SituationMention.Builder();
    UUID = _defaults.UUID;
    polarity = _defaults.polarity;
    intensity = _defaults.intensity;
    confidence = _defaults.confidence;
    tokenGrouping = _defaults.tokenGrouping;
    situationType = _defaults.situationType;
    situationKind = _defaults.situationKind;
    clearArguments();
    clearMentionIDs();
    clearJustifications();
    // The set is restored to a fresh builder's unset set, so build fails until both required
    // fields are set again.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (SituationMention.Builder) this;
  }

  /**
   * Returns a newly-created {@link SituationMention} based on the contents of this {@code Builder}.
   *
   * @throws IllegalStateException if any field lacks a default value and has not been set
   */
  public SituationMention build() {
    // Both UUID and situationType must be set. The message lists what is missing, e.g. "Not set:
    // [UUID, situationType]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    // Value copies the collections, so later changes to this builder do not reach the built
    // object. A null slipped in through a mutate method makes ImmutableList.copyOf throw
    // NullPointerException here.
    return new Value(this);
  }

  /**
   * Builds a new, partial {@code SituationMention} using the contents of this {@code Builder}.
   *
   * <p>Required fields that have not been set make the matching getters of the returned
   * partial throw {@code UnsupportedOperationException}.
   */
  @VisibleForTesting
  public SituationMention buildPartial() {
    // No required-field check is made. Unset required getters on the result throw instead.
    return new Partial(this);
  }

  /**
   * Immutable result of build(). Required fields are always non-null here because build checks
   * them first.
   */
  private static final class Value extends SituationMention {
    private final UUID UUID;
    private final String polarity;
    private final Double intensity;
    private final Confidence confidence;
    private final FlatTokenGrouping tokenGrouping;
    private final String situationType;
    private final String situationKind;
    private final List<Argument> arguments;
    private final Set<UUID> mentionIDs;
    private final List<Justification> justifications;

    private Value(SituationMention_Builder builder) {
      this.UUID = builder.UUID;
      this.polarity = builder.polarity;
      this.intensity = builder.intensity;
      this.confidence = builder.confidence;
      this.tokenGrouping = builder.tokenGrouping;
      this.situationType = builder.situationType;
      this.situationKind = builder.situationKind;
      this.arguments = ImmutableList.copyOf(builder.arguments);
      this.mentionIDs = ImmutableSet.copyOf(builder.mentionIDs);
      this.justifications = ImmutableList.copyOf(builder.justifications);
    }

    @Override
    public UUID getUUID() {
      return UUID;
    }

    @Override
    public Optional<String> getPolarity() {
      return Optional.ofNullable(polarity);
    }

    @Override
    public Optional<Double> getIntensity() {
      return Optional.ofNullable(intensity);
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
    public String getSituationType() {
      return situationType;
    }

    @Override
    public Optional<String> getSituationKind() {
      return Optional.ofNullable(situationKind);
    }

    @Override
    public List<Argument> getArguments() {
      return arguments;
    }

    @Override
    public Set<UUID> getMentionIDs() {
      return mentionIDs;
    }

    @Override
    public List<Justification> getJustifications() {
      return justifications;
    }

    @Override
    public boolean equals(Object obj) {
      // Only another Value can be equal, so a Partial with identical contents is never equal to a
      // Value. intensity compares via Double.equals, so NaN equals NaN but 0.0 differs from -0.0.
      if (!(obj instanceof SituationMention_Builder.Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(polarity, other.polarity)
          && Objects.equals(intensity, other.intensity)
          && Objects.equals(confidence, other.confidence)
          && Objects.equals(tokenGrouping, other.tokenGrouping)
          && Objects.equals(situationType, other.situationType)
          && Objects.equals(situationKind, other.situationKind)
          && Objects.equals(arguments, other.arguments)
          && Objects.equals(mentionIDs, other.mentionIDs)
          && Objects.equals(justifications, other.justifications);
    }

    @Override
    public int hashCode() {
      // This hashes the same fields equals compares, keeping the two consistent.
      return Objects.hash(
          UUID,
          polarity,
          intensity,
          confidence,
          tokenGrouping,
          situationType,
          situationKind,
          arguments,
          mentionIDs,
          justifications);
    }

    @Override
    public String toString() {
      // Absent optional fields are passed as null and dropped by the joiner. Required fields and
      // collections are always printed.
      return "SituationMention{" + COMMA_JOINER.join(
          "UUID=" + UUID,
          polarity != null ? "polarity=" + polarity : null,
          intensity != null ? "intensity=" + intensity : null,
          confidence != null ? "confidence=" + confidence : null,
          tokenGrouping != null ? "tokenGrouping=" + tokenGrouping : null,
          "situationType=" + situationType,
          situationKind != null ? "situationKind=" + situationKind : null,
          "arguments=" + arguments,
          "mentionIDs=" + mentionIDs,
          "justifications=" + justifications) + "}";
    }
  }

  /**
   * Result of buildPartial(). It holds a private copy of the unset-property set so that it stays
   * fixed after the builder changes.
   */
  private static final class Partial extends SituationMention {
    private final UUID UUID;
    private final String polarity;
    private final Double intensity;
    private final Confidence confidence;
    private final FlatTokenGrouping tokenGrouping;
    private final String situationType;
    private final String situationKind;
    private final List<Argument> arguments;
    private final Set<UUID> mentionIDs;
    private final List<Justification> justifications;
    private final EnumSet<Property> _unsetProperties;

    Partial(SituationMention_Builder builder) {
      this.UUID = builder.UUID;
      this.polarity = builder.polarity;
      this.intensity = builder.intensity;
      this.confidence = builder.confidence;
      this.tokenGrouping = builder.tokenGrouping;
      this.situationType = builder.situationType;
      this.situationKind = builder.situationKind;
      this.arguments = ImmutableList.copyOf(builder.arguments);
      this.mentionIDs = ImmutableSet.copyOf(builder.mentionIDs);
      this.justifications = ImmutableList.copyOf(builder.justifications);
      // The EnumSet is cloned because the builder keeps mutating its own set.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
      // An unset required field throws UnsupportedOperationException here, rather than returning
      // null or a stale value left behind by clear().
      if (_unsetProperties.contains(Property.UUID)) {
        throw new UnsupportedOperationException("UUID not set");
      }
      return UUID;
    }

    @Override
    public Optional<String> getPolarity() {
      return Optional.ofNullable(polarity);
    }

    @Override
    public Optional<Double> getIntensity() {
      return Optional.ofNullable(intensity);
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
    public String getSituationType() {
      if (_unsetProperties.contains(Property.SITUATION_TYPE)) {
        throw new UnsupportedOperationException("situationType not set");
      }
      return situationType;
    }

    @Override
    public Optional<String> getSituationKind() {
      return Optional.ofNullable(situationKind);
    }

    @Override
    public List<Argument> getArguments() {
      return arguments;
    }

    @Override
    public Set<UUID> getMentionIDs() {
      return mentionIDs;
    }

    @Override
    public List<Justification> getJustifications() {
      return justifications;
    }

    @Override
    public boolean equals(Object obj) {
      // The unset-property set takes part in equality. Two partials with the same values but
      // different unset fields are not equal.
      if (!(obj instanceof SituationMention_Builder.Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(polarity, other.polarity)
          && Objects.equals(intensity, other.intensity)
          && Objects.equals(confidence, other.confidence)
          && Objects.equals(tokenGrouping, other.tokenGrouping)
          && Objects.equals(situationType, other.situationType)
          && Objects.equals(situationKind, other.situationKind)
          && Objects.equals(arguments, other.arguments)
          && Objects.equals(mentionIDs, other.mentionIDs)
          && Objects.equals(justifications, other.justifications)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          UUID,
          polarity,
          intensity,
          confidence,
          tokenGrouping,
          situationType,
          situationKind,
          arguments,
          mentionIDs,
          justifications,
          _unsetProperties);
    }

    @Override
    public String toString() {
      // Unset required fields are left out, so a stale value still sitting in the field is never
      // shown.
      return "partial SituationMention{" + COMMA_JOINER.join(
          !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
          polarity != null ? "polarity=" + polarity : null,
          intensity != null ? "intensity=" + intensity : null,
          confidence != null ? "confidence=" + confidence : null,
          tokenGrouping != null ? "tokenGrouping=" + tokenGrouping : null,
          !_unsetProperties.contains(Property.SITUATION_TYPE) ? "situationType=" + situationType : null,
          situationKind != null ? "situationKind=" + situationKind : null,
          "arguments=" + arguments,
          "mentionIDs=" + mentionIDs,
          "justifications=" + justifications) + "}";
    }
  }
}
