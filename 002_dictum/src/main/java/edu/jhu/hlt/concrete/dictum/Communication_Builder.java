package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import edu.jhu.hlt.concrete.dictum.primitives.IntGreaterThanZero;
import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;
import edu.jhu.hlt.concrete.dictum.primitives.UnixTimestamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Spliterator;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.BaseStream;

import javax.annotation.Nullable;

@SuppressWarnings({ "deprecation", "unchecked", "cast", "rawtypes" })
abstract class Communication_Builder {

  /**
   * Creates a builder from an existing Communication value object.
   * <p>
   * The new Builder is initialized to contain the same properties as {@code value}.
   *
   * @param value
   *          The instance to copy; must not be {@code null}
   * @return a new builder; not {@code null}
   */
  public static Communication.Builder from(Communication value) {
    // Merging into a fresh builder copies every property. Its untouched tag and language lists let
    // a Value's lists be taken whole rather than element by element.
    return new Communication.Builder().mergeFrom(value);
  }

  /** Property IDs of Communication */
  private static enum Property {
    /**
     * The string is the name printed when build() reports properties that were never set.
     */
    UUID("UUID"),
    ID("id"),
    TYPE("type"),
    TEXT("text");

    private final String name;

    private Property(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  /** String converter for Communication#toString() */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  private java.util.UUID uuid;

  // Holds one of three states: null when never touched, an immutable NonEmptyNonWhitespaceString,
  // or a NonEmptyNonWhitespaceString.Builder once getToolBuilder or mutateTool has run. Every
  // reader of this field must handle all three, which is why it is typed Object. KBest and
  // timestamp below follow the same three-state rule with their own value and builder types.
  private Object tool = null;

  private Object KBest = null;

  private Object timestamp = null;

  private String id;

  private String type;

  private String text;

  private UnixTimestamp startTime = null;

  private UnixTimestamp endTime = null;

  private List<CommunicationTagging> tags = ImmutableList.of();

  // Insertion-ordered, so the built map iterates entries in the order they were first put;
  // ImmutableMap.copyOf keeps that order. The five id maps below follow the same rule.
  private final LinkedHashMap<String, String> KVs = new LinkedHashMap<>();

  private List<LanguageID> languageIDs = ImmutableList.of();

  private final LinkedHashMap<java.util.UUID, Section> idToSectionMap = new LinkedHashMap<>();

  private final LinkedHashMap<java.util.UUID, InDocEntityMentionGroup> idToEntityMentionsMap = new LinkedHashMap<>();

  private final LinkedHashMap<java.util.UUID, InDocEntityGroup> idToEntitiesMap = new LinkedHashMap<>();

  private final LinkedHashMap<java.util.UUID, SituationMentionGroup> idToSituationMentionsMap = new LinkedHashMap<>();

  private final LinkedHashMap<java.util.UUID, SituationGroup> idToSituationsMap = new LinkedHashMap<>();

  // Required properties that still lack a value. The set starts with all four. Only the matching
  // setter removes one, and build() refuses to run until the set is empty.
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Sets the value to be returned by {@link Communication#getUUID()}.
   *
   * @param UUID
   *          the value to set; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setUUID(java.util.UUID UUID) {
    // Removing the property from the unset set is what lets build() succeed once all four required
    // properties have been set.
    this.uuid = Preconditions.checkNotNull(UUID);
    _unsetProperties.remove(Property.UUID);
    return (Communication.Builder) this;
  }

  /**
   * Provides a function that accepts the current value of the UUID property and returns a replacement
   * value to be applied to that property.
   * <p>
   * If the function returns {@code null} to indicate the property should be unset, <i>this method will
   * throw</i>.
   *
   * @param mapper
   *          the function to update the property value; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   * @throws IllegalStateException
   *           if the property value has not yet been set
   */
  public Communication.Builder mapUUID(UnaryOperator<java.util.UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // getUUID throws IllegalStateException while UUID is unset. A mapper that returns null makes
    // setUUID throw NullPointerException, and UUID then keeps its old value.
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * Gets the property value that would be returned by {@code getUUID()}.
   *
   * @return the property value; not {@code null}
   * @throws IllegalStateException
   *           if the property value has not yet been set
   */
  public java.util.UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return uuid;
  }

  /**
   * Sets the value to be returned by {@link Communication#getTool()}.
   *
   * @param tool
   *          the value to set; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setTool(NonEmptyNonWhitespaceString tool) {
    Preconditions.checkNotNull(tool);
    // Once the field holds a builder, that builder is cleared and refilled in place rather than
    // replaced. A builder handed out earlier by getToolBuilder therefore stays a live view of this
    // property after setTool.
    if ((this.tool == null) || (this.tool instanceof NonEmptyNonWhitespaceString)) {
      this.tool = tool;
    } else {
      NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) this.tool;
      builder.clear();
      builder.mergeFrom(tool);
    }
    return (Communication.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link Communication#getTool()}.
   *
   * @param builder
   *          a {@link NonEmptyNonWhitespaceString.Builder NonEmptyNonWhitespaceString.Builder}
   *          whose built value to set; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setTool(NonEmptyNonWhitespaceString.Builder builder) {
    // The given builder is built at once and only its result is stored. Later changes to that
    // builder are not seen by this property.
    return setTool(builder.build());
  }

  /**
   * Invokes a mutator function on a {@link NonEmptyNonWhitespaceString.Builder NonEmptyNonWhitespaceString.Builder}
   * instance representing the value that would be returned by {@link Communication#getTool()}.
   * <p>
   * Use {@code mutateTool} to modify a value to be set in the Tool property.
   * The builder passed to the mutator function is initialized with the existing
   * value of the property, if set, and the property's new value is set upon exit of the function.
   *
   * @param mutator
   *          the function to call with a {@code NonEmptyNonWhitespaceString.Builder} instance;
   *          must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder mutateTool(Consumer<NonEmptyNonWhitespaceString.Builder> mutator) {
    // After this call the property is held as a builder, so later setTool calls refill that same
    // builder rather than replacing it.
    mutator.accept(getToolBuilder());
    return (Communication.Builder) this;
  }

  /**
   * Gets a reference to a {@code NonEmptyNonWhitespaceString.Builder} instance representing the
   * value that would be returned by {@link Communication#getTool()}.
   * <p>
   * The returned reference is a live view to the property's new value, that will be used if
   * this builder is subsequently built. Changes made to the builder will be reflected in
   * the property's value, and vice versa.
   *
   * @return a builder for a value to set to the property; not {@code null}
   */
  public NonEmptyNonWhitespaceString.Builder getToolBuilder() {
    // Turns null or a stored value into a builder and keeps that builder in the field. From then
    // on, build() reads the builder, so edits made through the returned reference show up in every
    // later build.
    if (tool == null) {
      tool = new NonEmptyNonWhitespaceString.Builder();
    } else if (tool instanceof NonEmptyNonWhitespaceString) {
      NonEmptyNonWhitespaceString value = (NonEmptyNonWhitespaceString) tool;
      tool = new NonEmptyNonWhitespaceString.Builder().mergeFrom(value);
    }
    NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) tool;
    return builder;
  }

  /**
   * Sets the value to be returned by {@link Communication#getKBest()}.
   *
   * @param KBest
   *          the value to set; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setKBest(IntGreaterThanZero KBest) {
    Preconditions.checkNotNull(KBest);
    // Same in-place rule as setTool: a builder handed out by getKBestBuilder keeps reflecting this
    // property.
    if ((this.KBest == null) || (this.KBest instanceof IntGreaterThanZero)) {
      this.KBest = KBest;
    } else {
      IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) this.KBest;
      builder.clear();
      builder.mergeFrom(KBest);
    }
    return (Communication.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link Communication#getKBest()}.
   *
   * @param builder
   *          a {@link IntGreaterThanZero.Builder IntGreaterThanZero.Builder}
   *          whose built value to set; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setKBest(IntGreaterThanZero.Builder builder) {
    // Built immediately, so later changes to the given builder are not seen here.
    return setKBest(builder.build());
  }

  /**
   * Invokes a mutator function on a {@link IntGreaterThanZero.Builder IntGreaterThanZero.Builder}
   * instance representing the value that would be returned by {@link Communication#getKBest()}.
   * <p>
   * Use {@code mutateKBest} to modify a value to be set in the KBest property.
   * The builder passed to the mutator function is initialized with the existing
   * value of the property, if set, and the property's new value is set upon exit of the function.
   *
   * @param mutator
   *          the function to call with a {@code IntGreaterThanZero.Builder} instance;
   *          must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder mutateKBest(Consumer<IntGreaterThanZero.Builder> mutator) {
    // After this call KBest is held as a builder, and later setKBest calls refill it in place.
    mutator.accept(getKBestBuilder());
    return (Communication.Builder) this;
  }

  /**
   * Gets a reference to a {@code IntGreaterThanZero.Builder} instance representing the
   * value that would be returned by {@link Communication#getKBest()}.
   * <p>
   * The returned reference is a live view to the property's new value, that will be used if
   * this builder is subsequently built. Changes made to the builder will be reflected in
   * the property's value, and vice versa.
   *
   * @return a builder for a value to set to the property; not {@code null}
   */
  public IntGreaterThanZero.Builder getKBestBuilder() {
    // Same conversion as getToolBuilder: after this call, KBest is always held as a builder.
    if (KBest == null) {
      KBest = new IntGreaterThanZero.Builder();
    } else if (KBest instanceof IntGreaterThanZero) {
      IntGreaterThanZero value = (IntGreaterThanZero) KBest;
      KBest = new IntGreaterThanZero.Builder().mergeFrom(value);
    }
    IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) KBest;
    return builder;
  }

