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

/**
 * Each nested field (tool, KBest, timestamp) is stored as Object and holds null, a built value or
 * its builder. The code checks which one with instanceof. _unsetProperties lists the required
 * properties not yet given; only UUID is tracked.
 */
abstract class TaggedTokenGroup_Builder {
  /** Creates a builder initialized with the value of another instance. */
  public static TaggedTokenGroup.Builder from(TaggedTokenGroup value) {
    // The new builder starts from a copy of every property of value, including its UUID.
    return new TaggedTokenGroup.Builder().mergeFrom(value);
  }

  /**
   * Each constant's name becomes the label used in "not set" messages.
   */
  private enum Property {
    UUID("UUID"),
    ;

    private final String name;
    Property(String name) { this.name = name; }
    @Override public String toString() { return name; }
  }

  /**
   * Null parts are skipped so that absent optional properties vanish from toString output.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  private UUID uuid;
  private Object tool = null;
  private Object KBest = null;
  private Object timestamp = null;
  private String taggingType = null;
  private final LinkedHashMap<Integer, TaggedToken> indexToTaggedTokenMap = new LinkedHashMap<>();

  /**
   * Every property starts unset. build() fails until each one is set.
   */
  private final EnumSet<Property> _unsetProperties =
      EnumSet.allOf(Property.class);

