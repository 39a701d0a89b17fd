package edu.jhu.hlt.concrete.dictum;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

/**
 * Base builder implementation for the Sentence interface.
 *
 * This class is package-private so that it does not pollute the public
 * API. Clients should never need to reference this class explicitly.
 */
abstract class Sentence_Builder {

  /**
   * Factory method for mutable transforms of the Sentence interface.
   *
   * @param value
   *          the Sentence instance to populate the builder
   * @return a new mutable transform instance
   */
  public static Sentence.Builder from(Sentence value) {
    // The new builder starts with UUID unset, so merging in a Partial without a UUID throws from
    // mergeFrom.
    return new Sentence.Builder().mergeFrom(value);
  }

  /**
   * Nulls are skipped, so toString leaves out absent optional properties.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * This is the only required property. Whether it was set is tracked in _unsetProperties, not by
   * a null check.
   */
  private UUID uuid;

  // Enum containing names of all properties. Useful for partial and full
  // builders, rather than using multiple booleans for each property.
  private static enum Property {
    UUID("UUID");

    private final String name;

    private Property(String name) {
      this.name = name;
    }

    public String toString() {
      return this.name;
    }
  }

  private FlatTextSpan textSpan = null;
  private Tokenization powerTokenization = null;

  // Tracker for set/not set properties
  private final EnumSet<Property> _unsetProperties = EnumSet
      .allOf(Property.class);

  /**
   * Set the value of the 'UUID' property.
   *
   */
  public Sentence.Builder setUUID(UUID uuid) {
    // The null check runs before the property is marked set, so a null argument leaves UUID unset.
    this.uuid = checkNotNull(uuid);
    _unsetProperties.remove(Property.UUID);
    return (Sentence.Builder) this;
  }