  /**
   * Sets the value to be returned by {@link Communication#getTimestamp()}.
   *
   * @param timestamp
   *          the value to set; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setTimestamp(UnixTimestamp timestamp) {
    Preconditions.checkNotNull(timestamp);
    // Same in-place rule as setTool, applied to timestamp.
    if ((this.timestamp == null) || (this.timestamp instanceof UnixTimestamp)) {
      this.timestamp = timestamp;
    } else {
      UnixTimestamp.Builder builder = (UnixTimestamp.Builder) this.timestamp;
      builder.clear();
      builder.mergeFrom(timestamp);
    }
    return (Communication.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link Communication#getTimestamp()}.
   *
   * @param builder
   *          a {@link UnixTimestamp.Builder UnixTimestamp.Builder}
   *          whose built value to set; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setTimestamp(UnixTimestamp.Builder builder) {
    // Built immediately, so later changes to the given builder are not seen here.
    return setTimestamp(builder.build());
  }

  /**
   * Invokes a mutator function on a {@link UnixTimestamp.Builder UnixTimestamp.Builder}
   * instance representing the value that would be returned by {@link Communication#getTimestamp()}.
   * <p>
   * Use {@code mutateTimestamp} to modify a value to be set in the Timestamp property.
   * The builder passed to the mutator function is initialized with the existing
   * value of the property, if set, and the property's new value is set upon exit of the function.
   *
   * @param mutator
   *          the function to call with a {@code UnixTimestamp.Builder} instance;
   *          must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder mutateTimestamp(Consumer<UnixTimestamp.Builder> mutator) {
    // After this call timestamp is held as a builder, and later setTimestamp calls refill it in
    // place.
    mutator.accept(getTimestampBuilder());
    return (Communication.Builder) this;
  }

  /**
   * Gets a reference to a {@code UnixTimestamp.Builder} instance representing the
   * value that would be returned by {@link Communication#getTimestamp()}.
   * <p>
   * The returned reference is a live view to the property's new value, that will be used if
   * this builder is subsequently built. Changes made to the builder will be reflected in
   * the property's value, and vice versa.
   *
   * @return a builder for a value to set to the property; not {@code null}
   */
  public UnixTimestamp.Builder getTimestampBuilder() {
    // Same conversion as getToolBuilder: after this call, timestamp is always held as a builder.
    if (timestamp == null) {
      timestamp = new UnixTimestamp.Builder();
    } else if (timestamp instanceof UnixTimestamp) {
      UnixTimestamp value = (UnixTimestamp) timestamp;
      timestamp = new UnixTimestamp.Builder().mergeFrom(value);
    }
    UnixTimestamp.Builder builder = (UnixTimestamp.Builder) timestamp;
    return builder;
  }

  /**
   * Sets the value to be returned by {@link Communication#getId()}.
   *
   * @param id
   *          the value to set; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setId(String id) {
    // Same rule as setUUID: the null check runs before the unset set changes, so a rejected call
    // leaves id unset.
    this.id = Preconditions.checkNotNull(id);
    _unsetProperties.remove(Property.ID);
    return (Communication.Builder) this;
  }

  /**
   * Provides a function that accepts the current value of the id property and returns a replacement
   * value to be applied to that property.
   * <p>
   * If the function returns {@code null} to indicate the property should be unset, <i>this method will
   * throw</i>.
   *
   * @param mapper
   *          the function to update the property value; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   * @throws IllegalStateException
   *           if the property value has not yet been set
   */
  public Communication.Builder mapId(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    return setId(mapper.apply(getId()));
  }

  /**
   * Gets the property value that would be returned by {@code getId()}.
   *
   * @return the property value; not {@code null}
   * @throws IllegalStateException
   *           if the property value has not yet been set
   */
  public String getId() {
    Preconditions.checkState(!_unsetProperties.contains(Property.ID), "id not set");
    return id;
  }

  /**
   * Sets the value to be returned by {@link Communication#getType()}.
   *
   * @param type
   *          the value to set; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setType(String type) {
    // The null check runs before the unset set changes, so a rejected call leaves type unset.
    this.type = Preconditions.checkNotNull(type);
    _unsetProperties.remove(Property.TYPE);
    return (Communication.Builder) this;
  }

  /**
   * Provides a function that accepts the current value of the type property and returns a replacement
   * value to be applied to that property.
   * <p>
   * If the function returns {@code null} to indicate the property should be unset, <i>this method will
   * throw</i>.
   *
   * @param mapper
   *          the function to update the property value; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   * @throws IllegalStateException
   *           if the property value has not yet been set
   */
  public Communication.Builder mapType(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    return setType(mapper.apply(getType()));
  }

  /**
   * Gets the property value that would be returned by {@code getType()}.
   *
   * @return the property value; not {@code null}
   * @throws IllegalStateException
   *           if the property value has not yet been set
   */
  public String getType() {
    Preconditions.checkState(!_unsetProperties.contains(Property.TYPE), "type not set");
    return type;
  }

  /**
   * Sets the value to be returned by {@link Communication#getText()}.
   *
   * @param text
   *          the value to set; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setText(String text) {
    // The null check runs before the unset set changes, so a rejected call leaves text unset.
    this.text = Preconditions.checkNotNull(text);
    _unsetProperties.remove(Property.TEXT);
    return (Communication.Builder) this;
  }

  /**
   * Provides a function that accepts the current value of the text property and returns a replacement
   * value to be applied to that property.
   * <p>
   * If the function returns {@code null} to indicate the property should be unset, <i>this method will
   * throw</i>.
   *
   * @param mapper
   *          the function to update the property value; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   * @throws IllegalStateException
   *           if the property value has not yet been set
   */
  public Communication.Builder mapText(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    return setText(mapper.apply(getText()));
  }

  /**
   * Gets the property value that would be returned by {@code getText()}.
   *
   * @return the property value; not {@code null}
   * @throws IllegalStateException
   *           if the property value has not yet been set
   */
  public String getText() {
    Preconditions.checkState(!_unsetProperties.contains(Property.TEXT), "text not set");
    return text;
  }

  /**
   * Sets the value to be returned by {@link Communication#getStartTime()}.
   *
   * @param startTime
   *          the value to set; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setStartTime(UnixTimestamp startTime) {
    this.startTime = Preconditions.checkNotNull(startTime);
    return (Communication.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link Communication#getStartTime()}.
   *
   * @param startTime
   *          the value to set; an empty {@code Optional} clears the property
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setStartTime(Optional<? extends UnixTimestamp> startTime) {
    // An empty Optional clears the property, whereas setStartTime(UnixTimestamp) rejects null.
    if (startTime.isPresent()) {
      return setStartTime(startTime.get());
    }
    return clearStartTime();
  }

  /**
   * Sets the value to be returned by {@link Communication#getStartTime()}.
   *
   * @param startTime
   *          the nullable value to set, can be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setNullableStartTime(@Nullable UnixTimestamp startTime) {
    // A null argument clears the property rather than throwing.
    if (startTime != null) {
      return setStartTime(startTime);
    }
    return clearStartTime();
  }

  /**
   * Provides a function that accepts the current value of the StartTime property and returns a replacement
   * value to be applied to that property.
   * <p>
   * If the function returns {@code null} to indicate the property should be unset, the property in the
   * builder will be cleared.
   *
   * @param mapper
   *          the function to update the property value; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   * @see #clearStartTime
   */
  public Communication.Builder mapStartTime(UnaryOperator<UnixTimestamp> mapper) {
    // Optional.map turns a null result into an empty Optional, which clears the property. An
    // absent startTime stays absent and the mapper is not called.
    return setStartTime(getStartTime().map(mapper));
  }

  /**
   * Clears the value of the StartTime property in this builder.
   *
   * @return {@code this}, for method chaining; not {@code null}
   * @see #getStartTime
   */
  public Communication.Builder clearStartTime() {
    // startTime is optional and not tracked in _unsetProperties, so clearing it never blocks
    // build().
    this.startTime = null;
    return (Communication.Builder) this;
  }

  /**
   * Returns an {@code Optional} describing the value that would be returned by
   * {@link Communication#getStartTime()}, if this builder's value has been set.
   *
   * @return the property value, not {@code null}
   */
  public Optional<UnixTimestamp> getStartTime() {
    return Optional.ofNullable(startTime);
  }

  /**
   * Sets the value to be returned by {@link Communication#getEndTime()}.
   *
   * @param endTime
   *          the value to set; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setEndTime(UnixTimestamp endTime) {
    this.endTime = Preconditions.checkNotNull(endTime);
    return (Communication.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link Communication#getEndTime()}.
   *
   * @param endTime
   *          the value to set; an empty {@code Optional} clears the property
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setEndTime(Optional<? extends UnixTimestamp> endTime) {
    if (endTime.isPresent()) {
      return setEndTime(endTime.get());
    }
    return clearEndTime();
  }

  /**
   * Sets the value to be returned by {@link Communication#getEndTime()}.
   *
   * @param endTime
   *          the nullable value to set, can be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder setNullableEndTime(@Nullable UnixTimestamp endTime) {
    if (endTime != null) {
      return setEndTime(endTime);
    }
    return clearEndTime();
  }

  /**
   * Provides a function that accepts the current value of the EndTime property and returns a replacement
   * value to be applied to that property.
   * <p>
   * If the function returns {@code null} to indicate the property should be unset, the property in the
   * builder will be cleared.
   *
   * @param mapper
   *          the function to update the property value; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   * @see #clearEndTime
   */
  public Communication.Builder mapEndTime(UnaryOperator<UnixTimestamp> mapper) {
    // Same rule as mapStartTime: a null result clears endTime, and an absent endTime is left
    // absent.
    return setEndTime(getEndTime().map(mapper));
  }

