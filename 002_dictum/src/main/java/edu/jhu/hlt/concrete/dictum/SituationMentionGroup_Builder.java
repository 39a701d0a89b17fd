/*
 * Builds SituationMentionGroup values from a required UUID, three nested values (tool, KBest,
 * timestamp) and an insertion-ordered UUID-to-SituationMention map. Each nested field holds null,
 * a finished immutable value, or that value's own Builder. A field switches to the Builder form
 * only when a get…Builder or mutate… call asks for it, so plain set… calls never allocate a nested
 * builder. The required UUID is tracked through _unsetProperties: build() demands that set be
 * empty, while buildPartial() skips the check and records what was missing. Value and Partial
 * freeze the builder's state into objects holding their own copy of the map.
 */
package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import edu.jhu.hlt.concrete.dictum.primitives.IntGreaterThanZero;
import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;
import edu.jhu.hlt.concrete.dictum.primitives.UnixTimestamp;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

/**
 * Every fluent method returns this cast to SituationMentionGroup.Builder, so an instance of any
 * other subclass would fail with ClassCastException on the first chained call.
 */
abstract class SituationMentionGroup_Builder {

  /** Creates a new builder using {@code value} as a template. */
  public static SituationMentionGroup.Builder from(SituationMentionGroup value) {
    // A fresh builder has no fields set, so mergeFrom takes its state from value, including the
    // UUID when the defaults have none.
    return new SituationMentionGroup.Builder().mergeFrom(value);
  }

  /**
   * Only UUID appears here, so it is the only property whose absence makes build() fail; tool,
   * KBest and timestamp fall back to values built from empty builders.
   */
  private static enum Property {
    /**
     * toString returns this name, so build() failures read like "Not set: [UUID]".
     */
    UUID("UUID");

    private final String name;

    private Property(String name) {
      this.name = name;
    }

    public String toString() {
      return name;
    }

  }

  /**
   * Holds a real value only while Property.UUID is absent from _unsetProperties; clear resets it
   * to the default builder's uuid.
   */
  private UUID uuid;

  /**
   * Three states, told apart by null and instanceof checks: null, a NonEmptyNonWhitespaceString,
   * or a NonEmptyNonWhitespaceString.Builder.
   */
  private Object tool = null;

  /**
   * Same three states as tool, using IntGreaterThanZero and its Builder.
   */
  private Object KBest = null;

  /**
   * Same three states as tool, using UnixTimestamp and its Builder.
   */
  private Object timestamp = null;

  /**
   * Insertion order is kept, and ImmutableMap.copyOf keeps it in built values; putting an existing
   * key replaces its mention but keeps its first position.
   */
  private final LinkedHashMap<UUID, SituationMention> idToSituationMentionMap = new LinkedHashMap<UUID, SituationMention>();

  /**
   * Starts with every property; a setter removes its entry, and build() throws while any entry
   * remains.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Sets the value to be returned by {@link SituationMentionGroup#getUUID()}.
   *
   * <p>This is a required property.
   */
  public SituationMentionGroup.Builder setUUID(UUID uuid) {
    // The entry is removed only after the null check passes, so a rejected null leaves UUID still
    // unset.
    this.uuid = Preconditions.checkNotNull(uuid);
    _unsetProperties.remove(Property.UUID);
    return (SituationMentionGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link SituationMentionGroup#getUUID()} by mutating the
   * current value.
   *
   * <p>This is a required property.
   */
  public SituationMentionGroup.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // getUUID throws IllegalStateException while the UUID is unset, so the mapper only ever
    // receives a value that was set.
    return setUUID(mapper.apply(getUUID()));
  }

  /** Returns the value that will be returned by {@link SituationMentionGroup#getUUID()}. */
  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return uuid;
  }

