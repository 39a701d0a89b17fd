/*
 * Collects the fields of a CommunicationTagging and turns them into immutable instances. UUID and
 * taggingType are required, and _unsetProperties tracks whether they have been set. tool, KBest
 * and timestamp are each held as an Object that is either null, a built value, or that value's
 * nested builder, and they switch to the builder form when a mutable view is requested. build()
 * refuses to run while a required field is unset and returns a Value; buildPartial() skips that
 * check and returns a Partial, whose getters throw for unset required fields. The mergeFrom
 * overloads copy state from an existing instance or from another builder.
 */
package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import edu.jhu.hlt.concrete.dictum.primitives.Confidence;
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

abstract class CommunicationTagging_Builder {
  /**
   * Starts from a fresh builder, so the three nested fields are empty and mergeFrom adopts the
   * value's nested objects by reference instead of merging into builders.
   */
  public static CommunicationTagging.Builder from(CommunicationTagging value) {
    return new CommunicationTagging.Builder().mergeFrom(value);
  }

  /**
   * skipNulls lets Partial.toString drop the entry for an unset required field by passing null in
   * its place.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * Lists only the fields a fresh builder needs set before build(). The display name feeds the
   * "Not set: %s" message, so a builder missing both fields reports "Not set: [UUID,
   * taggingType]".
   */
  private enum Property {
    UUID("UUID"),
    TAGGING_TYPE("taggingType");

    private final String name;