  /**
   * Clears the value of the EndTime property in this builder.
   *
   * @return {@code this}, for method chaining; not {@code null}
   * @see #getEndTime
   */
  public Communication.Builder clearEndTime() {
    // endTime is optional and not tracked in _unsetProperties, so clearing it never blocks
    // build().
    this.endTime = null;
    return (Communication.Builder) this;
  }

  /**
   * Returns an {@code Optional} describing the value that would be returned by
   * {@link Communication#getEndTime()}, if this builder's value has been set.
   *
   * @return the property value, not {@code null}
   */
  public Optional<UnixTimestamp> getEndTime() {
    return Optional.ofNullable(endTime);
  }

  /**
   * Adds an element that would be returned by {@link Communication#getTags()}.
   *
   * @param element
   *          the element to add; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder addTags(CommunicationTagging element) {
    // Copy-on-write: the field starts as an ImmutableList, possibly the very list of a built value
    // placed here by mergeFrom. It is replaced by a private ArrayList before the first add.
    if (tags instanceof ImmutableList) {
      tags = new ArrayList<>(tags);
    }
    this.tags.add(Preconditions.checkNotNull(element));
    return (Communication.Builder) this;
  }

  /**
   * Adds elements that would be returned by {@link Communication#getTags()}.
   *
   * @param elements
   *          the elements to add; must not contain {@code null} elements;
   *          <i>must not be used with a self-referencing value object</i>
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder addTags(CommunicationTagging... elements) {
    return addAllTags(Arrays.asList(elements));
  }

  /**
   * Adds elements that would be returned by {@link Communication#getTags()}.
   *
   * @param elements
   *          from which to add elements; must not contain {@code null} elements;
   *          <i>must not be used with a self-referencing value object</i>
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder addAllTags(Spliterator<? extends CommunicationTagging> elements) {
    // Only SIZED sources are presized. An estimate of zero, or one above Integer.MAX_VALUE where
    // the int cast would wrap, skips presizing. Example: with 3 tags held and a sized source of 5,
    // this calls ensureCapacity(8).
    if ((elements.characteristics() & Spliterator.SIZED) != 0) {
      long elementsSize = elements.estimateSize();
      if ((elementsSize > 0) && (elementsSize <= Integer.MAX_VALUE)) {
        if (tags instanceof ImmutableList) {
          tags = new ArrayList<>(tags);
        }
        ((ArrayList<CommunicationTagging>) tags).ensureCapacity(tags.size() + (int) elementsSize);
      }
    }
    // Elements go through addTags one at a time, so each one is null-checked. A null part way
    // through throws after the earlier elements have already been added.
    elements.forEachRemaining(this::addTags);
    return (Communication.Builder) this;
  }

  /**
   * Adds elements that would be returned by {@link Communication#getTags()}.
   *
   * @param elements
   *          from which to add elements; must not contain {@code null} elements;
   *          <i>must not be used with a self-referencing value object</i>
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder addAllTags(BaseStream<? extends CommunicationTagging, ?> elements) {
    return addAllTags(elements.spliterator());
  }

  /**
   * Adds elements that would be returned by {@link Communication#getTags()}.
   *
   * @param elements
   *          whose elements are added to the property in the builder; must not contain
   *          {@code null} elements; <i>must not be used with a self-referencing value
   *          object</i>
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder addAllTags(Iterable<? extends CommunicationTagging> elements) {
    return addAllTags(elements.spliterator());
  }

  /**
   * Invokes a mutator function on a {@link List List<CommunicationTagging>} instance representing the
   * property value that would be returned by {@link Communication#getTags()}.
   * <p>
   * Use {@code mutateTags} to modify the value of the Tags property.
   *
   * @param mutator
   *          the function to call with a {@code List<CommunicationTagging>} instance;
   *          must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder mutateTags(Consumer<? super List<CommunicationTagging>> mutator) {
    // The mutator receives the backing list itself, without the null check of addTags. A null it
    // adds is rejected only when ImmutableList.copyOf runs at build time.
    if (tags instanceof ImmutableList) {
      tags = new ArrayList<>(tags);
    }
    mutator.accept(tags);
    return (Communication.Builder) this;
  }

  /**
   * Clears the value of Tags in this builder.
   *
   * @return {@code this}, for method chaining; not {@code null}
   * @see #getTags
   */
  public Communication.Builder clearTags() {
    // A list that was never mutated is swapped for the shared empty list. A mutable list is
    // cleared in place, so views returned earlier by getTags also show it as empty.
    if (tags instanceof ImmutableList) {
      tags = ImmutableList.of();
    } else {
      tags.clear();
    }
    return (Communication.Builder) this;
  }

  /**
   * Returns an unmodifiable {@code List<CommunicationTagging>} instance representing the property
   * value that would be returned by {@link Communication#getTags()}.
   * The list is the same size as the property value, and all additions or changes to
   * the contents of that property will be reflected in the returned list.
   * <p>
   * Use {@code addTags} or {@code mutateTags} to modify a value to be returned by
   * this method.
   *
   * @return a list of Tags values; not {@code null}
   */
  public List<CommunicationTagging> getTags() {
    // The field is switched to an ArrayList before it is wrapped. addTags replaces an
    // ImmutableList field with a new ArrayList, so a view over the old ImmutableList would miss
    // later additions. After this call the returned view tracks every change.
    if (tags instanceof ImmutableList) {
      tags = new ArrayList<>(tags);
    }
    return Collections.<CommunicationTagging>unmodifiableList(tags);
  }

  /**
   * Puts a key-value association into the map that would be returned by
   * {@link Communication#getKVs()}.
   *
   * @param key
   *          the key to put, must not be {@code null}
   * @param value
   *          the value to put, must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder putKVs(String key, String value) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    // Putting an existing key replaces its value but keeps that key's original position in
    // iteration order, because the map is a LinkedHashMap.
    this.KVs.put(key, value);
    return (Communication.Builder) this;
  }

  /**
   * Puts several entries into the map returned by {@link Communication#getKVs()}.
   * Equivalent to calling {@code putKVs} once for each entry of the specified map.
   *
   * @param map
   *          the map of entries to put, must not contain null keys or values
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder putAllKVs(Map<? extends String, ? extends String> map) {
    // Entries are put in the source map's iteration order. A null key or value part way through
    // throws after the earlier entries have been added.
    for (Map.Entry<? extends String, ? extends String> entry : map.entrySet()) {
      putKVs(entry.getKey(), entry.getValue());
    }
    return (Communication.Builder) this;
  }

  /**
   * Removes the key-value association that would be returned by {@link Communication#getKVs()}.
   *
   * @param key
   *          the key to remove
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder removeKVs(String key) {
    // Removing a key that is not present changes nothing. A null key is still rejected.
    Preconditions.checkNotNull(key);
    this.KVs.remove(key);
    return (Communication.Builder) this;
  }

  /**
   * Invokes a mutator function on a {@link Map Map<String, String>} instance representing the property
   * value that would be returned by {@link Communication#getKVs()}.
   * <p>
   * Use {@code mutateKVs} to modify the value of the KVs property.
   *
   * @param mutator
   *          the function to call with a {@code Map<String, String>} instance;
   *          must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder mutateKVs(Consumer<? super Map<String, String>> mutator) {
    // The mutator receives the backing map itself, without the null checks of putKVs. A null key
    // or value it inserts makes ImmutableMap.copyOf throw at build time.
    mutator.accept(this.KVs);
    return (Communication.Builder) this;
  }

  /**
   * Clears the value of KVs in this builder.
   *
   * @return {@code this}, for method chaining; not {@code null}
   * @see #getKVs
   */
  public Communication.Builder clearKVs() {
    this.KVs.clear();
    return (Communication.Builder) this;
  }

  /**
   * Returns an unmodifiable {@code Map<String, String>} instance representing the property value
   * that would be returned by {@link Communication#getKVs()}.
   * The map is the same size as the property value, and all additions or changes to
   * the contents of that property will be reflected in the returned map.
   * <p>
   * Use {@code putKVs}, {@code putAllKVs}, {@code removeKVs}, or {@code mutateKVs} to modify a value
   * to be returned by this method.
   *
   * @return a map of KVs values; not {@code null}
   */
  public Map<String, String> getKVs() {
    // A live read-only view: later puts and removes on this builder show through it.
    return Collections.<String, String>unmodifiableMap(this.KVs);
  }

