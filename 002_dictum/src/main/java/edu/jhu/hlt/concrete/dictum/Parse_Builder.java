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
 * Base for Parse.Builder. UUID is the only property build() insists on. tool, KBest and timestamp
 * each hold an immutable value, its builder, or null. Constituents keep insertion order.
 */
abstract class Parse_Builder {

  public static Parse.Builder from(Parse value) {
    return new Parse.Builder().mergeFrom(value);
  }

  /**
   * Skips nulls, so Partial.toString can drop the UUID entry when it is unset.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * Lists only the properties that must be set before build(). The name from toString appears in
   * the "Not set: [UUID]" message.
   */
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

  private UUID uuid;
  /**
   * Holds null, a NonEmptyNonWhitespaceString, or its Builder once getToolBuilder has been called.
   * KBest and timestamp below follow the same rule.
   */
  private Object tool = null;
  private Object KBest = null;
  private Object timestamp = null;
  private final LinkedHashMap<Integer, Constituent> constituents = new LinkedHashMap<>();

  /**
   * Starts with every required property; setUUID removes UUID. build() fails while this set is not
   * empty.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Sets the value to be returned by {@link Parse#getUUID()}.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if {@code UUID} is null
   */
  public Parse.Builder setUUID(UUID UUID) {
    // The null check runs before UUID leaves the unset set, so a rejected call leaves the builder
    // unchanged.
    this.uuid = Preconditions.checkNotNull(UUID);
    _unsetProperties.remove(Property.UUID);
    return (Parse.Builder) this;
  }

  /**
   * Transforms the value that will be returned by {@link Parse#getUUID()} by applying the given
   * {@link UnaryOperator} to the current value.
   *
   * @return this {@code Parse_Builder} object
   * @throws IllegalStateException if {@link #getUUID()} would throw IllegalStateException
   * @throws NullPointerException if {@code mapper} is null or returns null
   */
  public Parse.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // getUUID throws before mapper runs if UUID is unset, so mapper never sees null.
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * Returns the value that will be returned by {@link Parse#getUUID()}.
   *
   * @throws IllegalStateException if the value is not set
   */
  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return uuid;
  }

  /**
   * Sets the value to be returned by {@link Parse#getTool()}.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if {@code tool} is null
   */
  public Parse.Builder setTool(NonEmptyNonWhitespaceString tool) {
    Preconditions.checkNotNull(tool);
    // A builder already in effect is cleared and refilled rather than replaced. This keeps a
    // builder returned earlier by getToolBuilder tied to this property.
    if (this.tool == null
        || this.tool instanceof NonEmptyNonWhitespaceString) {
      this.tool = tool;
    } else {
      NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) this.tool;
      builder.clear();
      builder.mergeFrom(tool);
    }
    return (Parse.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link Parse#getTool()} to the value built by {@code builder}.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if {@code builder} is null
   */
  public Parse.Builder setTool(NonEmptyNonWhitespaceString.Builder builder) {
    return setTool(builder.build());
  }

  /**
   * Modifies the in-effect builder of the value to be returned by {@link Parse#getTool()}.
   *
   * <p>Note: if {@code mutator} throws an exception, the builder may be left in an in-between state.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if {@code mutator} is null
   */
  public Parse.Builder mutateTool(Consumer<NonEmptyNonWhitespaceString.Builder> mutator) {
    // getToolBuilder runs before accept, so the field switches to builder form even if mutator is
    // null.
    mutator.accept(getToolBuilder());
    return (Parse.Builder) this;
  }

  /**
   * Returns the in-effect builder used to create the value that will be
   * returned by {@link Parse#getTool()}.
   * If no builder is in effect, a new builder is created and returned here.
   */
  public NonEmptyNonWhitespaceString.Builder getToolBuilder() {
    // Converts a stored value into a builder on first request. From then on every setter and merge
    // writes through that same builder.
    if (tool == null) {
      tool = new NonEmptyNonWhitespaceString.Builder();
    } else if (tool instanceof NonEmptyNonWhitespaceString) {
      NonEmptyNonWhitespaceString value = (NonEmptyNonWhitespaceString) this.tool;
      tool = new NonEmptyNonWhitespaceString.Builder().mergeFrom(value);
    }
    NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) tool;
    return builder;
  }

