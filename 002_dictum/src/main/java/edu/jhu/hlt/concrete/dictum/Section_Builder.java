package edu.jhu.hlt.concrete.dictum;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Ints;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.BaseStream;

import javax.annotation.Nullable;

/**
 * Base builder implementation for the Section interface.
 *
 * This class is package-private so that it does not pollute the public
 * API. Clients should never need to reference this class explicitly.
 */
abstract class Section_Builder {

  /**
   * Factory method for mutable transforms of the Section interface.
   *
   * @param value
   *          the Section instance to populate the builder
   * @return a new mutable transform instance
   */
  public static Section.Builder from(Section value) {
    // The new builder starts with every required property unset, so merging in a Partial that
    // lacks UUID or kind throws from mergeFrom.
    return new Section.Builder().mergeFrom(value);
  }

  /**
   * Nulls are skipped, so toString leaves out optional properties that are absent instead of
   * printing "null".
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * UUID and kind are required. Whether they were set is tracked in _unsetProperties, not by null
   * checks on these fields.
   */
  private UUID uuid;

  // Enum containing names of all properties. Useful for partial and full
  // builders, rather than using multiple booleans for each property.
  private static enum Property {
    UUID("UUID"), KIND("kind");

    private final String name;

    private Property(String name) {
      this.name = name;
    }

    public String toString() {
      return this.name;
    }
  }

  private FlatTextSpan textSpan = null;
  private final LinkedHashMap<UUID, Sentence> idToSentenceMap = new LinkedHashMap<UUID, Sentence>();
  private String kind;
  private String label = null;
  /**
   * Copy-on-write: this starts as the shared empty ImmutableList and becomes an ArrayList on the
   * first mutation or getNumbers call. Every path that changes it must first make that swap.
   */
  private List<Integer> numbers = ImmutableList.of();

  // Tracker for set/not set properties
  private final EnumSet<Property> _unsetProperties = EnumSet
      .allOf(Property.class);

  /**
   * Set the value of the 'UUID' property.
   *
   */
  public Section.Builder setUUID(UUID uuid) {
    // The null check runs before the property is marked set, so a null argument throws and leaves
    // UUID still unset.
    this.uuid = checkNotNull(uuid);
    _unsetProperties.remove(Property.UUID);
    return (Section.Builder) this;
  }