  /**
   * Adds an element that would be returned by {@link Communication#getLanguageIDs()}.
   *
   * @param element
   *          the element to add; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder addLanguageIDs(LanguageID element) {
    // Copy-on-write, as in addTags: the shared ImmutableList is swapped for a private ArrayList
    // before the first add.
    if (languageIDs instanceof ImmutableList) {
      languageIDs = new ArrayList<>(languageIDs);
    }
    this.languageIDs.add(Preconditions.checkNotNull(element));
    return (Communication.Builder) this;
  }

  /**
   * Adds elements that would be returned by {@link Communication#getLanguageIDs()}.
   *
   * @param elements
   *          the elements to add; must not contain {@code null} elements;
   *          <i>must not be used with a self-referencing value object</i>
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder addLanguageIDs(LanguageID... elements) {
    return addAllLanguageIDs(Arrays.asList(elements));
  }

  /**
   * Adds elements that would be returned by {@link Communication#getLanguageIDs()}.
   *
   * @param elements
   *          from which to add elements; must not contain {@code null} elements;
   *          <i>must not be used with a self-referencing value object</i>
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder addAllLanguageIDs(Spliterator<? extends LanguageID> elements) {
    // Presizing follows the same rule as addAllTags. Example: with 2 language IDs held and a sized
    // source of 4, this calls ensureCapacity(6).
    if ((elements.characteristics() & Spliterator.SIZED) != 0) {
      long elementsSize = elements.estimateSize();
      if ((elementsSize > 0) && (elementsSize <= Integer.MAX_VALUE)) {
        if (languageIDs instanceof ImmutableList) {
          languageIDs = new ArrayList<>(languageIDs);
        }
        ((ArrayList<LanguageID>) languageIDs).ensureCapacity(languageIDs.size() + (int) elementsSize);
      }
    }
    // Each element is null-checked by addLanguageIDs. A null part way through throws after the
    // earlier elements have already been added.
    elements.forEachRemaining(this::addLanguageIDs);
    return (Communication.Builder) this;
  }

  /**
   * Adds elements that would be returned by {@link Communication#getLanguageIDs()}.
   *
   * @param elements
   *          from which to add elements; must not contain {@code null} elements;
   *          <i>must not be used with a self-referencing value object</i>
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder addAllLanguageIDs(BaseStream<? extends LanguageID, ?> elements) {
    return addAllLanguageIDs(elements.spliterator());
  }

  /**
   * Adds elements that would be returned by {@link Communication#getLanguageIDs()}.
   *
   * @param elements
   *          whose elements are added to the property in the builder; must not contain
   *          {@code null} elements; <i>must not be used with a self-referencing value
   *          object</i>
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder addAllLanguageIDs(Iterable<? extends LanguageID> elements) {
    return addAllLanguageIDs(elements.spliterator());
  }

  /**
   * Invokes a mutator function on a {@link List List<LanguageID>} instance representing the
   * property value that would be returned by {@link Communication#getLanguageIDs()}.
   * <p>
   * Use {@code mutateLanguageIDs} to modify the value of the LanguageIDs property.
   *
   * @param mutator
   *          the function to call with a {@code List<LanguageID>} instance;
   *          must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder mutateLanguageIDs(Consumer<? super List<LanguageID>> mutator) {
    // The mutator receives the backing list without the null check of addLanguageIDs. A null it
    // adds is rejected only when the value is built.
    if (languageIDs instanceof ImmutableList) {
      languageIDs = new ArrayList<>(languageIDs);
    }
    mutator.accept(languageIDs);
    return (Communication.Builder) this;
  }

  /**
   * Clears the value of LanguageIDs in this builder.
   *
   * @return {@code this}, for method chaining; not {@code null}
   * @see #getLanguageIDs
   */
  public Communication.Builder clearLanguageIDs() {
    // A list that was never mutated is swapped for the empty list. A mutable list is cleared in
    // place so earlier views also show it as empty.
    if (languageIDs instanceof ImmutableList) {
      languageIDs = ImmutableList.of();
    } else {
      languageIDs.clear();
    }
    return (Communication.Builder) this;
  }

  /**
   * Returns an unmodifiable {@code List<LanguageID>} instance representing the property
   * value that would be returned by {@link Communication#getLanguageIDs()}.
   * The list is the same size as the property value, and all additions or changes to
   * the contents of that property will be reflected in the returned list.
   * <p>
   * Use {@code addLanguageIDs} or {@code mutateLanguageIDs} to modify a value to be returned by
   * this method.
   *
   * @return a list of LanguageIDs values; not {@code null}
   */
  public List<LanguageID> getLanguageIDs() {
    // Switched to an ArrayList first so the returned view keeps tracking later additions, for the
    // same reason as getTags.
    if (languageIDs instanceof ImmutableList) {
      languageIDs = new ArrayList<>(languageIDs);
    }
    return Collections.<LanguageID>unmodifiableList(languageIDs);
  }

  /**
   * Puts a key-value association into the map that would be returned by
   * {@link Communication#getIdToSectionMap()}.
   *
   * @param key
   *          the key to put, must not be {@code null}
   * @param value
   *          the value to put, must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder putIdToSectionMap(java.util.UUID key, Section value) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    // As with KVs, putting an existing UUID replaces its value but keeps its original position.
    // The other id maps follow the same rule.
    this.idToSectionMap.put(key, value);
    return (Communication.Builder) this;
  }

  /**
   * Puts several entries into the map returned by {@link Communication#getIdToSectionMap()}.
   * Equivalent to calling {@code putIdToSectionMap} once for each entry of the specified map.
   *
   * @param map
   *          the map of entries to put, must not contain null keys or values
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder putAllIdToSectionMap(Map<? extends java.util.UUID, ? extends Section> map) {
    // Entries are put one at a time in the source's order. A null part way through throws after
    // the earlier entries have been added.
    for (Map.Entry<? extends java.util.UUID, ? extends Section> entry : map.entrySet()) {
      putIdToSectionMap(entry.getKey(), entry.getValue());
    }
    return (Communication.Builder) this;
  }

  /**
   * Removes the key-value association that would be returned by {@link Communication#getIdToSectionMap()}.
   *
   * @param key
   *          the key to remove
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder removeIdToSectionMap(java.util.UUID key) {
    Preconditions.checkNotNull(key);
    this.idToSectionMap.remove(key);
    return (Communication.Builder) this;
  }

  /**
   * Invokes a mutator function on a {@link Map Map<java.util.UUID, Section>} instance representing the property
   * value that would be returned by {@link Communication#getIdToSectionMap()}.
   * <p>
   * Use {@code mutateIdToSectionMap} to modify the value of the IdToSectionMap property.
   *
   * @param mutator
   *          the function to call with a {@code Map<java.util.UUID, Section>} instance;
   *          must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder mutateIdToSectionMap(Consumer<? super Map<java.util.UUID, Section>> mutator) {
    // The mutator receives the backing map without the null checks of putIdToSectionMap. Nulls it
    // inserts fail only when ImmutableMap.copyOf runs at build time.
    mutator.accept(this.idToSectionMap);
    return (Communication.Builder) this;
  }

  /**
   * Clears the value of IdToSectionMap in this builder.
   *
   * @return {@code this}, for method chaining; not {@code null}
   * @see #getIdToSectionMap
   */
  public Communication.Builder clearIdToSectionMap() {
    this.idToSectionMap.clear();
    return (Communication.Builder) this;
  }

  /**
   * Returns an unmodifiable {@code Map<java.util.UUID, Section>} instance representing the property value
   * that would be returned by {@link Communication#getIdToSectionMap()}.
   * The map is the same size as the property value, and all additions or changes to
   * the contents of that property will be reflected in the returned map.
   * <p>
   * Use {@code putIdToSectionMap}, {@code putAllIdToSectionMap}, {@code removeIdToSectionMap}, or 
   * {@code mutateIdToSectionMap} to modify a value to be returned by this method.
   *
   * @return a map of IdToSectionMap values; not {@code null}
   */
  public Map<java.util.UUID, Section> getIdToSectionMap() {
    return Collections.<java.util.UUID, Section>unmodifiableMap(this.idToSectionMap);
  }

  /**
   * Puts a key-value association into the map that would be returned by
   * {@link Communication#getIdToEntityMentionsMap()}.
   *
   * @param key
   *          the key to put, must not be {@code null}
   * @param value
   *          the value to put, must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder putIdToEntityMentionsMap(java.util.UUID key, InDocEntityMentionGroup value) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    this.idToEntityMentionsMap.put(key, value);
    return (Communication.Builder) this;
  }

  /**
   * Puts several entries into the map returned by {@link Communication#getIdToEntityMentionsMap()}.
   * Equivalent to calling {@code putIdToEntityMentionsMap} once for each entry of the specified map.
   *
   * @param map
   *          the map of entries to put, must not contain null keys or values
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder putAllIdToEntityMentionsMap(Map<? extends java.util.UUID, ? extends InDocEntityMentionGroup> map) {
    for (Map.Entry<? extends java.util.UUID, ? extends InDocEntityMentionGroup> entry : map.entrySet()) {
      putIdToEntityMentionsMap(entry.getKey(), entry.getValue());
    }
    return (Communication.Builder) this;
  }

  /**
   * Removes the key-value association that would be returned by {@link Communication#getIdToEntityMentionsMap()}.
   *
   * @param key
   *          the key to remove
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder removeIdToEntityMentionsMap(java.util.UUID key) {
    Preconditions.checkNotNull(key);
    this.idToEntityMentionsMap.remove(key);
    return (Communication.Builder) this;
  }

  /**
   * Invokes a mutator function on a {@link Map Map<java.util.UUID, InDocEntityMentionGroup>} instance representing the property
   * value that would be returned by {@link Communication#getIdToEntityMentionsMap()}.
   * <p>
   * Use {@code mutateIdToEntityMentionsMap} to modify the value of the IdToEntityMentionsMap property.
   *
   * @param mutator
   *          the function to call with a {@code Map<java.util.UUID, InDocEntityMentionGroup>} instance;
   *          must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder mutateIdToEntityMentionsMap(Consumer<? super Map<java.util.UUID, InDocEntityMentionGroup>> mutator) {
    mutator.accept(this.idToEntityMentionsMap);
    return (Communication.Builder) this;
  }

  /**
   * Clears the value of IdToEntityMentionsMap in this builder.
   *
   * @return {@code this}, for method chaining; not {@code null}
   * @see #getIdToEntityMentionsMap
   */
  public Communication.Builder clearIdToEntityMentionsMap() {
    this.idToEntityMentionsMap.clear();
    return (Communication.Builder) this;
  }

