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
import java.util.Spliterator;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.BaseStream;

abstract class Tokenization_Builder {
  /**
   * Creates a new builder initialized with the {@code value}.
   */
  public static Tokenization.Builder from(Tokenization value) {
    // Starts from a fresh builder, so every property is taken from value. A Partial missing UUID
    // or type makes this throw UnsupportedOperationException.
    return new Tokenization.Builder().mergeFrom(value);
  }

  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * These are the required properties. Their names appear in "not set" messages and in build's
   * error listing.
   */
  private enum Property {
    UUID("UUID"),
    TYPE("type");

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
  // Each of these holds either the built value or its builder.
  private Object tool = null;
  private Object KBest = null;
  private Object timestamp = null;
  /**
   * LinkedHashMap keeps insertion order, which ImmutableMap.copyOf preserves in the built object.
   */
  private final LinkedHashMap<UUID, Parse> idToParseMap = new LinkedHashMap<>();
  private final LinkedHashMap<UUID, DependencyParse> idToDependencyParseMap = new LinkedHashMap<>();
  private final LinkedHashMap<UUID, TaggedTokenGroup> idToTokenTagGroupMap = new LinkedHashMap<>();
  /**
   * Starts as the shared empty ImmutableList. It is copied into an ArrayList on the first change,
   * so a list shared from a merged Value is never modified.
   */
  private List<SpanLink> spanLinks = ImmutableList.of();
  private final LinkedHashMap<Integer, Token> indexToTokenMap = new LinkedHashMap<>();
  private String type;

  /**
   * Holds the required properties not yet given a value. It starts full and shrinks as setUUID and
   * setType succeed.
   */
  private final EnumSet<Property> _unsetProperties =
      EnumSet.allOf(Property.class);

  Tokenization_Builder() {}

  /**
   * Sets the value to be used for the {@code UUID} property.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code uuid} is null
   */
  public Tokenization.Builder setUUID(UUID uuid) {
    // The property is marked set only after the null check passes, so a null argument leaves UUID
    // unset.
    this.uuid = Preconditions.checkNotNull(uuid);
    _unsetProperties.remove(Property.UUID);
    return (Tokenization.Builder) this;
  }

  /**
   * Sets the {@code UUID} property to the given {@code mapper} being applied to the value.
   * @return this {@code Builder} object
   * @throws NullPointerException if the output value from the {@code mapper} is null
   * @throws IllegalStateException if the current value is not set
   */
  public Tokenization.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // getUUID throws IllegalStateException before the mapper runs if UUID is unset. A null result
    // from the mapper is rejected by setUUID.
    return setUUID(mapper.apply(getUUID()));
  }