  /**
   * Sets the value to be returned by {@link Parse#getKBest()}.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if {@code KBest} is null
   */
  public Parse.Builder setKBest(IntGreaterThanZero KBest) {
    Preconditions.checkNotNull(KBest);
    // Same switch as setTool: a value or null is replaced, an in-effect builder is refilled.
    if (this.KBest == null
        || this.KBest instanceof IntGreaterThanZero) {
      this.KBest = KBest;
    } else {
      IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) this.KBest;
      builder.clear();
      builder.mergeFrom(KBest);
    }
    return (Parse.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link Parse#getKBest()} to the value built by {@code builder}.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if {@code builder} is null
   */
  public Parse.Builder setKBest(IntGreaterThanZero.Builder builder) {
    return setKBest(builder.build());
  }

  /**
   * Modifies the in-effect builder of the value to be returned by {@link Parse#getKBest()}.
   *
   * <p>Note: if {@code mutator} throws an exception, the builder may be left in an in-between state.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if {@code mutator} is null
   */
  public Parse.Builder mutateKBest(Consumer<IntGreaterThanZero.Builder> mutator) {
    mutator.accept(getKBestBuilder());
    return (Parse.Builder) this;
  }

  /**
   * Returns the in-effect builder used to create the value that will be
   * returned by {@link Parse#getKBest()}.
   * If no builder is in effect, a new builder is created and returned here.
   */
  public IntGreaterThanZero.Builder getKBestBuilder() {
    if (KBest == null) {
      KBest = new IntGreaterThanZero.Builder();
    } else if (KBest instanceof IntGreaterThanZero) {
      IntGreaterThanZero value = (IntGreaterThanZero) this.KBest;
      KBest = new IntGreaterThanZero.Builder().mergeFrom(value);
    }
    IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) KBest;
    return builder;
  }