  /**
   * Returns an unmodifiable {@code Map<java.util.UUID, InDocEntityMentionGroup>} instance representing the property value
   * that would be returned by {@link Communication#getIdToEntityMentionsMap()}.
   * The map is the same size as the property value, and all additions or changes to
   * the contents of that property will be reflected in the returned map.
   * <p>
   * Use {@code putIdToEntityMentionsMap}, {@code putAllIdToEntityMentionsMap}, {@code removeIdToEntityMentionsMap}, or 
   * {@code mutateIdToEntityMentionsMap} to modify a value to be returned by this method.
   *
   * @return a map of IdToEntityMentionsMap values; not {@code null}
   */
  public Map<java.util.UUID, InDocEntityMentionGroup> getIdToEntityMentionsMap() {
    return Collections.<java.util.UUID, InDocEntityMentionGroup>unmodifiableMap(this.idToEntityMentionsMap);
  }

  /**
   * Puts a key-value association into the map that would be returned by
   * {@link Communication#getIdToEntitiesMap()}.
   *
   * @param key
   *          the key to put, must not be {@code null}
   * @param value
   *          the value to put, must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder putIdToEntitiesMap(java.util.UUID key, InDocEntityGroup value) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    this.idToEntitiesMap.put(key, value);
    return (Communication.Builder) this;
  }

  /**
   * Puts several entries into the map returned by {@link Communication#getIdToEntitiesMap()}.
   * Equivalent to calling {@code putIdToEntitiesMap} once for each entry of the specified map.
   *
   * @param map
   *          the map of entries to put, must not contain null keys or values
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder putAllIdToEntitiesMap(Map<? extends java.util.UUID, ? extends InDocEntityGroup> map) {
    for (Map.Entry<? extends java.util.UUID, ? extends InDocEntityGroup> entry : map.entrySet()) {
      putIdToEntitiesMap(entry.getKey(), entry.getValue());
    }
    return (Communication.Builder) this;
  }

  /**
   * Removes the key-value association that would be returned by {@link Communication#getIdToEntitiesMap()}.
   *
   * @param key
   *          the key to remove
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder removeIdToEntitiesMap(java.util.UUID key) {
    Preconditions.checkNotNull(key);
    this.idToEntitiesMap.remove(key);
    return (Communication.Builder) this;
  }

  /**
   * Invokes a mutator function on a {@link Map Map<java.util.UUID, InDocEntityGroup>}
   * instance representing the property value that would be returned by
   * {@link Communication#getIdToEntitiesMap()}.
   * <p>
   * Use {@code mutateIdToEntitiesMap} to modify the value of the IdToEntitiesMap property.
   *
   * @param mutator
   *          the function to call with a {@code Map<java.util.UUID, InDocEntityGroup>}
   *          instance; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder mutateIdToEntitiesMap(Consumer<? super Map<java.util.UUID, InDocEntityGroup>> mutator) {
    mutator.accept(this.idToEntitiesMap);
    return (Communication.Builder) this;
  }

  /**
   * Clears the value of IdToEntitiesMap in this builder.
   *
   * @return {@code this}, for method chaining; not {@code null}
   * @see #getIdToEntitiesMap
   */
  public Communication.Builder clearIdToEntitiesMap() {
    this.idToEntitiesMap.clear();
    return (Communication.Builder) this;
  }

  /**
   * Returns an unmodifiable {@code Map<java.util.UUID, InDocEntityGroup>} instance representing the property value
   * that would be returned by {@link Communication#getIdToEntitiesMap()}.
   * The map is the same size as the property value, and all additions or changes to
   * the contents of that property will be reflected in the returned map.
   * <p>
   * Use {@code putIdToEntitiesMap}, {@code putAllIdToEntitiesMap}, {@code removeIdToEntitiesMap}, or
   * {@code mutateIdToEntitiesMap} to modify a value to be returned by this method.
   *
   * @return a map of IdToEntitiesMap values; not {@code null}
   */
  public Map<java.util.UUID, InDocEntityGroup> getIdToEntitiesMap() {
    return Collections.<java.util.UUID, InDocEntityGroup>unmodifiableMap(this.idToEntitiesMap);
  }

  /**
   * Puts a key-value association into the map that would be returned by
   * {@link Communication#getIdToSituationMentionsMap()}.
   *
   * @param key
   *          the key to put, must not be {@code null}
   * @param value
   *          the value to put, must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder putIdToSituationMentionsMap(java.util.UUID key, SituationMentionGroup value) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    this.idToSituationMentionsMap.put(key, value);
    return (Communication.Builder) this;
  }

  /**
   * Puts several entries into the map returned by {@link Communication#getIdToSituationMentionsMap()}.
   * Equivalent to calling {@code putIdToSituationMentionsMap} once for each entry of the specified map.
   *
   * @param map
   *          the map of entries to put, must not contain null keys or values
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder putAllIdToSituationMentionsMap(Map<? extends java.util.UUID, ? extends SituationMentionGroup> map) {
    for (Map.Entry<? extends java.util.UUID, ? extends SituationMentionGroup> entry : map.entrySet()) {
      putIdToSituationMentionsMap(entry.getKey(), entry.getValue());
    }
    return (Communication.Builder) this;
  }

  /**
   * Removes the key-value association that would be returned by {@link Communication#getIdToSituationMentionsMap()}.
   *
   * @param key
   *          the key to remove
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder removeIdToSituationMentionsMap(java.util.UUID key) {
    Preconditions.checkNotNull(key);
    this.idToSituationMentionsMap.remove(key);
    return (Communication.Builder) this;
  }

  /**
   * Invokes a mutator function on a {@link Map Map<java.util.UUID, SituationMentionGroup>}
   * instance representing the property value that would be returned by
   * {@link Communication#getIdToSituationMentionsMap()}.
   * <p>
   * Use {@code mutateIdToSituationMentionsMap} to modify the value of the IdToSituationMentionsMap property.
   *
   * @param mutator
   *          the function to call with a {@code Map<java.util.UUID, SituationMentionGroup>}
   *          instance; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder mutateIdToSituationMentionsMap(Consumer<? super Map<java.util.UUID, SituationMentionGroup>> mutator) {
    mutator.accept(this.idToSituationMentionsMap);
    return (Communication.Builder) this;
  }

  /**
   * Clears the value of IdToSituationMentionsMap in this builder.
   *
   * @return {@code this}, for method chaining; not {@code null}
   * @see #getIdToSituationMentionsMap
   */
  public Communication.Builder clearIdToSituationMentionsMap() {
    this.idToSituationMentionsMap.clear();
    return (Communication.Builder) this;
  }

  /**
   * Returns an unmodifiable {@code Map<java.util.UUID, SituationMentionGroup>} instance representing the property value
   * that would be returned by {@link Communication#getIdToSituationMentionsMap()}.
   * The map is the same size as the property value, and all additions or changes to
   * the contents of that property will be reflected in the returned map.
   * <p>
   * Use {@code putIdToSituationMentionsMap}, {@code putAllIdToSituationMentionsMap},
   * {@code removeIdToSituationMentionsMap}, or {@code mutateIdToSituationMentionsMap} to modify a value
   * to be returned by this method.
   *
   * @return a map of IdToSituationMentionsMap values; not {@code null}
   */
  public Map<java.util.UUID, SituationMentionGroup> getIdToSituationMentionsMap() {
    return Collections.<java.util.UUID, SituationMentionGroup>unmodifiableMap(this.idToSituationMentionsMap);
  }