  /** Returns the value that will be used to set the {@code UUID} property. */
  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return uuid;
  }

  /**
   * Sets the value to be used for the {@code tool} property.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code tool} is null
   */
  public Tokenization.Builder setTool(NonEmptyNonWhitespaceString tool) {
    Preconditions.checkNotNull(tool);
    // When a builder is already held, it is cleared and refilled in place rather than replaced. A
    // builder handed out earlier by getToolBuilder or mutateTool then still reflects the current
    // value.
    if (this.tool == null || this.tool instanceof NonEmptyNonWhitespaceString) {
      this.tool = tool;
    } else {
      NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) this.tool;
      builder.clear();
      builder.mergeFrom(tool);
    }
    return (Tokenization.Builder) this;
  }

  /**
   * Sets the value to be used for the {@code tool} property to the value built by the specified builder.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code builder} is null
   */
  public Tokenization.Builder setTool(NonEmptyNonWhitespaceString.Builder builder) {
    return setTool(builder.build());
  }

  /**
   * Sets the {@code tool} property to the given {@code mutator} being applied to the property value.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mutator} is null
   */
  public Tokenization.Builder mutateTool(Consumer<NonEmptyNonWhitespaceString.Builder> mutator) {
    // Edits go to the property's held builder, which is created on first use. The result is built
    // only when this builder is built.
    mutator.accept(getToolBuilder());
    return (Tokenization.Builder) this;
}

  /**
   * Returns a builder for the property {@code tool}. If the builder has not been created yet, it is created and used to set the current value.
   */
  public NonEmptyNonWhitespaceString.Builder getToolBuilder() {
    // The first call converts a held value into a builder seeded with it. Later calls return that
    // same builder, so edits through it are kept.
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
   * Sets the value to be used for the {@code KBest} property.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code KBest} is null
   */
  public Tokenization.Builder setKBest(IntGreaterThanZero KBest) {
    Preconditions.checkNotNull(KBest);
    // When a builder is already held, it is refilled in place rather than replaced, so a builder
    // handed out earlier stays attached to this property.
    if (this.KBest == null || this.KBest instanceof IntGreaterThanZero) {
      this.KBest = KBest;
    } else {
      IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) this.KBest;
      builder.clear();
      builder.mergeFrom(KBest);
    }
    return (Tokenization.Builder) this;
  }

  /**
   * Sets the value to be used for the {@code KBest} property to the value built by the specified builder.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code builder} is null
   */
  public Tokenization.Builder setKBest(IntGreaterThanZero.Builder builder) {
    return setKBest(builder.build());
  }

  /**
   * Sets the {@code KBest} property to the given {@code mutator} being applied to the property value.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mutator} is null
   */
  public Tokenization.Builder mutateKBest(Consumer<IntGreaterThanZero.Builder> mutator) {
    mutator.accept(getKBestBuilder());
    return (Tokenization.Builder) this;
}

  /**
   * Returns a builder for the property {@code KBest}. If the builder has not been created yet, it is created and used to set the current value.
   */
  public IntGreaterThanZero.Builder getKBestBuilder() {
    // The first call converts a held value into a builder seeded with it. Later calls return that
    // same builder.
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
   * Sets the value to be used for the {@code timestamp} property.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code timestamp} is null
   */
  public Tokenization.Builder setTimestamp(UnixTimestamp timestamp) {
    Preconditions.checkNotNull(timestamp);
    // When a builder is already held, it is refilled in place rather than replaced, so a builder
    // handed out earlier stays attached to this property.
    if (this.timestamp == null || this.timestamp instanceof UnixTimestamp) {
      this.timestamp = timestamp;
    } else {
      UnixTimestamp.Builder builder = (UnixTimestamp.Builder) this.timestamp;
      builder.clear();
      builder.mergeFrom(timestamp);
    }
    return (Tokenization.Builder) this;
  }

  /**
   * Sets the value to be used for the {@code timestamp} property to the value built by the specified builder.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code builder} is null
   */
  public Tokenization.Builder setTimestamp(UnixTimestamp.Builder builder) {
    return setTimestamp(builder.build());
  }

  /**
   * Sets the {@code timestamp} property to the given {@code mutator} being applied to the property value.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mutator} is null
   */
  public Tokenization.Builder mutateTimestamp(Consumer<UnixTimestamp.Builder> mutator) {
    mutator.accept(getTimestampBuilder());
    return (Tokenization.Builder) this;
}

  /**
   * Returns a builder for the property {@code timestamp}. If the builder has not been created yet, it is created and used to set the current value.
   */
  public UnixTimestamp.Builder getTimestampBuilder() {
    // The first call converts a held value into a builder seeded with it. Later calls return that
    // same builder.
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
   * Associates {@code value} with {@code key} in the {@code idToParseMap} map.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code key} or {@code value} is null
   */
  public Tokenization.Builder putIdToParseMap(UUID key, Parse value) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    idToParseMap.put(key, value);
    return (Tokenization.Builder) this;
  }

  /**
   * For each mapping in {@code map}, associates the mapping key with the mapping value in the {@code idToParseMap} map.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code map} is null or contains a null key or value
   */
  public Tokenization.Builder putAllIdToParseMap(Map<? extends UUID, ? extends Parse> map) {
    for (Map.Entry<? extends UUID, ? extends Parse> entry : map.entrySet()) {
      putIdToParseMap(entry.getKey(), entry.getValue());
    }
    return (Tokenization.Builder) this;
  }

  /**
   * Removes the mapping for {@code key} from the {@code idToParseMap} map if present.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code key} is null
   */
  public Tokenization.Builder removeIdToParseMap(UUID key) {
    Preconditions.checkNotNull(key);
    idToParseMap.remove(key);
    return (Tokenization.Builder) this;
  }

  /**
   * Sets the {@code idToParseMap} map property to the given {@code mutator} being applied to the map value.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mutator} is null
   */
  public Tokenization.Builder mutateIdToParseMap(Consumer<? super Map<UUID, Parse>> mutator) {
    // The mutator gets the live map, so the null checks in putIdToParseMap are bypassed.
    // ImmutableMap.copyOf in build then throws on a null key or value.
    mutator.accept(idToParseMap);
    return (Tokenization.Builder) this;
  }

  /**
   * Removes all of the elements from the {@code idToParseMap} map.
   * @return this {@code Builder} object
   */
  public Tokenization.Builder clearIdToParseMap() {
    idToParseMap.clear();
    return (Tokenization.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the value that will be used to set the {@code idToParseMap} map property.
   */
  public Map<UUID, Parse> getIdToParseMap() {
    return Collections.unmodifiableMap(idToParseMap);
  }

  /**
   * Associates {@code value} with {@code key} in the {@code idToDependencyParseMap} map.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code key} or {@code value} is null
   */
  public Tokenization.Builder putIdToDependencyParseMap(UUID key, DependencyParse value) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    idToDependencyParseMap.put(key, value);
    return (Tokenization.Builder) this;
  }

  /**
   * For each mapping in {@code map}, associates the mapping key with the mapping value in the {@code idToDependencyParseMap} map.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code map} is null or contains a null key or value
   */
  public Tokenization.Builder putAllIdToDependencyParseMap(Map<? extends UUID, ? extends DependencyParse> map) {
    for (Map.Entry<? extends UUID, ? extends DependencyParse> entry : map.entrySet()) {
      putIdToDependencyParseMap(entry.getKey(), entry.getValue());
    }
    return (Tokenization.Builder) this;
  }

  /**
   * Removes the mapping for {@code key} from the {@code idToDependencyParseMap} map if present.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code key} is null
   */
  public Tokenization.Builder removeIdToDependencyParseMap(UUID key) {
    Preconditions.checkNotNull(key);
    idToDependencyParseMap.remove(key);
    return (Tokenization.Builder) this;
  }

  /**
   * Sets the {@code idToDependencyParseMap} map property to the given {@code mutator} being applied to the map value.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mutator} is null
   */
  public Tokenization.Builder mutateIdToDependencyParseMap(Consumer<? super Map<UUID, DependencyParse>> mutator) {
    mutator.accept(idToDependencyParseMap);
    return (Tokenization.Builder) this;
  }

  /**
   * Removes all of the elements from the {@code idToDependencyParseMap} map.
   * @return this {@code Builder} object
   */
  public Tokenization.Builder clearIdToDependencyParseMap() {
    idToDependencyParseMap.clear();
    return (Tokenization.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the value that will be used to set the {@code idToDependencyParseMap} map property.
   */
  public Map<UUID, DependencyParse> getIdToDependencyParseMap() {
    return Collections.unmodifiableMap(idToDependencyParseMap);
  }

  /**
   * Associates {@code value} with {@code key} in the {@code idToTokenTagGroupMap} map.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code key} or {@code value} is null
   */
  public Tokenization.Builder putIdToTokenTagGroupMap(UUID key, TaggedTokenGroup value) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(value);
    idToTokenTagGroupMap.put(key, value);
    return (Tokenization.Builder) this;
  }

  /**
   * For each mapping in {@code map}, associates the mapping key with the mapping value in the {@code idToTokenTagGroupMap} map.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code map} is null or contains a null key or value
   */
  public Tokenization.Builder putAllIdToTokenTagGroupMap(Map<? extends UUID, ? extends TaggedTokenGroup> map) {
    for (Map.Entry<? extends UUID, ? extends TaggedTokenGroup> entry : map.entrySet()) {
      putIdToTokenTagGroupMap(entry.getKey(), entry.getValue());
    }
    return (Tokenization.Builder) this;
  }

  /**
   * Removes the mapping for {@code key} from the {@code idToTokenTagGroupMap} map if present.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code key} is null
   */
  public Tokenization.Builder removeIdToTokenTagGroupMap(UUID key) {
    Preconditions.checkNotNull(key);
    idToTokenTagGroupMap.remove(key);
    return (Tokenization.Builder) this;
  }

  /**
   * Sets the {@code idToTokenTagGroupMap} map property to the given {@code mutator} being applied to the map value.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mutator} is null
   */
  public Tokenization.Builder mutateIdToTokenTagGroupMap(Consumer<? super Map<UUID, TaggedTokenGroup>> mutator) {
    mutator.accept(idToTokenTagGroupMap);
    return (Tokenization.Builder) this;
  }

  /**
   * Removes all of the elements from the {@code idToTokenTagGroupMap} map.
   * @return this {@code Builder} object
   */
  public Tokenization.Builder clearIdToTokenTagGroupMap() {
    idToTokenTagGroupMap.clear();
    return (Tokenization.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the value that will be used to set the {@code idToTokenTagGroupMap} map property.
   */
  public Map<UUID, TaggedTokenGroup> getIdToTokenTagGroupMap() {
    return Collections.unmodifiableMap(idToTokenTagGroupMap);
  }

  /**
   * Adds {@code element} to the {@code spanLinks} list property.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code element} is null
   */
  public Tokenization.Builder addSpanLinks(SpanLink element) {
    if (spanLinks instanceof ImmutableList) {
        spanLinks = new ArrayList<>(spanLinks);
    }
    spanLinks.add(Preconditions.checkNotNull(element));
    return (Tokenization.Builder) this;
  }

  /**
   * Adds {@code elements} to the {@code spanLinks} list property.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code elements} or any of its elements is null
   */
  public Tokenization.Builder addSpanLinks(SpanLink... elements) {
    return addAllSpanLinks(Arrays.asList(elements));
  }

  /**
   * Adds each element of {@code elements} to the {@code spanLinks} list property.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code elements} or any of its elements is null
   */
  public Tokenization.Builder addAllSpanLinks(Spliterator<? extends SpanLink> elements) {
    // Capacity is reserved only when the size is known, positive and fits an int. For example, 3
    // existing links and a SIZED source of 5 reserve room for 8. The ArrayList cast holds because
    // spanLinks is only ever an ImmutableList or an ArrayList, and the immutable case is replaced
    // just above.
    if ((elements.characteristics() & Spliterator.SIZED) != 0) {
      long elementsSize = elements.estimateSize();
      if (elementsSize > 0 && elementsSize <= Integer.MAX_VALUE) {
        if (spanLinks instanceof ImmutableList) {
          spanLinks = new ArrayList<>(spanLinks);
        }
        ((ArrayList<SpanLink>) spanLinks).ensureCapacity(spanLinks.size() + (int) elementsSize);
      }
    }
    // Each element goes through the single-element add, so each is null-checked. A null element
    // throws partway through, and the elements before it stay added.
    elements.forEachRemaining(this::addSpanLinks);
    return (Tokenization.Builder) this;
  }

  /**
   * Adds each element of {@code elements} to the {@code spanLinks} list property.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code elements} or any of its elements is null
   */
  public Tokenization.Builder addAllSpanLinks(BaseStream<? extends SpanLink, ?> elements) {
    return addAllSpanLinks(elements.spliterator());
  }

  /**
   * Adds each element of {@code elements} to the {@code spanLinks} list property.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code elements} or any of its elements is null
   */
  public Tokenization.Builder addAllSpanLinks(Iterable<? extends SpanLink> elements) {
    return addAllSpanLinks(elements.spliterator());
  }

  /**
   * Sets the {@code spanLinks} list property to the given {@code mutator} being applied to the property value.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mutator} is null
   */
  public Tokenization.Builder mutateSpanLinks(Consumer<? super List<SpanLink>> mutator) {
    // The mutator needs a list it can change, so the immutable one is copied first.
    if (spanLinks instanceof ImmutableList) {
        spanLinks = new ArrayList<>(spanLinks);
    }
    mutator.accept(spanLinks);
    return (Tokenization.Builder) this;
  }

  /**
   * Removes all of the elements from the {@code spanLinks} list.
   * @return this {@code Builder} object
   */
  public Tokenization.Builder clearSpanLinks() {
    // A still-immutable list may be shared with a built Value, so it is replaced rather than
    // cleared. An ArrayList is cleared in place and keeps its capacity.
    if (spanLinks instanceof ImmutableList) {
        spanLinks = ImmutableList.of();
    } else {
        spanLinks.clear();
    }
    return (Tokenization.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the value that will be used to set the {@code spanLinks} list property.
   */
  public List<SpanLink> getSpanLinks() {
      // The immutable list is swapped for an ArrayList before the view is taken, so the view stays
      // live. A view over the ImmutableList would go stale once a later add replaced the field
      // with a new ArrayList.
      if (spanLinks instanceof ImmutableList) {
          spanLinks = new ArrayList<>(spanLinks);
      }
    return Collections.unmodifiableList(spanLinks);
  }

  /**
   * Associates {@code value} with {@code key} in the {@code indexToTokenMap} map.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code value} is null
   */
  public Tokenization.Builder putIndexToTokenMap(int key, Token value) {
    // The key is a primitive int. A null Integer key coming from putAllIndexToTokenMap throws
    // NullPointerException on unboxing before it reaches the map.
    Preconditions.checkNotNull(value);
    indexToTokenMap.put(key, value);
    return (Tokenization.Builder) this;
  }

  /**
   * For each mapping in {@code map}, associates the mapping key with the mapping value in the {@code indexToTokenMap} map.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code map} is null or contains a null key or value
   */
  public Tokenization.Builder putAllIndexToTokenMap(Map<? extends Integer, ? extends Token> map) {
    for (Map.Entry<? extends Integer, ? extends Token> entry : map.entrySet()) {
      putIndexToTokenMap(entry.getKey(), entry.getValue());
    }
    return (Tokenization.Builder) this;
  }

  /**
   * Removes the mapping for {@code key} from the {@code indexToTokenMap} map if present.
   * @return this {@code Builder} object
   */
  public Tokenization.Builder removeIndexToTokenMap(int key) {
    indexToTokenMap.remove(key);
    return (Tokenization.Builder) this;
  }

  /**
   * Sets the {@code indexToTokenMap} map property to the given {@code mutator} being applied to the map value.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mutator} is null
   */
  public Tokenization.Builder mutateIndexToTokenMap(Consumer<? super Map<Integer, Token>> mutator) {
    // The mutator gets the live map, bypassing the value null check. ImmutableMap.copyOf rejects
    // nulls at build time.
    mutator.accept(indexToTokenMap);
    return (Tokenization.Builder) this;
  }

  /**
   * Removes all of the elements from the {@code indexToTokenMap} map.
   * @return this {@code Builder} object
   */
  public Tokenization.Builder clearIndexToTokenMap() {
    indexToTokenMap.clear();
    return (Tokenization.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the value that will be used to set the {@code indexToTokenMap} map property.
   */
  public Map<Integer, Token> getIndexToTokenMap() {
    return Collections.unmodifiableMap(indexToTokenMap);
  }

  /**
   * Sets the value to be used for the {@code type} property.
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code type} is null
   */
  public Tokenization.Builder setType(String type) {
    // The property is marked set only after the null check passes, so a null argument leaves type
    // unset.
    this.type = Preconditions.checkNotNull(type);
    _unsetProperties.remove(Property.TYPE);
    return (Tokenization.Builder) this;
  }

  /**
   * Sets the {@code type} property to the given {@code mapper} being applied to the value.
   * @return this {@code Builder} object
   * @throws NullPointerException if the output value from the {@code mapper} is null
   * @throws IllegalStateException if the current value is not set
   */
  public Tokenization.Builder mapType(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    // getType throws IllegalStateException before the mapper runs if type is unset.
    return setType(mapper.apply(getType()));
  }

  /** Returns the value that will be used to set the {@code type} property. */
  public String getType() {
    Preconditions.checkState(!_unsetProperties.contains(Property.TYPE), "type not set");
    return type;
  }

  /**
   * Merges the properties of {@code value} into this builder.
   * @return this builder
   * @throws UnsupportedOperationException if any of the required properties are not set on {@code value}
   */
  public Tokenization.Builder mergeFrom(Tokenization value) {
    Tokenization_Builder _defaults = new Tokenization.Builder();
    // A fresh builder leaves UUID unset, so this first test always holds and UUID is always
    // copied. It also short-circuits the call to _defaults.getUUID(), which would throw
    // IllegalStateException while UUID is unset. A Partial missing UUID throws
    // UnsupportedOperationException from value.getUUID().
    if (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }
    // An empty slot just takes the value. Otherwise the incoming value is merged into a builder,
    // and a stored value is first turned into one.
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
    // Keys already present get the incoming value. LinkedHashMap keeps a re-put key in its
    // original position, so iteration order follows first insertion.
    putAllIdToParseMap(value.getIdToParseMap());
    putAllIdToDependencyParseMap(value.getIdToDependencyParseMap());
    putAllIdToTokenTagGroupMap(value.getIdToTokenTagGroupMap());
    // The identity test holds only while spanLinks is still the shared empty list the field starts
    // with or that clearSpanLinks restores, meaning nothing has been added. A Value's list is
    // already an ImmutableList, so it is shared as is rather than appended element by element. Any
    // later add copies it into an ArrayList first, so the shared list is never changed.
    if (value instanceof Value && spanLinks == ImmutableList.<SpanLink>of()) {
        spanLinks = ImmutableList.copyOf(value.getSpanLinks());
    }
    else {
        addAllSpanLinks(value.getSpanLinks());
    }
    putAllIndexToTokenMap(value.getIndexToTokenMap());
    // As with UUID, the first test always holds for a fresh builder, and it keeps
    // _defaults.getType() from throwing.
    if (_defaults._unsetProperties.contains(Property.TYPE)
        || !Objects.equals(value.getType(), _defaults.getType())) {
      setType(value.getType());
    }

    return (Tokenization.Builder) this;
  }

  /**
   * Merges the properties set on {@code template} into this builder.
   * @return this builder
   */
  public Tokenization.Builder mergeFrom(Tokenization.Builder template) {
    // Typed as the base class so the template's private fields can be read directly. This skips
    // the getters that would throw for unset required properties.
    Tokenization_Builder base = template;
    Tokenization_Builder _defaults = new Tokenization.Builder();
    // Only a UUID actually set on the template is copied. An unset UUID on the template leaves
    // this builder's UUID as it was.
    if (!base._unsetProperties.contains(Property.UUID)
        && (_defaults._unsetProperties.contains(Property.UUID)
            || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
      setUUID(template.getUUID());
    }
    // A built value is stored as is. A builder's state is copied into a builder owned by this one,
    // so later changes to the template's builder do not reach this builder.
    if (base.tool != null) {
      final Object toolValue;
      if (base.tool instanceof NonEmptyNonWhitespaceString) {
        toolValue = (NonEmptyNonWhitespaceString) base.tool;
        if (tool == null) {
            tool = toolValue;
          }
        else {
            getToolBuilder().mergeFrom((NonEmptyNonWhitespaceString) toolValue);
          }
      } else {
        // base.getToolBuilder() returns the template's existing builder unchanged here, because
        // base.tool is already a builder.
        getToolBuilder().mergeFrom(base.getToolBuilder());
      }
    }
    if (base.KBest != null) {
      final Object KBestValue;
      if (base.KBest instanceof IntGreaterThanZero) {
        KBestValue = (IntGreaterThanZero) base.KBest;
        if (KBest == null) {
            KBest = KBestValue;
          }
        else {
            getKBestBuilder().mergeFrom((IntGreaterThanZero) KBestValue);
          }
      } else {
        getKBestBuilder().mergeFrom(base.getKBestBuilder());
      }
    }
    if (base.timestamp != null) {
      final Object timestampValue;
      if (base.timestamp instanceof UnixTimestamp) {
        timestampValue = (UnixTimestamp) base.timestamp;
        if (timestamp == null) {
            timestamp = timestampValue;
          }
        else {
            getTimestampBuilder().mergeFrom((UnixTimestamp) timestampValue);
          }
      } else {
        getTimestampBuilder().mergeFrom(base.getTimestampBuilder());
      }
    }
    putAllIdToParseMap(base.idToParseMap);
    putAllIdToDependencyParseMap(base.idToDependencyParseMap);
    putAllIdToTokenTagGroupMap(base.idToTokenTagGroupMap);
    addAllSpanLinks(base.spanLinks);
    putAllIndexToTokenMap(base.indexToTokenMap);
    if (!base._unsetProperties.contains(Property.TYPE)
        && (_defaults._unsetProperties.contains(Property.TYPE)
            || !Objects.equals(template.getType(), _defaults.getType()))) {
      setType(template.getType());
    }

    return (Tokenization.Builder) this;
  }

  /**
   * Resets the state of this builder.
   * @return this builder
   */
  public Tokenization.Builder clear() {
    Tokenization_Builder _defaults = new Tokenization.Builder();
    uuid = _defaults.uuid;
    // Held builders are cleared in place rather than dropped, so builders handed out earlier
    // remain attached. Stored values are simply forgotten.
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
    idToParseMap.clear();
    idToDependencyParseMap.clear();
    idToTokenTagGroupMap.clear();
    clearSpanLinks();
    indexToTokenMap.clear();
    type = _defaults.type;
    // Restoring the fresh builder's unset set marks UUID and type as required again.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (Tokenization.Builder) this;
  }

  /**
   * Returns a newly-created {@code Tokenization} based on the contents of the {@code Builder}.
   * @throws IllegalStateException if any of the properties that require a non-optional value are not set.
   */
  public Tokenization build() {
    // UUID and type are the only required properties. If neither is set, the message reads "Not
    // set: [UUID, type]", using the names from Property.toString.
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Returns an unvalidated partial {@code Tokenization} based on the contents of the {@code Builder}.
   * State checking will not be performed.
   * <p>
   *   Getters of unset required properties will throw an {@link UnsupportedOperationException}
   *   on the returned instance.
   */
  @VisibleForTesting
  public Tokenization buildPartial() {
    // No state check is made, so a result can be produced with UUID or type unset.
    return new Partial(this);
  }

  private static final class Value extends Tokenization {
    private final UUID uuid;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final Map<UUID, Parse> idToParseMap;
    private final Map<UUID, DependencyParse> idToDependencyParseMap;
    private final Map<UUID, TaggedTokenGroup> idToTokenTagGroupMap;
    private final List<SpanLink> spanLinks;
    private final Map<Integer, Token> indexToTokenMap;
    private final String type;

    private Value(Tokenization_Builder builder) {
      this.uuid = builder.uuid;
      // A property that was never set is filled with the result of an empty nested builder. A held
      // builder is built now, so edits made through it up to this point are included.
      if (builder.tool == null) {
        tool = new NonEmptyNonWhitespaceString.Builder().build();
      } else if (builder.tool instanceof NonEmptyNonWhitespaceString) {
        tool = (NonEmptyNonWhitespaceString) builder.tool;
      }
      else {
        NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) builder.tool;
        tool = toolBuilder.build();
      }
      if (builder.KBest == null) {
        KBest = new IntGreaterThanZero.Builder().build();
      } else if (builder.KBest instanceof IntGreaterThanZero) {
        KBest = (IntGreaterThanZero) builder.KBest;
      }
      else {
        IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) builder.KBest;
        KBest = KBestBuilder.build();
      }
      if (builder.timestamp == null) {
        timestamp = new UnixTimestamp.Builder().build();
      } else if (builder.timestamp instanceof UnixTimestamp) {
        timestamp = (UnixTimestamp) builder.timestamp;
      }
      else {
        UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) builder.timestamp;
        timestamp = timestampBuilder.build();
      }
      // Every collection is copied, so later changes to this builder do not reach the built
      // object.
      this.idToParseMap = ImmutableMap.copyOf(builder.idToParseMap);
      this.idToDependencyParseMap = ImmutableMap.copyOf(builder.idToDependencyParseMap);
      this.idToTokenTagGroupMap = ImmutableMap.copyOf(builder.idToTokenTagGroupMap);
      this.spanLinks = ImmutableList.copyOf(builder.spanLinks);
      this.indexToTokenMap = ImmutableMap.copyOf(builder.indexToTokenMap);
      this.type = builder.type;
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
    public Map<UUID, Parse> getIdToParseMap() {
      return idToParseMap;
    }

    @Override
    public Map<UUID, DependencyParse> getIdToDependencyParseMap() {
      return idToDependencyParseMap;
    }

    @Override
    public Map<UUID, TaggedTokenGroup> getIdToTokenTagGroupMap() {
      return idToTokenTagGroupMap;
    }

    @Override
    public List<SpanLink> getSpanLinks() {
      return spanLinks;
    }

    @Override
    public Map<Integer, Token> getIndexToTokenMap() {
      return indexToTokenMap;
    }

    @Override
    public String getType() {
      return type;
    }

    @Override
    public boolean equals(Object obj) {
      // A Value is equal only to another Value. A Partial with the same contents is never equal to
      // it.
      if (!(obj instanceof Value)) return false;
      Value other = (Value) obj;
      return Objects.equals(uuid, other.uuid)
        && Objects.equals(tool, other.tool)
        && Objects.equals(KBest, other.KBest)
        && Objects.equals(timestamp, other.timestamp)
        && Objects.equals(idToParseMap, other.idToParseMap)
        && Objects.equals(idToDependencyParseMap, other.idToDependencyParseMap)
        && Objects.equals(idToTokenTagGroupMap, other.idToTokenTagGroupMap)
        && Objects.equals(spanLinks, other.spanLinks)
        && Objects.equals(indexToTokenMap, other.indexToTokenMap)
        && Objects.equals(type, other.type);
    }


    /** Returns a hash code based on the property values. */
    @Override
    public int hashCode() {
      return Objects.hash(uuid, tool, KBest, timestamp, idToParseMap, idToDependencyParseMap, idToTokenTagGroupMap, spanLinks, indexToTokenMap, type);
    }

    @Override
    public String toString() {
      return "Tokenization{"
        + "UUID=" + uuid
        + ", tool=" + tool
        + ", KBest=" + KBest
        + ", timestamp=" + timestamp
        + ", idToParseMap=" + idToParseMap
        + ", idToDependencyParseMap=" + idToDependencyParseMap
        + ", idToTokenTagGroupMap=" + idToTokenTagGroupMap
        + ", spanLinks=" + spanLinks
        + ", indexToTokenMap=" + indexToTokenMap
        + ", type=" + type
        + "}";
    }
  }

  private static final class Partial extends Tokenization {
    private final UUID uuid;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final Map<UUID, Parse> idToParseMap;
    private final Map<UUID, DependencyParse> idToDependencyParseMap;
    private final Map<UUID, TaggedTokenGroup> idToTokenTagGroupMap;
    private final List<SpanLink> spanLinks;
    private final Map<Integer, Token> indexToTokenMap;
    private final String type;
    private final EnumSet<Property> _unsetProperties;

    /**
     * Nested builders use buildPartial here, so unset nested properties do not stop a partial
     * build either.
     */
    Partial(Tokenization_Builder builder) {
      this.uuid = builder.uuid;
      if (builder.tool == null) {
        tool = new NonEmptyNonWhitespaceString.Builder().buildPartial();
      } else if (builder.tool instanceof NonEmptyNonWhitespaceString) {
        tool = (NonEmptyNonWhitespaceString) builder.tool;
      }
      else {
        NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) builder.tool;
        tool = toolBuilder.buildPartial();
      }
      if (builder.KBest == null) {
        KBest = new IntGreaterThanZero.Builder().buildPartial();
      } else if (builder.KBest instanceof IntGreaterThanZero) {
        KBest = (IntGreaterThanZero) builder.KBest;
      }
      else {
        IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) builder.KBest;
        KBest = KBestBuilder.buildPartial();
      }
      if (builder.timestamp == null) {
        timestamp = new UnixTimestamp.Builder().buildPartial();
      } else if (builder.timestamp instanceof UnixTimestamp) {
        timestamp = (UnixTimestamp) builder.timestamp;
      }
      else {
        UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) builder.timestamp;
        timestamp = timestampBuilder.buildPartial();
      }
      this.idToParseMap = ImmutableMap.copyOf(builder.idToParseMap);
      this.idToDependencyParseMap = ImmutableMap.copyOf(builder.idToDependencyParseMap);
      this.idToTokenTagGroupMap = ImmutableMap.copyOf(builder.idToTokenTagGroupMap);
      this.spanLinks = ImmutableList.copyOf(builder.spanLinks);
      this.indexToTokenMap = ImmutableMap.copyOf(builder.indexToTokenMap);
      this.type = builder.type;
      // Cloned so that later changes to the builder's unset set do not change this instance.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
      // An unset required property throws UnsupportedOperationException here, while the builder's
      // getter throws IllegalStateException.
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
    public Map<UUID, Parse> getIdToParseMap() {
      return idToParseMap;
    }

    @Override
    public Map<UUID, DependencyParse> getIdToDependencyParseMap() {
      return idToDependencyParseMap;
    }

    @Override
    public Map<UUID, TaggedTokenGroup> getIdToTokenTagGroupMap() {
      return idToTokenTagGroupMap;
    }

    @Override
    public List<SpanLink> getSpanLinks() {
      return spanLinks;
    }

    @Override
    public Map<Integer, Token> getIndexToTokenMap() {
      return indexToTokenMap;
    }

    @Override
    public String getType() {
      if (_unsetProperties.contains(Property.TYPE)) {
        throw new UnsupportedOperationException("type not set");
      }
      return type;
    }

    @Override
    public boolean equals(Object obj) {
      // The unset set takes part in equality and hashing, so two partials differing only in which
      // properties are set are not equal.
      if (!(obj instanceof Partial)) return false;
      Partial other = (Partial) obj;
      return Objects.equals(uuid, other.uuid)
        && Objects.equals(tool, other.tool)
        && Objects.equals(KBest, other.KBest)
        && Objects.equals(timestamp, other.timestamp)
        && Objects.equals(idToParseMap, other.idToParseMap)
        && Objects.equals(idToDependencyParseMap, other.idToDependencyParseMap)
        && Objects.equals(idToTokenTagGroupMap, other.idToTokenTagGroupMap)
        && Objects.equals(spanLinks, other.spanLinks)
        && Objects.equals(indexToTokenMap, other.indexToTokenMap)
        && Objects.equals(type, other.type)
        && Objects.equals(_unsetProperties, other._unsetProperties);
    }


    /** Returns a hash code based on the property values and the unset properties. */
    @Override
    public int hashCode() {
      return Objects.hash(uuid, tool, KBest, timestamp, idToParseMap, idToDependencyParseMap, idToTokenTagGroupMap, spanLinks, indexToTokenMap, type, _unsetProperties);
    }

    @Override
    public String toString() {
      // Unset required properties become null and skipNulls drops them. A partial with neither
      // UUID nor type set prints starting with "partial Tokenization{tool=".
      return "partial Tokenization{"
        + COMMA_JOINER.join(
            _unsetProperties.contains(Property.UUID) ? null : "UUID=" + uuid,
            "tool=" + tool,
            "KBest=" + KBest,
            "timestamp=" + timestamp,
            "idToParseMap=" + idToParseMap,
            "idToDependencyParseMap=" + idToDependencyParseMap,
            "idToTokenTagGroupMap=" + idToTokenTagGroupMap,
            "spanLinks=" + spanLinks,
            "indexToTokenMap=" + indexToTokenMap,
            _unsetProperties.contains(Property.TYPE) ? null : "type=" + type)
        + "}";
    }
  }

}
