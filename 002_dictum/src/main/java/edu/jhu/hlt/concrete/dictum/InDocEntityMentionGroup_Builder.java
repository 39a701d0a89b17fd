package edu.jhu.hlt.concrete.dictum;

import static com.google.common.base.Preconditions.checkNotNull;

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

abstract class InDocEntityMentionGroup_Builder {

  /**
   * Returns a builder initialized to the value of {@code value}.
   */
  public static InDocEntityMentionGroup.Builder from(InDocEntityMentionGroup value) {
    // The new builder starts from its own defaults and then takes every field of value.
    return new InDocEntityMentionGroup.Builder().mergeFrom(value);
  }

  /**
   * skipNulls lets Partial.toString drop entries for unset properties.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  private UUID uuid;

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

  // Each of these holds either the built value or its builder.
  private Object tool = null;
  /**
   * Each of tool, KBest and timestamp is null, an immutable value, or that value's builder. Once a
   * builder has been handed out, this builder keeps that same object so the caller's later edits
   * still reach the field.
   */
  private Object KBest = null;
  private Object timestamp = null;
  private final LinkedHashMap<UUID, InDocEntityMention> idToEntityMentionMap = new LinkedHashMap<>();

  /**
   * Starts holding every required property and loses each as it is set. build() refuses while any
   * remain, and only UUID is tracked, so the other fields are never required.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Sets the value to be returned by {@link InDocEntityMentionGroup#getUUID()}.
   */
  public InDocEntityMentionGroup.Builder setUUID(UUID uuid) {
    // Null is rejected, so a set UUID is never null.
    this.uuid = checkNotNull(uuid);
    _unsetProperties.remove(Property.UUID);
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Replaces the value to be returned by {@link InDocEntityMentionGroup#getUUID()} by applying
   * {@code mapper} to it and using the result.
   *
   * @throws NullPointerException if {@code mapper} returns {@code null}
   * @throws IllegalStateException if the field has not been set
   */
  public InDocEntityMentionGroup.Builder mapUUID(UnaryOperator<UUID> mapper) {
    checkNotNull(mapper);
    // getUUID() throws IllegalStateException before mapper runs when UUID is unset. A null result
    // is rejected by setUUID.
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * Returns the value that will be returned by {@link InDocEntityMentionGroup#getUUID()}.
   *
   * @throws IllegalStateException if the field has not been set
   */
  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return uuid;
  }

  /**
   * Sets the value to be returned by {@link InDocEntityMentionGroup#getTool()}.
   */
  public InDocEntityMentionGroup.Builder setTool(NonEmptyNonWhitespaceString tool) {
    checkNotNull(tool);
    // An existing builder is cleared and refilled rather than replaced, so a builder already
    // returned by getToolBuilder() keeps pointing at the live field.
    if (this.tool == null || this.tool instanceof NonEmptyNonWhitespaceString) {
      this.tool = tool;
    } else {
      NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) this.tool;
      builder.clear();
      builder.mergeFrom(tool);
    }
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link InDocEntityMentionGroup#getTool()}.
   * The builder will take a defensive copy of the set value.
   */
  public InDocEntityMentionGroup.Builder setTool(NonEmptyNonWhitespaceString.Builder builder) {
    // The given builder is built at once, so later changes to it do not reach this builder.
    return setTool(builder.build());
  }

  /**
   * Applies {@code mutator} to the value to be returned by {@link InDocEntityMentionGroup#getTool()}.
   */
  public InDocEntityMentionGroup.Builder mutateTool(Consumer<NonEmptyNonWhitespaceString.Builder> mutator) {
    mutator.accept(getToolBuilder());
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Returns a modifiable {@code NonEmptyNonWhitespaceString.Builder} holding the value to be returned by
   * {@link InDocEntityMentionGroup#getTool()}.
   */
  public NonEmptyNonWhitespaceString.Builder getToolBuilder() {
    // Switches the field from a value to a builder on first use. Later calls return the same
    // builder, and edits to it show up in the next build().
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
   * Sets the value to be returned by {@link InDocEntityMentionGroup#getKBest()}.
   */
  public InDocEntityMentionGroup.Builder setKBest(IntGreaterThanZero KBest) {
    // A builder here comes from getKBestBuilder(); it is cleared and refilled so that caller's
    // reference stays live.
    checkNotNull(KBest);
    if (this.KBest == null || this.KBest instanceof IntGreaterThanZero) {
      this.KBest = KBest;
    } else {
      IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) this.KBest;
      builder.clear();
      builder.mergeFrom(KBest);
    }
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link InDocEntityMentionGroup#getKBest()}.
   * The builder will take a defensive copy of the set value.
   */
  public InDocEntityMentionGroup.Builder setKBest(IntGreaterThanZero.Builder builder) {
    return setKBest(builder.build());
  }

  /**
   * Applies {@code mutator} to the value to be returned by {@link InDocEntityMentionGroup#getKBest()}.
   */
  public InDocEntityMentionGroup.Builder mutateKBest(Consumer<IntGreaterThanZero.Builder> mutator) {
    mutator.accept(getKBestBuilder());
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Returns a modifiable {@code IntGreaterThanZero.Builder} holding the value to be returned by
   * {@link InDocEntityMentionGroup#getKBest()}.
   */
  public IntGreaterThanZero.Builder getKBestBuilder() {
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
   * Sets the value to be returned by {@link InDocEntityMentionGroup#getTimestamp()}.
   */
  public InDocEntityMentionGroup.Builder setTimestamp(UnixTimestamp timestamp) {
    checkNotNull(timestamp);
    if (this.timestamp == null || this.timestamp instanceof UnixTimestamp) {
      this.timestamp = timestamp;
    } else {
      UnixTimestamp.Builder builder = (UnixTimestamp.Builder) this.timestamp;
      builder.clear();
      builder.mergeFrom(timestamp);
    }
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link InDocEntityMentionGroup#getTimestamp()}.
   * The builder will take a defensive copy of the set value.
   */
  public InDocEntityMentionGroup.Builder setTimestamp(UnixTimestamp.Builder builder) {
    return setTimestamp(builder.build());
  }

  /**
   * Applies {@code mutator} to the value to be returned by {@link InDocEntityMentionGroup#getTimestamp()}.
   */
  public InDocEntityMentionGroup.Builder mutateTimestamp(Consumer<UnixTimestamp.Builder> mutator) {
    mutator.accept(getTimestampBuilder());
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Returns a modifiable {@code UnixTimestamp.Builder} holding the value to be returned by
   * {@link InDocEntityMentionGroup#getTimestamp()}.
   */
  public UnixTimestamp.Builder getTimestampBuilder() {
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
   * Adds a mapping from {@code key} to {@code value} to the result of
   * {@link InDocEntityMentionGroup#getIdToEntityMentionMap()}.
   * <p>Elements will appear in the {@code Map} in the same order they are added.
   *
   * @throws NullPointerException if {@code key} or {@code value} is null
   */
  public InDocEntityMentionGroup.Builder putIdToEntityMentionMap(UUID key, InDocEntityMention value) {
    checkNotNull(key);
    checkNotNull(value);
    idToEntityMentionMap.put(key, value);
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Adds the entries of {@code map} to the result of {@link InDocEntityMentionGroup#getIdToEntityMentionMap()}.
   * <p>Elements will appear in the {@code Map} in the same order they are added.
   *
   * @throws NullPointerException if {@code map} is null, contains a {@code null} key, or contains a {@code null} value
   */
  public InDocEntityMentionGroup.Builder putAllIdToEntityMentionMap(Map<? extends UUID, ? extends InDocEntityMention> map) {
    // A null map throws NullPointerException on entrySet(). Entries are added one by one, so a bad
    // entry leaves earlier ones in place.
    for (Map.Entry<? extends UUID, ? extends InDocEntityMention> entry : map.entrySet()) {
      putIdToEntityMentionMap(entry.getKey(), entry.getValue());
    }
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Removes the mapping with the key {@code key} from the result of {@link InDocEntityMentionGroup#getIdToEntityMentionMap()}.
   *
   * @throws NullPointerException if {@code key} is null
   */
  public InDocEntityMentionGroup.Builder removeIdToEntityMentionMap(UUID key) {
    checkNotNull(key);
    this.idToEntityMentionMap.remove(key);
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Applies {@code mutator} to the result of {@link InDocEntityMentionGroup#getIdToEntityMentionMap()}.
   */
  public InDocEntityMentionGroup.Builder mutateIdToEntityMentionMap(Consumer<? super Map<UUID, InDocEntityMention>> mutator) {
    // The mutator gets the backing map itself, not a view. Puts made there skip the null checks of
    // putIdToEntityMentionMap.
    mutator.accept(idToEntityMentionMap);
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Removes all mappings from the result of {@link InDocEntityMentionGroup#getIdToEntityMentionMap()}.
   */
  public InDocEntityMentionGroup.Builder clearIdToEntityMentionMap() {
    idToEntityMentionMap.clear();
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the map holding the value to be returned by
   * {@link InDocEntityMentionGroup#getIdToEntityMentionMap()}.
   *
   * <p>Elements will appear in the {@code Map} in the same order they are added.
   */
  public Map<UUID, InDocEntityMention> getIdToEntityMentionMap() {
    // A read-only view, not a copy, so it reflects later puts and removes on this builder.
    return Collections.unmodifiableMap(idToEntityMentionMap);
  }

  /**
   * Sets fields to the values of {@code value}.
   */
  public InDocEntityMentionGroup.Builder mergeFrom(InDocEntityMentionGroup value) {
    // A fresh builder supplies the defaults. UUID is copied unless the defaults have it set to an
    // equal value; when the default is unset, the check short-circuits before reading the default
    // UUID.
    InDocEntityMentionGroup_Builder _defaults = new InDocEntityMentionGroup.Builder();
    if (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }
    // With no current value the incoming immutable value is stored as is. Otherwise it is merged
    // into the builder, so an outstanding builder sees the update.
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
    // Keys already present are overwritten, and LinkedHashMap keeps their original position. A
    // null key or value throws only after earlier entries were added.
    putAllIdToEntityMentionMap(value.getIdToEntityMentionMap());
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Sets fields for every value set on {@code template}.
   */
  public InDocEntityMentionGroup.Builder mergeFrom(InDocEntityMentionGroup.Builder template) {
    // Typed as the abstract class so the template's private fields can be read directly.
    InDocEntityMentionGroup_Builder base = template;
    InDocEntityMentionGroup_Builder _defaults = new InDocEntityMentionGroup.Builder();
    // Copies UUID only when the template has it set, so an unset template UUID never clears this
    // one.
    if (!base._unsetProperties.contains(Property.UUID)
        && (_defaults._unsetProperties.contains(Property.UUID)
            || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
      setUUID(template.getUUID());
    }
    if (base.tool != null) {
      if (base.tool instanceof NonEmptyNonWhitespaceString) {
        NonEmptyNonWhitespaceString toolValue = (NonEmptyNonWhitespaceString) base.tool;
        if (tool == null) {
          tool = toolValue;
        } else {
          getToolBuilder().mergeFrom(toolValue);
        }
      } else {
        // Reading the template's builder turns the template's field into a builder too. Its
        // content is unchanged, only how it is held.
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
    // Reads the template's map directly rather than an unmodifiable view; entries go through the
    // same null checks as putIdToEntityMentionMap.
    putAllIdToEntityMentionMap(base.idToEntityMentionMap);
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Resets the state of this builder.
   */
  public InDocEntityMentionGroup.Builder clear() {
    // Every field is reset to what a fresh builder holds, so any defaults from the Builder
    // constructor come back.
    InDocEntityMentionGroup_Builder _defaults = new InDocEntityMentionGroup.Builder();
    uuid = _defaults.uuid;
    // Held values are dropped, but builders are cleared in place so builders handed out earlier
    // stay attached to this one.
    if (tool == null || tool instanceof NonEmptyNonWhitespaceString) {
      tool = null;
    } else {
      NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) tool;
      toolBuilder.clear();
    }
    if (KBest == null || KBest instanceof IntGreaterThanZero) {
      KBest = null;
    } else {
      IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) KBest;
      KBestBuilder.clear();
    }
    if (timestamp == null || timestamp instanceof UnixTimestamp) {
      timestamp = null;
    } else {
      UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) timestamp;
      timestampBuilder.clear();
    }
    idToEntityMentionMap.clear();
    // Restores the unset set from the defaults, e.g. {UUID} when no default UUID exists.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (InDocEntityMentionGroup.Builder) this;
  }

  /**
   * Returns a newly-created {@link InDocEntityMentionGroup} based on the contents of the {@code InDocEntityMentionGroup.Builder}.
   *
   * @throws IllegalStateException if any field has not been set
   */
  public InDocEntityMentionGroup build() {
    // Only the properties in _unsetProperties are checked. A null tool, KBest or timestamp is
    // filled in by Value from a fresh builder.
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  @VisibleForTesting
  public InDocEntityMentionGroup buildPartial() {
    return new Partial(this);
  }

  private static final class Value extends InDocEntityMentionGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final Map<UUID, InDocEntityMention> idToEntityMentionMap;

    /**
     * Builder-held fields are built here, so later edits to those builders do not change this
     * instance. A null field becomes the build() of an empty builder.
     */
    private Value(InDocEntityMentionGroup_Builder builder) {
      this.UUID = builder.uuid;
      if (builder.tool == null) {
        this.tool = new NonEmptyNonWhitespaceString.Builder().build();
      } else if (builder.tool instanceof NonEmptyNonWhitespaceString) {
        this.tool = (NonEmptyNonWhitespaceString) builder.tool;
      } else {
        NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) builder.tool;
        this.tool = toolBuilder.build();
      }
      if (builder.KBest == null) {
        this.KBest = new IntGreaterThanZero.Builder().build();
      } else if (builder.KBest instanceof IntGreaterThanZero) {
        this.KBest = (IntGreaterThanZero) builder.KBest;
      } else {
        IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) builder.KBest;
        this.KBest = KBestBuilder.build();
      }
      if (builder.timestamp == null) {
        this.timestamp = new UnixTimestamp.Builder().build();
      } else if (builder.timestamp instanceof UnixTimestamp) {
        this.timestamp = (UnixTimestamp) builder.timestamp;
      } else {
        UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) builder.timestamp;
        this.timestamp = timestampBuilder.build();
      }
      // Copied into an ImmutableMap, which keeps insertion order. Later builder changes are not
      // seen, and a null key or value put in through mutateIdToEntityMentionMap throws here.
      this.idToEntityMentionMap = ImmutableMap.copyOf(builder.idToEntityMentionMap);
    }

    @Override
    public UUID getUUID() {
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
    public Map<UUID, InDocEntityMention> getIdToEntityMentionMap() {
      return idToEntityMentionMap;
    }

    @Override
    public boolean equals(Object obj) {
      // A Partial never equals a Value, even with the same fields.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(this.UUID, other.UUID)
          && Objects.equals(this.tool, other.tool)
          && Objects.equals(this.KBest, other.KBest)
          && Objects.equals(this.timestamp, other.timestamp)
          && Objects.equals(this.idToEntityMentionMap, other.idToEntityMentionMap);
    }

    @Override
    public int hashCode() {
      return Objects.hash(UUID, tool, KBest, timestamp, idToEntityMentionMap);
    }

    @Override
    public String toString() {
      return "InDocEntityMentionGroup{"
          + "UUID=" + UUID
          + ", tool=" + tool
          + ", KBest=" + KBest
          + ", timestamp=" + timestamp
          + ", idToEntityMentionMap=" + idToEntityMentionMap
          + "}";
    }
  }

  private static final class Partial extends InDocEntityMentionGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final Map<UUID, InDocEntityMention> idToEntityMentionMap;
    private final EnumSet<Property> _unsetProperties;

    Partial(InDocEntityMentionGroup_Builder builder) {
      this.UUID = builder.uuid;
      if (builder.tool == null) {
        // Unlike Value, empty nested fields use buildPartial(), so their own missing properties do
        // not throw.
        this.tool = new NonEmptyNonWhitespaceString.Builder().buildPartial();
      } else if (builder.tool instanceof NonEmptyNonWhitespaceString) {
        this.tool = (NonEmptyNonWhitespaceString) builder.tool;
      } else {
        NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) builder.tool;
        this.tool = toolBuilder.buildPartial();
      }
      if (builder.KBest == null) {
        this.KBest = new IntGreaterThanZero.Builder().buildPartial();
      } else if (builder.KBest instanceof IntGreaterThanZero) {
        this.KBest = (IntGreaterThanZero) builder.KBest;
      } else {
        IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) builder.KBest;
        this.KBest = KBestBuilder.buildPartial();
      }
      if (builder.timestamp == null) {
        this.timestamp = new UnixTimestamp.Builder().buildPartial();
      } else if (builder.timestamp instanceof UnixTimestamp) {
        this.timestamp = (UnixTimestamp) builder.timestamp;
      } else {
        UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) builder.timestamp;
        this.timestamp = timestampBuilder.buildPartial();
      }
      this.idToEntityMentionMap = ImmutableMap.copyOf(builder.idToEntityMentionMap);
      // Cloned so later setUUID calls on the builder do not change what this instance reports as
      // unset.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
      // The field may hold null or a stale default, so reading it is refused rather than returned.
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
    public Map<UUID, InDocEntityMention> getIdToEntityMentionMap() {
      return idToEntityMentionMap;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(this.UUID, other.UUID)
          && Objects.equals(this.tool, other.tool)
          && Objects.equals(this.KBest, other.KBest)
          && Objects.equals(this.timestamp, other.timestamp)
          && Objects.equals(this.idToEntityMentionMap, other.idToEntityMentionMap)
          && Objects.equals(this._unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(UUID, tool, KBest, timestamp, idToEntityMentionMap, _unsetProperties);
    }

    @Override
    public String toString() {
      return "partial InDocEntityMentionGroup{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
              "tool=" + tool,
              "KBest=" + KBest,
              "timestamp=" + timestamp,
              "idToEntityMentionMap=" + idToEntityMentionMap)
          + "}";
    }
  }
}