  /**
   * Puts a key-value association into the map that would be returned by
   * {@link Communication#getIdToSituationsMap()}.
   *
   * @param key
   *          the key to put, must not be {@code null}
   * @param value
   *          the value to put, must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder putIdToSituationsMap(java.util.UUID key, SituationGroup value) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    this.idToSituationsMap.put(key, value);
    return (Communication.Builder) this;
  }

  /**
   * Puts several entries into the map returned by {@link Communication#getIdToSituationsMap()}.
   * Equivalent to calling {@code putIdToSituationsMap} once for each entry of the specified map.
   *
   * @param map
   *          the map of entries to put, must not contain null keys or values
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder putAllIdToSituationsMap(Map<? extends java.util.UUID, ? extends SituationGroup> map) {
    for (Map.Entry<? extends java.util.UUID, ? extends SituationGroup> entry : map.entrySet()) {
      putIdToSituationsMap(entry.getKey(), entry.getValue());
    }
    return (Communication.Builder) this;
  }

  /**
   * Removes the key-value association that would be returned by {@link Communication#getIdToSituationsMap()}.
   *
   * @param key
   *          the key to remove
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder removeIdToSituationsMap(java.util.UUID key) {
    Preconditions.checkNotNull(key);
    this.idToSituationsMap.remove(key);
    return (Communication.Builder) this;
  }

  /**
   * Invokes a mutator function on a {@link Map Map<java.util.UUID, SituationGroup>}
   * instance representing the property value that would be returned by
   * {@link Communication#getIdToSituationsMap()}.
   * <p>
   * Use {@code mutateIdToSituationsMap} to modify the value of the IdToSituationsMap property.
   *
   * @param mutator
   *          the function to call with a {@code Map<java.util.UUID, SituationGroup>}
   *          instance; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder mutateIdToSituationsMap(Consumer<? super Map<java.util.UUID, SituationGroup>> mutator) {
    mutator.accept(this.idToSituationsMap);
    return (Communication.Builder) this;
  }

  /**
   * Clears the value of IdToSituationsMap in this builder.
   *
   * @return {@code this}, for method chaining; not {@code null}
   * @see #getIdToSituationsMap
   */
  public Communication.Builder clearIdToSituationsMap() {
    this.idToSituationsMap.clear();
    return (Communication.Builder) this;
  }

  /**
   * Returns an unmodifiable {@code Map<java.util.UUID, SituationGroup>} instance representing the
   * property value that would be returned by {@link Communication#getIdToSituationsMap()}.
   * The map is the same size as the property value, and all additions or changes to
   * the contents of that property will be reflected in the returned map.
   * <p>
   * Use {@code putIdToSituationsMap}, {@code putAllIdToSituationsMap},
   * {@code removeIdToSituationsMap}, or {@code mutateIdToSituationsMap} to modify a value
   * to be returned by this method.
   *
   * @return a map of IdToSituationsMap values; not {@code null}
   */
  public Map<java.util.UUID, SituationGroup> getIdToSituationsMap() {
    return Collections.<java.util.UUID, SituationGroup>unmodifiableMap(this.idToSituationsMap);
  }

