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
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

abstract class InDocEntityGroup_Builder {

  /**
   * @return A new {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup.Builder} with the same values as the input instance. Not affected by changes to values of the input instance.
   */
  public static InDocEntityGroup.Builder from(InDocEntityGroup value) {
    // Filling a fresh builder by merging copies every field of the value, so the new builder does
    // not share state with the given instance.
    return new InDocEntityGroup.Builder().mergeFrom(value);
  }
  /**
   * skipNulls lets toString leave out optional parts by passing null, such as an absent mention
   * set UUID.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();
  private UUID uuid;
  /**
   * Lists the required properties. Its toString supplies the names shown in the build() error
   * message.
   */
  private static enum Property {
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

  /**
   * Holds null, a built NonEmptyNonWhitespaceString, or a NonEmptyNonWhitespaceString.Builder, and
   * every branch below relies on those being the only three states. KBest and timestamp follow the
   * same rule.
   */
  @Nullable private Object tool = null;
  @Nullable private Object KBest = null;
  @Nullable private Object timestamp = null;
  private final LinkedHashMap<UUID, InDocEntity> idToEntityMap = new LinkedHashMap<>();
  @Nullable private UUID mentionSetUUID = null;
  /**
   * Starts with every required property and loses one each time that property is set. build()
   * accepts only an empty set.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Sets the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getUUID()}.
   * This attribute is required and must be set explicitly or overwritten before {@link #build()} is called.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code UUID} is null
   */
  public InDocEntityGroup.Builder setUUID(UUID uuid) {
    this.uuid = Preconditions.checkNotNull(uuid);
    // Removing the property from the unset set is what lets build() and getUUID() accept the
    // value.
    _unsetProperties.remove(Property.UUID);
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Replaces the attribute to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getUUID()} by applying {@code mapper}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code mapper} is null or returns null
   * @throws java.lang.IllegalStateException if the attribute value is not yet set
   */
  public InDocEntityGroup.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // getUUID throws IllegalStateException before the mapper runs if the UUID is not set yet.
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * @return the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getUUID()}.
   * @throws java.lang.IllegalStateException if the value has not yet been set
   */
  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return uuid;
  }

  /**
   * Sets the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getTool()}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code tool} is null
   */
  public InDocEntityGroup.Builder setTool(NonEmptyNonWhitespaceString tool) {
    Preconditions.checkNotNull(tool);
    // When a nested builder is already held, it is cleared and refilled in place rather than
    // replaced. This way a builder handed out earlier by getToolBuilder keeps reflecting this
    // builder's state.
    if (this.tool == null || (this.tool instanceof NonEmptyNonWhitespaceString)) {
      this.tool = tool;
    } else {
      // Per the field rule, anything non-null that is not a NonEmptyNonWhitespaceString is its
      // Builder, so this cast holds.
      NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) this.tool;
      builder.clear();
      builder.mergeFrom(tool);
    }
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getTool()} from the result of calling {@code build()} on {@code builder}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code builder} is null or returns null from {@code build()}
   */
  public InDocEntityGroup.Builder setTool(NonEmptyNonWhitespaceString.Builder builder) {
    // The argument is built at once, so later changes to the passed builder are not seen. A null
    // builder throws NullPointerException from the build() call.
    return setTool(builder.build());
  }

  /**
   * Mutates the value to be returned by calling {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getTool()}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code mutator} is null
   */
  public InDocEntityGroup.Builder mutateTool(Consumer<NonEmptyNonWhitespaceString.Builder> mutator) {
    mutator.accept(getToolBuilder());
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Returns a builder for the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getTool()}.
   * If the value has already been set a builder will be created from the existing value, otherwise a new builder will be instantiated.
   *
   * @return a builder for the value to be returned by {@code getTool()}
   */
  public NonEmptyNonWhitespaceString.Builder getToolBuilder() {
    // The first call turns an unset or plain value into a builder and keeps that builder in the
    // field. Later calls return the same instance, and build() reads from it, so edits made
    // through it still count.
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
   * Sets the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getKBest()}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code KBest} is null
   */
  public InDocEntityGroup.Builder setKBest(IntGreaterThanZero KBest) {
    // When a builder is already held, it is refilled in place, the same as in setTool.
    Preconditions.checkNotNull(KBest);
    if (this.KBest == null || (this.KBest instanceof IntGreaterThanZero)) {
      this.KBest = KBest;
    } else {
      IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) this.KBest;
      builder.clear();
      builder.mergeFrom(KBest);
    }
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getKBest()} from the result of calling {@code build()} on {@code builder}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code builder} is null or returns null from {@code build()}
   */
  public InDocEntityGroup.Builder setKBest(IntGreaterThanZero.Builder builder) {
    return setKBest(builder.build());
  }

  /**
   * Mutates the value to be returned by calling {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getKBest()}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code mutator} is null
   */
  public InDocEntityGroup.Builder mutateKBest(Consumer<IntGreaterThanZero.Builder> mutator) {
    mutator.accept(getKBestBuilder());
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Returns a builder for the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getKBest()}.
   * If the value has already been set a builder will be created from the existing value, otherwise a new builder will be instantiated.
   *
   * @return a builder for the value to be returned by {@code getKBest()}
   */
  public IntGreaterThanZero.Builder getKBestBuilder() {
    // Held builders persist across calls in the same way as in getToolBuilder.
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
   * Sets the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getTimestamp()}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code timestamp} is null
   */
  public InDocEntityGroup.Builder setTimestamp(UnixTimestamp timestamp) {
    // When a builder is already held, it is refilled in place, the same as in setTool.
    Preconditions.checkNotNull(timestamp);
    if (this.timestamp == null || (this.timestamp instanceof UnixTimestamp)) {
      this.timestamp = timestamp;
    } else {
      UnixTimestamp.Builder builder = (UnixTimestamp.Builder) this.timestamp;
      builder.clear();
      builder.mergeFrom(timestamp);
    }
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getTimestamp()} from the result of calling {@code build()} on {@code builder}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code builder} is null or returns null from {@code build()}
   */
  public InDocEntityGroup.Builder setTimestamp(UnixTimestamp.Builder builder) {
    return setTimestamp(builder.build());
  }

  /**
   * Mutates the value to be returned by calling {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getTimestamp()}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code mutator} is null
   */
  public InDocEntityGroup.Builder mutateTimestamp(Consumer<UnixTimestamp.Builder> mutator) {
    mutator.accept(getTimestampBuilder());
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Returns a builder for the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getTimestamp()}.
   * If the value has already been set a builder will be created from the existing value, otherwise a new builder will be instantiated.
   *
   * @return a builder for the value to be returned by {@code getTimestamp()}
   */
  public UnixTimestamp.Builder getTimestampBuilder() {
    // Held builders persist across calls in the same way as in getToolBuilder.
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
   * Adds the given entry to the map returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getIdToEntityMap()}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code key} or {@code value} or the mapped {@code value} is null
   */
  public InDocEntityGroup.Builder putIdToEntityMap(UUID key, InDocEntity value) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    idToEntityMap.put(key, value);

    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Adds the given entries to the map returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getIdToEntityMap()}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if any key, value, or mapped value in {@code map} is null
   */
  public InDocEntityGroup.Builder putAllIdToEntityMap(Map<? extends UUID, ? extends InDocEntity> map) {
    // Entries are added one at a time. If a null key or value appears partway through, the entries
    // before it stay added. A key already present keeps its original position in iteration order.
    for (Map.Entry<? extends UUID, ? extends InDocEntity> entry : map.entrySet()) {
      putIdToEntityMap(entry.getKey(), entry.getValue());
    }
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Removes the entry with the given key from the map returned by calling {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getIdToEntityMap()}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws NullPointerException if {@code key} is null
   */
  public InDocEntityGroup.Builder removeIdToEntityMap(UUID key) {
    Preconditions.checkNotNull(key);
    idToEntityMap.remove(key);

    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Mutates the map returned by calling {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getIdToEntityMap()}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code mutator} is null
   */
  public InDocEntityGroup.Builder mutateIdToEntityMap(Consumer<? super Map<UUID, InDocEntity>> mutator) {
    // The mutator gets the live backing map, so the null checks in putIdToEntityMap do not apply
    // to what it inserts.
    mutator.accept(idToEntityMap);
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Clears the map to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getIdToEntityMap()}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   */
  public InDocEntityGroup.Builder clearIdToEntityMap() {
    idToEntityMap.clear();
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * @return an unmodifiable view of the map to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getIdToEntityMap()}.
   */
  public Map<UUID, InDocEntity> getIdToEntityMap() {
    // The view is read-only but live, so it shows later puts and removals on this builder.
    return Collections.unmodifiableMap(idToEntityMap);
  }

  /**
   * Sets the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getMentionSetUUID()}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code mentionSetUUID} is null
   */
  public InDocEntityGroup.Builder setMentionSetUUID(UUID mentionSetUUID) {
    // Setting a non-null value is the only way to make the mention set UUID present.
    // clearMentionSetUUID sets it back to absent.
    this.mentionSetUUID = Preconditions.checkNotNull(mentionSetUUID);
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Sets or clears the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getMentionSetUUID()}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   * @throws java.lang.NullPointerException if {@code mentionSetUUID} is null
   */
  public InDocEntityGroup.Builder setMentionSetUUID(Optional<? extends UUID> mentionSetUUID) {
    // A null Optional throws NullPointerException when isPresent is called.
    return mentionSetUUID.isPresent() ? setMentionSetUUID(mentionSetUUID.get()) : clearMentionSetUUID();
  }

  /**
   * Sets or clears the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getMentionSetUUID()}.
   * Equivalent to using {@link #setMentionSetUUID(Optional)}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   */
  public InDocEntityGroup.Builder setNullableMentionSetUUID(@Nullable UUID mentionSetUUID) {
    // A null argument clears the value instead of throwing.
    return mentionSetUUID != null ? setMentionSetUUID(mentionSetUUID) : clearMentionSetUUID();
  }

  /**
   * Replaces the attribute to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getMentionSetUUID()} by applying {@code mapper}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   */
  public InDocEntityGroup.Builder mapMentionSetUUID(UnaryOperator<UUID> mapper) {
    // If the UUID is absent, the mapper is not called. If the mapper returns null, Optional.map
    // yields empty and the value is cleared.
    return setMentionSetUUID(getMentionSetUUID().map(mapper));
  }

  /**
   * Clears the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getMentionSetUUID()}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   */
  public InDocEntityGroup.Builder clearMentionSetUUID() {
    this.mentionSetUUID = null;
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * @return the value to be returned by {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup#getMentionSetUUID()}.
   */
  public Optional<UUID> getMentionSetUUID() {
    return Optional.ofNullable(mentionSetUUID);
  }

  /**
   * Copies values from the given {@code value}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   */
  public InDocEntityGroup.Builder mergeFrom(InDocEntityGroup value) {
    // A fresh Builder serves as the reference for default values.
    InDocEntityGroup_Builder _defaults = new InDocEntityGroup.Builder();

    // The UUID is copied unless it equals the default a fresh Builder holds. If a fresh Builder
    // leaves the UUID unset, the first test is true and the UUID is always copied.
    if (_defaults._unsetProperties.contains(Property.UUID) || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }

    // When nothing is held yet, the value object itself is stored. Otherwise the incoming value is
    // merged into a builder, and any value held here is turned into a builder first.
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
    // Entries are added, and any with a matching key are replaced, but entries already in this
    // builder are never removed.
    putAllIdToEntityMap(value.getIdToEntityMap());
    // An absent mention set UUID in the source leaves this builder's value as it is. Merging never
    // clears it.
    value.getMentionSetUUID().ifPresent(this::setMentionSetUUID);
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Copies values from the given {@code template}.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   */
  public InDocEntityGroup.Builder mergeFrom(InDocEntityGroup.Builder template) {
    // Upcast to access _unsetProperties/the *Builder fields directly
    InDocEntityGroup_Builder base = template;
    // A fresh Builder serves as the reference for default values.
    InDocEntityGroup_Builder _defaults = new InDocEntityGroup.Builder();

    // The UUID is copied only when the template has set it, so an unset template UUID never clears
    // this builder's UUID.
    if (!base._unsetProperties.contains(Property.UUID) && (_defaults._unsetProperties.contains(Property.UUID) || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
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
        // The template holds a builder, so calling base.getToolBuilder() returns it without
        // changing the template, and its state is merged builder-to-builder.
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
    putAllIdToEntityMap(base.idToEntityMap);
    // As with the value overload, an absent mention set UUID in the template does not clear the
    // current one.
    template.getMentionSetUUID().ifPresent(this::setMentionSetUUID);
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Resets the state of this builder.
   *
   * @return This {@code InDocEntityGroup.Builder} object
   */
  public InDocEntityGroup.Builder clear() {
    // Fields are reset to the values a fresh Builder starts with.
    InDocEntityGroup_Builder _defaults = new InDocEntityGroup.Builder();

    uuid = _defaults.uuid;
    // Held nested builders are cleared in place instead of dropped, so references returned earlier
    // by get*Builder stay attached to this builder.
    if (tool != null && !(tool instanceof NonEmptyNonWhitespaceString)) {
      NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) tool;
      toolBuilder.clear();
    } else {
      tool = null;
    }
    if (KBest != null && !(KBest instanceof IntGreaterThanZero)) {
      IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) KBest;
      KBestBuilder.clear();
    } else {
      KBest = null;
    }
    if (timestamp != null && !(timestamp instanceof UnixTimestamp)) {
      UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) timestamp;
      timestampBuilder.clear();
    } else {
      timestamp = null;
    }
    idToEntityMap.clear();
    mentionSetUUID = _defaults.mentionSetUUID;
    // The unset set is restored to the default, which marks UUID as required again when a fresh
    // Builder leaves it unset.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (InDocEntityGroup.Builder) this;
  }

  /**
   * Returns a newly-created {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup} based on the contents of the {@code Builder}.
   *
   * @throws java.lang.IllegalStateException if any attributes are not set to legal values
   */
  public InDocEntityGroup build() {
    // The only required property is UUID, so build on a fresh builder fails with the message "Not
    // set: [UUID]", built from Property.toString.
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Returns a newly-created partial {@link edu.jhu.hlt.concrete.dictum.InDocEntityGroup} based on the contents of the {@code Builder}.
   * State checking will not be performed. Unset properties or values will throw an {@link java.lang.UnsupportedOperationException}.
   */
  @VisibleForTesting
  public InDocEntityGroup buildPartial() {
    // No state is checked here. Reading an unset UUID from the result throws
    // UnsupportedOperationException.
    return new Partial(this);
  }

  private static final class Value extends InDocEntityGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final Map<UUID, InDocEntity> idToEntityMap;
    private final UUID mentionSetUUID;

    /**
     * A held builder is built at this point, so later changes to that builder do not reach this
     * object.
     */
    private Value(InDocEntityGroup_Builder builder) {
      this.UUID = builder.uuid;
      // An unset tool becomes whatever an empty NonEmptyNonWhitespaceString.Builder builds. Any
      // check that builder makes applies here too.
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
      // The map is copied, so the built object does not change when the builder's map changes
      // later. ImmutableMap keeps the insertion order of the LinkedHashMap. It throws
      // NullPointerException on a null key or value, which can only arrive through
      // mutateIdToEntityMap, since the put methods check for null.
      this.idToEntityMap = ImmutableMap.copyOf(builder.idToEntityMap);
      this.mentionSetUUID = builder.mentionSetUUID;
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
    public Map<UUID, InDocEntity> getIdToEntityMap() {
      return idToEntityMap;
    }

    @Override
    public Optional<UUID> getMentionSetUUID() {
      return Optional.ofNullable(mentionSetUUID);
    }

    @Override
    public boolean equals(Object obj) {
      // A Value is never equal to a Partial, even when all fields match.
      if (!(obj instanceof Value)) {
        return false;
      }

      Value other = (Value) obj;
      return Objects.equals(UUID, other.UUID) &&
          Objects.equals(tool, other.tool) &&
          Objects.equals(KBest, other.KBest) &&
          Objects.equals(timestamp, other.timestamp) &&
          Objects.equals(idToEntityMap, other.idToEntityMap) &&
          Objects.equals(mentionSetUUID, other.mentionSetUUID);
    }

    @Override
    public int hashCode() {
      return Objects.hash(UUID, tool, KBest, timestamp, idToEntityMap, mentionSetUUID);
    }

    @Override
    public String toString() {
      return "InDocEntityGroup{" + COMMA_JOINER.join(
          "UUID=" + UUID,
          "tool=" + tool,
          "KBest=" + KBest,
          "timestamp=" + timestamp,
          "idToEntityMap=" + idToEntityMap,
          mentionSetUUID != null ? "mentionSetUUID=" + mentionSetUUID : null) + "}";
    }
  }

  private static final class Partial extends InDocEntityGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final Map<UUID, InDocEntity> idToEntityMap;
    private final UUID mentionSetUUID;
    private final EnumSet<Property> _unsetProperties;

    Partial(InDocEntityGroup_Builder builder) {
      this.UUID = builder.uuid;
      if (builder.tool == null) {
        // buildPartial is used for nested values too, so unset nested properties do not throw
        // while the partial object is constructed.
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
      this.idToEntityMap = ImmutableMap.copyOf(builder.idToEntityMap);
      this.mentionSetUUID = builder.mentionSetUUID;
      // The set is cloned, so setting UUID on the builder later does not change what this partial
      // object reports.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
      // An unset UUID throws here instead of returning the null field.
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
    public Map<UUID, InDocEntity> getIdToEntityMap() {
      return idToEntityMap;
    }

    @Override
    public Optional<UUID> getMentionSetUUID() {
      return Optional.ofNullable(mentionSetUUID);
    }

    @Override
    public boolean equals(Object obj) {
      // Partial equality also compares which properties are unset, so two partials that differ
      // only in whether UUID is set are not equal.
      if (!(obj instanceof Partial)) {
        return false;
      }

      Partial other = (Partial) obj;
      return Objects.equals(UUID, other.UUID) &&
          Objects.equals(tool, other.tool) &&
          Objects.equals(KBest, other.KBest) &&
          Objects.equals(timestamp, other.timestamp) &&
          Objects.equals(idToEntityMap, other.idToEntityMap) &&
          Objects.equals(mentionSetUUID, other.mentionSetUUID) &&
          Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(UUID, tool, KBest, timestamp, idToEntityMap, mentionSetUUID, _unsetProperties);
    }

    @Override
    public String toString() {
      return "partial InDocEntityGroup{" + COMMA_JOINER.join(
          !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
          "tool=" + tool,
          "KBest=" + KBest,
          "timestamp=" + timestamp,
          "idToEntityMap=" + idToEntityMap,
          mentionSetUUID != null ? "mentionSetUUID=" + mentionSetUUID : null) + "}";
    }
  }
}
