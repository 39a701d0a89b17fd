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
 * Holds the state for Entity.Builder. Setters return this cast to Entity.Builder, so that Builder
 * must be the only concrete subclass.
 */
abstract class Entity_Builder {
  /**
   * Returns a new {@code Entity} builder initialized with values
   * from {@code value}.
   * @param value The value to copy to this builder
   * @return A new builder initialized with values from {@code value}
   */
  public static Entity.Builder from(Entity value) {
    return new Entity.Builder().mergeFrom(value);
  }

  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();
  private enum Property {
    ID("ID"),
    TYPE("type");
    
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
  private EntityType type;
  /**
   * Each list starts as the empty ImmutableList and is replaced by an ArrayList on the first
   * write. Adding to an ImmutableList throws UnsupportedOperationException, so every mutating path
   * checks the type first.
   */
  private List<Mention> mentions = ImmutableList.of();
  private List<Relation> relations = ImmutableList.of();
  private List<EntityEventPredicate> events = ImmutableList.of();
  /**
   * Only ID and type are required. The lists may stay empty and build() still succeeds.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Sets the value of {@code ID}.
   * @return This builder to chain calls to
   * @throws NullPointerException if {@code ID} is null
   */
  @JsonProperty("ID")
  public Entity.Builder setID(String ID) {
    this.ID = Preconditions.checkNotNull(ID);
    _unsetProperties.remove(Property.ID);
    return (Entity.Builder) this;
  }

  /**
   * Sets the value associated with {@code ID} of this builder by modifying the existing
   * value by applying the supplied transform.
   * @param mapper The function applied to the old attribute value used to compute the new one
   * @return This builder to chain calls to
   * @throws IllegalStateException if {@code ID} is unset
   */
  public Entity.Builder mapID(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    return setID(mapper.apply(getID()));
  }

