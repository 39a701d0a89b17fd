/*
 * Accumulates two keyed maps, one of entities and one of string entities, plus a required KB name,
 * then freezes them into an immutable SubmittedKB. Setters and put methods change builder state
 * and return the builder cast to SubmittedKB.Builder, which extends this class, so calls chain.
 * The _unsetProperties set records which required attributes are still missing, and getters,
 * merges and build all consult it. build requires that set to be empty and yields a Value, while
 * buildPartial skips the check and yields a Partial whose getter throws for a name never set. Both
 * result types take immutable copies of the maps, so later builder changes do not reach them.
 */
package edu.jhu.hlt.concrete.ingesters.kbp2017;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

abstract class SubmittedKB_Builder {

  /**
   * Starts a fresh builder and copies every map entry and the KB name from value, so a changed
   * copy can be built without touching the original.
   */
  public static SubmittedKB.Builder from(SubmittedKB value) {
    return new SubmittedKB.Builder().mergeFrom(value);
  }

  /**
   * Used only by Partial.toString; skipNulls drops the null that an unset attribute produces, so
   * no stray separator appears.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();
  /**
   * One constant per required attribute; the maps have none because an empty map is a valid
   * result. toString supplies the name used in error messages.
   */
  private enum Property {
    KB_NAME("KBName");

    private final String name;

    Property(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }
  /**
   * Insertion-ordered, so built maps and toString list entries in the order they were first put;
   * replacing a value keeps the key's first position.
   */
  private final LinkedHashMap<String, Entity> entityMap = new LinkedHashMap<String, Entity>();
  private final LinkedHashMap<String, StringEntity> stringEntityMap = new LinkedHashMap<String, StringEntity>();
  private String KBName;

  /**
   * Starts with every Property and loses one as each required setter runs; build needs this set to
   * be empty.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Put one entry to the {@link SubmittedKB#getEntityMap() entityMap} map.
   */
  public SubmittedKB.Builder putEntityMap(String key, Entity value) {
    // Both checks run before put, so a null key or value throws NullPointerException and leaves
    // the map unchanged.
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    entityMap.put(key, value);
    return (SubmittedKB.Builder) this;
  }

  /**
   * Put several entries into the {@link SubmittedKB#getEntityMap() entityMap} map.
   */
  @JsonProperty("entityMap")
  public SubmittedKB.Builder putAllEntityMap(
      Map<? extends String, ? extends Entity> entities) {
    // Entries pass one at a time through putEntityMap, so a null key or value throws midway and
    // keeps the entries already added; a repeated key replaces the earlier value.
    for (Map.Entry<? extends String, ? extends Entity> e : entities.entrySet()) {
      putEntityMap(e.getKey(), e.getValue());
    }
    return (SubmittedKB.Builder) this;
  }

  /**
   * Removes the entry for the given key from the {@link SubmittedKB#getEntityMap() entityMap} map.
   */
  public SubmittedKB.Builder removeEntityMap(String key) {
    Preconditions.checkNotNull(key);
    entityMap.remove(key);
    return (SubmittedKB.Builder) this;
  }

  /**
   * Allows to mutate {@link SubmittedKB#getEntityMap() entityMap} map.
   */
  public SubmittedKB.Builder mutateEntityMap(Consumer<? super Map<String, Entity>> consumer) {
    // The consumer gets the backing map itself, so its changes apply directly and do not pass
    // through the null checks in putEntityMap.
    consumer.accept(entityMap);
    return (SubmittedKB.Builder) this;
  }