  /**
   * Set the 'UUID' property using the specified mutation operator.
   */
  public Section.Builder mapUUID(UnaryOperator<UUID> mapper) {
    checkNotNull(mapper);
    // getUUID throws IllegalStateException when UUID is unset, so mapping needs a UUID set first.
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * Get the value of the 'UUID' attribute.
   *
   * @throws IllegalStateException
   *           if the value of this property is unknown or not set
   */
  public UUID getUUID() {
    checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return this.uuid;
  }

  /**
   * Set the value of the 'textSpan' property.
   *
   */
  public Section.Builder setTextSpan(FlatTextSpan textSpan) {
    this.textSpan = checkNotNull(textSpan);
    return (Section.Builder) this;
  }

  /**
   * Set the value of the 'textSpan' property to the Optional-wrapped value, if
   * present.
   *
   */
  public Section.Builder setTextSpan(Optional<? extends FlatTextSpan> textSpan) {
    if (textSpan.isPresent()) {
      return setTextSpan(textSpan.get());
    } else {
      return clearTextSpan();
    }
  }

  /**
   * Set the value of the 'textSpan' property to the value, if present.
   *
   */
  public Section.Builder setNullableTextSpan(@Nullable FlatTextSpan textSpan) {
    if (textSpan != null) {
      return setTextSpan(textSpan);
    } else {
      return clearTextSpan();
    }
  }

  /**
   * Set the 'textSpan' property using the specified mutation operator.
   */
  public Section.Builder mapTextSpan(UnaryOperator<FlatTextSpan> mapper) {
    // Optional.map gives empty when nothing is set or when the mapper returns null, and the
    // Optional overload then clears the span.
    return setTextSpan(getTextSpan().map(mapper));
  }

  public Section.Builder clearTextSpan() {
    this.textSpan = null;
    return (Section.Builder) this;
  }

  /**
   * Get the value of the 'textSpan' attribute.
   *
   */
  public Optional<FlatTextSpan> getTextSpan() {
    return Optional.ofNullable(this.textSpan);
  }

  /**
   * Add the specified key-value pair to the 'idToSentenceMap' map property.
   *
   * @param key
   *          the key to add to the map
   * @param value
   *          the value to add to the map
   * @throws NullPointerException
   *           if either {@code key} or {@code value} is {@code null}
   */
  public Section.Builder putIdToSentenceMap(UUID key, Sentence value) {
    checkNotNull(key);
    checkNotNull(value);
    // A duplicate key replaces the old sentence. LinkedHashMap keeps that key in its first
    // insertion position, and this order carries into built instances.
    this.idToSentenceMap.put(key, value);
    return (Section.Builder) this;
  }

  /**
   * Add all entries of the specified map to the 'idToSentenceMap' map property.
   *
   */
  public Section.Builder putAllIdToSentenceMap(Map<? extends UUID, ? extends Sentence> map) {
    // Each entry is checked on its own. A null key or value partway through throws after the
    // earlier entries have been added.
    for (Map.Entry<? extends UUID, ? extends Sentence> entry : map
        .entrySet()) {
      putIdToSentenceMap(entry.getKey(), entry.getValue());
    }
    return (Section.Builder) this;
  }

  /**
   * Remove the value at the given key from the 'idToSentenceMap' map property.
   *
   * @param key
   *          the key to remove from the map
   * @throws NullPointerException
   *           if {@code key} is {@code null}
   */
  public Section.Builder removeIdToSentenceMap(UUID key) {
    checkNotNull(key);
    this.idToSentenceMap.remove(key);
    return (Section.Builder) this;
  }

  /**
   * Apply the specified mutator to the 'idToSentenceMap' map property.
   *
   * @throws NullPointerException
   *           if {@code mutator} is {@code null}
   */
  public Section.Builder mutateIdToSentenceMap(Consumer<? super Map<UUID, Sentence>> mutator) {
    // The mutator works on the live map, so its changes do not go through the null checks in
    // putIdToSentenceMap.
    mutator.accept(this.idToSentenceMap);
    return (Section.Builder) this;
  }

  /**
   * Remove all of the entries from the 'idToSentenceMap' map property.
   *
   */
  public Section.Builder clearIdToSentenceMap() {
    this.idToSentenceMap.clear();
    return (Section.Builder) this;
  }

  /**
   * Get the non-{@code null} value of the 'idToSentenceMap' map property.
   *
   */
  public Map<UUID, Sentence> getIdToSentenceMap() {
    // This is a read-only view that reflects later changes to the builder.
    return Collections.unmodifiableMap(this.idToSentenceMap);
  }

  /**
   * Set the value of the 'kind' property.
   *
   */
  public Section.Builder setKind(String kind) {
    this.kind = checkNotNull(kind);
    _unsetProperties.remove(Property.KIND);
    return (Section.Builder) this;
  }

  /**
   * Set the 'kind' property using the specified mutation operator.
   */
  public Section.Builder mapKind(UnaryOperator<String> mapper) {
    checkNotNull(mapper);
    return setKind(mapper.apply(getKind()));
  }

  /**
   * Get the value of the 'kind' attribute.
   *
   * @throws IllegalStateException
   *           if the value of this property is unknown or not set
   */
  public String getKind() {
    checkState(!_unsetProperties.contains(Property.KIND), "kind not set");
    return this.kind;
  }

  /**
   * Set the value of the 'label' property.
   *
   */
  public Section.Builder setLabel(String label) {
    this.label = checkNotNull(label);
    return (Section.Builder) this;
  }

  /**
   * Set the value of the 'label' property to the Optional-wrapped value, if
   * present.
   *
   */
  public Section.Builder setLabel(Optional<? extends String> label) {
    if (label.isPresent()) {
      return setLabel(label.get());
    } else {
      return clearLabel();
    }
  }

  /**
   * Set the value of the 'label' property to the value, if present.
   *
   */
  public Section.Builder setNullableLabel(@Nullable String label) {
    if (label != null) {
      return setLabel(label);
    } else {
      return clearLabel();
    }
  }

  /**
   * Set the 'label' property using the specified mutation operator.
   */
  public Section.Builder mapLabel(UnaryOperator<String> mapper) {
    return setLabel(getLabel().map(mapper));
  }

  public Section.Builder clearLabel() {
    this.label = null;
    return (Section.Builder) this;
  }

  /**
   * Get the value of the 'label' attribute.
   *
   */
  public Optional<String> getLabel() {
    return Optional.ofNullable(this.label);
  }

  /**
   * Add the specified element to the 'numbers' list property.
   *
   */
  public Section.Builder addNumbers(int element) {
    // Swap the shared immutable list for a private ArrayList before the first add.
    if (this.numbers instanceof ImmutableList) {
      this.numbers = new java.util.ArrayList<Integer>(this.numbers);
    }
    this.numbers.add(element);
    return (Section.Builder) this;
  }

  /**
   * Add all of the specified elements to the 'numbers' list property.
   *
   */
  public Section.Builder addNumbers(int... elements) {
    return addAllNumbers(Ints.asList(elements));
  }

  /**
   * Add all of the specified elements to the 'numbers' list property.
   *
   */
  @SuppressWarnings({ "deprecation", "boxing" })
  public Section.Builder addAllNumbers(java.util.Spliterator<? extends Integer> elements) {
    // Pre-size only when the size is known exactly and is between 1 and Integer.MAX_VALUE. For
    // example, 3 held plus 5 incoming calls ensureCapacity(8).
    if ((elements.characteristics() & java.util.Spliterator.SIZED) != 0) {
      long elementsSize = elements.estimateSize();
      if (elementsSize > 0L && elementsSize <= Integer.MAX_VALUE) {
        if (this.numbers instanceof ImmutableList) {
          this.numbers = new java.util.ArrayList<Integer>(this.numbers);
        }
        ((java.util.ArrayList<Integer>) this.numbers)
            .ensureCapacity(this.numbers.size() + ((int) elementsSize));
      }
    }
    // Each element is unboxed into addNumbers(int), so a null element throws NullPointerException
    // after the elements before it were added.
    elements.forEachRemaining(this::addNumbers);
    return (Section.Builder) this;
  }

  /**
   * Add all of the specified elements to the 'numbers' list property.
   *
   */
  public Section.Builder addAllNumbers(BaseStream<? extends Integer, ?> elements) {
    // Taking the spliterator is a terminal operation, so the stream cannot be reused afterwards.
    return addAllNumbers(elements.spliterator());
  }

  /**
   * Add all of the specified elements to the 'numbers' list property.
   *
   */
  public Section.Builder addAllNumbers(Iterable<? extends Integer> elements) {
    return addAllNumbers(elements.spliterator());
  }

  /**
   * Apply the specified mutator to the 'numbers' list property.
   *
   * @throws NullPointerException
   *           if {@code mutator} is {@code null}
   */
  public Section.Builder mutateNumbers(Consumer<? super List<Integer>> mutator) {
    // Copy first, because the mutator gets the live list and may change it.
    if (this.numbers instanceof ImmutableList) {
      this.numbers = new java.util.ArrayList<Integer>(this.numbers);
    }
    mutator.accept(this.numbers);
    return (Section.Builder) this;
  }

  /**
   * Remove all of the elements from the 'numbers' list property.
   *
   */
  public Section.Builder clearNumbers() {
    // A list that was never copied is reset to the shared empty list. A private ArrayList is
    // cleared in place and keeps its capacity.
    if (this.numbers instanceof ImmutableList) {
      this.numbers = ImmutableList.<Integer> of();
    } else {
      this.numbers.clear();
    }
    return (Section.Builder) this;
  }

  /**
   * Get the non-{@code null} value of the 'numbers' list property.
   *
   */
  public List<Integer> getNumbers() {
    // Copy first so the returned view wraps the builder's own list. Otherwise later adds would
    // replace the field and leave the view stale.
    if (this.numbers instanceof ImmutableList) {
      this.numbers = new java.util.ArrayList<Integer>(this.numbers);
    }
    return Collections.unmodifiableList(this.numbers);
  }

  /**
   * Initializes the value for this {@code Builder}.
   *
   * @param value
   *          The non-null value to copy
   */
  public Section.Builder mergeFrom(Section value) {
    // A fresh builder always has UUID and kind unset, so the guards below are always true and both
    // values are always copied.
    Section_Builder defaults = new Section.Builder();
    {
      if (defaults._unsetProperties.contains(Property.UUID)
          || !Objects.equals(value.getUUID(), defaults.getUUID())) {
        setUUID(value.getUUID());
      }
    }
    // Optional properties only overwrite when present. An absent textSpan or label in value leaves
    // this builder's current one.
    value.getTextSpan().ifPresent(this::setTextSpan);
    {
      // Entries are merged, not replaced. Keys already present are overwritten by value's
      // sentences.
      this.putAllIdToSentenceMap(value.getIdToSentenceMap());
    }
    {
      if (defaults._unsetProperties.contains(Property.KIND)
          || !Objects.equals(value.getKind(), defaults.getKind())) {
        setKind(value.getKind());
      }
    }
    value.getLabel().ifPresent(this::setLabel);
    {
      // The identity test relies on ImmutableList.of() returning the same empty instance used by
      // the field initializer and clearNumbers. A built Value's list is then adopted whole, and
      // any other case appends.
      if (value instanceof Value
          && this.numbers == (ImmutableList.<Integer> of())) {
        this.numbers = ImmutableList.copyOf(value.getNumbers());
      } else {
        this.addAllNumbers(value.getNumbers());
      }
    }
    return (Section.Builder) this;
  }

  /**
   * Copies values from the {@code template} {@code Builder}.
   *
   * @param template
   *          The non-null builder-template to copy
   */
  public Section.Builder mergeFrom(Section.Builder template) {
    // The template is read through its fields, so reading an unset required property never throws.
    @SuppressWarnings("deprecation")
    Section_Builder base = template;
    Section_Builder defaults = new Section.Builder();
    {
      // A required property is copied only when the template has it set. Otherwise this builder
      // keeps its own value.
      if (!base._unsetProperties.contains(Property.UUID)
          && (defaults._unsetProperties.contains(Property.UUID) || !Objects
              .equals(template.getUUID(), defaults.getUUID()))) {
        setUUID(template.getUUID());
      }
    }
    template.getTextSpan().ifPresent(this::setTextSpan);
    {
      this.putAllIdToSentenceMap(base.idToSentenceMap);
    }
    {
      if (!base._unsetProperties.contains(Property.KIND)
          && (defaults._unsetProperties.contains(Property.KIND) || !Objects
              .equals(template.getKind(), defaults.getKind()))) {
        setKind(template.getKind());
      }
    }
    template.getLabel().ifPresent(this::setLabel);
    // Numbers are appended: merging a template holding [1, 2] into a builder holding [3] gives [3,
    // 1, 2].
    this.addAllNumbers(base.numbers);
    return (Section.Builder) this;
  }

  /**
   * Resets the state of this builder.
   */
  public Section.Builder clear() {
    // A fresh builder supplies the initial values for every field.
    Section_Builder defaults = new Section.Builder();
    this.uuid = defaults.uuid;
    this.textSpan = defaults.textSpan;
    this.idToSentenceMap.clear();
    this.kind = defaults.kind;
    this.label = defaults.label;
    // clearNumbers is used so an existing ArrayList keeps its capacity.
    this.clearNumbers();
    _unsetProperties.clear();
    // UUID and kind are unset again, so build fails until both are set once more.
    _unsetProperties.addAll(defaults._unsetProperties);
    return (Section.Builder) this;
  }

  /**
   * Builds the instance.
   *
   * @throws IllegalStateException
   *           if any required property has not been set
   */
  public Section build() {
    // The message lists the missing properties by display name, for example "Not set: [UUID,
    // kind]".
    checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Build a partial instance, even if some properties have not been set. Useful
   * for testing. Do not use in external code.
   */
  @VisibleForTesting
  public Section buildPartial() {
    return new Partial(this);
  }

  /**
   * Immutable result of build(). The map and list are copied, while textSpan and the sentences are
   * held by reference.
   */
  private static final class Value extends Section {
    private final UUID uuid;
    private final FlatTextSpan textSpan;
    private final Map<UUID, Sentence> idToSentenceMap;
    private final String kind;
    private final String label;
    private final List<Integer> numbers;

    private Value(Section_Builder builder) {
      this.uuid = builder.uuid;
      this.textSpan = builder.textSpan;
      // The copy keeps the builder's insertion order and is not affected by later changes to the
      // builder.
      this.idToSentenceMap = ImmutableMap.copyOf(builder.idToSentenceMap);
      this.kind = builder.kind;
      this.label = builder.label;
      this.numbers = ImmutableList.copyOf(builder.numbers);
    }

    @Override
    public UUID getUUID() {
      return this.uuid;
    }

    @Override
    public Optional<FlatTextSpan> getTextSpan() {
      return Optional.ofNullable(textSpan);
    }

    @Override
    public Map<UUID, Sentence> getIdToSentenceMap() {
      return this.idToSentenceMap;
    }

    @Override
    public String getKind() {
      return this.kind;
    }

    @Override
    public Optional<String> getLabel() {
      return Optional.ofNullable(label);
    }

    @Override
    public List<Integer> getNumbers() {
      return this.numbers;
    }

    @Override
    public boolean equals(Object obj) {
      // A Value never equals a Partial, even when every field matches.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(this.uuid, other.uuid)
          && Objects.equals(this.textSpan, other.textSpan)
          && Objects.equals(this.idToSentenceMap, other.idToSentenceMap)
          && Objects.equals(this.kind, other.kind)
          && Objects.equals(this.label, other.label)
          && (this.numbers == other.numbers
              || Objects.equals(this.numbers, other.numbers));
    }

    @Override
    public int hashCode() {
      return java.util.Objects.hash(this.uuid, this.textSpan,
          this.idToSentenceMap, this.kind, this.label, this.numbers);
    }

    @Override
    public String toString() {
      return "Section{" + COMMA_JOINER.join("UUID=" + this.uuid,
          (this.textSpan != null) ? "textSpan=" + this.textSpan : null,
          "idToSentenceMap=" + this.idToSentenceMap, "kind=" + this.kind,
          (this.label != null) ? "label=" + this.label : null,
          "numbers=" + this.numbers) + "}";
    }
  }

  /**
   * Result of buildPartial(). Getters for unset required properties throw
   * UnsupportedOperationException instead of returning null.
   */
  private static final class Partial extends Section {
    private final UUID uuid;
    private final FlatTextSpan textSpan;
    private final Map<UUID, Sentence> idToSentenceMap;
    private final String kind;
    private final String label;
    private final List<Integer> numbers;
    private final EnumSet<Property> _unsetProperties;

    Partial(Section_Builder builder) {
      this.uuid = builder.uuid;
      this.textSpan = builder.textSpan;
      this.idToSentenceMap = ImmutableMap.copyOf(builder.idToSentenceMap);
      this.kind = builder.kind;
      this.label = builder.label;
      this.numbers = ImmutableList.copyOf(builder.numbers);
      // The set is cloned so that setting properties on the builder later does not change this
      // instance.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
      if (_unsetProperties.contains(Property.UUID)) {
        throw new UnsupportedOperationException("UUID not set");
      }
      return this.uuid;
    }

    @Override
    public Optional<FlatTextSpan> getTextSpan() {
      return Optional.ofNullable(textSpan);
    }

    @Override
    public Map<UUID, Sentence> getIdToSentenceMap() {
      return this.idToSentenceMap;
    }

    @Override
    public String getKind() {
      if (_unsetProperties.contains(Property.KIND)) {
        throw new UnsupportedOperationException("kind not set");
      }
      return this.kind;
    }

    @Override
    public Optional<String> getLabel() {
      return Optional.ofNullable(label);
    }

    @Override
    public List<Integer> getNumbers() {
      return this.numbers;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(this.uuid, other.uuid)
          && Objects.equals(this.textSpan, other.textSpan)
          && Objects.equals(this.idToSentenceMap, other.idToSentenceMap)
          && Objects.equals(this.kind, other.kind)
          && Objects.equals(this.label, other.label)
          && (this.numbers == other.numbers
              || Objects.equals(this.numbers, other.numbers))
          && Objects.equals(this._unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return java.util.Objects.hash(this.uuid, this.textSpan,
          this.idToSentenceMap, this.kind, this.label, this.numbers,
          this._unsetProperties);
    }

    @Override
    public String toString() {
      // Unset required properties are left out rather than printed as null.
      return "partial Section{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.UUID) ? "UUID=" + this.uuid
                  : null,
              (this.textSpan != null) ? "textSpan=" + this.textSpan : null,
              "idToSentenceMap=" + this.idToSentenceMap,
              !_unsetProperties.contains(Property.KIND) ? "kind=" + this.kind
                  : null,
              (this.label != null) ? "label=" + this.label : null,
              "numbers=" + this.numbers)
          + "}";
    }
  }

}