  /**
   * Sets the value to be returned by {@link TaggedTokenGroup#getUUID()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code UUID} is null
   */
  public TaggedTokenGroup.Builder setUUID(UUID UUID) {
    this.uuid = Preconditions.checkNotNull(UUID);
    // Removing the entry is what marks UUID as given. It is never added back except by clear().
    _unsetProperties.remove(Property.UUID);
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link TaggedTokenGroup#getUUID()},
   * overwriting any previous value.
   *
   * @param mapper a unary operator to apply to the existing value
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mapper} or the result of applying
   *     {@code mapper} to the existing value is null
   */
  public TaggedTokenGroup.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // This throws IllegalStateException before the mapper runs if UUID was never set.
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * Returns the value that will be returned by {@link TaggedTokenGroup#getUUID()}.
   *
   * @throws IllegalStateException if the field has not been set
   */
  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID),
        "UUID not set");
    return uuid;
  }

  /**
   * Sets the value to be returned by {@link TaggedTokenGroup#getTool()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code tool} is null
   */
  public TaggedTokenGroup.Builder setTool(NonEmptyNonWhitespaceString tool) {
    Preconditions.checkNotNull(tool);
    // When the field already holds a builder, it is rewritten in place instead of replaced. Any
    // builder handed out earlier by getToolBuilder therefore stays attached and sees this value.
    // Replacing the reference would silently detach it.
    if (this.tool == null || this.tool instanceof NonEmptyNonWhitespaceString) {
      this.tool = tool;
    } else {
      NonEmptyNonWhitespaceString.Builder builder =
          (NonEmptyNonWhitespaceString.Builder) this.tool;
      builder.clear();
      builder.mergeFrom(tool);
    }
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link TaggedTokenGroup#getTool()} by prior
   * {@link NonEmptyNonWhitespaceString.Builder#build build}ing
   * the given builder.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code builder} is null
   */
  public TaggedTokenGroup.Builder setTool(NonEmptyNonWhitespaceString.Builder builder) {
    // Only the result of build() is stored, not the builder passed in. A null builder throws
    // NullPointerException here.
    return setTool(builder.build());
  }

  /**
   * Sets or modifies the {@link NonEmptyNonWhitespaceString.Builder builder} that
   * will be returned by {@link #getToolBuilder}.
   *
   * @param mutator a function to apply to the instance returned by
   *     {@code getToolBuilder}
   * @return this {@code Builder} object
   */
  public TaggedTokenGroup.Builder mutateTool(Consumer<NonEmptyNonWhitespaceString.Builder> mutator) {
    mutator.accept(getToolBuilder());
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Returns a {@code Builder} for {@code NonEmptyNonWhitespaceString} which can be used to
   * {@link NonEmptyNonWhitespaceString.Builder#build create} an instance of
   * {@code NonEmptyNonWhitespaceString} for
   * {@link TaggedTokenGroup#getTool this TaggedTokenGroup's tool}.  If no instance has
   * previously been provided, the returned builder will be initialized with the
   * field's default value.
   */
  public NonEmptyNonWhitespaceString.Builder getToolBuilder() {
    // The field holds one of three things: null (nothing given yet), a built value, or a builder.
    // This converts null or a value into a builder and keeps the contents. Afterwards the field
    // always holds a builder, so later setTool and mutateTool calls edit that same builder.
    if (tool == null) {
      tool = new NonEmptyNonWhitespaceString.Builder();
    } else if (tool instanceof NonEmptyNonWhitespaceString) {
      NonEmptyNonWhitespaceString value = (NonEmptyNonWhitespaceString) tool;
      tool = new NonEmptyNonWhitespaceString.Builder().mergeFrom(value);
    }
    return (NonEmptyNonWhitespaceString.Builder) tool;
  }

  /**
   * Sets the value to be returned by {@link TaggedTokenGroup#getKBest()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code KBest} is null
   */
  public TaggedTokenGroup.Builder setKBest(IntGreaterThanZero KBest) {
    Preconditions.checkNotNull(KBest);
    if (this.KBest == null || this.KBest instanceof IntGreaterThanZero) {
      this.KBest = KBest;
    } else {
      IntGreaterThanZero.Builder builder =
          (IntGreaterThanZero.Builder) this.KBest;
      builder.clear();
      builder.mergeFrom(KBest);
    }
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link TaggedTokenGroup#getKBest()} by prior
   * {@link IntGreaterThanZero.Builder#build build}ing
   * the given builder.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code builder} is null
   */
  public TaggedTokenGroup.Builder setKBest(IntGreaterThanZero.Builder builder) {
    return setKBest(builder.build());
  }

  /**
   * Sets or modifies the {@link IntGreaterThanZero.Builder builder} that
   * will be returned by {@link #getKBestBuilder}.
   *
   * @param mutator a function to apply to the instance returned by
   *     {@code getKBestBuilder}
   * @return this {@code Builder} object
   */
  public TaggedTokenGroup.Builder mutateKBest(Consumer<IntGreaterThanZero.Builder> mutator) {
    mutator.accept(getKBestBuilder());
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Returns a {@code Builder} for {@code IntGreaterThanZero} which can be used to
   * {@link IntGreaterThanZero.Builder#build create} an instance of
   * {@code IntGreaterThanZero} for
   * {@link TaggedTokenGroup#getKBest this TaggedTokenGroup's KBest}.  If no instance has
   * previously been provided, the returned builder will be initialized with the
   * field's default value.
   */
  public IntGreaterThanZero.Builder getKBestBuilder() {
    if (KBest == null) {
      KBest = new IntGreaterThanZero.Builder();
    } else if (KBest instanceof IntGreaterThanZero) {
      IntGreaterThanZero value = (IntGreaterThanZero) KBest;
      KBest = new IntGreaterThanZero.Builder().mergeFrom(value);
    }
    return (IntGreaterThanZero.Builder) KBest;
  }

  /**
   * Sets the value to be returned by {@link TaggedTokenGroup#getTimestamp()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code timestamp} is null
   */
  public TaggedTokenGroup.Builder setTimestamp(UnixTimestamp timestamp) {
    Preconditions.checkNotNull(timestamp);
    if (this.timestamp == null || this.timestamp instanceof UnixTimestamp) {
      this.timestamp = timestamp;
    } else {
      UnixTimestamp.Builder builder =
          (UnixTimestamp.Builder) this.timestamp;
      builder.clear();
      builder.mergeFrom(timestamp);
    }
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link TaggedTokenGroup#getTimestamp()} by prior
   * {@link UnixTimestamp.Builder#build build}ing
   * the given builder.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code builder} is null
   */
  public TaggedTokenGroup.Builder setTimestamp(UnixTimestamp.Builder builder) {
    return setTimestamp(builder.build());
  }

  /**
   * Sets or modifies the {@link UnixTimestamp.Builder builder} that
   * will be returned by {@link #getTimestampBuilder}.
   *
   * @param mutator a function to apply to the instance returned by
   *     {@code getTimestampBuilder}
   * @return this {@code Builder} object
   */
  public TaggedTokenGroup.Builder mutateTimestamp(Consumer<UnixTimestamp.Builder> mutator) {
    mutator.accept(getTimestampBuilder());
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Returns a {@code Builder} for {@code UnixTimestamp} which can be used to
   * {@link UnixTimestamp.Builder#build create} an instance of
   * {@code UnixTimestamp} for
   * {@link TaggedTokenGroup#getTimestamp this TaggedTokenGroup's timestamp}.  If no instance has
   * previously been provided, the returned builder will be initialized with the
   * field's default value.
   */
  public UnixTimestamp.Builder getTimestampBuilder() {
    if (timestamp == null) {
      timestamp = new UnixTimestamp.Builder();
    } else if (timestamp instanceof UnixTimestamp) {
      UnixTimestamp value = (UnixTimestamp) timestamp;
      timestamp = new UnixTimestamp.Builder().mergeFrom(value);
    }
    return (UnixTimestamp.Builder) timestamp;
  }

  /**
   * Sets the value to be returned by {@link TaggedTokenGroup#getTaggingType()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code taggingType} is null
   */
  public TaggedTokenGroup.Builder setTaggingType(String taggingType) {
    this.taggingType = Preconditions.checkNotNull(taggingType);
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * If {@code taggingType} is present, sets the value to be returned by {@link
   * TaggedTokenGroup#getTaggingType()}, replacing any previous value.  If {@code taggingType} is empty,
   * {@link #clearTaggingType} is invoked.
   *
   * @param taggingType the value to be set
   * @return this {@code Builder} object
   */
  public TaggedTokenGroup.Builder setTaggingType(Optional<? extends String> taggingType) {
    if (taggingType.isPresent()) {
      return setTaggingType(taggingType.get());
    } else {
      return clearTaggingType();
    }
  }

  /**
   * Sets or clears the value to be returned by {@link TaggedTokenGroup#getTaggingType()}.
   *
   * @param taggingType the value to be set, or {@code null} to clear any previous value
   * @return this {@code Builder} object
   */
  public TaggedTokenGroup.Builder setNullableTaggingType(@Nullable String taggingType) {
    if (taggingType != null) {
      return setTaggingType(taggingType);
    } else {
      return clearTaggingType();
    }
  }

  /**
   * Applies the given unary operator to the value to be returned by
   * {@link TaggedTokenGroup#getTaggingType()}, if already present,
   * replacing its value with the result.  If no value was previously set, the
   * unary operator will not be applied.
   *
   * @param mapper a unary operator to apply to the existing value, if present.
   * @return this {@code Builder} object
   */
  public TaggedTokenGroup.Builder mapTaggingType(UnaryOperator<String> mapper) {
    // If the mapper returns null, Optional.map yields empty, and the tagging type is then cleared.
    return setTaggingType(getTaggingType().map(mapper));
  }

  /**
   * Clears the value to be returned by {@code this}' {@link TaggedTokenGroup#getTaggingType()}.
   *
   * @return this {@code Builder} object
   */
  public TaggedTokenGroup.Builder clearTaggingType() {
    this.taggingType = null;
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Returns the value to be returned by {@code this}' {@link TaggedTokenGroup#getTaggingType()}.
   *
   * @return the value currently set (or a {@link Optional#empty() empty Optional} if not provided).
   */
  public Optional<String> getTaggingType() {
    return Optional.ofNullable(taggingType);
  }

  /**
   * Associates the key {@code key} to the value
   * {@code value}, ignoring prior values associated with
   * the key.
   *
   * @param key the key associated with {@code value}
   * @param value the value to associate with {@code key}
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code value} is null
   */
  public TaggedTokenGroup.Builder putIndexToTaggedTokenMap(int key, TaggedToken value) {
    Preconditions.checkNotNull(value);
    indexToTaggedTokenMap.put(key, value);
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Associates all of the given map's keys and values in
   * {@code indexToTaggedTokenMap} with this builder's key-value map. {@link
   * #putIndexToTaggedTokenMap} will be invoked for each key-value pair.
   *
   * @param indexToTaggedTokenMap the map from which entries will be associated with
   *     this builder's entries.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code indexToTaggedTokenMap} is null
   */
  public TaggedTokenGroup.Builder putAllIndexToTaggedTokenMap(Map<? extends Integer, ? extends TaggedToken> indexToTaggedTokenMap) {
    for (Map.Entry<? extends Integer, ? extends TaggedToken> e : indexToTaggedTokenMap.entrySet()) {
      // A null key fails when it is unboxed to int, throwing NullPointerException. Entries put
      // before it stay in the map.
      putIndexToTaggedTokenMap(e.getKey(), e.getValue());
    }

    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Removes the key and its corresponding value from this map.
   *
   * @param key the key to remove, with its corresponding value
   * @return this {@code Builder} object
   */
  public TaggedTokenGroup.Builder removeIndexToTaggedTokenMap(int key) {
    indexToTaggedTokenMap.remove(key);
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Provides a modification function for the map associated with this builder.
   *
   * @param mutator a function that will be called immediately on the map.
   * @return this {@code Builder} object
   */
  public TaggedTokenGroup.Builder mutateIndexToTaggedTokenMap(Consumer<? super Map<Integer, TaggedToken>> mutator) {
    // The mutator receives the live map, not a copy. Its edits skip the null check in
    // putIndexToTaggedTokenMap.
    mutator.accept(indexToTaggedTokenMap);
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Removes all associations from this map.
   *
   * @return this {@code Builder} object
   */
  public TaggedTokenGroup.Builder clearIndexToTaggedTokenMap() {
    indexToTaggedTokenMap.clear();
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Returns an unmodifiable view of this builder's key-value associations.  The
   * map iteration order matches the insertion order.
   */
  public Map<Integer, TaggedToken> getIndexToTaggedTokenMap() {
    // This is a live read-only view, so later puts on this builder show through it.
    return Collections.unmodifiableMap(indexToTaggedTokenMap);
  }

  /**
   * Copies values from the given value in this builder. Does <em>not</em>
   * affect any properties not set on the input value.
   *
   * @param value value to copy from
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code value} is null
   */
  public TaggedTokenGroup.Builder mergeFrom(TaggedTokenGroup value) {
    TaggedTokenGroup_Builder _defaults = new TaggedTokenGroup.Builder();
    // A fresh builder normally leaves UUID unset, so the || short-circuits and _defaults.getUUID()
    // is never called. That call would throw IllegalStateException. The UUID is then always
    // copied.
    if (_defaults._unsetProperties.contains(Property.UUID)
            || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }
    // With nothing stored here, the value object is kept as is. Otherwise its fields are merged
    // into this builder's nested builder, which converts any stored value into a builder first.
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
    // An absent taggingType does not clear a value already set here.
    value.getTaggingType().ifPresent(this::setTaggingType);
    // Entries are added on top of existing ones. Equal keys take the incoming value, and all other
    // keys are kept.
    putAllIndexToTaggedTokenMap(value.getIndexToTaggedTokenMap());
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Copies values from the given template in this builder. Does <em>not</em>
   * affect any properties not set on the input template.
   *
   * @param template base template to copy from
   * @return this {@code Builder} object
   */
  public TaggedTokenGroup.Builder mergeFrom(TaggedTokenGroup.Builder template) {
    // Private fields are only reachable through the declaring type.
    TaggedTokenGroup_Builder base = template;
    TaggedTokenGroup_Builder _defaults = new TaggedTokenGroup.Builder();
    // The UUID is copied only when the template has one set. An unset template UUID leaves this
    // builder's UUID as it was.
    if (!base._unsetProperties.contains(Property.UUID)
            && (_defaults._unsetProperties.contains(Property.UUID)
                || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
      setUUID(template.getUUID());
    }
    // A template value is shared directly if nothing is stored here yet, and merged otherwise. A
    // template builder is never shared. Its contents are merged into a builder owned by this
    // object. Because base.tool is already a builder on that branch, base.getToolBuilder() returns
    // it unchanged.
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
    template.getTaggingType().ifPresent(this::setTaggingType);
    // The field is read directly, so the template's insertion order is kept.
    putAllIndexToTaggedTokenMap(base.indexToTaggedTokenMap);

    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Resets the state of this builder.
   *
   * @return this {@code Builder} object
   */
  public TaggedTokenGroup.Builder clear() {
    TaggedTokenGroup_Builder _defaults = new TaggedTokenGroup.Builder();
    // UUID is reset to a fresh builder's value, and the unset flag below makes getUUID fail again.
    uuid = _defaults.uuid;
    // Builders already handed out are cleared in place, so they stay tied to this builder. A
    // stored value or null is simply dropped back to null.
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
    taggingType = _defaults.taggingType;
    indexToTaggedTokenMap.clear();
    // Restored from a fresh builder, so UUID counts as unset again and build() fails until it is
    // set.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (TaggedTokenGroup.Builder) this;
  }

  /**
   * Returns a newly-created {@code TaggedTokenGroup} based on the contents of the {@code Builder}.
   *
   * @throws IllegalStateException if any field lacks a default value and has not been explicitly set
   */
  public TaggedTokenGroup build() {
    // The message lists what is missing. For example, an unset UUID gives "Not set: [UUID]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Returns a newly-created partial {@code TaggedTokenGroup}
   * for use in unit tests. State checking will not be performed.
   */
  @VisibleForTesting public TaggedTokenGroup buildPartial() {
    return new Partial(this);
  }

  private static final class Value extends TaggedTokenGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final String taggingType;
    private final Map<Integer, TaggedToken> indexToTaggedTokenMap;

    private Value(TaggedTokenGroup_Builder builder) {
      this.UUID = builder.uuid;
      // A null field means the caller never touched tool. In that case the value gets whatever an
      // empty nested builder builds.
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
      this.taggingType = builder.taggingType;
      // ImmutableMap.copyOf snapshots the map in insertion order, so later builder edits do not
      // reach the value. It throws NullPointerException on a null key or value, which can only get
      // in through mutateIndexToTaggedTokenMap.
      this.indexToTaggedTokenMap = ImmutableMap.copyOf(builder.indexToTaggedTokenMap);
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
    public Optional<String> getTaggingType() {
      return Optional.ofNullable(taggingType);
    }

    @Override
    public Map<Integer, TaggedToken> getIndexToTaggedTokenMap() {
      return indexToTaggedTokenMap;
    }

    @Override public boolean equals(Object obj) {
      // A Value never equals a Partial, even when every field matches.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(tool, other.tool)
          && Objects.equals(KBest, other.KBest)
          && Objects.equals(timestamp, other.timestamp)
          && Objects.equals(taggingType, other.taggingType)
          && Objects.equals(indexToTaggedTokenMap, other.indexToTaggedTokenMap);
    }

    @Override public int hashCode() {
      return Objects.hash(UUID, tool, KBest, timestamp, taggingType, indexToTaggedTokenMap);
    }

    @Override public String toString() {
      // skipNulls drops the taggingType entry when it is absent. For example, the output could
      // read TaggedTokenGroup{UUID=…, tool=…, KBest=…, timestamp=…, indexToTaggedTokenMap={}}.
      return "TaggedTokenGroup{" + COMMA_JOINER.join(
          "UUID=" + UUID,
          "tool=" + tool,
          "KBest=" + KBest,
          "timestamp=" + timestamp,
          (taggingType != null) ? "taggingType=" + taggingType : null,
          "indexToTaggedTokenMap=" + indexToTaggedTokenMap) + "}";
    }
  }

  /**
   * This variant skips the required-field check. It records which properties were unset, and
   * reading one of those throws UnsupportedOperationException.
   */
  private static final class Partial extends TaggedTokenGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final String taggingType;
    private final Map<Integer, TaggedToken> indexToTaggedTokenMap;
    private final EnumSet<Property> _unsetProperties;

    Partial(TaggedTokenGroup_Builder builder) {
      this.UUID = builder.uuid;
      if (builder.tool == null) {
        // Nested defaults also use buildPartial, so a partial object can be made even when those
        // types have required fields.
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
      this.taggingType = builder.taggingType;
      this.indexToTaggedTokenMap = ImmutableMap.copyOf(builder.indexToTaggedTokenMap);
      // Cloned so that later changes to the builder's set do not change this object or its
      // equality.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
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
    public Optional<String> getTaggingType() {
      return Optional.ofNullable(taggingType);
    }

    @Override
    public Map<Integer, TaggedToken> getIndexToTaggedTokenMap() {
      return indexToTaggedTokenMap;
    }

    @Override public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(tool, other.tool)
          && Objects.equals(KBest, other.KBest)
          && Objects.equals(timestamp, other.timestamp)
          && Objects.equals(taggingType, other.taggingType)
          && Objects.equals(indexToTaggedTokenMap, other.indexToTaggedTokenMap)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override public int hashCode() {
      return Objects.hash(UUID, tool, KBest, timestamp, taggingType, indexToTaggedTokenMap, _unsetProperties);
    }

    @Override public String toString() {
      return "partial TaggedTokenGroup{" + COMMA_JOINER.join(
          !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
          "tool=" + tool,
          "KBest=" + KBest,
          "timestamp=" + timestamp,
          (taggingType != null) ? "taggingType=" + taggingType : null,
          "indexToTaggedTokenMap=" + indexToTaggedTokenMap) + "}";
    }
  }

}
