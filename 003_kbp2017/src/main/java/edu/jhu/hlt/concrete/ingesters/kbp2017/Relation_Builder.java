package edu.jhu.hlt.concrete.ingesters.kbp2017;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.BaseStream;

/**
 * <p>Base class for {@code Relation.Builder}.</p>
 */
abstract class Relation_Builder {

  /**
   * Creates a builder for {@link Relation Relation} initialized with the given value.
   * @param value The instance to copy the state from
   * @return A new Relation builder
   */
  public static Relation.Builder from(Relation value) {
    // Builds a fresh builder and merges into it. Merging from a partial instance whose event,
    // target or confidence is unset throws UnsupportedOperationException from that getter.
    return new Relation.Builder().mergeFrom(value);
  }

  /**
   * skipNulls lets Partial.toString drop unset attributes by passing null for them.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * toString returns the attribute name, so the set printed by build() on failure reads as
   * attribute names.
   */
  private enum Property {
    EVENT("event"),
    TARGET("target"),
    CONFIDENCE("confidence");

    private final String name;

    Property(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  private String event;

  private String target;

  private double confidence;

  /**
   * Starts as the shared empty ImmutableList. Every mutating method first swaps it for an
   * ArrayList copy. While it is still an ImmutableList, it has never been written to.
   */
  private List<Provenance> provenances = ImmutableList.of();

  /**
   * Every attribute starts unset, and build() needs this set empty. Provenances is not tracked
   * here, so an empty list is accepted.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Sets the value for the {@link Relation#getEvent() event} attribute.
   * @param event The value
   * @return {@code this} builder
   */
  @JsonProperty("event")
  public Relation.Builder setEvent(String event) {
    // checkNotNull runs before the assignment and before the flag is removed. A null argument
    // leaves both the field and its unset state unchanged.
    this.event = Preconditions.checkNotNull(event);
    _unsetProperties.remove(Property.EVENT);
    return (Relation.Builder) this;
  }

  /**
   * Modifies the {@link Relation#getEvent() event} attribute.
   * @param mapper The mapping function
   * @return {@code this} builder
   * @throws NullPointerException if either {@code mapper} or the result of the mapping function is {@code null}
   * @throws IllegalStateException if {@code event} isn't set
   */
  public Relation.Builder mapEvent(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    // getEvent() throws first when the event is unset, so the mapper is never called with an unset
    // value.
    return setEvent(mapper.apply(getEvent()));
  }

  /**
   * Returns the value for the {@link Relation#getEvent() event} attribute if it has been set.
   * If not set or cleared, throws {@code IllegalStateException}.
   * @return The value of the {@code event} attribute
   * @throws IllegalStateException if the value is not set or has been cleared
   */
  public String getEvent() {
    Preconditions.checkState(!_unsetProperties.contains(Property.EVENT), "event not set");
    return event;
  }

  /**
   * Sets the value for the {@link Relation#getTarget() target} attribute.
   * @param target The value
   * @return {@code this} builder
   */
  @JsonProperty("target")
  public Relation.Builder setTarget(String target) {
    this.target = Preconditions.checkNotNull(target);
    _unsetProperties.remove(Property.TARGET);
    return (Relation.Builder) this;
  }

  /**
   * Modifies the {@link Relation#getTarget() target} attribute.
   * @param mapper The mapping function
   * @return {@code this} builder
   * @throws NullPointerException if either {@code mapper} or the result of the mapping function is {@code null}
   * @throws IllegalStateException if {@code target} isn't set
   */
  public Relation.Builder mapTarget(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    return setTarget(mapper.apply(getTarget()));
  }

  /**
   * Returns the value for the {@link Relation#getTarget() target} attribute if it has been set.
   * If not set or cleared, throws {@code IllegalStateException}.
   * @return The value of the {@code target} attribute
   * @throws IllegalStateException if the value is not set or has been cleared
   */
  public String getTarget() {
    Preconditions.checkState(!_unsetProperties.contains(Property.TARGET), "target not set");
    return target;
  }

  /**
   * Sets the value for the {@link Relation#getConfidence() confidence} attribute.
   * @param confidence The value
   * @return {@code this} builder
   */
  @JsonProperty("confidence")
  public Relation.Builder setConfidence(double confidence) {
    this.confidence = confidence;
    _unsetProperties.remove(Property.CONFIDENCE);
    return (Relation.Builder) this;
  }

  /**
   * Modifies the {@link Relation#getConfidence() confidence} attribute.
   * @param mapper The mapping function
   * @return {@code this} builder
   * @throws NullPointerException if either {@code mapper} or the result of the mapping function is {@code null}
   * @throws IllegalStateException if {@code confidence} isn't set
   */
  public Relation.Builder mapConfidence(UnaryOperator<Double> mapper) {
    Preconditions.checkNotNull(mapper);
    // The value is boxed to Double for the mapper. A null result throws NullPointerException on
    // unboxing, before setConfidence runs.
    return setConfidence(mapper.apply(getConfidence()));
  }

  /**
   * Returns the value for the {@link Relation#getConfidence() confidence} attribute if it has been set.
   * If not set or cleared, throws {@code IllegalStateException}.
   * @return The value of the {@code confidence} attribute
   * @throws IllegalStateException if the value is not set or has been cleared
   */
  public double getConfidence() {
    Preconditions.checkState(!_unsetProperties.contains(Property.CONFIDENCE), "confidence not set");
    return confidence;
  }

  /**
   * Adds one element to {@link Relation#getProvenances() provenances} list.
   * @param element A provenances element
   * @return {@code this} builder for use in a chained invocation
   */
  public Relation.Builder addProvenances(Provenance element) {
    // Copy-on-write: the shared or copied ImmutableList cannot be added to, so it is replaced by a
    // mutable copy first.
    if (this.provenances instanceof ImmutableList<?>) {
      this.provenances = new ArrayList<Provenance>(this.provenances);
    }
    this.provenances.add(Preconditions.checkNotNull(element));
    return (Relation.Builder) this;
  }

  /**
   * Adds elements to {@link Relation#getProvenances() provenances} list.
   * @param elements An array of provenances elements
   * @return {@code this} builder for use in a chained invocation
   */
  public Relation.Builder addProvenances(Provenance... elements) {
    // A null array throws NullPointerException in Arrays.asList before anything is added.
    return addAllProvenances(Arrays.asList(elements));
  }

  /**
   * Adds elements to {@link Relation#getProvenances() provenances} list.
   * @param elements A spliterator of provenances elements
   * @return {@code this} builder for use in a chained invocation
   */
  public Relation.Builder addAllProvenances(Spliterator<? extends Provenance> elements) {
    // Presizes only when the size is known and lies in 1..Integer.MAX_VALUE. Empty input skips
    // this and leaves an unwritten list as the ImmutableList.
    if ((elements.characteristics() & Spliterator.SIZED) != 0) {
      long elementsSize = elements.estimateSize();
      if (elementsSize > 0L && elementsSize <= Integer.MAX_VALUE) {
        if (this.provenances instanceof ImmutableList<?>) {
          this.provenances = new ArrayList<Provenance>(this.provenances);
        }
        ((ArrayList<Provenance>) this.provenances).ensureCapacity(this.provenances.size() + (int) elementsSize);
      }
    }
    // Each element goes through the single-element add. A null partway through throws after the
    // earlier elements have already been appended.
    elements.forEachRemaining(this::addProvenances);
    return (Relation.Builder) this;
  }

  /**
   * Adds elements to {@link Relation#getProvenances() provenances} list.
   * @param elements A stream of provenances elements
   * @return {@code this} builder for use in a chained invocation
   */
  public Relation.Builder addAllProvenances(BaseStream<? extends Provenance, ?> elements) {
    // Consumes the stream, so it cannot be reused afterwards.
    return addAllProvenances(elements.spliterator());
  }

  /**
   * Adds elements to {@link Relation#getProvenances() provenances} list.
   * @param elements An iterable of provenances elements
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty("provenances")
  public Relation.Builder addAllProvenances(Iterable<? extends Provenance> elements) {
    return addAllProvenances(elements.spliterator());
  }

  /**
   * Mutate the {@link Relation#getProvenances() provenances} sequentially by applying the mutator function.
   * @param mutator A mutating operation on the list to be applied
   * @return {@code this} builder for use in a chained invocation
   */
  public Relation.Builder mutateProvenances(Consumer<? super List<Provenance>> mutator) {
    // The mutator gets the builder's own list, so its edits apply directly and are not validated.
    if (this.provenances instanceof ImmutableList<?>) {
      this.provenances = new ArrayList<Provenance>(this.provenances);
    }
    mutator.accept(this.provenances);
    return (Relation.Builder) this;
  }

  /**
   * Removes all elements from {@link Relation#getProvenances() provenances} list.
   * @return {@code this} builder for use in a chained invocation
   */
  public Relation.Builder clearProvenances() {
    // An ImmutableList cannot be cleared, so it is reset to the shared empty instance. That also
    // makes the identity test in mergeFrom(Relation) succeed again. A mutable list is cleared in
    // place, so views returned by getProvenances see it empty.
    if (this.provenances instanceof ImmutableList<?>) {
      this.provenances = ImmutableList.of();
    } else {
      this.provenances.clear();
    }
    return (Relation.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the {@link Relation#getProvenances() provenances} list so far.
   * @return An unmodifiable view of the {@code provenances} list
   * @see #clearProvenances()
   */
  public List<Provenance> getProvenances() {
    // Converting first means the returned view wraps the list that later adds write into, so it
    // reflects them. A view over the ImmutableList would go stale once an add replaced the field.
    if (this.provenances instanceof ImmutableList<?>) {
      this.provenances = new ArrayList<Provenance>(this.provenances);
    }
    return Collections.unmodifiableList(this.provenances);
  }

  /**
   * Fill a builder with attribute values from the provided {@code Relation} instance.
   * @param value The instance from which to copy values
   * @return {@code this} builder for use in a chained invocation
   */
  public Relation.Builder mergeFrom(Relation value) {
    // A fresh builder has every attribute unset. The first test is therefore always true, and the
    // _defaults getter, which would throw IllegalStateException, is never evaluated.
    Relation_Builder _defaults = new Relation.Builder();
    if (_defaults._unsetProperties.contains(Property.EVENT)
        || !Objects.equals(value.getEvent(), _defaults.getEvent())) {
      setEvent(value.getEvent());
    }
    if (_defaults._unsetProperties.contains(Property.TARGET)
        || !Objects.equals(value.getTarget(), _defaults.getTarget())) {
      setTarget(value.getTarget());
    }
    if (_defaults._unsetProperties.contains(Property.CONFIDENCE)
        || !Objects.equals(value.getConfidence(), _defaults.getConfidence())) {
      setConfidence(value.getConfidence());
    }
    // The identity test holds only while this builder still has the shared empty list. In that
    // case the value's list is taken as an immutable copy. Otherwise, including for Partial
    // instances, the provenances are appended to what is already here.
    if (value instanceof Value
        && this.provenances == ImmutableList.<Provenance>of()) {
      this.provenances = ImmutableList.copyOf(value.getProvenances());
    } else {
      addAllProvenances(value.getProvenances());
    }
    return (Relation.Builder) this;
  }

  /**
   * Fill a builder with the attribute values set in the provided builder.
   * @param template The builder from which to copy values
   * @return {@code this} builder for use in a chained invocation
   */
  public Relation.Builder mergeFrom(Relation.Builder template) {
    // The upcast is needed because private fields of this class cannot be read through a
    // Relation.Builder reference.
    Relation_Builder base = template;
    Relation_Builder _defaults = new Relation.Builder();
    // Only attributes set on the template are copied. Attributes unset there keep this builder's
    // current values.
    if (!base._unsetProperties.contains(Property.EVENT)
        && (_defaults._unsetProperties.contains(Property.EVENT)
            || !Objects.equals(template.getEvent(), _defaults.getEvent()))) {
      setEvent(template.getEvent());
    }
    if (!base._unsetProperties.contains(Property.TARGET)
        && (_defaults._unsetProperties.contains(Property.TARGET)
            || !Objects.equals(template.getTarget(), _defaults.getTarget()))) {
      setTarget(template.getTarget());
    }
    if (!base._unsetProperties.contains(Property.CONFIDENCE)
        && (_defaults._unsetProperties.contains(Property.CONFIDENCE)
            || !Objects.equals(template.getConfidence(), _defaults.getConfidence()))) {
      setConfidence(template.getConfidence());
    }
    // Appends rather than replaces. It reads the field directly so the template's list is not
    // converted by getProvenances().
    addAllProvenances(base.provenances);
    return (Relation.Builder) this;
  }

  /**
   * Resets the state of this builder to the default state.
   * @return {@code this} builder for use in a chained invocation
   */
  public Relation.Builder clear() {
    // A fresh builder supplies the defaults: null strings and 0.0 confidence.
    Relation_Builder _defaults = new Relation.Builder();
    this.event = _defaults.event;
    this.target = _defaults.target;
    this.confidence = _defaults.confidence;
    clearProvenances();
    // After these two lines every attribute is unset again, so build() fails until all are set
    // anew.
    this._unsetProperties.clear();
    this._unsetProperties.addAll(_defaults._unsetProperties);
    return (Relation.Builder) this;
  }

  /**
   * Builds a new {@link Relation Relation}.
   * @return An immutable instance of Relation
   * @throws IllegalStateException if any attributes are not set or has been cleared
   */
  public Relation build() {
    // For example, with only target set, this throws "Not set: [event, confidence]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    // Value copies the provenances, so later changes to this builder do not reach the built
    // instance.
    return new Value(this);
  }

  /**
   * Builds a new partial {@link Relation Relation}.
   * Unset attributes throw {@link UnsupportedOperationException} upon access.
   * <em>Do not use this method outside of tests in the owned code.</em>
   * @return A new partial instance of Relation
   */
  @VisibleForTesting
  public Relation buildPartial() {
    return new Partial(this);
  }

  /**
   * A transient data structure representing partially initialized data.
   * <em>Do not use this class outside of tests in the owned code.</em>
   */
  private static final class Partial extends Relation {
    private final String event;
    private final String target;
    private final double confidence;
    private final List<Provenance> provenances;
    private final EnumSet<Property> _unsetProperties;

    /**
     * The unset set is cloned and the list copied, so later builder changes leave this partial
     * instance as it was.
     */
    Partial(Relation_Builder builder) {
      this.event = builder.event;
      this.target = builder.target;
      this.confidence = builder.confidence;
      this.provenances = ImmutableList.copyOf(builder.provenances);
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @JsonProperty("event")
    @Override
    public String getEvent() {
      // Throws UnsupportedOperationException here, whereas the builder getter throws
      // IllegalStateException for the same condition.
      if (_unsetProperties.contains(Property.EVENT)) {
        throw new UnsupportedOperationException("event not set");
      }
      return event;
    }

    @JsonProperty("target")
    @Override
    public String getTarget() {
      if (_unsetProperties.contains(Property.TARGET)) {
        throw new UnsupportedOperationException("target not set");
      }
      return target;
    }

    @JsonProperty("confidence")
    @Override
    public double getConfidence() {
      if (_unsetProperties.contains(Property.CONFIDENCE)) {
        throw new UnsupportedOperationException("confidence not set");
      }
      return confidence;
    }

    @JsonProperty("provenances")
    @Override
    public List<Provenance> getProvenances() {
      return provenances;
    }

    @Override
    public boolean equals(Object obj) {
      // A Partial never equals a Value, even when every attribute matches.
      if (!(obj instanceof Partial)) return false;
      Partial other = (Partial) obj;
      // Unset attributes are still compared by their raw field values (null or 0.0), and the unset
      // sets must match too.
      return Objects.equals(event, other.event)
          && Objects.equals(target, other.target)
          && Objects.equals(confidence, other.confidence)
          && Objects.equals(provenances, other.provenances)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(event, target, confidence, provenances, _unsetProperties);
    }

    @Override
    public String toString() {
      // Unset attributes are omitted. With only event "e" set and no provenances this gives
      // "partial Relation{event=e, provenances=[]}".
      return "partial Relation"
          + "{" + COMMA_JOINER.join(
          (!_unsetProperties.contains(Property.EVENT))
              ? "event=" + event
              : null,
          (!_unsetProperties.contains(Property.TARGET))
              ? "target=" + target
              : null,
          (!_unsetProperties.contains(Property.CONFIDENCE))
              ? "confidence=" + confidence
              : null,
          "provenances=" + provenances
      ) + "}";
    }
  }

  /**
   * An immutable implementation of {@link Relation Relation}.
   * <em>Do not instantiate directly or use in the owned code. Instead, use the {@link Relation.Builder}.</em>
   */
  private static final class Value extends Relation {
    private final String event;
    private final String target;
    private final double confidence;
    private final List<Provenance> provenances;

    private Value(Relation_Builder builder) {
      this.event = builder.event;
      this.target = builder.target;
      this.confidence = builder.confidence;
      this.provenances = ImmutableList.copyOf(builder.provenances);
    }

    /**
     * The value for the {@link Relation#getEvent() event} attribute.
     * @return The event
     */
    @JsonProperty("event")
    @Override
    public String getEvent() {
      return event;
    }

    /**
     * The value for the {@link Relation#getTarget() target} attribute.
     * @return The target
     */
    @JsonProperty("target")
    @Override
    public String getTarget() {
      return target;
    }

    /**
     * The value for the {@link Relation#getConfidence() confidence} attribute.
     * @return The confidence
     */
    @JsonProperty("confidence")
    @Override
    public double getConfidence() {
      return confidence;
    }

    /**
     * The value for the {@link Relation#getProvenances() provenances} attribute.
     * @return The provenances
     */
    @JsonProperty("provenances")
    @Override
    public List<Provenance> getProvenances() {
      return provenances;
    }

    /**
     * This instance is equal to all instances of {@code Value} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
      if (!(another instanceof Value)) return false;
      Value other = (Value) another;
      // Objects.equals boxes the doubles to Double. NaN therefore equals NaN, while 0.0 and -0.0
      // are unequal, which matches Objects.hash below.
      return Objects.equals(event, other.event)
          && Objects.equals(target, other.target)
          && Objects.equals(confidence, other.confidence)
          && Objects.equals(provenances, other.provenances);
    }

    /**
     * Computes a hash code from attributes: {@code event}, {@code target}, {@code confidence}, {@code provenances}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      return Objects.hash(event, target, confidence, provenances);
    }

    /**
     * Prints the immutable value {@code Relation}.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return "Relation"
          + "{" + "event=" + event
          + ", " + "target=" + target
          + ", " + "confidence=" + confidence
          + ", " + "provenances=" + provenances
          + "}";
    }
  }

}