  /**
   * Clears the entries from the {@link SubmittedKB#getEntityMap() entityMap} map.
   */
  public SubmittedKB.Builder clearEntityMap() {
    entityMap.clear();
    return (SubmittedKB.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the entries from {@link SubmittedKB#getEntityMap() entityMap} map.
   */
  public Map<String, Entity> getEntityMap() {
    // A read-only view, not a copy, so later puts through this builder show up in it.
    return Collections.unmodifiableMap(entityMap);
  }

  /**
   * Put one entry to the {@link SubmittedKB#getStringEntityMap() stringEntityMap} map.
   */
  public SubmittedKB.Builder putStringEntityMap(String key, StringEntity value) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    // Same rules as the entity map: nulls are rejected first, and a repeated key overwrites its
    // value in place.
    stringEntityMap.put(key, value);
    return (SubmittedKB.Builder) this;
  }

  /**
   * Put several entries into the {@link SubmittedKB#getStringEntityMap() stringEntityMap} map.
   */
  @JsonProperty("stringEntityMap")
  public SubmittedKB.Builder putAllStringEntityMap(
      Map<? extends String, ? extends StringEntity> entities) {
    for (Map.Entry<? extends String, ? extends StringEntity> e : entities.entrySet()) {
      putStringEntityMap(e.getKey(), e.getValue());
    }
    return (SubmittedKB.Builder) this;
  }

  /**
   * Removes the entry for the given key from the {@link SubmittedKB#getStringEntityMap() stringEntityMap} map.
   */
  public SubmittedKB.Builder removeStringEntityMap(String key) {
    Preconditions.checkNotNull(key);
    stringEntityMap.remove(key);
    return (SubmittedKB.Builder) this;
  }

  /**
   * Allows to mutate {@link SubmittedKB#getStringEntityMap() stringEntityMap} map.
   */
  public SubmittedKB.Builder mutateStringEntityMap(Consumer<? super Map<String, StringEntity>> consumer) {
    // Hands over the live backing map, as mutateEntityMap does.
    consumer.accept(stringEntityMap);
    return (SubmittedKB.Builder) this;
  }

  /**
   * Clears the entries from the {@link SubmittedKB#getStringEntityMap() stringEntityMap} map.
   */
  public SubmittedKB.Builder clearStringEntityMap() {
    stringEntityMap.clear();
    return (SubmittedKB.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the entries from {@link SubmittedKB#getStringEntityMap() stringEntityMap} map.
   */
  public Map<String, StringEntity> getStringEntityMap() {
    return Collections.unmodifiableMap(stringEntityMap);
  }

  /**
   * Initializes the value for the {@link SubmittedKB#getKBName() KBName} attribute.
   */
  @JsonProperty("KBName")
  public SubmittedKB.Builder setKBName(String KBName) {
    // checkNotNull returns its argument, so a null name throws before the field or the unset flag
    // changes.
    this.KBName = Preconditions.checkNotNull(KBName);
    _unsetProperties.remove(Property.KB_NAME);
    return (SubmittedKB.Builder) this;
  }

  /**
   * Transforms the value of {@link SubmittedKB#getKBName() KBName} attribute.
   */
  public SubmittedKB.Builder mapKBName(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    // getKBName throws IllegalStateException if no name is set yet, and a null returned by the
    // mapper fails in setKBName.
    return setKBName(mapper.apply(getKBName()));
  }

  /**
   * Returns value of the {@link SubmittedKB#getKBName() KBName} attribute.
   */
  public String getKBName() {
    Preconditions.checkState(!_unsetProperties.contains(Property.KB_NAME), "KBName not set");
    return KBName;
  }

  /**
   * Copy values from the instance into this builder.
   */
  public SubmittedKB.Builder mergeFrom(SubmittedKB value) {
    // A fresh builder supplies the default state; the name is copied only when the fresh builder
    // leaves it unset or value's name differs from its default.
    SubmittedKB_Builder defaults = new SubmittedKB.Builder();
    putAllEntityMap(value.getEntityMap());
    putAllStringEntityMap(value.getStringEntityMap());
    // The || short-circuits, so defaults.getKBName is never called while the default is unset,
    // where it would throw. value.getKBName is read unguarded, so merging a Partial without a name
    // throws UnsupportedOperationException.
    if (defaults._unsetProperties.contains(Property.KB_NAME)
        || !Objects.equals(value.getKBName(), defaults.getKBName())) {
      setKBName(value.getKBName());
    }
    return (SubmittedKB.Builder) this;
  }

  /**
   * Copy values from the template into this builder.
   */
  public SubmittedKB.Builder mergeFrom(SubmittedKB.Builder template) {
    // Viewing the template as this class gives direct access to its private maps and unset set,
    // bypassing the unmodifiable getters.
    SubmittedKB_Builder base = template;
    SubmittedKB_Builder defaults = new SubmittedKB.Builder();
    putAllEntityMap(base.entityMap);
    putAllStringEntityMap(base.stringEntityMap);
    // Testing the template's unset set first means a template without a name leaves this builder's
    // name as it was instead of throwing.
    if (!base._unsetProperties.contains(Property.KB_NAME)
        && (defaults._unsetProperties.contains(Property.KB_NAME)
        || !Objects.equals(template.getKBName(), defaults.getKBName()))) {
      setKBName(template.getKBName());
    }
    return (SubmittedKB.Builder) this;
  }

  /**
   * Resets the instance to the initial (default) state.
   */
  public SubmittedKB.Builder clear() {
    // Copying the fields and the unset set from a new builder returns this one to the state a new
    // builder has, including which attributes count as unset.
    SubmittedKB_Builder defaults = new SubmittedKB.Builder();
    entityMap.clear();
    stringEntityMap.clear();
    KBName = defaults.KBName;
    _unsetProperties.clear();
    _unsetProperties.addAll(defaults._unsetProperties);
    return (SubmittedKB.Builder) this;
  }

  /**
   * Builds a new {@link SubmittedKB submitted-kb}.
   * @throws IllegalStateException if any required attributes are missing
   */
  public SubmittedKB build() {
    // The message names missing attributes through Property.toString, for example "Not set:
    // [KBName]" when no name was given.
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Builds a new {@link SubmittedKB submitted-kb}. Does not check for required attributes.
   */
  @VisibleForTesting
  public SubmittedKB buildPartial() {
    // Skips the required-attribute check; reading the name from the result throws if it was never
    // set.
    return new Partial(this);
  }

  /**
   * Immutable result of build; every required attribute was set when it was made.
   */
  private static final class Value extends SubmittedKB {
    private final Map<String, Entity> entityMap;
    private final Map<String, StringEntity> stringEntityMap;
    private final String KBName;

    private Value(SubmittedKB_Builder builder) {
      // ImmutableMap.copyOf takes a snapshot in the builder's iteration order, so later builder
      // changes never reach this value.
      this.entityMap = ImmutableMap.copyOf(builder.entityMap);
      this.stringEntityMap = ImmutableMap.copyOf(builder.stringEntityMap);
      this.KBName = builder.KBName;
    }

    @JsonProperty("entityMap")
    @Override
    public Map<String, Entity> getEntityMap() {
      return entityMap;
    }

    @JsonProperty("stringEntityMap")
    @Override
    public Map<String, StringEntity> getStringEntityMap() {
      return stringEntityMap;
    }

    @JsonProperty("KBName")
    @Override
    public String getKBName() {
      return KBName;
    }

    @Override
    public boolean equals(Object obj) {
      // Only another Value can be equal, so a Partial never equals a Value even with the same
      // contents.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(entityMap, other.entityMap)
          && Objects.equals(stringEntityMap, other.stringEntityMap)
          && Objects.equals(KBName, other.KBName);
    }

    @Override
    public int hashCode() {
      return Objects.hash(entityMap, stringEntityMap, KBName);
    }

    @Override
    public String toString() {
      return "SubmittedKB{"
          + "entityMap=" + entityMap
          + ", " + "stringEntityMap=" + stringEntityMap
          + ", " + "KBName=" + KBName
          + "}";
    }
  }

  /**
   * Result of buildPartial; keeps its own record of which attributes were unset so its getter can
   * refuse them.
   */
  private static final class Partial extends SubmittedKB {
    private final Map<String, Entity> entityMap;
    private final Map<String, StringEntity> stringEntityMap;
    private final String KBName;
    private final EnumSet<Property> _unsetProperties;

    Partial(SubmittedKB_Builder builder) {
      this.entityMap = ImmutableMap.copyOf(builder.entityMap);
      this.stringEntityMap = ImmutableMap.copyOf(builder.stringEntityMap);
      this.KBName = builder.KBName;
      // Cloned so later setter calls on the builder do not change which attributes this object
      // treats as set.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @JsonProperty("entityMap")
    @Override
    public Map<String, Entity> getEntityMap() {
      return entityMap;
    }

    @JsonProperty("stringEntityMap")
    @Override
    public Map<String, StringEntity> getStringEntityMap() {
      return stringEntityMap;
    }

    @JsonProperty("KBName")
    @Override
    public String getKBName() {
      // An unset name throws UnsupportedOperationException instead of returning the field's value.
      if (_unsetProperties.contains(Property.KB_NAME)) {
        throw new UnsupportedOperationException("KBName not set");
      }
      return KBName;
    }

    @Override
    public boolean equals(Object obj) {
      // Only another Partial can match, and equality also compares the unset sets.
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(entityMap, other.entityMap)
          && Objects.equals(stringEntityMap, other.stringEntityMap)
          && Objects.equals(KBName, other.KBName)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(entityMap, stringEntityMap, KBName, _unsetProperties);
    }

    @Override
    public String toString() {
      // An unset name is passed as null and dropped by the joiner, so two empty maps with no name
      // print as partial SubmittedKB{entityMap={}, stringEntityMap={}}.
      return "partial SubmittedKB{"
          + COMMA_JOINER.join(
              "entityMap=" + entityMap,
              "stringEntityMap=" + stringEntityMap,
              !_unsetProperties.contains(Property.KB_NAME) ? "KBName=" + KBName : null)
          + "}";
    }
  }
}
