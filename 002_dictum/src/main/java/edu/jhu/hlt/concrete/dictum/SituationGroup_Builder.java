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
 * Holds the state of a SituationGroup.Builder. Only UUID is required. tool, KBest and timestamp
 * are optional nested values, and idToSituationMap is an insertion-ordered map.
 */
abstract class SituationGroup_Builder {
  /** Returns a builder initialized to the value of the given instance. */
  public static SituationGroup.Builder from(SituationGroup value) {
    // Starts from a fresh builder, so the result holds exactly what mergeFrom copies from value.
    return new SituationGroup.Builder().mergeFrom(value);
  }

  /**
   * skipNulls drops entries passed as null, so a partial value's toString leaves out its unset
   * properties entirely.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * Lists the required properties. build() fails while any of them is still in _unsetProperties.
   */
  private static enum Property {
    UUID("UUID"),
    ;

    private final String name;

    Property(String name) {
      this.name = name;
    }

    @Override public String toString() {
      return name;
    }
  }

  /**
   * Meaningful only once Property.UUID has been removed from _unsetProperties.
   */
  private UUID uuid;
  /* nullable writable fields */
  private Object tool = null;
  /**
   * Like tool, this field holds null, an immutable value, or that value's Builder after a
   * get...Builder() call. Every access checks which form is present before casting.
   */
  private Object KBest = null;
  private Object timestamp = null;
  private final LinkedHashMap<UUID, Situation> idToSituationMap = new LinkedHashMap<>();
  /**
   * Starts with every required property and loses each one as it is set. build() requires it to be
   * empty.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * <b>Required</b>. Sets the value to be returned by {@link SituationGroup#getUUID()}.
   */
  public SituationGroup.Builder setUUID(UUID uuid) {
    this.uuid = Preconditions.checkNotNull(uuid);
    _unsetProperties.remove(Property.UUID);
    return (SituationGroup.Builder) this;
  }

  /**
   * Replaces the value to be returned by {@link SituationGroup#getUUID()} by applying {@code mapper} to it and using the result.
   */
  public SituationGroup.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // getUUID() throws if UUID is unset, so mapUUID cannot supply a first value.
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * Returns the value that will be returned by {@link SituationGroup#getUUID()}.
   * @throws IllegalStateException if UUID is not set
   */
  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return uuid;
  }

