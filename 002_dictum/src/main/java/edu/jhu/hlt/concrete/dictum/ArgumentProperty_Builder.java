/*
 * Builds ArgumentProperty values from three nested fields (tool, KBest, timestamp), a required
 * string value and an optional Double polarity. Each nested field holds null, a finished immutable
 * value or a mutable nested builder. A field switches to a builder only when its get*Builder or
 * mutate* method is called. The required value's state is tracked in an EnumSet of unset
 * properties. build refuses while any property is unset, while buildPartial skips that check.
 * mergeFrom copies from a finished value or another builder, and both build paths snapshot the
 * fields into the private Value or Partial classes.
 */
package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import edu.jhu.hlt.concrete.dictum.primitives.IntGreaterThanZero;
import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;
import edu.jhu.hlt.concrete.dictum.primitives.UnixTimestamp;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

/**
 * Every chaining method casts this to ArgumentProperty.Builder, so an instance of any other
 * subclass would throw ClassCastException when a setter returns.
 */
abstract class ArgumentProperty_Builder {
  /**
   * A fresh builder has all nested fields null and value unset, so the merge stores the nested
   * values from value directly and marks value as set.
   */
  public static ArgumentProperty.Builder from(ArgumentProperty value) {
    return new ArgumentProperty.Builder().mergeFrom(value);
  }
  
  /**
   * skipNulls lets toString pass null for optional or unset entries and have them dropped, along
   * with their separator.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * Lists only the required properties (here just VALUE); the names appear in build's failure
   * message, e.g. "Not set: [value]".
   */
  private enum Property {
    VALUE("value");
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
   * Each of these three Object fields is null, a built value or that type's Builder. The getters
   * and setters check instanceof to tell which, and they promote a field to a builder lazily.
   */
  private Object tool = null;
  private Object KBest = null;
  private Object timestamp = null;
  /**
   * Whether value is set is judged by _unsetProperties, not by a null check.
   */
  private String value;
  /**
   * A null polarity means absent; getPolarity wraps it in an Optional.
   */
  private Double polarity = null;
  /**
   * Starts with every required property; setValue removes VALUE and clear restores the full set.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);
  
  /**
   * If the field already holds a builder, that builder is cleared and refilled in place so any
   * reference from getToolBuilder still sees the current contents; otherwise the value simply
   * replaces the field.
   */
  public ArgumentProperty.Builder setTool(NonEmptyNonWhitespaceString tool) {
    Preconditions.checkNotNull(tool);
    if (this.tool != null && !(this.tool instanceof NonEmptyNonWhitespaceString)) {
      NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) this.tool;
      builder.clear();
      builder.mergeFrom(tool);
    } else {
      this.tool = tool;
    }
    return (ArgumentProperty.Builder) this;
  }
  
  /**
   * The passed builder is built at once, so later changes to it do not reach this builder.
   */
  public ArgumentProperty.Builder setTool(NonEmptyNonWhitespaceString.Builder builder) {
    return setTool(builder.build());
  }

  /**
   * getToolBuilder promotes the field first, so the mutator edits the builder that this object
   * keeps.
   */
  public ArgumentProperty.Builder mutateTool(Consumer<NonEmptyNonWhitespaceString.Builder> mutator) {
    mutator.accept(getToolBuilder());
    return (ArgumentProperty.Builder) this;
  }
  
  /**
   * A null field becomes an empty builder, and a built value becomes a builder filled by
   * mergeFrom. The field keeps that builder, so repeated calls return the same object and later
   * setTool or clear act on it.
   */
  public NonEmptyNonWhitespaceString.Builder getToolBuilder() {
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
   * Same in-place rule as setTool: an existing KBest builder is cleared and refilled rather than
   * replaced.
   */
  public ArgumentProperty.Builder setKBest(IntGreaterThanZero KBest) {
    Preconditions.checkNotNull(KBest);
    if (this.KBest != null && !(this.KBest instanceof IntGreaterThanZero)) {
      IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) this.KBest;
      builder.clear();
      builder.mergeFrom(KBest);
    } else {
      this.KBest = KBest;
    }
    return (ArgumentProperty.Builder) this;
  }
  