  /**
   * Sets the value to be returned by {@link Parse#getTimestamp()}.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if {@code timestamp} is null
   */
  public Parse.Builder setTimestamp(UnixTimestamp timestamp) {
    Preconditions.checkNotNull(timestamp);
    // Same switch as setTool: a value or null is replaced, an in-effect builder is refilled.
    if (this.timestamp == null
        || this.timestamp instanceof UnixTimestamp) {
      this.timestamp = timestamp;
    } else {
      UnixTimestamp.Builder builder = (UnixTimestamp.Builder) this.timestamp;
      builder.clear();
      builder.mergeFrom(timestamp);
    }
    return (Parse.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link Parse#getTimestamp()} to the value built by {@code builder}.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if {@code builder} is null
   */
  public Parse.Builder setTimestamp(UnixTimestamp.Builder builder) {
    return setTimestamp(builder.build());
  }

  /**
   * Modifies the in-effect builder of the value to be returned by {@link Parse#getTimestamp()}.
   *
   * <p>Note: if {@code mutator} throws an exception, the builder may be left in an in-between state.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if {@code mutator} is null
   */
  public Parse.Builder mutateTimestamp(Consumer<UnixTimestamp.Builder> mutator) {
    mutator.accept(getTimestampBuilder());
    return (Parse.Builder) this;
  }

  /**
   * Returns the in-effect builder used to create the value that will be
   * returned by {@link Parse#getTimestamp()}.
   * If no builder is in effect, a new builder is created and returned here.
   */
  public UnixTimestamp.Builder getTimestampBuilder() {
    if (timestamp == null) {
      timestamp = new UnixTimestamp.Builder();
    } else if (timestamp instanceof UnixTimestamp) {
      UnixTimestamp value = (UnixTimestamp) this.timestamp;
      timestamp = new UnixTimestamp.Builder().mergeFrom(value);
    }
    UnixTimestamp.Builder builder = (UnixTimestamp.Builder) timestamp;
    return builder;
  }

  /**
   * Adds an entry to the map returned by {@link Parse#getConstituents()}.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if {@code value} is null
   */
  public Parse.Builder putConstituents(int key, Constituent value) {
    // A duplicate key replaces the value but keeps the key's original position in iteration order.
    Preconditions.checkNotNull(value);
    constituents.put(key, value);
    return (Parse.Builder) this;
  }

  /**
   * Adds all of the mappings from {@code map} to the map returned
   * by {@link Parse#getConstituents()}.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if any key or value in {@code map} is null
   */
  public Parse.Builder putAllConstituents(Map<? extends Integer, ? extends Constituent> map) {
    for (Map.Entry<? extends Integer, ? extends Constituent> entry : map.entrySet()) {
      // A null key fails when unboxed to int. Entries handled before the failing one stay in the
      // map.
      putConstituents(entry.getKey(), entry.getValue());
    }
    return (Parse.Builder) this;
  }

  /**
   * Removes a mapping from the map that will be returned by {@link Parse#getConstituents()}.
   *
   * <p>If the mapping is absent, nothing is done.
   *
   * @return this {@code Parse_Builder} object
   */
  public Parse.Builder removeConstituents(int key) {
    constituents.remove(key);
    return (Parse.Builder) this;
  }

  /**
   * Passes the map that will be returned by {@link Parse#getConstituents()} to {@code mutator}.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if {@code mutator} is null
   */
  public Parse.Builder mutateConstituents(Consumer<? super Map<Integer, Constituent>> mutator) {
    // The mutator gets the live map, so its puts bypass the null check in putConstituents. A null
    // value then makes build() fail when the map is copied.
    mutator.accept(constituents);
    return (Parse.Builder) this;
  }

  /**
   * Removes all mappings from the map that will be returned by {@link Parse#getConstituents()}.
   *
   * @return this {@code Parse_Builder} object
   */
  public Parse.Builder clearConstituents() {
    constituents.clear();
    return (Parse.Builder) this;
  }

  /**
   * Returns an unmodifiable view of the map that will be
   * returned by {@link Parse#getConstituents()}.
   */
  public Map<Integer, Constituent> getConstituents() {
    // A view, not a copy: later puts and removes on this builder show through it.
    return Collections.unmodifiableMap(constituents);
  }

  /**
   * Copies values from the given {@code Parse} into this builder.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if {@code value} is null
   */
  public Parse.Builder mergeFrom(Parse value) {
    // The fresh builder supplies whatever defaults Parse.Builder sets, for comparison.
    Parse_Builder _defaults = new Parse.Builder();
    // UUID is copied unless the fresh builder already holds an equal default.
    if (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }
    // With nothing set yet, the immutable value is stored as is. Otherwise it is merged into this
    // builder's builder, which switches the field to builder form.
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
    // Keys already present here are overwritten by those in value.
    putAllConstituents(value.getConstituents());
    return (Parse.Builder) this;
  }

  /**
   * Copies values from the given {@code Parse.Builder} into this
   * builder. Does not affect {@code template}.
   *
   * @return this {@code Parse_Builder} object
   * @throws NullPointerException if {@code template} is null
   */
  public Parse.Builder mergeFrom(Parse.Builder template) {
    // Typed as Parse_Builder so the private fields of template can be read directly.
    Parse_Builder base = template;
    Parse_Builder _defaults = new Parse.Builder();
    // UUID is copied only when template has it set and it differs from a fresh builder's default.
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
        // base.tool is already a builder here, so getToolBuilder returns it without changing
        // template.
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
        // base.KBest is already a builder here, so getKBestBuilder returns it without changing
        // template.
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
        // base.timestamp is already a builder here, so getTimestampBuilder returns it without
        // changing template.
        getTimestampBuilder().mergeFrom(base.getTimestampBuilder());
      }
    }
    // Keys already present here are overwritten by those in template.
    putAllConstituents(base.constituents);
    return (Parse.Builder) this;
  }