  /**
   * Set the 'UUID' property using the specified mutation operator.
   */
  public Sentence.Builder mapUUID(UnaryOperator<UUID> mapper) {
    checkNotNull(mapper);
    // getUUID throws IllegalStateException when UUID is unset, so mapping needs it set first.
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * Get the value of the 'UUID' attribute.
   *
   * @throws IllegalStateException
   *           if the value of this property is unknown or not set
   */
  public UUID getUUID() {
    checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return this.uuid;
  }

  /**
   * Set the value of the 'textSpan' property.
   *
   */
  public Sentence.Builder setTextSpan(FlatTextSpan textSpan) {
    this.textSpan = checkNotNull(textSpan);
    return (Sentence.Builder) this;
  }

  /**
   * Set the value of the 'textSpan' property to the Optional-wrapped value, if
   * present.
   *
   */
  public Sentence.Builder setTextSpan(Optional<? extends FlatTextSpan> textSpan) {
    if (textSpan.isPresent()) {
      return setTextSpan(textSpan.get());
    } else {
      return clearTextSpan();
    }
  }

  /**
   * Set the value of the 'textSpan' property to the value, if present.
   *
   */
  public Sentence.Builder setNullableTextSpan(@Nullable FlatTextSpan textSpan) {
    if (textSpan != null) {
      return setTextSpan(textSpan);
    } else {
      return clearTextSpan();
    }
  }

  /**
   * Set the 'textSpan' property using the specified mutation operator.
   */
  public Sentence.Builder mapTextSpan(UnaryOperator<FlatTextSpan> mapper) {
    // Optional.map gives empty when no span is set or the mapper returns null, and that clears the
    // span.
    return setTextSpan(getTextSpan().map(mapper));
  }

  public Sentence.Builder clearTextSpan() {
    this.textSpan = null;
    return (Sentence.Builder) this;
  }

  /**
   * Get the value of the 'textSpan' attribute.
   *
   */
  public Optional<FlatTextSpan> getTextSpan() {
    return Optional.ofNullable(this.textSpan);
  }

  /**
   * Set the value of the 'powerTokenization' property.
   *
   */
  public Sentence.Builder setPowerTokenization(Tokenization powerTokenization) {
    this.powerTokenization = checkNotNull(powerTokenization);
    return (Sentence.Builder) this;
  }

  /**
   * Set the value of the 'powerTokenization' property to the Optional-wrapped
   * value, if present.
   *
   */
  public Sentence.Builder setPowerTokenization(Optional<? extends Tokenization> powerTokenization) {
    if (powerTokenization.isPresent()) {
      return setPowerTokenization(powerTokenization.get());
    } else {
      return clearPowerTokenization();
    }
  }

  /**
   * Set the value of the 'powerTokenization' property to the value, if present.
   *
   */
  public Sentence.Builder setNullablePowerTokenization(@Nullable Tokenization powerTokenization) {
    if (powerTokenization != null) {
      return setPowerTokenization(powerTokenization);
    } else {
      return clearPowerTokenization();
    }
  }

  /**
   * Set the 'powerTokenization' property using the specified mutation operator.
   */
  public Sentence.Builder mapPowerTokenization(UnaryOperator<Tokenization> mapper) {
    // A mapper returning null, or no value being set, clears powerTokenization.
    return setPowerTokenization(getPowerTokenization().map(mapper));
  }

  public Sentence.Builder clearPowerTokenization() {
    this.powerTokenization = null;
    return (Sentence.Builder) this;
  }

  /**
   * Get the value of the 'powerTokenization' attribute.
   *
   */
  public Optional<Tokenization> getPowerTokenization() {
    return Optional.ofNullable(this.powerTokenization);
  }

  /**
   * Initializes the value for this {@code Builder}.
   *
   * @param value
   *          The non-null value to copy
   */
  public Sentence.Builder mergeFrom(Sentence value) {
    // A fresh builder always has UUID unset, so the guard below is always true and value's UUID is
    // always copied.
    Sentence_Builder defaults = new Sentence.Builder();
    {
      if (defaults._unsetProperties.contains(Property.UUID)
          || !Objects.equals(value.getUUID(), defaults.getUUID())) {
        setUUID(value.getUUID());
      }
    }
    // Optional properties only overwrite when present. An absent one in value leaves this
    // builder's current one.
    value.getTextSpan().ifPresent(this::setTextSpan);
    value.getPowerTokenization().ifPresent(this::setPowerTokenization);
    return (Sentence.Builder) this;
  }

  /**
   * Copies values from the {@code template} {@code Builder}.
   *
   * @param template
   *          The non-null builder-template to copy
   */
  public Sentence.Builder mergeFrom(Sentence.Builder template) {
    @SuppressWarnings("deprecation")
    Sentence_Builder base = template;
    Sentence_Builder defaults = new Sentence.Builder();
    {
      // UUID is copied only when the template has it set. Otherwise this builder keeps its own.
      if (!base._unsetProperties.contains(Property.UUID)
          && (defaults._unsetProperties.contains(Property.UUID) || !Objects
              .equals(template.getUUID(), defaults.getUUID()))) {
        setUUID(template.getUUID());
      }
    }
    template.getTextSpan().ifPresent(this::setTextSpan);
    template.getPowerTokenization().ifPresent(this::setPowerTokenization);
    return (Sentence.Builder) this;
  }

  /**
   * Resets the state of this builder.
   */
  public Sentence.Builder clear() {
    Sentence_Builder defaults = new Sentence.Builder();
    this.uuid = defaults.uuid;
    this.textSpan = defaults.textSpan;
    this.powerTokenization = defaults.powerTokenization;
    _unsetProperties.clear();
    // UUID is unset again, so build fails until it is set once more.
    _unsetProperties.addAll(defaults._unsetProperties);
    return (Sentence.Builder) this;
  }

  /**
   * Builds the instance.
   *
   * @throws IllegalStateException
   *           if any required property has not been set
   */
  public Sentence build() {
    // With UUID unset the message reads "Not set: [UUID]".
    checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Build a partial instance, even if some properties have not been set. Useful
   * for testing. Do not use in external code.
   */
  @VisibleForTesting
  public Sentence buildPartial() {
    return new Partial(this);
  }

  /**
   * Immutable result of build(). textSpan and powerTokenization are held by reference.
   */
  private static final class Value extends Sentence {
    private final UUID uuid;
    private final FlatTextSpan textSpan;
    private final Tokenization powerTokenization;

    private Value(Sentence_Builder builder) {
      this.uuid = builder.uuid;
      this.textSpan = builder.textSpan;
      this.powerTokenization = builder.powerTokenization;
    }

    @Override
    public UUID getUUID() {
      return this.uuid;
    }

    @Override
    public Optional<FlatTextSpan> getTextSpan() {
      return Optional.ofNullable(textSpan);
    }

    @Override
    public Optional<Tokenization> getPowerTokenization() {
      return Optional.ofNullable(powerTokenization);
    }

    @Override
    public boolean equals(Object obj) {
      // A Value never equals a Partial, even when every field matches.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(this.uuid, other.uuid)
          && Objects.equals(this.textSpan, other.textSpan)
          && Objects.equals(this.powerTokenization, other.powerTokenization);
    }

    @Override
    public int hashCode() {
      return java.util.Objects.hash(this.uuid, this.textSpan,
          this.powerTokenization);
    }

    @Override
    public String toString() {
      return "Sentence{" + COMMA_JOINER.join("UUID=" + this.uuid,
          (this.textSpan != null) ? "textSpan=" + this.textSpan : null,
          (this.powerTokenization != null)
              ? "powerTokenization=" + this.powerTokenization : null)
          + "}";
    }
  }

  /**
   * Result of buildPartial(). getUUID throws UnsupportedOperationException when UUID was never
   * set.
   */
  private static final class Partial extends Sentence {
    private final UUID uuid;
    private final FlatTextSpan textSpan;
    private final Tokenization powerTokenization;
    private final EnumSet<Property> _unsetProperties;

    Partial(Sentence_Builder builder) {
      this.uuid = builder.uuid;
      this.textSpan = builder.textSpan;
      this.powerTokenization = builder.powerTokenization;
      // The set is cloned so that setting UUID on the builder later does not change this instance.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
      if (_unsetProperties.contains(Property.UUID)) {
        throw new UnsupportedOperationException("UUID not set");
      }
      return this.uuid;
    }

    @Override
    public Optional<FlatTextSpan> getTextSpan() {
      return Optional.ofNullable(textSpan);
    }

    @Override
    public Optional<Tokenization> getPowerTokenization() {
      return Optional.ofNullable(powerTokenization);
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(this.uuid, other.uuid)
          && Objects.equals(this.textSpan, other.textSpan)
          && Objects.equals(this.powerTokenization, other.powerTokenization)
          && Objects.equals(this._unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return java.util.Objects.hash(this.uuid, this.textSpan,
          this.powerTokenization, this._unsetProperties);
    }

    @Override
    public String toString() {
      // An unset UUID is left out rather than printed as null.
      return "partial Sentence{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.UUID) ? "UUID=" + this.uuid
                  : null,
              (this.textSpan != null) ? "textSpan=" + this.textSpan : null,
              (this.powerTokenization != null)
                  ? "powerTokenization=" + this.powerTokenization : null)
          + "}";
    }
  }

}