  /**
   * Returns the value of {@code ID} attribute of this builder.
   * @return the {@code ID} of this builder
   * @throws java.lang.IllegalStateException if the attribute is unset
   */
  public String getID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.ID), "ID not set");
    return ID;
  }

  /**
   * Sets the value of {@code type}.
   * @return This builder to chain calls to
   * @throws NullPointerException if {@code type} is null
   */
  @JsonProperty("type")
  public Entity.Builder setType(EntityType type) {
    this.type = Preconditions.checkNotNull(type);
    _unsetProperties.remove(Property.TYPE);
    return (Entity.Builder) this;
  }

  /**
   * Sets the value associated with {@code type} of this builder by modifying the existing
   * value by applying the supplied transform.
   * @param mapper The function applied to the old attribute value used to compute the new one
   * @return This builder to chain calls to
   * @throws IllegalStateException if {@code type} is unset
   */
  public Entity.Builder mapType(UnaryOperator<EntityType> mapper) {
    Preconditions.checkNotNull(mapper);
    return setType(mapper.apply(getType()));
  }

  /**
   * Returns the value of {@code type} attribute of this builder.
   * @return the {@code type} of this builder
   * @throws java.lang.IllegalStateException if the attribute is unset
   */
  public EntityType getType() {
    Preconditions.checkState(!_unsetProperties.contains(Property.TYPE), "type not set");
    return type;
  }

  /**
   * Adds a single element to the {@code mentions} list.
   * @param element The value that will be added to the <code>mentions</code> list
   * @return This builder to chain calls to
   */
  public Entity.Builder addMentions(Mention element) {
    // Copy-on-write. The immutable list is swapped for a mutable copy before the first add.
    if (mentions instanceof ImmutableList<?>) {
      mentions = new ArrayList<>(mentions);
    }
    mentions.add(Preconditions.checkNotNull(element));
    return (Entity.Builder) this;
  }

  /**
   * Adds all of the elements of {@code elements} to the {@code mentions} list.
   * @param elements The elements to add to the <code>mentions</code> list
   * @return This builder to chain calls to
   */
  public Entity.Builder addMentions(Mention... elements) {
    return addAllMentions(Arrays.asList(elements));
  }

  /**
   * Adds all of the elements in {@code stream} to the {@code mentions} list.
   * @param stream The elements to be added to the <code>mentions</code> list
   * @return This builder to chain calls to
   */
  public Entity.Builder addAllMentions(Spliterator<? extends Mention> stream) {
    // Pre-sizes only when the spliterator reports an exact size that is positive and fits an int.
    // For example, a SIZED source of 3 with 2 mentions present reserves room for 5. A zero size
    // leaves the empty ImmutableList untouched.
    if (stream.hasCharacteristics(Spliterator.SIZED)) {
      long estimatedSize = stream.estimateSize();
      if (estimatedSize > 0 && estimatedSize <= Integer.MAX_VALUE) {
        if (mentions instanceof ImmutableList<?>) {
          mentions = new ArrayList<>(mentions);
        }
        ((ArrayList<?>) mentions).ensureCapacity(mentions.size() + (int) estimatedSize);
      }
    }
    // Each element goes through addMentions, so a null element throws NullPointerException.
    // Elements before it stay added.
    stream.forEachRemaining(this::addMentions);
    return (Entity.Builder) this;
  }

  /**
   * Adds all of the elements of {@code streamProvider} to the {@code mentions} list.
   * This method does not close the stream.
   * @param streamProvider The stream whose elements will be added to the <code>mentions</code> list
   * @return This builder to chain calls to
   */
  public Entity.Builder addAllMentions(BaseStream<? extends Mention, ?> streamProvider) {
    // spliterator() is a terminal operation, so the stream cannot be reused afterwards.
    return addAllMentions(streamProvider.spliterator());
  }

  /**
   * Adds all of the elements of {@code elements} to the {@code mentions} list.
   * @param elements An iterable of elements to be added to the <code>mentions</code> list
   * @return This builder to chain calls to
   */
  @JsonProperty("mentions")
  public Entity.Builder addAllMentions(Iterable<? extends Mention> elements) {
    // The JSON "mentions" property binds to this overload, so deserialized elements are appended
    // to any already present.
    return addAllMentions(elements.spliterator());
  }

  /**
   * The mutator gets the live mutable list. Elements it adds skip the null check that addMentions
   * applies.
   */
  public Entity.Builder mutateMentions(Consumer<? super List<Mention>> mutator) {
    if (mentions instanceof ImmutableList<?>) {
      mentions = new ArrayList<>(mentions);
    }
    mutator.accept(mentions);
    return (Entity.Builder) this;
  }

  /**
   * A list still immutable is reset to ImmutableList.of(), which restores the shared empty state
   * that mergeFrom(Entity) tests by identity. An ArrayList is cleared in place instead.
   */
  public Entity.Builder clearMentions() {
    if (mentions instanceof ImmutableList<?>) {
      mentions = ImmutableList.of();
    }
    else {
      mentions.clear();
    }
    return (Entity.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the {@code mentions} added to this builder.
   * Use {@link #addMentions(Mention)}, {@link #addAllMentions(Iterable)} or
   * {@link #mutateMentions(Consumer)} to change it.
   * @return the {@code mentions} of this builder
   */
  public List<Mention> getMentions() {
    // Converted before wrapping so the returned view reflects later additions. A view over the
    // immutable list would go stale once a write replaced the field.
    if (mentions instanceof ImmutableList<?>) {
      mentions = new ArrayList<>(mentions);
    }
    return Collections.unmodifiableList(mentions);
  }

  /**
   * Adds a single element to the {@code relations} list.
   * @param element The value that will be added to the <code>relations</code> list
   * @return This builder to chain calls to
   */
  public Entity.Builder addRelations(Relation element) {
    // Same copy-on-write as addMentions.
    if (relations instanceof ImmutableList<?>) {
      relations = new ArrayList<>(relations);
    }
    relations.add(Preconditions.checkNotNull(element));
    return (Entity.Builder) this;
  }

  /**
   * Adds all of the elements of {@code elements} to the {@code relations} list.
   * @param elements The elements to add to the <code>relations</code> list
   * @return This builder to chain calls to
   */
  public Entity.Builder addRelations(Relation... elements) {
    return addAllRelations(Arrays.asList(elements));
  }

  /**
   * Adds all of the elements in {@code stream} to the {@code relations} list.
   * @param stream The elements to be added to the <code>relations</code> list
   * @return This builder to chain calls to
   */
  public Entity.Builder addAllRelations(Spliterator<? extends Relation> stream) {
    // Same pre-sizing rule as addAllMentions: only for an exact, positive, int-sized estimate.
    if (stream.hasCharacteristics(Spliterator.SIZED)) {
      long estimatedSize = stream.estimateSize();
      if (estimatedSize > 0 && estimatedSize <= Integer.MAX_VALUE) {
        if (relations instanceof ImmutableList<?>) {
          relations = new ArrayList<>(relations);
        }
        ((ArrayList<?>) relations).ensureCapacity(relations.size() + (int) estimatedSize);
      }
    }
    stream.forEachRemaining(this::addRelations);
    return (Entity.Builder) this;
  }

  /**
   * Adds all of the elements of {@code streamProvider} to the {@code relations} list.
   * This method does not close the stream.
   * @param streamProvider The stream whose elements will be added to the <code>relations</code> list
   * @return This builder to chain calls to
   */
  public Entity.Builder addAllRelations(BaseStream<? extends Relation, ?> streamProvider) {
    return addAllRelations(streamProvider.spliterator());
  }

  /**
   * Adds all of the elements of {@code elements} to the {@code relations} list.
   * @param elements An iterable of elements to be added to the <code>relations</code> list
   * @return This builder to chain calls to
   */
  @JsonProperty("relations")
  public Entity.Builder addAllRelations(Iterable<? extends Relation> elements) {
    return addAllRelations(elements.spliterator());
  }

  /**
   * The live list is passed on, so elements added here are not null-checked.
   */
  public Entity.Builder mutateRelations(Consumer<? super List<Relation>> mutator) {
    if (relations instanceof ImmutableList<?>) {
      relations = new ArrayList<>(relations);
    }
    mutator.accept(relations);
    return (Entity.Builder) this;
  }

  /**
   * Keeps the shared empty ImmutableList when still immutable; otherwise clears in place.
   */
  public Entity.Builder clearRelations() {
    if (relations instanceof ImmutableList<?>) {
      relations = ImmutableList.of();
    }
    else {
      relations.clear();
    }
    return (Entity.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the {@code relations} added to this builder.
   * Use {@link #addRelations(Relation)}, {@link #addAllRelations(Iterable)} or
   * {@link #mutateRelations(Consumer)} to change it.
   * @return the {@code relations} of this builder
   */
  public List<Relation> getRelations() {
    // Converted first so the returned view tracks later additions.
    if (relations instanceof ImmutableList<?>) {
      relations = new ArrayList<>(relations);
    }
    return Collections.unmodifiableList(relations);
  }

  /**
   * Adds a single element to the {@code events} list.
   * @param element The value that will be added to the <code>events</code> list
   * @return This builder to chain calls to
   */
  public Entity.Builder addEvents(EntityEventPredicate element) {
    // Same copy-on-write as addMentions.
    if (events instanceof ImmutableList<?>) {
      events = new ArrayList<>(events);
    }
    events.add(Preconditions.checkNotNull(element));
    return (Entity.Builder) this;
  }

  /**
   * Adds all of the elements of {@code elements} to the {@code events} list.
   * @param elements The elements to add to the <code>events</code> list
   * @return This builder to chain calls to
   */
  public Entity.Builder addEvents(EntityEventPredicate... elements) {
    return addAllEvents(Arrays.asList(elements));
  }

  /**
   * Adds all of the elements in {@code stream} to the {@code events} list.
   * @param stream The elements to be added to the <code>events</code> list
   * @return This builder to chain calls to
   */
  public Entity.Builder addAllEvents(Spliterator<? extends EntityEventPredicate> stream) {
    // Same pre-sizing rule as addAllMentions.
    if (stream.hasCharacteristics(Spliterator.SIZED)) {
      long estimatedSize = stream.estimateSize();
      if (estimatedSize > 0 && estimatedSize <= Integer.MAX_VALUE) {
        if (events instanceof ImmutableList<?>) {
          events = new ArrayList<>(events);
        }
        ((ArrayList<?>) events).ensureCapacity(events.size() + (int) estimatedSize);
      }
    }
    stream.forEachRemaining(this::addEvents);
    return (Entity.Builder) this;
  }

  /**
   * Adds all of the elements of {@code streamProvider} to the {@code events} list.
   * This method does not close the stream.
   * @param streamProvider The stream whose elements will be added to the <code>events</code> list
   * @return This builder to chain calls to
   */
  public Entity.Builder addAllEvents(BaseStream<? extends EntityEventPredicate, ?> streamProvider) {
    return addAllEvents(streamProvider.spliterator());
  }

  /**
   * Adds all of the elements of {@code elements} to the {@code events} list.
   * @param elements An iterable of elements to be added to the <code>events</code> list
   * @return This builder to chain calls to
   */
  @JsonProperty("events")
  public Entity.Builder addAllEvents(Iterable<? extends EntityEventPredicate> elements) {
    return addAllEvents(elements.spliterator());
  }

  /**
   * The live list is passed on, so elements added here are not null-checked.
   */
  public Entity.Builder mutateEvents(Consumer<? super List<EntityEventPredicate>> mutator) {
    if (events instanceof ImmutableList<?>) {
      events = new ArrayList<>(events);
    }
    mutator.accept(events);
    return (Entity.Builder) this;
  }

  /**
   * Keeps the shared empty ImmutableList when still immutable; otherwise clears in place.
   */
  public Entity.Builder clearEvents() {
    if (events instanceof ImmutableList<?>) {
      events = ImmutableList.of();
    }
    else {
      events.clear();
    }
    return (Entity.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the {@code events} added to this builder.
   * Use {@link #addEvents(EntityEventPredicate)}, {@link #addAllEvents(Iterable)} or
   * {@link #mutateEvents(Consumer)} to change it.
   * @return the {@code events} of this builder
   */
  public List<EntityEventPredicate> getEvents() {
    // Converted first so the returned view tracks later additions.
    if (events instanceof ImmutableList<?>) {
      events = new ArrayList<>(events);
    }
    return Collections.unmodifiableList(events);
  }

  /**
   * Copies each attribute value from the given instance into this builder
   * unless it equals the builder default; list elements are appended.
   * @param value The instance from which to copy values
   * @return A modified {@code this} builder for use as a chained method
   */
  public Entity.Builder mergeFrom(Entity value) {
    // The unset test must come first, because _defaults.getID() throws when the default ID is
    // unset.
    Entity_Builder _defaults = new Entity.Builder();
    if (_defaults._unsetProperties.contains(Property.ID)
        || !Objects.equals(value.getID(), _defaults.getID())) {
      setID(value.getID());
    }
    if (_defaults._unsetProperties.contains(Property.TYPE)
        || !Objects.equals(value.getType(), _defaults.getType())) {
      setType(value.getType());
    }
    // This relies on ImmutableList.of() returning one shared instance. The == test holds only
    // while this list was never written, or was cleared while still immutable. Then a Value's list
    // is taken whole; in every other case, even an empty ArrayList, elements are appended after
    // the existing ones.
    if (value instanceof Value && mentions == ImmutableList.<Mention>of()) {
      mentions = ImmutableList.copyOf(value.getMentions());
    }
    else {
      addAllMentions(value.getMentions());
    }
    if (value instanceof Value && relations == ImmutableList.<Relation>of()) {
      relations = ImmutableList.copyOf(value.getRelations());
    }
    else {
      addAllRelations(value.getRelations());
    }
    if (value instanceof Value && events == ImmutableList.<EntityEventPredicate>of()) {
      events = ImmutableList.copyOf(value.getEvents());
    }
    else {
      addAllEvents(value.getEvents());
    }
    return (Entity.Builder) this;
  }

  /**
   * Copies the set attributes of the given builder into this builder; list elements are appended.
   * Unset attributes of {@code template} do not overwrite values of this builder.
   * @param template The builder instance from which to copy values
   * @return A modified {@code this} builder for use as a chained method
   */
  public Entity.Builder mergeFrom(Entity.Builder template) {
    // Upcast so the template's private fields can be read.
    Entity_Builder from = template;
    Entity_Builder _defaults = new Entity.Builder();
    if (!from._unsetProperties.contains(Property.ID)
        && (_defaults._unsetProperties.contains(Property.ID)
            || !Objects.equals(template.getID(), _defaults.getID()))) {
      setID(template.getID());
    }
    if (!from._unsetProperties.contains(Property.TYPE)
        && (_defaults._unsetProperties.contains(Property.TYPE)
            || !Objects.equals(template.getType(), _defaults.getType()))) {
      setType(template.getType());
    }
    // The template's lists are read as fields rather than through the getters, which would convert
    // them to ArrayLists. Elements are always appended, never replacing this builder's lists.
    addAllMentions(from.mentions);
    addAllRelations(from.relations);
    addAllEvents(from.events);
    return (Entity.Builder) this;
  }

  /**
   * Clears the values of this builder by resetting all builder attributes to their defaults.
   * @return A modified {@code this} builder for use as a chained method
   */
  public Entity.Builder clear() {
    Entity_Builder _defaults = new Entity.Builder();
    ID = _defaults.ID;
    type = _defaults.type;
    // The clear methods keep the shared empty list or clear the ArrayList in place, so clear()
    // needs no new list objects.
    clearMentions();
    clearRelations();
    clearEvents();
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (Entity.Builder) this;
  }

  /**
   * Returns a new {@code Entity} built from the current state of this builder.
   * @return A new instance
   * @throws java.lang.IllegalStateException if any attributes are unset
   */
  public Entity build() {
    // Only ID and type can be missing, e.g. an empty builder gives "Not set: [ID, type]".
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
  public Entity buildPartial() {
    return new Partial(this);
  }

  /**
   * Complete immutable instance. equals matches only other Value objects, never a Partial.
   */
  private static final class Value extends Entity {
    private final String ID;
    private final EntityType type;
    private final List<Mention> mentions;
    private final List<Relation> relations;
    private final List<EntityEventPredicate> events;

    /**
     * The lists are copied into ImmutableLists, so later builder edits do not reach this value. A
     * null element added through a mutator makes ImmutableList.copyOf throw NullPointerException
     * here.
     */
    private Value(Entity_Builder builder) {
      ID = builder.ID;
      type = builder.type;
      mentions = ImmutableList.copyOf(builder.mentions);
      relations = ImmutableList.copyOf(builder.relations);
      events = ImmutableList.copyOf(builder.events);
    }

    @Override @JsonProperty("ID")
    public String getID() {
      return ID;
    }

    @Override @JsonProperty("type")
    public EntityType getType() {
      return type;
    }

    @Override @JsonProperty("mentions")
    public List<Mention> getMentions() {
      return mentions;
    }

    @Override @JsonProperty("relations")
    public List<Relation> getRelations() {
      return relations;
    }

    @Override @JsonProperty("events")
    public List<EntityEventPredicate> getEvents() {
      return events;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Value)) return false;
      Value other = (Value) obj;
      return Objects.equals(ID, other.ID)
          && Objects.equals(type, other.type)
          && Objects.equals(mentions, other.mentions)
          && Objects.equals(relations, other.relations)
          && Objects.equals(events, other.events);
    }

    @Override
    public int hashCode() {
      return Objects.hash(ID, type, mentions, relations, events);
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("Entity{");
      builder.append("ID=").append(ID).append(", ");
      builder.append("type=").append(type).append(", ");
      builder.append("mentions=").append(mentions).append(", ");
      builder.append("relations=").append(relations).append(", ");
      builder.append("events=").append(events);
      return builder.append("}").toString();
    }
  }

  private static final class Partial extends Entity {
    private final String ID;
    private final EntityType type;
    private final List<Mention> mentions;
    private final List<Relation> relations;
    private final List<EntityEventPredicate> events;
    private final EnumSet<Property> _unsetProperties;

    /**
     * Only ID and type are tracked as unset, so the list getters of a Partial never throw.
     */
    Partial(Entity_Builder builder) {
      this.ID = builder.ID;
      this.type = builder.type;
      this.mentions = ImmutableList.copyOf(builder.mentions);
      this.relations = ImmutableList.copyOf(builder.relations);
      this.events = ImmutableList.copyOf(builder.events);
      // Cloned so later builder changes do not alter which getters throw.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override @JsonProperty("ID")
    public String getID() {
      if (_unsetProperties.contains(Property.ID))
        throw new UnsupportedOperationException("ID not set");
      return ID;
    }

    @Override @JsonProperty("type")
    public EntityType getType() {
      if (_unsetProperties.contains(Property.TYPE))
        throw new UnsupportedOperationException("type not set");
      return type;
    }

    @Override @JsonProperty("mentions")
    public List<Mention> getMentions() {
      return mentions;
    }

    @Override @JsonProperty("relations")
    public List<Relation> getRelations() {
      return relations;
    }

    @Override @JsonProperty("events")
    public List<EntityEventPredicate> getEvents() {
      return events;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) return false;
      Partial other = (Partial) obj;
      return Objects.equals(ID, other.ID)
          && Objects.equals(type, other.type)
          && Objects.equals(mentions, other.mentions)
          && Objects.equals(relations, other.relations)
          && Objects.equals(events, other.events)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(ID, type, mentions, relations, events, _unsetProperties);
    }

    @Override
    public String toString() {
      // The lists always print, while ID and type are dropped when unset. For example, only type
      // set to PER gives "partial Entity{type=PER, mentions=[], relations=[], events=[]}".
      String result = COMMA_JOINER.join(
          !_unsetProperties.contains(Property.ID) ? "ID=" + ID : null,
          !_unsetProperties.contains(Property.TYPE) ? "type=" + type : null,
          "mentions=" + mentions,
          "relations=" + relations,
          "events=" + events);
      return "partial Entity{" + result + "}";
    }
  }
}