  public ArgumentProperty.Builder setKBest(IntGreaterThanZero.Builder builder) {
    return setKBest(builder.build());
  }

  public ArgumentProperty.Builder mutateKBest(Consumer<IntGreaterThanZero.Builder> mutator) {
    mutator.accept(getKBestBuilder());
    return (ArgumentProperty.Builder) this;
  }
  
  /**
   * Promotes null or a built IntGreaterThanZero to a stored builder; later calls return that same
   * builder.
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
   * An existing timestamp builder is cleared and refilled so references to it stay live; otherwise
   * the value is stored.
   */
  public ArgumentProperty.Builder setTimestamp(UnixTimestamp timestamp) {
    Preconditions.checkNotNull(timestamp);
    if (this.timestamp != null && !(this.timestamp instanceof UnixTimestamp)) {
      UnixTimestamp.Builder builder = (UnixTimestamp.Builder) this.timestamp;
      builder.clear();
      builder.mergeFrom(timestamp);
    } else {
      this.timestamp = timestamp;
    }
    return (ArgumentProperty.Builder) this;
  }
  
  public ArgumentProperty.Builder setTimestamp(UnixTimestamp.Builder builder) {
    return setTimestamp(builder.build());
  }

  public ArgumentProperty.Builder mutateTimestamp(Consumer<UnixTimestamp.Builder> mutator) {
    mutator.accept(getTimestampBuilder());
    return (ArgumentProperty.Builder) this;
  }
  
  /**
   * Promotes the timestamp field to a builder on first use and keeps it there.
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
   * Null is rejected with NullPointerException before the state changes; an empty string is
   * accepted and still counts as set.
   */
  public ArgumentProperty.Builder setValue(String value) {
    this.value = Preconditions.checkNotNull(value);
    _unsetProperties.remove(Property.VALUE);
    
    return (ArgumentProperty.Builder) this;
  }
  
  /**
   * getValue throws IllegalStateException when value is unset, so the mapper only runs on a set
   * value; e.g. "a" with s -> s + "b" stores "ab". A null result fails in setValue.
   */
  public ArgumentProperty.Builder mapValue(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    return setValue(mapper.apply(getValue()));
  }

  /**
   * Checks set-ness rather than nullness, so reading before setValue fails with "value not set".
   */
  public String getValue() {
    Preconditions.checkState(!_unsetProperties.contains(Property.VALUE), "value not set");
    return value;
  }

  /**
   * Any double is accepted unchanged, including NaN and negatives; it is boxed into the Double
   * field.
   */
  public ArgumentProperty.Builder setPolarity(double polarity) {
    this.polarity = polarity;
    return (ArgumentProperty.Builder) this;
  }
  
  /**
   * An empty Optional clears polarity rather than leaving the old one.
   */
  public ArgumentProperty.Builder setPolarity(Optional<? extends Double> polarity) {
    if (polarity.isPresent()) {
      return setPolarity(polarity.get());
    } else {
      return clearPolarity();
    }
  }
  
  /**
   * Null clears polarity, matching the empty-Optional case above.
   */
  public ArgumentProperty.Builder setNullablePolarity(@Nullable Double polarity) {
    if (polarity != null) {
      return setPolarity(polarity);
    } else {
      return clearPolarity();
    }
  }

  /**
   * If polarity is absent the mapper is not called. If the mapper returns null, Optional.map gives
   * empty and polarity is cleared. For example, 0.5 with x -> -x becomes -0.5.
   */
  public ArgumentProperty.Builder mapPolarity(UnaryOperator<Double> mapper) {
    return setPolarity(getPolarity().map(mapper));
  }
  
  public ArgumentProperty.Builder clearPolarity() {
    polarity = null;
    return (ArgumentProperty.Builder) this;
  }
  
  public Optional<Double> getPolarity() {
    return Optional.ofNullable(polarity);
  }