  /**
   * Sets the value to be returned by {@link SituationMentionGroup#getTool()}.
   */
  public SituationMentionGroup.Builder setTool(NonEmptyNonWhitespaceString tool) {
    Preconditions.checkNotNull(tool);
    // A live builder is cleared and refilled instead of replaced, so a reference handed out
    // earlier by getToolBuilder stays attached and shows the new value.
    if (this.tool == null || (this.tool instanceof NonEmptyNonWhitespaceString)) {
      this.tool = tool;
    } else {
      NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) this.tool;
      builder.clear();
      builder.mergeFrom(tool);
    }
    return (SituationMentionGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link SituationMentionGroup#getTool()} by building the given
   * {@link edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString.Builder}.
   */
  public SituationMentionGroup.Builder setTool(NonEmptyNonWhitespaceString.Builder builder) {
    // build() runs at once, and only its result is stored; the given builder is not kept.
    return setTool(builder.build());
  }

  /**
   * Sets and applies mutations to the {@link
   * edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString.Builder} for the value to be
   * returned by {@link SituationMentionGroup#getTool()}.
   */
  public SituationMentionGroup.Builder mutateTool(
      Consumer<NonEmptyNonWhitespaceString.Builder> mutator) {
    // getToolBuilder first turns a stored value into a seeded builder, so the mutator edits the
    // current tool rather than an empty one.
    mutator.accept(getToolBuilder());
    return (SituationMentionGroup.Builder) this;
  }

  /** Gets the {@link edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString.Builder}
   * for the value to be returned by {@link SituationMentionGroup#getTool()}. */
  public NonEmptyNonWhitespaceString.Builder getToolBuilder() {
    // Converts the field in place: null becomes an empty builder and a built value becomes a
    // builder seeded by mergeFrom. The field then stays in builder form, so later setTool calls
    // refill this builder instead of replacing it.
    if (tool == null) {
      tool = new NonEmptyNonWhitespaceString.Builder();
    } else if (tool instanceof NonEmptyNonWhitespaceString) {
      NonEmptyNonWhitespaceString value = (NonEmptyNonWhitespaceString) tool;
      tool = new NonEmptyNonWhitespaceString.Builder().mergeFrom(value);
    }
    NonEmptyNonWhitespaceString.Builder builder =
        (NonEmptyNonWhitespaceString.Builder) tool;
    return builder;
  }

  /**
   * Sets the value to be returned by {@link SituationMentionGroup#getKBest()}.
   */
  public SituationMentionGroup.Builder setKBest(IntGreaterThanZero KBest) {
    Preconditions.checkNotNull(KBest);
    // Same handling as setTool: a live builder is cleared and refilled so references from
    // getKBestBuilder remain valid.
    if (this.KBest == null || (this.KBest instanceof IntGreaterThanZero)) {
      this.KBest = KBest;
    } else {
      IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) this.KBest;
      builder.clear();
      builder.mergeFrom(KBest);
    }
    return (SituationMentionGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link SituationMentionGroup#getKBest()} by building the given
   * {@link edu.jhu.hlt.concrete.dictum.primitives.IntGreaterThanZero.Builder}.
   */
  public SituationMentionGroup.Builder setKBest(IntGreaterThanZero.Builder builder) {
    // The builder is built now and only its result is stored.
    return setKBest(builder.build());
  }

  /**
   * Sets and applies mutations to the {@link
   * edu.jhu.hlt.concrete.dictum.primitives.IntGreaterThanZero.Builder} for the value to be
   * returned by {@link SituationMentionGroup#getKBest()}.
   */
  public SituationMentionGroup.Builder mutateKBest(
      Consumer<IntGreaterThanZero.Builder> mutator) {
    // getKBestBuilder seeds a builder from any stored value before the mutator runs.
    mutator.accept(getKBestBuilder());
    return (SituationMentionGroup.Builder) this;
  }

  /** Gets the {@link edu.jhu.hlt.concrete.dictum.primitives.IntGreaterThanZero.Builder}
   * for the value to be returned by {@link SituationMentionGroup#getKBest()}. */
  public IntGreaterThanZero.Builder getKBestBuilder() {
    // Same conversion as getToolBuilder; afterwards the field holds the builder until clear runs.
    if (KBest == null) {
      KBest = new IntGreaterThanZero.Builder();
    } else if (KBest instanceof IntGreaterThanZero) {
      IntGreaterThanZero value = (IntGreaterThanZero) KBest;
      KBest = new IntGreaterThanZero.Builder().mergeFrom(value);
    }
    IntGreaterThanZero.Builder builder =
        (IntGreaterThanZero.Builder) KBest;
    return builder;
  }

  /**
   * Sets the value to be returned by {@link SituationMentionGroup#getTimestamp()}.
   */
  public SituationMentionGroup.Builder setTimestamp(UnixTimestamp timestamp) {
    Preconditions.checkNotNull(timestamp);
    // Same handling as setTool: a live builder is cleared and refilled so references from
    // getTimestampBuilder remain valid.
    if (this.timestamp == null || (this.timestamp instanceof UnixTimestamp)) {
      this.timestamp = timestamp;
    } else {
      UnixTimestamp.Builder builder = (UnixTimestamp.Builder) this.timestamp;
      builder.clear();
      builder.mergeFrom(timestamp);
    }
    return (SituationMentionGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link SituationMentionGroup#getTimestamp()} by building the given
   * {@link edu.jhu.hlt.concrete.dictum.primitives.UnixTimestamp.Builder}.
   */
  public SituationMentionGroup.Builder setTimestamp(UnixTimestamp.Builder builder) {
    // The builder is built now and only its result is stored.
    return setTimestamp(builder.build());
  }

  /**
   * Sets and applies mutations to the {@link
   * edu.jhu.hlt.concrete.dictum.primitives.UnixTimestamp.Builder} for the value to be
   * returned by {@link SituationMentionGroup#getTimestamp()}.
   */
  public SituationMentionGroup.Builder mutateTimestamp(
      Consumer<UnixTimestamp.Builder> mutator) {
    // getTimestampBuilder seeds a builder from any stored value before the mutator runs.
    mutator.accept(getTimestampBuilder());
    return (SituationMentionGroup.Builder) this;
  }

  /** Gets the {@link edu.jhu.hlt.concrete.dictum.primitives.UnixTimestamp.Builder}
   * for the value to be returned by {@link SituationMentionGroup#getTimestamp()}. */
  public UnixTimestamp.Builder getTimestampBuilder() {
    // Same conversion as getToolBuilder; afterwards the field holds the builder until clear runs.
    if (timestamp == null) {
      timestamp = new UnixTimestamp.Builder();
    } else if (timestamp instanceof UnixTimestamp) {
      UnixTimestamp value = (UnixTimestamp) timestamp;
      timestamp = new UnixTimestamp.Builder().mergeFrom(value);
    }
    UnixTimestamp.Builder builder =
        (UnixTimestamp.Builder) timestamp;
    return builder;
  }

  /**
   * Null keys and values are rejected; an existing key has its mention overwritten.
   */
  public SituationMentionGroup.Builder putIdToSituationMentionMap(UUID key, SituationMention value) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    idToSituationMentionMap.put(key, value);
    return (SituationMentionGroup.Builder) this;
  }

  /**
   * Entries go through putIdToSituationMentionMap one at a time, so a null key or value throws
   * midway and the entries before it stay added.
   */
  public SituationMentionGroup.Builder putAllIdToSituationMentionMap(Map<? extends UUID, ? extends SituationMention> map) {
    for (Map.Entry<? extends UUID, ? extends SituationMention> entry : map.entrySet()) {
      putIdToSituationMentionMap(entry.getKey(), entry.getValue());
    }
    return (SituationMentionGroup.Builder) this;
  }

  /**
   * Removing an absent key changes nothing, but a null key still throws.
   */
  public SituationMentionGroup.Builder removeIdToSituationMentionMap(UUID key) {
    Preconditions.checkNotNull(key);
    idToSituationMentionMap.remove(key);
    return (SituationMentionGroup.Builder) this;
  }

  /**
   * Applies the given mutator to the mutable map for the {@link
   * SituationMentionGroup#getIdToSituationMentionMap() idToSituationMentionMap}
   * property, so it can be manipulated in-place before building.
   */
  public SituationMentionGroup.Builder mutateIdToSituationMentionMap(
      Consumer<? super Map<UUID, SituationMention>> mutator) {
    // The mutator gets the backing map itself, so its edits apply directly and do not pass through
    // the null checks in putIdToSituationMentionMap.
    mutator.accept(idToSituationMentionMap);
    return (SituationMentionGroup.Builder) this;
  }

  public SituationMentionGroup.Builder clearIdToSituationMentionMap() {
    idToSituationMentionMap.clear();
    return (SituationMentionGroup.Builder) this;
  }

  public Map<UUID, SituationMention> getIdToSituationMentionMap() {
    // A read-only view, not a copy: later puts on this builder show through it.
    return Collections.unmodifiableMap(idToSituationMentionMap);
  }

  /**
   * Sets all property values using the given {@link SituationMentionGroup} as a template.
   */
  public SituationMentionGroup.Builder mergeFrom(SituationMentionGroup value) {
    // If the default builder has no UUID, the first test is true and value's UUID is copied; the
    // || short-circuit keeps _defaults.getUUID() from throwing IllegalStateException. Otherwise
    // the UUID is copied only when it differs from the default.
    SituationMentionGroup_Builder _defaults = new SituationMentionGroup.Builder();
    if (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }
    // An empty field takes value's tool object directly. If a value or builder is already here,
    // value's tool is merged in through the nested builder's mergeFrom, which turns this field
    // into builder form.
    if (tool == null) {
      tool = value.getTool();
    } else {
      getToolBuilder().mergeFrom(value.getTool());
    }
    if (KBest == null) {
      KBest = value.getKBest();
    } else {
      getKBestBuilder().mergeFrom(value.getKBest());
    }
    if (timestamp == null) {
      timestamp = value.getTimestamp();
    } else {
      getTimestampBuilder().mergeFrom(value.getTimestamp());
    }
    // Adds to the existing entries rather than replacing them; for keys present in both, value's
    // mention wins.
    putAllIdToSituationMentionMap(value.getIdToSituationMentionMap());
    return (SituationMentionGroup.Builder) this;
  }

  /**
   * Copies values from the given {@code SituationMentionGroup.Builder}.
   */
  public SituationMentionGroup.Builder mergeFrom(SituationMentionGroup.Builder template) {
// Reads template's private fields through the base type, so it can see whether each nested field
// is a value or a builder without calling getters that would convert it.
SituationMentionGroup_Builder base = template;
    SituationMentionGroup_Builder _defaults = new SituationMentionGroup.Builder();
    // An unset UUID in the template is skipped, leaving this builder's UUID untouched.
    if (!base._unsetProperties.contains(Property.UUID)) {
      if (_defaults._unsetProperties.contains(Property.UUID)
          || !Objects.equals(template.getUUID(), _defaults.getUUID())) {
        setUUID(template.getUUID());
      }
    }
    // A null template field is skipped. A built value is stored as is or merged in. A template
    // builder is merged builder-to-builder without build() being called on it.
    if (base.tool != null) {
      if (base.tool instanceof NonEmptyNonWhitespaceString) {
        NonEmptyNonWhitespaceString toolValue = (NonEmptyNonWhitespaceString) base.tool;
        if (tool == null) {
          tool = toolValue;
        } else {
          getToolBuilder().mergeFrom(toolValue);
        }
      } else {
        getToolBuilder().mergeFrom(base.getToolBuilder());
      }
    }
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
    // Adds to existing entries; keys present in both take the template's mention.
    putAllIdToSituationMentionMap(base.idToSituationMentionMap);
    return (SituationMentionGroup.Builder) this;
  }

  /** Resets the state of this builder. */
  public SituationMentionGroup.Builder clear() {
    // A fresh builder provides the starting values for uuid and the unset set, so clear returns to
    // the same state as construction.
    SituationMentionGroup_Builder _defaults = new SituationMentionGroup.Builder();
    uuid = _defaults.uuid;
    // Nested builders are cleared instead of dropped so references handed out by get…Builder stay
    // attached; plain values are simply discarded.
    if (tool != null && !(tool instanceof NonEmptyNonWhitespaceString)) {
      NonEmptyNonWhitespaceString.Builder toolBuilder =
          (NonEmptyNonWhitespaceString.Builder) tool;
      toolBuilder.clear();
    } else {
      tool = null;
    }
    if (KBest != null && !(KBest instanceof IntGreaterThanZero)) {
      IntGreaterThanZero.Builder KBestBuilder =
          (IntGreaterThanZero.Builder) KBest;
      KBestBuilder.clear();
    } else {
      KBest = null;
    }
    if (timestamp != null && !(timestamp instanceof UnixTimestamp)) {
      UnixTimestamp.Builder timestampBuilder =
          (UnixTimestamp.Builder) timestamp;
      timestampBuilder.clear();
    } else {
      timestamp = null;
    }
    idToSituationMentionMap.clear();
    // Refilled from the defaults, which makes UUID required again.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (SituationMentionGroup.Builder) this;
  }

  /**
   * Returns a newly-created {@link SituationMentionGroup} based on the contents of the {@code SituationMentionGroup.Builder}.
   */
  public SituationMentionGroup build() {
    // Lists the missing properties in the message, for example "Not set: [UUID]" when setUUID was
    // never called.
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    // Value takes its own copy of the map, so later puts on this builder do not reach the built
    // object.
    return new Value(this);
  }

  @VisibleForTesting
  public SituationMentionGroup buildPartial() {
    // Skips the required-property check; the returned Partial throws UnsupportedOperationException
    // from getUUID if the UUID was never set.
    return new Partial(this);
  }

  /**
   * skipNulls lets Partial.toString drop the UUID entry by passing null for it.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * Immutable result of build(); each absent nested field is filled with build() on a fresh empty
   * builder.
   */
  private static final class Value extends SituationMentionGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final Map<UUID, SituationMention> idToSituationMentionMap;

    private Value(SituationMentionGroup_Builder builder) {
      this.UUID = builder.uuid;
      // Resolves the three field states: null gets an empty-built default, a value is reused, and
      // a builder is built now.
      if (builder.tool == null) {
        this.tool = new NonEmptyNonWhitespaceString.Builder().build();
      } else if (builder.tool instanceof NonEmptyNonWhitespaceString) {
        this.tool = (NonEmptyNonWhitespaceString) builder.tool;
      } else {
        NonEmptyNonWhitespaceString.Builder toolBuilder =
            (NonEmptyNonWhitespaceString.Builder) builder.tool;
        this.tool = toolBuilder.build();
      }
      if (builder.KBest == null) {
        this.KBest = new IntGreaterThanZero.Builder().build();
      } else if (builder.KBest instanceof IntGreaterThanZero) {
        this.KBest = (IntGreaterThanZero) builder.KBest;
      } else {
        IntGreaterThanZero.Builder KBestBuilder =
            (IntGreaterThanZero.Builder) builder.KBest;
        this.KBest = KBestBuilder.build();
      }
      if (builder.timestamp == null) {
        this.timestamp = new UnixTimestamp.Builder().build();
      } else if (builder.timestamp instanceof UnixTimestamp) {
        this.timestamp = (UnixTimestamp) builder.timestamp;
      } else {
        UnixTimestamp.Builder timestampBuilder =
            (UnixTimestamp.Builder) builder.timestamp;
        this.timestamp = timestampBuilder.build();
      }
      // copyOf takes a snapshot and throws NullPointerException on any null key or value in the
      // map.
      this.idToSituationMentionMap = ImmutableMap.copyOf(builder.idToSituationMentionMap);
    }

    public UUID getUUID() {
      return UUID;
    }

    public NonEmptyNonWhitespaceString getTool() {
      return tool;
    }

    public IntGreaterThanZero getKBest() {
      return KBest;
    }

    public UnixTimestamp getTimestamp() {
      return timestamp;
    }

    public Map<UUID, SituationMention> getIdToSituationMentionMap() {
      return idToSituationMentionMap;
    }

    @Override
    public boolean equals(Object obj) {
      // Only another Value can match, so a Value never equals a Partial even when all fields
      // agree.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(tool, other.tool)
          && Objects.equals(KBest, other.KBest)
          && Objects.equals(timestamp, other.timestamp)
          && Objects.equals(idToSituationMentionMap, other.idToSituationMentionMap);
    }

    @Override
    public int hashCode() {
      // Hashes the same five fields that equals compares, so equal Values hash alike.
      return Objects.hash(UUID, tool, KBest, timestamp, idToSituationMentionMap);
    }

    @Override
    public String toString() {
      return "SituationMentionGroup{"
          + "UUID=" + UUID
          + ", tool=" + tool
          + ", KBest=" + KBest
          + ", timestamp=" + timestamp
          + ", idToSituationMentionMap=" + idToSituationMentionMap
          + "}";
    }
  }

  /**
   * Result of buildPartial(); unlike Value, it keeps the set of unset properties and lets only
   * getUUID fail.
   */
  private static final class Partial extends SituationMentionGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final Map<UUID, SituationMention> idToSituationMentionMap;
    private final EnumSet<Property> _unsetProperties;

    Partial(SituationMentionGroup_Builder builder) {
      this.UUID = builder.uuid;
      if (builder.tool == null) {
        // Mirrors Value's constructor but calls buildPartial on nested builders, including the
        // empty default ones.
        this.tool = new NonEmptyNonWhitespaceString.Builder().buildPartial();
      } else if (builder.tool instanceof NonEmptyNonWhitespaceString) {
        this.tool = (NonEmptyNonWhitespaceString) builder.tool;
      } else {
        NonEmptyNonWhitespaceString.Builder toolBuilder =
            (NonEmptyNonWhitespaceString.Builder) builder.tool;
        this.tool = toolBuilder.buildPartial();
      }
      if (builder.KBest == null) {
        this.KBest = new IntGreaterThanZero.Builder().buildPartial();
      } else if (builder.KBest instanceof IntGreaterThanZero) {
        this.KBest = (IntGreaterThanZero) builder.KBest;
      } else {
        IntGreaterThanZero.Builder KBestBuilder =
            (IntGreaterThanZero.Builder) builder.KBest;
        this.KBest = KBestBuilder.buildPartial();
      }
      if (builder.timestamp == null) {
        this.timestamp = new UnixTimestamp.Builder().buildPartial();
      } else if (builder.timestamp instanceof UnixTimestamp) {
        this.timestamp = (UnixTimestamp) builder.timestamp;
      } else {
        UnixTimestamp.Builder timestampBuilder =
            (UnixTimestamp.Builder) builder.timestamp;
        this.timestamp = timestampBuilder.buildPartial();
      }
      // Snapshots the map as Value does, with the same null rejection.
      this.idToSituationMentionMap = ImmutableMap.copyOf(builder.idToSituationMentionMap);
      // clone gives Partial its own set, so later setters on the builder do not change what it
      // reports as unset.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    public UUID getUUID() {
      // Only UUID is guarded; the other getters return their stored or default values.
      if (_unsetProperties.contains(Property.UUID)) {
        throw new UnsupportedOperationException("UUID not set");
      }
      return UUID;
    }

    public NonEmptyNonWhitespaceString getTool() {
      return tool;
    }

    public IntGreaterThanZero getKBest() {
      return KBest;
    }

    public UnixTimestamp getTimestamp() {
      return timestamp;
    }

    public Map<UUID, SituationMention> getIdToSituationMentionMap() {
      return idToSituationMentionMap;
    }

    @Override
    public boolean equals(Object obj) {
      // Requires another Partial and also compares unset sets, so partials that differ only in
      // which properties were set are unequal.
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(tool, other.tool)
          && Objects.equals(KBest, other.KBest)
          && Objects.equals(timestamp, other.timestamp)
          && Objects.equals(idToSituationMentionMap, other.idToSituationMentionMap)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      // Includes _unsetProperties to stay consistent with equals.
      return Objects.hash(UUID, tool, KBest, timestamp, idToSituationMentionMap, _unsetProperties);
    }

    @Override
    public String toString() {
      // With UUID unset, the UUID term is null and skipped, so the output starts "partial
      // SituationMentionGroup{tool=".
      return "partial SituationMentionGroup{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
              "tool=" + tool,
              "KBest=" + KBest,
              "timestamp=" + timestamp,
              "idToSituationMentionMap=" + idToSituationMentionMap)
          + "}";
    }
  }
}