  /**
   * Sets the value to be returned by {@link SituationGroup#getTool()}.
   */
  public SituationGroup.Builder setTool(NonEmptyNonWhitespaceString tool) {
    Preconditions.checkNotNull(tool);
    // When a builder was already handed out, it is cleared and refilled in place. References held
    // by callers then keep tracking this property instead of going stale.
    if (this.tool == null || this.tool instanceof NonEmptyNonWhitespaceString) {
      this.tool = tool;
    } else {
      NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) this.tool;
      builder.clear();
      builder.mergeFrom(tool);
    }
    return (SituationGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link SituationGroup#getTool()} from the built {@code builder}.
   */
  public SituationGroup.Builder setTool(NonEmptyNonWhitespaceString.Builder builder) {
    // Builds a snapshot, so later changes to the argument builder do not reach this one.
    return setTool(builder.build());
  }

  /**
   * Mutates the {@link NonEmptyNonWhitespaceString} builder to be returned by {@link SituationGroup#getTool()} using a function.
   */
  public SituationGroup.Builder mutateTool(Consumer<NonEmptyNonWhitespaceString.Builder> mutator) {
    // Forces the builder form of the field, so the mutator's changes are kept.
    mutator.accept(getToolBuilder());
    return (SituationGroup.Builder) this;
  }

  /**
   * Returns a builder for the value that will be returned by {@link SituationGroup#getTool()}.
   */
  public NonEmptyNonWhitespaceString.Builder getToolBuilder() {
    // Converts lazily. Once a builder is created it replaces the stored value, and later calls
    // return the same builder.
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
   * Sets the value to be returned by {@link SituationGroup#getKBest()}.
   */
  public SituationGroup.Builder setKBest(IntGreaterThanZero KBest) {
    Preconditions.checkNotNull(KBest);
    if (this.KBest == null || this.KBest instanceof IntGreaterThanZero) {
      this.KBest = KBest;
    } else {
      IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) this.KBest;
      builder.clear();
      builder.mergeFrom(KBest);
    }
    return (SituationGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link SituationGroup#getKBest()} from the built {@code builder}.
   */
  public SituationGroup.Builder setKBest(IntGreaterThanZero.Builder builder) {
    return setKBest(builder.build());
  }

  /**
   * Mutates the {@link IntGreaterThanZero} builder to be returned by {@link SituationGroup#getKBest()} using a function.
   */
  public SituationGroup.Builder mutateKBest(Consumer<IntGreaterThanZero.Builder> mutator) {
    mutator.accept(getKBestBuilder());
    return (SituationGroup.Builder) this;
  }

  /**
   * Returns a builder for the value that will be returned by {@link SituationGroup#getKBest()}.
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
   * Sets the value to be returned by {@link SituationGroup#getTimestamp()}.
   */
  public SituationGroup.Builder setTimestamp(UnixTimestamp timestamp) {
    Preconditions.checkNotNull(timestamp);
    if (this.timestamp == null || this.timestamp instanceof UnixTimestamp) {
      this.timestamp = timestamp;
    } else {
      UnixTimestamp.Builder builder = (UnixTimestamp.Builder) this.timestamp;
      builder.clear();
      builder.mergeFrom(timestamp);
    }
    return (SituationGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link SituationGroup#getTimestamp()} from the built {@code builder}.
   */
  public SituationGroup.Builder setTimestamp(UnixTimestamp.Builder builder) {
    return setTimestamp(builder.build());
  }

  /**
   * Mutates the {@link UnixTimestamp} builder to be returned by {@link SituationGroup#getTimestamp()} using a function.
   */
  public SituationGroup.Builder mutateTimestamp(Consumer<UnixTimestamp.Builder> mutator) {
    mutator.accept(getTimestampBuilder());
    return (SituationGroup.Builder) this;
  }

  /**
   * Returns a builder for the value that will be returned by {@link SituationGroup#getTimestamp()}.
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
   * Associates a Situation to its specified UUID.<br>
   * Adds a single map entry.
   */
  public SituationGroup.Builder putIdToSituationMap(UUID key, Situation value) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    // A duplicate key replaces the old Situation. The key keeps its original position in iteration
    // order.
    idToSituationMap.put(key, value);
    return (SituationGroup.Builder) this;
  }

  /**
   * Associates a Situation to its specified UUID.<br>
   * Adds map entries from {@code map}.
   */
  public SituationGroup.Builder putAllIdToSituationMap(Map<? extends UUID, ? extends Situation> map) {
    // Entries go through putIdToSituationMap one at a time. A null key or value throws after
    // earlier entries have already been added.
    for (Map.Entry<? extends UUID, ? extends Situation> entry : map.entrySet()) {
      putIdToSituationMap(entry.getKey(), entry.getValue());
    }
    return (SituationGroup.Builder) this;
  }

  /**
   * Associates a Situation to its specified UUID.<br>
   * Removes a single map entry.
   */
  public SituationGroup.Builder removeIdToSituationMap(UUID key) {
    Preconditions.checkNotNull(key);
    idToSituationMap.remove(key);
    return (SituationGroup.Builder) this;
  }

  /**
   * Mutates the map to be returned by {@link SituationGroup#getIdToSituationMap()} using a function.
   */
  public SituationGroup.Builder mutateIdToSituationMap(Consumer<? super Map<UUID,Situation>> mutator) {
    // The mutator receives the backing map itself. Changes made here skip the null checks in
    // putIdToSituationMap.
    mutator.accept(idToSituationMap);
    return (SituationGroup.Builder) this;
  }

  /**
   * Associates a Situation to its specified UUID.<br>
   * Clear the map.
   */
  public SituationGroup.Builder clearIdToSituationMap() {
    idToSituationMap.clear();
    return (SituationGroup.Builder) this;
  }

  /** Returns an unmodifiable view of the map to be returned by {@link SituationGroup#getIdToSituationMap()}. */
  public Map<UUID, Situation> getIdToSituationMap() {
    // This is a live view, so later changes to the builder show through it.
    return Collections.unmodifiableMap(idToSituationMap);
  }

  /** Copies values from the given value. */
  public SituationGroup.Builder mergeFrom(SituationGroup value) {
    // The fresh builder serves as the reference for default values. While it leaves UUID unset,
    // the value's UUID is always copied. Otherwise the copy is skipped only when it equals that
    // default.
    SituationGroup_Builder _defaults = new SituationGroup.Builder();

    if (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }
    // With nothing stored, the value's immutable instance is shared directly. Otherwise it is
    // merged into the existing builder, so outstanding builder references stay in use.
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
    // Existing entries with other keys are kept. Matching keys take the value's Situation.
    putAllIdToSituationMap(value.getIdToSituationMap());
    return (SituationGroup.Builder) this;
  }

  /**
   * Copies values from the given {@code SituationGroup.Builder}.
   *
   * @param template instance of {@code SituationGroup.Builder} which state will be copied to current instance.
   * @return builder instance which value is based on {@code template}.
   */
  public SituationGroup.Builder mergeFrom(SituationGroup.Builder template) {
    // Upcast to access private fields; otherwise, oddly, we get an access violation.
    SituationGroup_Builder base = template;

    SituationGroup_Builder _defaults = new SituationGroup.Builder();

    // An unset UUID in the template never overwrites this builder's UUID.
    if (!base._unsetProperties.contains(Property.UUID)
        && (_defaults._unsetProperties.contains(Property.UUID)
            || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
      setUUID(template.getUUID());
    }
    // A null field in the template leaves this builder's field untouched.
    if (base.tool != null) {
      if (base.tool instanceof NonEmptyNonWhitespaceString) {
        NonEmptyNonWhitespaceString toolValue = (NonEmptyNonWhitespaceString) base.tool;
        if (tool == null) {
          tool = toolValue;
        } else {
          getToolBuilder().mergeFrom(toolValue);
        }
      } else {
        // The template holds a builder, so its current state is merged via the builder overload.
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
    // Reads the template's map directly. Keys already present here are overwritten and the rest
    // are kept.
    putAllIdToSituationMap(base.idToSituationMap);
    return (SituationGroup.Builder) this;
  }

  /** Resets the state of this builder. */
  public SituationGroup.Builder clear() {
    SituationGroup_Builder _defaults = new SituationGroup.Builder();

    uuid = _defaults.uuid;
    // Plain values are dropped. A builder handed out earlier is cleared in place instead, so
    // references to it stay connected to this builder.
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
    idToSituationMap.clear();
    // Restores the fresh builder's unset set, so every required property must be set again before
    // build().
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (SituationGroup.Builder) this;
  }

  /**
   * Returns a newly-created {@link SituationGroup} based on the contents of the {@code SituationGroup.Builder}.
   * @throws IllegalStateException if any required attributes are missing.
   */
  public SituationGroup build() {
    // Fails with the names still unset, for example "Not set: [UUID]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new SituationGroup_Builder.Value(this);
  }

  /** Returns a newly-created partial {@link SituationGroup} for use in unit tests. */
  @VisibleForTesting
  public SituationGroup buildPartial() {
    // Skips the required-property check. The result's getUUID() throws if UUID was never set.
    return new SituationGroup_Builder.Partial(this);
  }

  private static final class Value extends SituationGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final Map<UUID, Situation> idToSituationMap;

    private Value(SituationGroup_Builder builder) {
      this.UUID = builder.uuid;
      // An optional field never set becomes a default-built instance, so getTool() does not return
      // null here.
      if (builder.tool == null) {
        this.tool = new NonEmptyNonWhitespaceString.Builder().build();
      } else  if (builder.tool instanceof NonEmptyNonWhitespaceString) {
        this.tool = (NonEmptyNonWhitespaceString) builder.tool;
      } else {
        NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) builder.tool;
        this.tool = toolBuilder.build();
      }
      if (builder.KBest == null) {
        this.KBest = new IntGreaterThanZero.Builder().build();
      } else  if (builder.KBest instanceof IntGreaterThanZero) {
        this.KBest = (IntGreaterThanZero) builder.KBest;
      } else {
        IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) builder.KBest;
        this.KBest = KBestBuilder.build();
      }
      if (builder.timestamp == null) {
        this.timestamp = new UnixTimestamp.Builder().build();
      } else  if (builder.timestamp instanceof UnixTimestamp) {
        this.timestamp = (UnixTimestamp) builder.timestamp;
      } else {
        UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) builder.timestamp;
        this.timestamp = timestampBuilder.build();
      }
      // Copies the map, so later builder changes do not affect this value. Iteration order is
      // preserved.
      this.idToSituationMap = ImmutableMap.copyOf(builder.idToSituationMap);
    }

    @Override
    public UUID getUUID() { return UUID; }
    @Override
    public NonEmptyNonWhitespaceString getTool() { return tool; }
    @Override
    public IntGreaterThanZero getKBest() { return KBest; }
    @Override
    public UnixTimestamp getTimestamp() { return timestamp; }
    @Override
    public Map<UUID, Situation> getIdToSituationMap() { return idToSituationMap; }

    @Override
    public boolean equals(Object obj) {
      // Equal only to another Value. A Partial with the same fields is not equal to it.
      if (!(obj instanceof SituationGroup_Builder.Value)) {
        return false;
      }
      SituationGroup_Builder.Value other = (SituationGroup_Builder.Value) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(tool, other.tool)
          && Objects.equals(KBest, other.KBest)
          && Objects.equals(timestamp, other.timestamp)
          && Objects.equals(idToSituationMap, other.idToSituationMap);
    }

    @Override
    public int hashCode() {
      return Objects.hash(UUID, tool, KBest, timestamp, idToSituationMap);
    }

    @Override
    public String toString() {
      return "SituationGroup{"
          + "UUID=" + UUID
          + ", tool=" + tool
          + ", KBest=" + KBest
          + ", timestamp=" + timestamp
          + ", idToSituationMap=" + idToSituationMap
          + "}";
    }
  }

  private static final class Partial extends SituationGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final Map<UUID, Situation> idToSituationMap;
    private final EnumSet<Property> _unsetProperties;

    Partial(SituationGroup_Builder builder) {
      this.UUID = builder.uuid;
      if (builder.tool == null) {
        // Uses buildPartial for nested defaults too, so their own unset properties do not cause a
        // failure here.
        this.tool = new NonEmptyNonWhitespaceString.Builder().buildPartial();
      } else  if (builder.tool instanceof NonEmptyNonWhitespaceString) {
        this.tool = (NonEmptyNonWhitespaceString) builder.tool;
      } else {
        NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) builder.tool;
        this.tool = toolBuilder.buildPartial();
      }
      if (builder.KBest == null) {
        this.KBest = new IntGreaterThanZero.Builder().buildPartial();
      } else  if (builder.KBest instanceof IntGreaterThanZero) {
        this.KBest = (IntGreaterThanZero) builder.KBest;
      } else {
        IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) builder.KBest;
        this.KBest = KBestBuilder.buildPartial();
      }
      if (builder.timestamp == null) {
        this.timestamp = new UnixTimestamp.Builder().buildPartial();
      } else  if (builder.timestamp instanceof UnixTimestamp) {
        this.timestamp = (UnixTimestamp) builder.timestamp;
      } else {
        UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) builder.timestamp;
        this.timestamp = timestampBuilder.buildPartial();
      }
      this.idToSituationMap = ImmutableMap.copyOf(builder.idToSituationMap);
      // Cloned so that later changes to the builder do not alter which properties this instance
      // reports as unset.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
      // Throws UnsupportedOperationException rather than the builder's IllegalStateException.
      if (_unsetProperties.contains(Property.UUID)) {
        throw new UnsupportedOperationException("UUID not set");
      }
      return UUID;
    }
    @Override
    public NonEmptyNonWhitespaceString getTool() { return tool; }
    @Override
    public IntGreaterThanZero getKBest() { return KBest; }
    @Override
    public UnixTimestamp getTimestamp() { return timestamp; }
    @Override
    public Map<UUID, Situation> getIdToSituationMap() { return idToSituationMap; }

    @Override
    public boolean equals(Object obj) {
      // Also compares the unset sets, so two partials that differ only in which properties are set
      // are unequal.
      if (!(obj instanceof SituationGroup_Builder.Partial)) {
        return false;
      }
      SituationGroup_Builder.Partial other = (SituationGroup_Builder.Partial) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(tool, other.tool)
          && Objects.equals(KBest, other.KBest)
          && Objects.equals(timestamp, other.timestamp)
          && Objects.equals(idToSituationMap, other.idToSituationMap)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(UUID, tool, KBest, timestamp, idToSituationMap, _unsetProperties);
    }

    @Override
    public String toString() {
      return "partial "
          + "SituationGroup{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
              "tool=" + tool,
              "KBest=" + KBest,
              "timestamp=" + timestamp,
              "idToSituationMap=" + idToSituationMap)
          + "}";
    }
  }
}
