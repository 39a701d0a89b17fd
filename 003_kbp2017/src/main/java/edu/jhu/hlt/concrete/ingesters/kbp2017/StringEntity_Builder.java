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
 * <p>Base class for {@code StringEntity.Builder}.</p>
 */
abstract class StringEntity_Builder {

  /**
   * Creates a builder for {@link StringEntity StringEntity} initialized with the given value.
   * @param value The instance to copy the state from
   * @return A new StringEntity builder
   */
  public static StringEntity.Builder from(StringEntity value) {
    // Merging from a partial instance with ID unset throws UnsupportedOperationException from
    // getID().
    return new StringEntity.Builder().mergeFrom(value);
  }

  /**
   * skipNulls lets Partial.toString omit ID when it is unset.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * toString returns "ID", so build() failure reads "Not set: [ID]".
   */
  private enum Property {
    ID("ID");

    private final String name;

    Property(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  private String ID;

  /**
   * Starts as the shared empty ImmutableList and is swapped for an ArrayList copy before any
   * write.
   */
  private List<Mention> mentions = ImmutableList.of();

  /**
   * ID starts unset and must be set before build(). Mentions is not tracked, so an empty list is
   * accepted.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Sets the value for the {@link StringEntity#getID() ID} attribute.
   * @param ID The value
   * @return {@code this} builder
   */
  @JsonProperty("ID")
  public StringEntity.Builder setID(String ID) {
    // checkNotNull runs first, so a null ID leaves the field and its unset flag unchanged.
    this.ID = Preconditions.checkNotNull(ID);
    _unsetProperties.remove(Property.ID);
    return (StringEntity.Builder) this;
  }

  /**
   * Modifies the {@link StringEntity#getID() ID} attribute.
   * @param mapper The mapping function
   * @return {@code this} builder
   * @throws NullPointerException if either {@code mapper} or the result of the mapping function is {@code null}
   * @throws IllegalStateException if {@code ID} isn't set
   */
  public StringEntity.Builder mapID(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    // getID() throws before the mapper runs if ID is unset.
    return setID(mapper.apply(getID()));
  }

  /**
   * Returns the value for the {@link StringEntity#getID() ID} attribute if it has been set.
   * If not set or cleared, throws {@code IllegalStateException}.
   * @return The value of the {@code ID} attribute
   * @throws IllegalStateException if the value is not set or has been cleared
   */
  public String getID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.ID), "ID not set");
    return ID;
  }

  /**
   * Adds one element to {@link StringEntity#getMentions() mentions} list.
   * @param element A mentions element
   * @return {@code this} builder for use in a chained invocation
   */
  public StringEntity.Builder addMentions(Mention element) {
    // Copy-on-write: the ImmutableList cannot be added to.
    if (this.mentions instanceof ImmutableList<?>) {
      this.mentions = new ArrayList<Mention>(this.mentions);
    }
    this.mentions.add(Preconditions.checkNotNull(element));
    return (StringEntity.Builder) this;
  }

  /**
   * Adds elements to {@link StringEntity#getMentions() mentions} list.
   * @param elements An array of mentions elements
   * @return {@code this} builder for use in a chained invocation
   */
  public StringEntity.Builder addMentions(Mention... elements) {
    return addAllMentions(Arrays.asList(elements));
  }

  /**
   * Adds elements to {@link StringEntity#getMentions() mentions} list.
   * @param elements A spliterator of mentions elements
   * @return {@code this} builder for use in a chained invocation
   */
  public StringEntity.Builder addAllMentions(Spliterator<? extends Mention> elements) {
    // Presizes only for a known size in 1..Integer.MAX_VALUE. Empty input leaves an unwritten list
    // as the ImmutableList.
    if ((elements.characteristics() & Spliterator.SIZED) != 0) {
      long elementsSize = elements.estimateSize();
      if (elementsSize > 0L && elementsSize <= Integer.MAX_VALUE) {
        if (this.mentions instanceof ImmutableList<?>) {
          this.mentions = new ArrayList<Mention>(this.mentions);
        }
        ((ArrayList<Mention>) this.mentions).ensureCapacity(this.mentions.size() + (int) elementsSize);
      }
    }
    // A null element throws after the earlier ones are already appended.
    elements.forEachRemaining(this::addMentions);
    return (StringEntity.Builder) this;
  }

  /**
   * Adds elements to {@link StringEntity#getMentions() mentions} list.
   * @param elements A stream of mentions elements
   * @return {@code this} builder for use in a chained invocation
   */
  public StringEntity.Builder addAllMentions(BaseStream<? extends Mention, ?> elements) {
    return addAllMentions(elements.spliterator());
  }

  /**
   * Adds elements to {@link StringEntity#getMentions() mentions} list.
   * @param elements An iterable of mentions elements
   * @return {@code this} builder for use in a chained invocation
   */
  @JsonProperty("mentions")
  public StringEntity.Builder addAllMentions(Iterable<? extends Mention> elements) {
    return addAllMentions(elements.spliterator());
  }

  /**
   * Mutate the {@link StringEntity#getMentions() mentions} sequentially by applying the mutator function.
   * @param mutator A mutating operation on the list to be applied
   * @return {@code this} builder for use in a chained invocation
   */
  public StringEntity.Builder mutateMentions(Consumer<? super List<Mention>> mutator) {
    // The mutator edits the builder's own list directly, and its edits are not validated.
    if (this.mentions instanceof ImmutableList<?>) {
      this.mentions = new ArrayList<Mention>(this.mentions);
    }
    mutator.accept(this.mentions);
    return (StringEntity.Builder) this;
  }

  /**
   * Removes all elements from {@link StringEntity#getMentions() mentions} list.
   * @return {@code this} builder for use in a chained invocation
   */
  public StringEntity.Builder clearMentions() {
    // An ImmutableList cannot be cleared, so it is reset to the shared empty instance, which
    // restores the identity test in mergeFrom. A mutable list is cleared in place so existing
    // views see the change.
    if (this.mentions instanceof ImmutableList<?>) {
      this.mentions = ImmutableList.of();
    } else {
      this.mentions.clear();
    }
    return (StringEntity.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the {@link StringEntity#getMentions() mentions} list so far.
   * @return An unmodifiable view of the {@code mentions} list
   * @see #clearMentions()
   */
  public List<Mention> getMentions() {
    // Converting first makes the view track later additions instead of a list that a later add
    // would replace.
    if (this.mentions instanceof ImmutableList<?>) {
      this.mentions = new ArrayList<Mention>(this.mentions);
    }
    return Collections.unmodifiableList(this.mentions);
  }

  /**
   * Fill a builder with attribute values from the provided {@code StringEntity} instance.
   * @param value The instance from which to copy values
   * @return {@code this} builder for use in a chained invocation
   */
  public StringEntity.Builder mergeFrom(StringEntity value) {
    StringEntity_Builder _defaults = new StringEntity.Builder();
    // A fresh builder always has ID unset, so this test is always true and _defaults.getID(),
    // which would throw, is never called.
    if (_defaults._unsetProperties.contains(Property.ID)
        || !Objects.equals(value.getID(), _defaults.getID())) {
      setID(value.getID());
    }
    // Only while the shared empty list is still held is the value's list taken as an immutable
    // copy. Otherwise, including for Partial instances, mentions are appended.
    if (value instanceof Value
        && this.mentions == ImmutableList.<Mention>of()) {
      this.mentions = ImmutableList.copyOf(value.getMentions());
    } else {
      addAllMentions(value.getMentions());
    }
    return (StringEntity.Builder) this;
  }

  /**
   * Fill a builder with the attribute values set in the provided builder.
   * @param template The builder from which to copy values
   * @return {@code this} builder for use in a chained invocation
   */
  public StringEntity.Builder mergeFrom(StringEntity.Builder template) {
    // The upcast lets this class read its private fields on the template.
    StringEntity_Builder base = template;
    StringEntity_Builder _defaults = new StringEntity.Builder();
    // ID is copied only if set on the template. Mentions are appended, never replaced.
    if (!base._unsetProperties.contains(Property.ID)
        && (_defaults._unsetProperties.contains(Property.ID)
            || !Objects.equals(template.getID(), _defaults.getID()))) {
      setID(template.getID());
    }
    // Reading the field directly avoids converting the template's list.
    addAllMentions(base.mentions);
    return (StringEntity.Builder) this;
  }

  /**
   * Resets the state of this builder to the default state.
   * @return {@code this} builder for use in a chained invocation
   */
  public StringEntity.Builder clear() {
    StringEntity_Builder _defaults = new StringEntity.Builder();
    this.ID = _defaults.ID;
    clearMentions();
    // Marks ID unset again, so build() fails until it is set.
    this._unsetProperties.clear();
    this._unsetProperties.addAll(_defaults._unsetProperties);
    return (StringEntity.Builder) this;
  }

  /**
   * Builds a new {@link StringEntity StringEntity}.
   * @return An immutable instance of StringEntity
   * @throws IllegalStateException if any attributes are not set or has been cleared
   */
  public StringEntity build() {
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    // Value copies the mentions, so later builder changes do not reach it.
    return new Value(this);
  }

  /**
   * Builds a new partial {@link StringEntity StringEntity}.
   * Unset attributes throw {@link UnsupportedOperationException} upon access.
   * <em>Do not use this method outside of tests in the owned code.</em>
   * @return A new partial instance of StringEntity
   */
  @VisibleForTesting
  public StringEntity buildPartial() {
    return new Partial(this);
  }

  /**
   * A transient data structure representing partially initialized data.
   * <em>Do not use this class outside of tests in the owned code.</em>
   */
  private static final class Partial extends StringEntity {
    private final String ID;
    private final List<Mention> mentions;
    private final EnumSet<Property> _unsetProperties;

    Partial(StringEntity_Builder builder) {
      this.ID = builder.ID;
      this.mentions = ImmutableList.copyOf(builder.mentions);
      // The clone keeps later builder changes out of this instance.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @JsonProperty("ID")
    @Override
    public String getID() {
      if (_unsetProperties.contains(Property.ID)) {
        throw new UnsupportedOperationException("ID not set");
      }
      return ID;
    }

    @JsonProperty("mentions")
    @Override
    public List<Mention> getMentions() {
      return mentions;
    }

    @Override
    public boolean equals(Object obj) {
      // A Partial never equals a Value, and partials with the same ID value but different unset
      // state differ.
      if (!(obj instanceof Partial)) return false;
      Partial other = (Partial) obj;
      return Objects.equals(ID, other.ID)
          && Objects.equals(mentions, other.mentions)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(ID, mentions, _unsetProperties);
    }

    @Override
    public String toString() {
      return "partial StringEntity"
          + "{" + COMMA_JOINER.join(
          (!_unsetProperties.contains(Property.ID))
              ? "ID=" + ID
              : null,
          "mentions=" + mentions
      ) + "}";
    }
  }

  /**
   * An immutable implementation of {@link StringEntity StringEntity}.
   * <em>Do not instantiate directly or use in the owned code. Instead, use the {@link StringEntity.Builder}.</em>
   */
  private static final class Value extends StringEntity {
    private final String ID;
    private final List<Mention> mentions;

    private Value(StringEntity_Builder builder) {
      this.ID = builder.ID;
      this.mentions = ImmutableList.copyOf(builder.mentions);
    }

    /**
     * The value for the {@link StringEntity#getID() ID} attribute.
     * @return The ID
     */
    @JsonProperty("ID")
    @Override
    public String getID() {
      return ID;
    }

    /**
     * The value for the {@link StringEntity#getMentions() mentions} attribute.
     * @return The mentions
     */
    @JsonProperty("mentions")
    @Override
    public List<Mention> getMentions() {
      return mentions;
    }

    /**
     * This instance is equal to all instances of {@code Value} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
      if (!(another instanceof Value)) return false;
      Value other = (Value) another;
      return Objects.equals(ID, other.ID)
          && Objects.equals(mentions, other.mentions);
    }

    /**
     * Computes a hash code from attributes: {@code ID}, {@code mentions}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      return Objects.hash(ID, mentions);
    }

    /**
     * Prints the immutable value {@code StringEntity}.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return "StringEntity"
          + "{" + "ID=" + ID
          + ", " + "mentions=" + mentions
          + "}";
    }
  }

}