    private Property(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  private UUID uuid;
  /**
   * Holds null while unset, an immutable NonEmptyNonWhitespaceString after a plain set or merge,
   * or a NonEmptyNonWhitespaceString.Builder once getToolBuilder has run. Every method reading it
   * must handle all three states, and KBest and timestamp follow the same scheme.
   */
  private Object tool = null;
  private Object KBest = null;
  private Object timestamp = null;
  private String taggingType;
  /**
   * Insertion order is kept here and carried into the built value by ImmutableMap.copyOf.
   */
  private final LinkedHashMap<String, Confidence> tagToConfidenceMap = new LinkedHashMap<String, Confidence>();
  /**
   * Starts with every required property. Setters remove entries, clear() restores them, and
   * build() requires the set to be empty.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  CommunicationTagging_Builder() {
  }

  /**
   * Sets the value to be returned by {@link CommunicationTagging#getUUID()}.
   */
  public CommunicationTagging.Builder setUUID(UUID uuid) {
    // checkNotNull returns its argument, so a null is rejected before the field or the unset flag
    // changes.
    this.uuid = Preconditions.checkNotNull(uuid);
    _unsetProperties.remove(Property.UUID);
    return (CommunicationTagging.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link CommunicationTagging#getUUID()} by
   * mapping the current value using the specified mapper function.
   */
  public CommunicationTagging.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // getUUID throws IllegalStateException while UUID is unset, so mapping cannot supply a first
    // value.
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * Returns the value that will be returned by {@link CommunicationTagging#getUUID()}.
   *
   * @throws IllegalStateException if the field has not been set
   */
  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return uuid;
  }

  /**
   * Sets the value to be returned by {@link CommunicationTagging#getTool()}.
   */
  public CommunicationTagging.Builder setTool(NonEmptyNonWhitespaceString tool) {
    Preconditions.checkNotNull(tool);
    // Once a nested builder is in place it is cleared and refilled rather than replaced, so a
    // builder already handed out by getToolBuilder stays attached and shows the new value.
    if (this.tool == null || this.tool instanceof NonEmptyNonWhitespaceString) {
      this.tool = tool;
    } else {
      NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) this.tool;
      builder.clear();
      builder.mergeFrom(tool);
    }
    return (CommunicationTagging.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link CommunicationTagging#getTool()}.
   */
  public CommunicationTagging.Builder setTool(NonEmptyNonWhitespaceString.Builder builder) {
    // Snapshots the given builder through its own build() checks; later changes to that builder do
    // not reach this one.
    return setTool(builder.build());
  }

  /**
   * Sets the value to be returned by {@link CommunicationTagging#getTool()} by
   * mutating the current value using the specified mutator function.
   */
  public CommunicationTagging.Builder mutateTool(Consumer<NonEmptyNonWhitespaceString.Builder> mutator) {
    // The mutator works on the live nested builder, which getToolBuilder creates or converts
    // first, so its edits show up in the next build().
    mutator.accept(getToolBuilder());
    return (CommunicationTagging.Builder) this;
  }

  /**
   * Returns a mutable view of the value that will be returned by {@link CommunicationTagging#getTool()}.
   */
  public NonEmptyNonWhitespaceString.Builder getToolBuilder() {
    // Converts lazily: null becomes an empty builder, and a value becomes a builder seeded with
    // it. After the first call the field stays a builder, so repeated calls return the same
    // object.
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
   * Sets the value to be returned by {@link CommunicationTagging#getKBest()}.
   */
  public CommunicationTagging.Builder setKBest(IntGreaterThanZero KBest) {
    // Same three-state handling as setTool, applied to KBest.
    Preconditions.checkNotNull(KBest);
    if (this.KBest == null || this.KBest instanceof IntGreaterThanZero) {
      this.KBest = KBest;
    } else {
      IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) this.KBest;
      builder.clear();
      builder.mergeFrom(KBest);
    }
    return (CommunicationTagging.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link CommunicationTagging#getKBest()}.
   */
  public CommunicationTagging.Builder setKBest(IntGreaterThanZero.Builder builder) {
    return setKBest(builder.build());
  }

  /**
   * Sets the value to be returned by {@link CommunicationTagging#getKBest()} by
   * mutating the current value using the specified mutator function.
   */
  public CommunicationTagging.Builder mutateKBest(Consumer<IntGreaterThanZero.Builder> mutator) {
    mutator.accept(getKBestBuilder());
    return (CommunicationTagging.Builder) this;
  }

  /**
   * Returns a mutable view of the value that will be returned by {@link CommunicationTagging#getKBest()}.
   */
  public IntGreaterThanZero.Builder getKBestBuilder() {
    // Same lazy conversion as getToolBuilder; a value is copied into a new builder instead of
    // being edited in place.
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
   * Sets the value to be returned by {@link CommunicationTagging#getTimestamp()}.
   */
  public CommunicationTagging.Builder setTimestamp(UnixTimestamp timestamp) {
    Preconditions.checkNotNull(timestamp);
    // Same three-state handling as setTool, applied to timestamp.
    if (this.timestamp == null || this.timestamp instanceof UnixTimestamp) {
      this.timestamp = timestamp;
    } else {
      UnixTimestamp.Builder builder = (UnixTimestamp.Builder) this.timestamp;
      builder.clear();
      builder.mergeFrom(timestamp);
    }
    return (CommunicationTagging.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link CommunicationTagging#getTimestamp()}.
   */
  public CommunicationTagging.Builder setTimestamp(UnixTimestamp.Builder builder) {
    return setTimestamp(builder.build());
  }

  /**
   * Sets the value to be returned by {@link CommunicationTagging#getTimestamp()} by
   * mutating the current value using the specified mutator function.
   */
  public CommunicationTagging.Builder mutateTimestamp(Consumer<UnixTimestamp.Builder> mutator) {
    mutator.accept(getTimestampBuilder());
    return (CommunicationTagging.Builder) this;
  }

  /**
   * Returns a mutable view of the value that will be returned by {@link CommunicationTagging#getTimestamp()}.
   */
  public UnixTimestamp.Builder getTimestampBuilder() {
    // Same lazy conversion as getToolBuilder, applied to timestamp.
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
   * Sets the value to be returned by {@link CommunicationTagging#getTaggingType()}.
   */
  public CommunicationTagging.Builder setTaggingType(String taggingType) {
    // As with UUID, a null is rejected before the unset flag is cleared.
    this.taggingType = Preconditions.checkNotNull(taggingType);
    _unsetProperties.remove(Property.TAGGING_TYPE);
    return (CommunicationTagging.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link CommunicationTagging#getTaggingType()} by
   * mapping the current value using the specified mapper function.
   */
  public CommunicationTagging.Builder mapTaggingType(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    // Throws IllegalStateException through getTaggingType when taggingType has never been set.
    return setTaggingType(mapper.apply(getTaggingType()));
  }

  /**
   * Returns the value that will be returned by {@link CommunicationTagging#getTaggingType()}.
   *
   * @throws IllegalStateException if the field has not been set
   */
  public String getTaggingType() {
    Preconditions.checkState(!_unsetProperties.contains(Property.TAGGING_TYPE), "taggingType not set");
    return taggingType;
  }

  /**
   * Adds an entry to tagToConfidenceMap.
   */
  public CommunicationTagging.Builder putTagToConfidenceMap(String key, Confidence value) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    // An existing key has its confidence replaced; LinkedHashMap keeps that key in its original
    // position.
    tagToConfidenceMap.put(key, value);
    return (CommunicationTagging.Builder) this;
  }

  /**
   * Copies all of the entries from the specified map to tagToConfidenceMap.
   */
  public CommunicationTagging.Builder putAllTagToConfidenceMap(Map<? extends String, ? extends Confidence> map) {
    // Each entry passes the null checks of putTagToConfidenceMap. Entries added before a rejected
    // one stay in the map.
    for (Map.Entry<? extends String, ? extends Confidence> entry : map.entrySet()) {
      putTagToConfidenceMap(entry.getKey(), entry.getValue());
    }
    return (CommunicationTagging.Builder) this;
  }

  /**
   * Removes the mapping for a key from tagToConfidenceMap if it is present.
   */
  public CommunicationTagging.Builder removeTagToConfidenceMap(String key) {
    Preconditions.checkNotNull(key);
    tagToConfidenceMap.remove(key);
    return (CommunicationTagging.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link CommunicationTagging#getTagToConfidenceMap()} by
   * applying a mutator function to the current map.
   */
  public CommunicationTagging.Builder mutateTagToConfidenceMap(Consumer<? super Map<String, Confidence>> mutator) {
    // The mutator gets the backing map itself, so anything it inserts skips the null checks of
    // putTagToConfidenceMap.
    mutator.accept(tagToConfidenceMap);
    return (CommunicationTagging.Builder) this;
  }

  /**
   * Removes all of the mappings from {@link #putTagToConfidenceMap tagToConfidenceMap}.
   */
  public CommunicationTagging.Builder clearTagToConfidenceMap() {
    tagToConfidenceMap.clear();
    return (CommunicationTagging.Builder) this;
  }

  /**
   * Returns an unmodifiable view of entries added to {@link #putTagToConfidenceMap tagToConfidenceMap}.
   */
  public Map<String, Confidence> getTagToConfidenceMap() {
    // The view is live: later puts and removes through this builder are visible in a map obtained
    // earlier.
    return Collections.unmodifiableMap(tagToConfidenceMap);
  }

  /**
   * Copies the specified value's fields into this builder.
   */
  public CommunicationTagging.Builder mergeFrom(CommunicationTagging value) {
    // A freshly constructed builder serves as the reference for defaults. When it leaves a
    // required field unset, the first test is true and the value is copied; short-circuiting also
    // keeps _defaults.getUUID() from throwing.
    CommunicationTagging_Builder _defaults = new CommunicationTagging.Builder();

    if (_defaults._unsetProperties.contains(Property.UUID) || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }

    // An empty nested field adopts the value's immutable object as is. Otherwise the field is
    // turned into a builder if needed and the incoming value is merged through that builder's own
    // mergeFrom.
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

    if (_defaults._unsetProperties.contains(Property.TAGGING_TYPE) || !Objects.equals(value.getTaggingType(), _defaults.getTaggingType())) {
      setTaggingType(value.getTaggingType());
    }

    // Entries are added on top of existing ones: matching keys are overwritten and other keys are
    // kept.
    putAllTagToConfidenceMap(value.getTagToConfidenceMap());

    return (CommunicationTagging.Builder) this;
  }

  /**
   * Copies the contents of the specified template into this builder, overwriting any existing values.
   */
  public CommunicationTagging.Builder mergeFrom(CommunicationTagging.Builder template) {
    // Upcast to access private fields; otherwise, oddly, we get an access violation.
    CommunicationTagging_Builder base = template;
    CommunicationTagging_Builder _defaults = new CommunicationTagging.Builder();

    // Copies UUID only if the template has actually set it, so an unset template field never
    // clears or overwrites this builder's value.
    if (!base._unsetProperties.contains(Property.UUID)
        && (_defaults._unsetProperties.contains(Property.UUID) || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
      setUUID(template.getUUID());
    }

    // A template field that was never touched leaves this builder's field unchanged.
    if (base.tool != null) {
      if (base.tool instanceof NonEmptyNonWhitespaceString) {
        NonEmptyNonWhitespaceString toolValue = (NonEmptyNonWhitespaceString) base.tool;
        if (tool == null) {
          tool = toolValue;
        } else {
          getToolBuilder().mergeFrom(toolValue);
        }
      } else {
        // The template already holds a builder here, so getToolBuilder returns that live builder
        // without converting it, and its current contents are merged in.
        getToolBuilder().mergeFrom(base.getToolBuilder());
      }
    }

    // Same handling as tool: adopt the template's value by reference, or merge through a nested
    // builder.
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

    // Same handling as tool, applied to timestamp.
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

    // Same guard as UUID: only a set taggingType in the template is copied.
    if (!base._unsetProperties.contains(Property.TAGGING_TYPE)
        && (_defaults._unsetProperties.contains(Property.TAGGING_TYPE) || !Objects.equals(template.getTaggingType(), _defaults.getTaggingType()))) {
      setTaggingType(template.getTaggingType());
    }

    // Reads the template's backing map directly, so every entry it holds, including any added
    // through mutateTagToConfidenceMap, is copied.
    putAllTagToConfidenceMap(base.tagToConfidenceMap);

    return (CommunicationTagging.Builder) this;
  }

  /**
   * Resets the state of this builder.
   */
  public CommunicationTagging.Builder clear() {
    // Required fields go back to whatever a fresh builder holds, and so do the unset flags
    // restored below.
    CommunicationTagging_Builder _defaults = new CommunicationTagging.Builder();

    uuid = _defaults.uuid;

    // A nested builder is cleared in place instead of dropped, so builders handed out earlier stay
    // attached to this one.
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

    taggingType = _defaults.taggingType;

    tagToConfidenceMap.clear();

    // Clearing and re-adding keeps the same final EnumSet instance, whose contents now match a
    // fresh builder's.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);

    return (CommunicationTagging.Builder) this;
  }

  /**
   * Returns a newly-created {@link CommunicationTagging} based on the contents of the {@code Builder}.
   *
   * @throws IllegalStateException if any field lacks a default value and has not been set
   */
  public CommunicationTagging build() {
    // Lists what is missing; a builder with only UUID set fails with "Not set: [taggingType]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Returns a newly-created partial {@link CommunicationTagging}
   * for use in unit tests. State checking will not be performed.
   */
  @VisibleForTesting
  public CommunicationTagging buildPartial() {
    // Skips the required-field check; nested builders are finished with buildPartial as well, so
    // their checks are skipped too.
    return new Partial(this);
  }

  /**
   * Immutable snapshot made by build(). The nested values and the copied map are fixed at
   * construction.
   */
  private static final class Value extends CommunicationTagging {
    private final UUID uuid;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final String taggingType;
    private final Map<String, Confidence> tagToConfidenceMap;

    private Value(CommunicationTagging_Builder builder) {
      this.uuid = builder.uuid;
      // An untouched nested field is filled by building an empty nested builder, so build() here
      // succeeds only if that type can be built with nothing set.
      if (builder.tool == null) {
        this.tool = new NonEmptyNonWhitespaceString.Builder().build();
      } else if (builder.tool instanceof NonEmptyNonWhitespaceString) {
        // Immutable nested values are shared by reference, not copied.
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
      // The copy keeps the builder's insertion order and is not affected by later changes to the
      // builder.
      this.tagToConfidenceMap = ImmutableMap.copyOf(builder.tagToConfidenceMap);
    }

    @Override
    public UUID getUUID() {
      return uuid;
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
    public String getTaggingType() {
      return taggingType;
    }

    @Override
    public Map<String, Confidence> getTagToConfidenceMap() {
      return tagToConfidenceMap;
    }

    @Override
    public boolean equals(Object obj) {
      // Only another Value can be equal, so a Partial never equals a Value even with identical
      // fields.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(this.uuid, other.uuid)
          && Objects.equals(this.tool, other.tool)
          && Objects.equals(this.KBest, other.KBest)
          && Objects.equals(this.timestamp, other.timestamp)
          && Objects.equals(this.taggingType, other.taggingType)
          && Objects.equals(this.tagToConfidenceMap, other.tagToConfidenceMap);
    }

    @Override
    public int hashCode() {
      // Hashes the same six fields that equals compares, so equal values give equal hash codes.
      return Objects.hash(uuid, tool, KBest, timestamp, taggingType, tagToConfidenceMap);
    }

    @Override
    public String toString() {
      return "CommunicationTagging{"
          + "UUID=" + uuid
          + ", tool=" + tool
          + ", KBest=" + KBest
          + ", timestamp=" + timestamp
          + ", taggingType=" + taggingType
          + ", tagToConfidenceMap=" + tagToConfidenceMap
          + "}";
    }
  }

  /**
   * Unchecked snapshot made by buildPartial(). It keeps its own copy of the unset flags to decide
   * which getters may answer.
   */
  private static final class Partial extends CommunicationTagging {
    private final UUID uuid;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final String taggingType;
    private final Map<String, Confidence> tagToConfidenceMap;
    private final EnumSet<Property> _unsetProperties;

    Partial(CommunicationTagging_Builder builder) {
      this.uuid = builder.uuid;
      if (builder.tool == null) {
        // An untouched nested field gets an empty partial nested value, so no nested checks run.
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
      this.tagToConfidenceMap = ImmutableMap.copyOf(builder.tagToConfidenceMap);
      // Cloned so that setting fields on the builder afterwards does not change what this instance
      // reports as unset.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
      // Throws UnsupportedOperationException, not the IllegalStateException the builder's getter
      // uses.
      if (_unsetProperties.contains(Property.UUID)) {
        throw new UnsupportedOperationException("UUID not set");
      }
      return uuid;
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
    public String getTaggingType() {
      if (_unsetProperties.contains(Property.TAGGING_TYPE)) {
        throw new UnsupportedOperationException("taggingType not set");
      }
      return taggingType;
    }

    @Override
    public Map<String, Confidence> getTagToConfidenceMap() {
      return tagToConfidenceMap;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      // Compares the unset flags as well, so two partials differ when one has a required field set
      // that the other lacks.
      return Objects.equals(this.uuid, other.uuid)
          && Objects.equals(this.tool, other.tool)
          && Objects.equals(this.KBest, other.KBest)
          && Objects.equals(this.timestamp, other.timestamp)
          && Objects.equals(this.taggingType, other.taggingType)
          && Objects.equals(this.tagToConfidenceMap, other.tagToConfidenceMap)
          && Objects.equals(this._unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(uuid, tool, KBest, timestamp, taggingType, tagToConfidenceMap, _unsetProperties);
    }

    @Override
    public String toString() {
      // Unset required fields are passed as null and skipped by the joiner; with taggingType unset
      // the output runs from UUID to tagToConfidenceMap with no taggingType entry.
      return "partial CommunicationTagging{"
          + COMMA_JOINER.join(
              _unsetProperties.contains(Property.UUID) ? null : "UUID=" + uuid,
              "tool=" + tool,
              "KBest=" + KBest,
              "timestamp=" + timestamp,
              _unsetProperties.contains(Property.TAGGING_TYPE) ? null : "taggingType=" + taggingType,
              "tagToConfidenceMap=" + tagToConfidenceMap)
          + "}";
    }
  }
}