  /**
   * _defaults is a fresh builder used only to compare against default values. An unset nested
   * field here takes the source's built value as is; a set one is merged into this side's builder,
   * so field-level merging follows those builders' own mergeFrom.
   */
  public ArgumentProperty.Builder mergeFrom(ArgumentProperty value) {
    ArgumentProperty_Builder _defaults = new ArgumentProperty.Builder();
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
    // A fresh builder always has VALUE unset, so the first test holds and value is always copied;
    // the short-circuit also keeps _defaults.getValue() from throwing.
    if (_defaults._unsetProperties.contains(Property.VALUE)
        || !Objects.equals(value.getValue(), _defaults.getValue())) {
      setValue(value.getValue());
    }
    // Polarity is copied only when present, so an absent source polarity leaves this builder's
    // polarity untouched.
    value.getPolarity().ifPresent(this::setPolarity);
    return (ArgumentProperty.Builder) this;
  }
  
  public ArgumentProperty.Builder mergeFrom(ArgumentProperty.Builder template) {
    // Upcast to access private instance fields
    ArgumentProperty_Builder base = template;
    // Nested fields are skipped when the template's field is null. A template builder is merged in
    // as a builder, which also promotes this side's field to a builder.
    ArgumentProperty_Builder _defaults = new ArgumentProperty.Builder();
    if (base.tool != null) {
      if (base.tool instanceof NonEmptyNonWhitespaceString) {
        NonEmptyNonWhitespaceString toolValue = (NonEmptyNonWhitespaceString) base.tool;
        if (tool == null) {
          tool = toolValue;
        } else {
          getToolBuilder().mergeFrom(toolValue);
        }
      } else {
        // base.tool is already a builder here, so base.getToolBuilder() returns it without
        // changing the template.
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
    // Copies value only when the template has it set; that guard also keeps template.getValue()
    // from throwing.
    if (!base._unsetProperties.contains(Property.VALUE)
        && (_defaults._unsetProperties.contains(Property.VALUE)
            || !Objects.equals(template.getValue(), _defaults.getValue()))) {
      setValue(template.getValue());
    }
    // Only a present template polarity overwrites this one; absent leaves it alone.
    template.getPolarity().ifPresent(this::setPolarity);
    return (ArgumentProperty.Builder) this;
  }

  /**
   * Nested builders are cleared in place so references handed out earlier stay valid, while built
   * values are dropped to null. value, polarity and the unset set are reset from a fresh builder,
   * leaving VALUE unset again.
   */
  public ArgumentProperty.Builder clear() {
    ArgumentProperty_Builder _defaults = new ArgumentProperty.Builder();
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
    value = _defaults.value;
    polarity = _defaults.polarity;
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (ArgumentProperty.Builder) this;
  }

  /**
   * Throws IllegalStateException naming the unset properties; nested builders are built into
   * values inside Value's constructor.
   */
  public ArgumentProperty build() {
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Skips the required-property check; nested builders are snapshotted with their own
   * buildPartial.
   */
  @VisibleForTesting
  public ArgumentProperty buildPartial() {
    return new Partial(this);
  }

  /**
   * Immutable snapshot from build; a null nested field is filled from a freshly built empty
   * builder, so its getters return that built value, not null.
   */
  private static final class Value extends ArgumentProperty {

    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final String value;
    private final Double polarity;

    private Value(ArgumentProperty_Builder builder) {
      if (builder.tool == null) {
        tool = new NonEmptyNonWhitespaceString.Builder().build();
      } else if (builder.tool instanceof NonEmptyNonWhitespaceString) {
        tool = (NonEmptyNonWhitespaceString) builder.tool;
      } else {
        NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) builder.tool;
        tool = toolBuilder.build();
      }
      if (builder.KBest == null) {
        KBest = new IntGreaterThanZero.Builder().build();
      } else if (builder.KBest instanceof IntGreaterThanZero) {
        KBest = (IntGreaterThanZero) builder.KBest;
      } else {
        IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) builder.KBest;
        KBest = KBestBuilder.build();
      }
      if (builder.timestamp == null) {
        timestamp = new UnixTimestamp.Builder().build();
      } else if (builder.timestamp instanceof UnixTimestamp) {
        timestamp = (UnixTimestamp) builder.timestamp;
      } else {
        UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) builder.timestamp;
        timestamp = timestampBuilder.build();
      }
      value = builder.value;
      polarity = builder.polarity;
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
    public String getValue() {
      return value;

    }
    @Override
    public Optional<Double> getPolarity() {
      return Optional.ofNullable(polarity);

    }

    /**
     * Only another Value can be equal, so a Value never equals a Partial with the same fields.
     */
    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(tool, other.tool)
          && Objects.equals(KBest, other.KBest)
          && Objects.equals(timestamp, other.timestamp)
          && Objects.equals(value, other.value)
          && Objects.equals(polarity, other.polarity);
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          tool, KBest, timestamp,
          value, polarity);
    }