  /**
   * Resets the state of this builder.
   *
   * @return this {@code Parse_Builder} object
   */
  public Parse.Builder clear() {
    // Values come from a fresh builder, so any defaults Parse.Builder sets come back.
    Parse_Builder _defaults = new Parse.Builder();
    uuid = _defaults.uuid;
    // An in-effect builder is cleared rather than dropped, so builders handed out earlier stay
    // tied to this one.
    if (tool == null
        || tool instanceof NonEmptyNonWhitespaceString) {
      tool = null;
    } else {
      NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) tool;
      toolBuilder.clear();
    }
    if (KBest == null
        || KBest instanceof IntGreaterThanZero) {
      KBest = null;
    } else {
      IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) KBest;
      KBestBuilder.clear();
    }
    if (timestamp == null
        || timestamp instanceof UnixTimestamp) {
      timestamp = null;
    } else {
      UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) timestamp;
      timestampBuilder.clear();
    }
    constituents.clear();
    // Restores the unset set to that of a fresh builder, which normally marks UUID unset again.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (Parse.Builder) this;
  }

  /**
   * Returns a newly-created {@code Parse} based on the contents of the {@code Parse_Builder}.
   *
   * @throws IllegalStateException if any field is unset
   */
  public Parse build() {
    // Only UUID is checked here. Nested values are checked by their own build() calls in Value.
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Returns a newly-created partial {@code Parse}, even if some fields are unset.
   */
  @VisibleForTesting
  public Parse buildPartial() {
    return new Partial(this);
  }

  /**
   * Immutable result of build(). Equals and hashCode cover all five fields.
   */
  private static final class Value extends Parse {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final Map<Integer, Constituent> constituents;

    private Value(Parse_Builder builder) {
      this.UUID = builder.uuid;
      // A property never set is filled from an empty builder's build().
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
      // An immutable snapshot that keeps insertion order. Later changes to the builder do not
      // affect it.
      this.constituents = ImmutableMap.copyOf(builder.constituents);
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
    public Map<Integer, Constituent> getConstituents() {
      return constituents;
    }

    @Override
    public boolean equals(Object obj) {
      // A Value never equals a Partial, even with identical fields.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(tool, other.tool)
          && Objects.equals(KBest, other.KBest)
          && Objects.equals(timestamp, other.timestamp)
          && Objects.equals(constituents, other.constituents);
    }

    @Override
    public int hashCode() {
      return Objects.hash(UUID, tool, KBest, timestamp, constituents);
    }

    @Override
    public String toString() {
      return "Parse"
          + "{"
          + "UUID=" + UUID
          + ", tool=" + tool
          + ", KBest=" + KBest
          + ", timestamp=" + timestamp
          + ", constituents=" + constituents
          + "}";
    }
  }

  /*
   * A partial implementation of {@code Parse},
   * returned by {@link Parse_Builder#buildPartial()} whether or not all properties have been set.
   */
  private static final class Partial extends Parse {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final Map<Integer, Constituent> constituents;
    private final EnumSet<Property> _unsetProperties;

    Partial(Parse_Builder builder) {
      this.UUID = builder.uuid;
      if (builder.tool == null) {
          // Nested values use buildPartial too, so unset nested fields do not throw here.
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
      this.constituents = ImmutableMap.copyOf(builder.constituents);
      // Cloned so later changes to the builder leave this object's unset set alone.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
      // Throws UnsupportedOperationException rather than the IllegalStateException the builder
      // uses.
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
    public Map<Integer, Constituent> getConstituents() {
      return constituents;
    }

    @Override
    public boolean equals(Object obj) {
      // Also compares the unset set, so partials that differ only in what is unset are not equal.
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(tool, other.tool)
          && Objects.equals(KBest, other.KBest)
          && Objects.equals(timestamp, other.timestamp)
          && Objects.equals(constituents, other.constituents)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(UUID, tool, KBest, timestamp, constituents, _unsetProperties);
    }

    @Override
    public String toString() {
      // An unset UUID maps to null and is left out of the joined text.
      return "partial Parse{" + COMMA_JOINER.join(
          !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
          "tool=" + tool,
          "KBest=" + KBest,
          "timestamp=" + timestamp,
          "constituents=" + constituents)
          + "}";
    }
  }
}