  /**
   * Copies values from a given {@code Communication} value object into this Builder.
   *
   * @param value
   *          the value object to be copied; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder mergeFrom(Communication value) {
    // A fresh builder supplies the default state that each required property is compared against.
    Communication_Builder _defaults = new Communication.Builder();
    // If a fresh Communication.Builder leaves UUID unset, this condition is true and the value is
    // always copied. The equality test only matters if a fresh builder presets UUID; a value equal
    // to that preset is then not copied over.
    if (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }
    if (tool == null) {
      // With no tool here yet, the value's tool object is stored as is. A later getToolBuilder
      // turns it into a builder before any change is made.
      tool = value.getTool();
    } else {
      // getToolBuilder first turns a stored value into a builder, so the merge always goes into a
      // builder.
      getToolBuilder().mergeFrom(value.getTool());
    }
    // Same three-state handling as tool: store the value when empty, otherwise merge into the
    // KBest builder.
    if (KBest == null) {
      KBest = value.getKBest();
    } else {
      getKBestBuilder().mergeFrom(value.getKBest());
    }
    // Same three-state handling as tool, for timestamp.
    if (timestamp == null) {
      timestamp = value.getTimestamp();
    } else {
      getTimestampBuilder().mergeFrom(value.getTimestamp());
    }
    if (_defaults._unsetProperties.contains(Property.ID)
        || !Objects.equals(value.getId(), _defaults.getId())) {
      setId(value.getId());
    }
    if (_defaults._unsetProperties.contains(Property.TYPE)
        || !Objects.equals(value.getType(), _defaults.getType())) {
      setType(value.getType());
    }
    if (_defaults._unsetProperties.contains(Property.TEXT)
        || !Objects.equals(value.getText(), _defaults.getText())) {
      setText(value.getText());
    }
    // An absent startTime in the source leaves this builder's startTime as it was. Merging never
    // clears an optional property.
    value.getStartTime().ifPresent(this::setStartTime);
    value.getEndTime().ifPresent(this::setEndTime);
    // This is an identity check against the shared empty list, true only while tags has never been
    // filled or mutated. In that case, and only for a Value whose lists were frozen when it was
    // built, the whole list is taken with one copyOf instead of being added element by element.
    if ((value instanceof Value)
        && (this.tags == ImmutableList.<CommunicationTagging>of())) {
      tags = ImmutableList.copyOf(value.getTags());
    } else {
      // Otherwise the source's tags are appended, not substituted. Merging the same value twice
      // leaves every tag in the list twice.
      addAllTags(value.getTags());
    }
    // Entries are put one by one, so a key already present here takes the source's value.
    putAllKVs(value.getKVs());
    // Same identity check as for tags: a Value's frozen list is taken whole only while languageIDs
    // was never filled. Otherwise its elements are appended.
    if ((value instanceof Value) &&
        (this.languageIDs == ImmutableList.<LanguageID>of())) {
      languageIDs = ImmutableList.copyOf(value.getLanguageIDs());
    } else {
      addAllLanguageIDs(value.getLanguageIDs());
    }
    putAllIdToSectionMap(value.getIdToSectionMap());
    putAllIdToEntityMentionsMap(value.getIdToEntityMentionsMap());
    putAllIdToEntitiesMap(value.getIdToEntitiesMap());
    putAllIdToSituationMentionsMap(value.getIdToSituationMentionsMap());
    putAllIdToSituationsMap(value.getIdToSituationsMap());
    return (Communication.Builder) this;
  }

  /**
   * Copies values from a given {@code Builder} into this Builder.
   *
   * @param template
   *          the {@code Builder} to copy values from; must not be {@code null}
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder mergeFrom(Communication.Builder template) {
    // Upcast to access the private _unsetProperties field of another instance
    @SuppressWarnings("hiding")
    Communication_Builder base = template;
    // Used the same way as in mergeFrom(Communication), to tell defaults apart from values that
    // were explicitly set.
    Communication_Builder _defaults = new Communication.Builder();
    // The template's unset check must come first, because template.getUUID() throws
    // IllegalStateException while UUID is unset there. Properties unset in the template are
    // skipped rather than copied as unset.
    if (!base._unsetProperties.contains(Property.UUID)
        && (_defaults._unsetProperties.contains(Property.UUID)
            || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
      setUUID(template.getUUID());
    }
    if (base.tool != null) {
      // A finished value from the template is shared as is when this builder has no tool yet.
      // Otherwise it is merged into this builder's tool builder, which getToolBuilder creates on
      // demand.
      if (base.tool instanceof NonEmptyNonWhitespaceString) {
        NonEmptyNonWhitespaceString toolValue = (NonEmptyNonWhitespaceString) base.tool;
        if (tool == null) {
          tool = toolValue;
        } else {
          getToolBuilder().mergeFrom(toolValue);
        }
      } else {
        // Reached only when the template already holds a builder. base.getToolBuilder() therefore
        // returns that builder without converting anything in the template.
        getToolBuilder().mergeFrom(base.getToolBuilder());
      }
    }
    // Same rule as tool: share a finished value when KBest is empty here, merge otherwise, and
    // read the template's builder only when it already holds one.
    if (base.KBest != null) {
      if (base.KBest instanceof IntGreaterThanZero) {
        IntGreaterThanZero KBestValue = (IntGreaterThanZero) base.KBest;
        if (KBest == null) {
          KBest = KBestValue;
        } else {
          getKBestBuilder().mergeFrom(KBestValue);
        }
      } else {
        getKBestBuilder().mergeFrom(base.getKBestBuilder());
      }
    }
    // Same rule as tool, applied to timestamp.
    if (base.timestamp != null) {
      if (base.timestamp instanceof UnixTimestamp) {
        UnixTimestamp timestampValue = (UnixTimestamp) base.timestamp;
        if (timestamp == null) {
          timestamp = timestampValue;
        } else {
          getTimestampBuilder().mergeFrom(timestampValue);
        }
      } else {
        getTimestampBuilder().mergeFrom(base.getTimestampBuilder());
      }
    }
    if (!base._unsetProperties.contains(Property.ID)
        && (_defaults._unsetProperties.contains(Property.ID)
            || !Objects.equals(template.getId(), _defaults.getId()))) {
      setId(template.getId());
    }
    if (!base._unsetProperties.contains(Property.TYPE)
        && (_defaults._unsetProperties.contains(Property.TYPE)
            || !Objects.equals(template.getType(), _defaults.getType()))) {
      setType(template.getType());
    }
    if (!base._unsetProperties.contains(Property.TEXT)
        && (_defaults._unsetProperties.contains(Property.TEXT)
            || !Objects.equals(template.getText(), _defaults.getText()))) {
      setText(template.getText());
    }
    // Only present optionals are copied. An empty one in the template leaves this builder's value
    // as it was.
    template.getStartTime().ifPresent(this::setStartTime);
    template.getEndTime().ifPresent(this::setEndTime);
    // Appends the template's tags to the ones already here. The map entries below are put key by
    // key, so a template key replaces the same key here.
    addAllTags(base.tags);
    putAllKVs(base.KVs);
    addAllLanguageIDs(base.languageIDs);
    putAllIdToSectionMap(base.idToSectionMap);
    putAllIdToEntityMentionsMap(base.idToEntityMentionsMap);
    putAllIdToEntitiesMap(base.idToEntitiesMap);
    putAllIdToSituationMentionsMap(base.idToSituationMentionsMap);
    putAllIdToSituationsMap(base.idToSituationsMap);
    return (Communication.Builder) this;
  }

  /**
   * Resets the state of this builder to the desired state upon creation.
   *
   * @return {@code this}, for method chaining; not {@code null}
   */
  public Communication.Builder clear() {
    Communication_Builder _defaults = new Communication.Builder();
    // Required fields are reset to what a fresh builder holds. The _unsetProperties reset at the
    // end marks them as unset again.
    this.uuid = _defaults.uuid;
    // A tool held as a builder is cleared in place rather than dropped, so a reference obtained
    // from getToolBuilder stays attached to this builder.
    if ((this.tool == null) || (this.tool instanceof NonEmptyNonWhitespaceString)) {
      tool = null;
    } else {
      NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) this.tool;
      toolBuilder.clear();
    }
    if ((this.KBest == null) || (this.KBest instanceof IntGreaterThanZero)) {
      KBest = null;
    } else {
      IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) this.KBest;
      KBestBuilder.clear();
    }
    if ((this.timestamp == null) || (this.timestamp instanceof UnixTimestamp)) {
      timestamp = null;
    } else {
      UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) this.timestamp;
      timestampBuilder.clear();
    }
    this.id = _defaults.id;
    this.type = _defaults.type;
    this.text = _defaults.text;
    this.startTime = _defaults.startTime;
    this.endTime = _defaults.endTime;
    // clearTags keeps earlier views from getTags attached, just as clearLanguageIDs does below.
    clearTags();
    // KVs and the id maps are final and are emptied in place, so read-only views returned earlier
    // stay attached and show them as empty.
    KVs.clear();
    clearLanguageIDs();
    idToSectionMap.clear();
    idToEntityMentionsMap.clear();
    idToEntitiesMap.clear();
    idToSituationMentionsMap.clear();
    idToSituationsMap.clear();
    // Copying a fresh builder's unset set puts every required property back to unset, so build()
    // fails again until they are set anew.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (Communication.Builder) this;
  }

  /**
   * Returns a newly-created {@link Communication Communication}
   * based on the contents of the {@code Builder}.
   */
  public Communication build() {
    // The message lists the missing properties through Property.toString. For example, it reads
    // "Not set: [id, text]" when only UUID and type were set.
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    // Value builds or copies every field, so this builder can keep being changed and built again
    // without affecting the result.
    return new Value((Communication.Builder) this);
  }

  /**
   * Returns a newly-created partial {@link Communication Communication} for use in unit tests.
   */
  @VisibleForTesting
  public Communication buildPartial() {
    // No check of _unsetProperties is made. Required properties may be missing, and the result
    // throws only when the getter of such a property is called.
    return new Partial((Communication.Builder) this);
  }

  // Result of build(): all four required properties are set, and every collection is a frozen copy
  // taken at build time.
  private static final class Value extends Communication {

    private final java.util.UUID UUID;

    private final NonEmptyNonWhitespaceString tool;

    private final IntGreaterThanZero KBest;

    private final UnixTimestamp timestamp;

    private final String id;

    private final String type;

    private final String text;

    private final UnixTimestamp startTime;

    private final UnixTimestamp endTime;

    private final List<CommunicationTagging> tags;

    private final Map<String, String> KVs;

    private final List<LanguageID> languageIDs;

    private final Map<java.util.UUID, Section> idToSectionMap;

    private final Map<java.util.UUID, InDocEntityMentionGroup> idToEntityMentionsMap;

    private final Map<java.util.UUID, InDocEntityGroup> idToEntitiesMap;

    private final Map<java.util.UUID, SituationMentionGroup> idToSituationMentionsMap;

    private final Map<java.util.UUID, SituationGroup> idToSituationsMap;

    private Value(Communication_Builder builder) {
      this.UUID = builder.uuid;
      // tool is not tracked in _unsetProperties, so build() does not require it. A tool that was
      // never set becomes whatever an empty NonEmptyNonWhitespaceString.Builder builds.
      if (builder.tool == null) {
        this.tool = new NonEmptyNonWhitespaceString.Builder().build();
      } else if (builder.tool instanceof NonEmptyNonWhitespaceString) {
        NonEmptyNonWhitespaceString toolValue = (NonEmptyNonWhitespaceString) builder.tool;
        this.tool = toolValue;
      } else {
        // A builder-held tool is built at this point. Later changes made through getToolBuilder do
        // not reach this value.
        NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) builder.tool;
        this.tool = toolBuilder.build();
      }
      if (builder.KBest == null) {
        this.KBest = new IntGreaterThanZero.Builder().build();
      } else if (builder.KBest instanceof IntGreaterThanZero) {
        IntGreaterThanZero KBestValue = (IntGreaterThanZero) builder.KBest;
        this.KBest = KBestValue;
      } else {
        IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) builder.KBest;
        this.KBest = KBestBuilder.build();
      }
      if (builder.timestamp == null) {
        this.timestamp = new UnixTimestamp.Builder().build();
      } else if (builder.timestamp instanceof UnixTimestamp) {
        UnixTimestamp timestampValue = (UnixTimestamp) builder.timestamp;
        this.timestamp = timestampValue;
      } else {
        UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) builder.timestamp;
        this.timestamp = timestampBuilder.build();
      }
      this.id = builder.id;
      this.type = builder.type;
      this.text = builder.text;
      this.startTime = builder.startTime;
      this.endTime = builder.endTime;
      // Collections are copied into immutable Guava forms, so later changes to the builder cannot
      // reach this value. These copies also reject null elements, keys and values.
      this.tags = ImmutableList.copyOf(builder.tags);
      this.KVs = ImmutableMap.copyOf(builder.KVs);
      this.languageIDs = ImmutableList.copyOf(builder.languageIDs);
      this.idToSectionMap = ImmutableMap.copyOf(builder.idToSectionMap);
      this.idToEntityMentionsMap = ImmutableMap.copyOf(builder.idToEntityMentionsMap);
      this.idToEntitiesMap = ImmutableMap.copyOf(builder.idToEntitiesMap);
      this.idToSituationMentionsMap = ImmutableMap.copyOf(builder.idToSituationMentionsMap);
      this.idToSituationsMap = ImmutableMap.copyOf(builder.idToSituationsMap);
    }

    @Override
    public java.util.UUID getUUID() {
      return UUID;
    }

    @Override
    public NonEmptyNonWhitespaceString getTool() {
      return tool;
    }

    @Override
    public IntGreaterThanZero getKBest() {
      return KBest;
    }

    @Override
    public UnixTimestamp getTimestamp() {
      return timestamp;
    }

    @Override
    public String getId() {
      return id;
    }

    @Override
    public String getType() {
      return type;
    }

    @Override
    public String getText() {
      return text;
    }

    @Override
    public Optional<UnixTimestamp> getStartTime() {
      return Optional.ofNullable(startTime);
    }

    @Override
    public Optional<UnixTimestamp> getEndTime() {
      return Optional.ofNullable(endTime);
    }

    @Override
    public List<CommunicationTagging> getTags() {
      return tags;
    }

    @Override
    public Map<String, String> getKVs() {
      return KVs;
    }

    @Override
    public List<LanguageID> getLanguageIDs() {
      return languageIDs;
    }

    @Override
    public Map<java.util.UUID, Section> getIdToSectionMap() {
      return idToSectionMap;
    }

    @Override
    public Map<java.util.UUID, InDocEntityMentionGroup> getIdToEntityMentionsMap() {
      return idToEntityMentionsMap;
    }

    @Override
    public Map<java.util.UUID, InDocEntityGroup> getIdToEntitiesMap() {
      return idToEntitiesMap;
    }

    @Override
    public Map<java.util.UUID, SituationMentionGroup> getIdToSituationMentionsMap() {
      return idToSituationMentionsMap;
    }

    @Override
    public Map<java.util.UUID, SituationGroup> getIdToSituationsMap() {
      return idToSituationsMap;
    }

    /**
     * Compares every field; collections are compared by content, and their order matters for the
     * lists.
     */
    @Override
    public boolean equals(Object obj) {
      // A Value never equals a Partial, even when every field matches, because each class only
      // accepts its own kind.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(tool, other.tool)
          && Objects.equals(KBest, other.KBest)
          && Objects.equals(timestamp, other.timestamp)
          && Objects.equals(id, other.id)
          && Objects.equals(type, other.type)
          && Objects.equals(text, other.text)
          && Objects.equals(startTime, other.startTime)
          && Objects.equals(endTime, other.endTime)
          && Objects.equals(tags, other.tags)
          && Objects.equals(KVs, other.KVs)
          && Objects.equals(languageIDs, other.languageIDs)
          && Objects.equals(idToSectionMap, other.idToSectionMap)
          && Objects.equals(idToEntityMentionsMap, other.idToEntityMentionsMap)
          && Objects.equals(idToEntitiesMap, other.idToEntitiesMap)
          && Objects.equals(idToSituationMentionsMap, other.idToSituationMentionsMap)
          && Objects.equals(idToSituationsMap, other.idToSituationsMap);
    }

    /**
     * Hashes the same fields that equals compares, so equal values hash alike.
     */
    @Override
    public int hashCode() {
      return Objects.hash(UUID, tool, KBest, timestamp, id, type, text, startTime, endTime,
          tags, KVs, languageIDs, idToSectionMap, idToEntityMentionsMap, idToEntitiesMap,
          idToSituationMentionsMap, idToSituationsMap);
    }

    @Override
    public String toString() {
      // COMMA_JOINER skips null entries, so an absent startTime or endTime is omitted rather than
      // printed as null.
      return "Communication{"
        .concat(COMMA_JOINER.join(
          "UUID=" + UUID,
          "tool=" + tool,
          "KBest=" + KBest,
          "timestamp=" + timestamp,
          "id=" + id,
          "type=" + type,
          "text=" + text,
          (startTime != null) ? ("startTime=" + startTime) : null,
          (endTime != null) ? ("endTime=" + endTime) : null,
          "tags=" + tags,
          "KVs=" + KVs,
          "languageIDs=" + languageIDs,
          "idToSectionMap=" + idToSectionMap,
          "idToEntityMentionsMap=" + idToEntityMentionsMap,
          "idToEntitiesMap=" + idToEntitiesMap,
          "idToSituationMentionsMap=" + idToSituationMentionsMap,
          "idToSituationsMap=" + idToSituationsMap))
        .concat("}");
    }
  }

  // Result of buildPartial(), for tests. Required properties may be missing; their getters throw,
  // and toString leaves them out.
  private static final class Partial extends Communication {

    private final java.util.UUID UUID;

    private final NonEmptyNonWhitespaceString tool;

    private final IntGreaterThanZero KBest;

    private final UnixTimestamp timestamp;

    private final String id;

    private final String type;

    private final String text;

    private final UnixTimestamp startTime;

    private final UnixTimestamp endTime;

    private final List<CommunicationTagging> tags;

    private final Map<String, String> KVs;

    private final List<LanguageID> languageIDs;

    private final Map<java.util.UUID, Section> idToSectionMap;

    private final Map<java.util.UUID, InDocEntityMentionGroup> idToEntityMentionsMap;

    private final Map<java.util.UUID, InDocEntityGroup> idToEntitiesMap;

    private final Map<java.util.UUID, SituationMentionGroup> idToSituationMentionsMap;

    private final Map<java.util.UUID, SituationGroup> idToSituationsMap;

    private final EnumSet<Property> _unsetProperties;

    /**
     * Nested values are built with buildPartial. A clone of the unset set is kept so that getters
     * can throw for required properties that were missing when this was created.
     */
    Partial(Communication_Builder builder) {
      this.UUID = builder.uuid;
      if (builder.tool == null) {
        this.tool = new NonEmptyNonWhitespaceString.Builder().buildPartial();
      } else if (builder.tool instanceof NonEmptyNonWhitespaceString) {
        NonEmptyNonWhitespaceString toolValue = (NonEmptyNonWhitespaceString) builder.tool;
        this.tool = toolValue;
      } else {
        NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) builder.tool;
        this.tool = toolBuilder.buildPartial();
      }
      if (builder.KBest == null) {
        this.KBest = new IntGreaterThanZero.Builder().buildPartial();
      } else if (builder.KBest instanceof IntGreaterThanZero) {
        IntGreaterThanZero KBestValue = (IntGreaterThanZero) builder.KBest;
        this.KBest = KBestValue;
      } else {
        IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) builder.KBest;
        this.KBest = KBestBuilder.buildPartial();
      }
      if (builder.timestamp == null) {
        this.timestamp = new UnixTimestamp.Builder().buildPartial();
      } else if (builder.timestamp instanceof UnixTimestamp) {
        UnixTimestamp timestampValue = (UnixTimestamp) builder.timestamp;
        this.timestamp = timestampValue;
      } else {
        UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) builder.timestamp;
        this.timestamp = timestampBuilder.buildPartial();
      }
      this.id = builder.id;
      this.type = builder.type;
      this.text = builder.text;
      this.startTime = builder.startTime;
      this.endTime = builder.endTime;
      this.tags = ImmutableList.copyOf(builder.tags);
      this.KVs = ImmutableMap.copyOf(builder.KVs);
      this.languageIDs = ImmutableList.copyOf(builder.languageIDs);
      this.idToSectionMap = ImmutableMap.copyOf(builder.idToSectionMap);
      this.idToEntityMentionsMap = ImmutableMap.copyOf(builder.idToEntityMentionsMap);
      this.idToEntitiesMap = ImmutableMap.copyOf(builder.idToEntitiesMap);
      this.idToSituationMentionsMap = ImmutableMap.copyOf(builder.idToSituationMentionsMap);
      this.idToSituationsMap = ImmutableMap.copyOf(builder.idToSituationsMap);
      // Cloned because the builder's set keeps changing after this point.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public java.util.UUID getUUID() {
      // Throws UnsupportedOperationException here, where the builder's getter throws
      // IllegalStateException.
      if (_unsetProperties.contains(Property.UUID)) {
        throw new UnsupportedOperationException("UUID not set");
      }
      return UUID;
    }

    @Override
    public NonEmptyNonWhitespaceString getTool() {
      return tool;
    }

    @Override
    public IntGreaterThanZero getKBest() {
      return KBest;
    }

    @Override
    public UnixTimestamp getTimestamp() {
      return timestamp;
    }

    @Override
    public String getId() {
      if (_unsetProperties.contains(Property.ID)) {
        throw new UnsupportedOperationException("id not set");
      }
      return id;
    }

    @Override
    public String getType() {
      if (_unsetProperties.contains(Property.TYPE)) {
        throw new UnsupportedOperationException("type not set");
      }
      return type;
    }

    @Override
    public String getText() {
      if (_unsetProperties.contains(Property.TEXT)) {
        throw new UnsupportedOperationException("text not set");
      }
      return text;
    }

    @Override
    public Optional<UnixTimestamp> getStartTime() {
      return Optional.ofNullable(startTime);
    }

    @Override
    public Optional<UnixTimestamp> getEndTime() {
      return Optional.ofNullable(endTime);
    }

    @Override
    public List<CommunicationTagging> getTags() {
      return tags;
    }

    @Override
    public Map<String, String> getKVs() {
      return KVs;
    }

    @Override
    public List<LanguageID> getLanguageIDs() {
      return languageIDs;
    }

    @Override
    public Map<java.util.UUID, Section> getIdToSectionMap() {
      return idToSectionMap;
    }

    @Override
    public Map<java.util.UUID, InDocEntityMentionGroup> getIdToEntityMentionsMap() {
      return idToEntityMentionsMap;
    }

    @Override
    public Map<java.util.UUID, InDocEntityGroup> getIdToEntitiesMap() {
      return idToEntitiesMap;
    }

    @Override
    public Map<java.util.UUID, SituationMentionGroup> getIdToSituationMentionsMap() {
      return idToSituationMentionsMap;
    }

    @Override
    public Map<java.util.UUID, SituationGroup> getIdToSituationsMap() {
      return idToSituationsMap;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      // Also compares _unsetProperties, so two partials that agree on every field still differ if
      // one has a required property marked unset.
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(tool, other.tool)
          && Objects.equals(KBest, other.KBest)
          && Objects.equals(timestamp, other.timestamp)
          && Objects.equals(id, other.id)
          && Objects.equals(type, other.type)
          && Objects.equals(text, other.text)
          && Objects.equals(startTime, other.startTime)
          && Objects.equals(endTime, other.endTime)
          && Objects.equals(tags, other.tags)
          && Objects.equals(KVs, other.KVs)
          && Objects.equals(languageIDs, other.languageIDs)
          && Objects.equals(idToSectionMap, other.idToSectionMap)
          && Objects.equals(idToEntityMentionsMap, other.idToEntityMentionsMap)
          && Objects.equals(idToEntitiesMap, other.idToEntitiesMap)
          && Objects.equals(idToSituationMentionsMap, other.idToSituationMentionsMap)
          && Objects.equals(idToSituationsMap, other.idToSituationsMap)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    /**
     * Includes _unsetProperties, matching equals.
     */
    @Override
    public int hashCode() {
      return Objects.hash(UUID, tool, KBest, timestamp, id, type, text, startTime, endTime,
          tags, KVs, languageIDs, idToSectionMap, idToEntityMentionsMap, idToEntitiesMap,
          idToSituationMentionsMap, idToSituationsMap, _unsetProperties);
    }

    @Override
    public String toString() {
      return "partial Communication{"
        .concat(COMMA_JOINER.join(
          !_unsetProperties.contains(Property.UUID) ? ("UUID=" + UUID) : null,
          "tool=" + tool,
          "KBest=" + KBest,
          "timestamp=" + timestamp,
          !_unsetProperties.contains(Property.ID) ? ("id=" + id) : null,
          !_unsetProperties.contains(Property.TYPE) ? ("type=" + type) : null,
          !_unsetProperties.contains(Property.TEXT) ? ("text=" + text) : null,
          (startTime != null) ? ("startTime=" + startTime) : null,
          (endTime != null) ? ("endTime=" + endTime) : null,
          "tags=" + tags,
          "KVs=" + KVs,
          "languageIDs=" + languageIDs,
          "idToSectionMap=" + idToSectionMap,
          "idToEntityMentionsMap=" + idToEntityMentionsMap,
          "idToEntitiesMap=" + idToEntitiesMap,
          "idToSituationMentionsMap=" + idToSituationMentionsMap,
          "idToSituationsMap=" + idToSituationsMap))
        .concat("}");
    }
  }
}