    /**
     * Polarity is left out when absent, e.g. "ArgumentProperty{tool=..., KBest=..., timestamp=...,
     * value=x}".
     */
    @Override
    public String toString() {
      return "ArgumentProperty{" + COMMA_JOINER.join(
          "tool=" + tool,
          "KBest=" + KBest,
          "timestamp=" + timestamp,
          "value=" + value,
          polarity != null ? "polarity=" + polarity : null)
           + "}";
    }
  }

  /**
   * Snapshot from buildPartial that keeps its own record of which required properties were unset.
   */
  private static final class Partial extends ArgumentProperty {

    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final String value;
    private final Double polarity;
    private final EnumSet<Property> _unsetProperties;

    /**
     * Mirrors Value's constructor but builds nested builders with buildPartial, so their missing
     * fields do not throw.
     */
    Partial(ArgumentProperty_Builder builder) {
      if (builder.tool == null) {
        tool = new NonEmptyNonWhitespaceString.Builder().buildPartial();
      } else if (builder.tool instanceof NonEmptyNonWhitespaceString) {
        tool = (NonEmptyNonWhitespaceString) builder.tool;
      } else {
        NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) builder.tool;
        tool = toolBuilder.buildPartial();
      }
      if (builder.KBest == null) {
        KBest = new IntGreaterThanZero.Builder().buildPartial();
      } else if (builder.KBest instanceof IntGreaterThanZero) {
        KBest = (IntGreaterThanZero) builder.KBest;
      } else {
        IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) builder.KBest;
        KBest = KBestBuilder.buildPartial();
      }
      if (builder.timestamp == null) {
        timestamp = new UnixTimestamp.Builder().buildPartial();
      } else if (builder.timestamp instanceof UnixTimestamp) {
        timestamp = (UnixTimestamp) builder.timestamp;
      } else {
        UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) builder.timestamp;
        timestamp = timestampBuilder.buildPartial();
      }
      value = builder.value;
      polarity = builder.polarity;
      // Cloned so later setValue or clear calls on the builder do not change this snapshot.
      _unsetProperties = builder._unsetProperties.clone();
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

    /**
     * Unset value fails with UnsupportedOperationException here, not the IllegalStateException the
     * builder's getValue throws.
     */
    @Override
    public String getValue() {
      if (_unsetProperties.contains(Property.VALUE)) {
        throw new UnsupportedOperationException("value not set");
      }
      return value;

    }
    @Override
    public Optional<Double> getPolarity() {
      return Optional.ofNullable(polarity);

    }

    /**
     * Includes the unset set, so two partials differing only in whether value is set are unequal.
     */
    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(tool, other.tool)
          && Objects.equals(KBest, other.KBest)
          && Objects.equals(timestamp, other.timestamp)
          && Objects.equals(value, other.value)
          && Objects.equals(polarity, other.polarity)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          tool, KBest, timestamp,
          value, polarity, _unsetProperties);
    }

    /**
     * Omits value when unset and polarity when absent; the "partial" prefix separates it from
     * Value's output.
     */
    @Override
    public String toString() {
      return "partial ArgumentProperty{" + COMMA_JOINER.join(
          "tool=" + tool,
          "KBest=" + KBest,
          "timestamp=" + timestamp,
          !_unsetProperties.contains(Property.VALUE) ? "value=" + value : null,
          polarity != null ? "polarity=" + polarity : null)
           + "}";
    }
  }
}
