package edu.jhu.hlt.concrete.miscommunication;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;

import java.util.EnumSet;
import java.util.Objects;
import java.util.UUID;
import java.util.function.UnaryOperator;

/**
 * Builder base for MiscParse. Both properties are required, and whether each has been set is held
 * in _unsetProperties.
 */
abstract class MiscParse_Builder {

  /**
   * Copies every property from value. This throws UnsupportedOperationException for an unset
   * property of a Partial.
   */
  public static MiscParse.Builder from(MiscParse value) {
    return new MiscParse.Builder().mergeFrom(value);
  }

  /**
   * skipNulls removes the null placeholders that Partial.toString uses for unset properties.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  private enum Property {
    UUID("UUID"),
    COMMUNICATION_ID("communicationID");

    private final String name;

    private Property(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  private UUID UUID;
  private NonEmptyNonWhitespaceString communicationID;
  /**
   * Every property starts unset. build() requires this set to be empty.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Sets the value to be returned by {@link MiscParse#getUUID()}.
   * @return {@code this} to support chained method calls
   */
  public MiscParse.Builder setUUID(UUID uuid) {
    // Rejecting null keeps set properties non-null, so set state is read only from
    // _unsetProperties.
    this.UUID = Preconditions.checkNotNull(uuid);
    _unsetProperties.remove(Property.UUID);
    // Safe only while MiscParse.Builder is the sole concrete subclass.
    return (MiscParse.Builder) this;
  }

  /**
   * @see MiscParse#getUUID()
   * @see #setUUID(UUID)
   * @return {@code this} to support chained method calls
   */
  public MiscParse.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // getUUID() throws IllegalStateException when UUID is unset, so the mapper never receives
    // null.
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * Returns the value that will be returned by {@link MiscParse#getUUID()}.
   * @throws IllegalStateException if the value is not set using {@link #setUUID(UUID)}
   */
  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return UUID;
  }

  /**
   * Sets the value to be returned by {@link MiscParse#getCommunicationID()}.
   * @return {@code this} to support chained method calls
   */
  public MiscParse.Builder setCommunicationID(NonEmptyNonWhitespaceString communicationID) {
    this.communicationID = Preconditions.checkNotNull(communicationID);
    _unsetProperties.remove(Property.COMMUNICATION_ID);
    return (MiscParse.Builder) this;
  }

  /**
   * @see MiscParse#getCommunicationID()
   * @see #setCommunicationID(NonEmptyNonWhitespaceString)
   * @return {@code this} to support chained method calls
   */
  public MiscParse.Builder mapCommunicationID(UnaryOperator<NonEmptyNonWhitespaceString> mapper) {
    Preconditions.checkNotNull(mapper);
    return setCommunicationID(mapper.apply(getCommunicationID()));
  }

  /**
   * Returns the value that will be returned by {@link MiscParse#getCommunicationID()}.
   * @throws IllegalStateException if the value is not set using {@link #setCommunicationID(NonEmptyNonWhitespaceString)}
   */
  public NonEmptyNonWhitespaceString getCommunicationID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.COMMUNICATION_ID), "communicationID not set");
    return communicationID;
  }

  /**
   * Sets the given {@code MiscParse}'s properties on this builder.
   * <p>Properties are set even if they still have their default or unset values.
   * @return {@code this} to support chained method calls
   */
  public MiscParse.Builder mergeFrom(MiscParse value) {
    // MiscParse.Builder declares nothing, so every default is unset. The first clause always
    // holds, and both properties are always copied.
    MiscParse_Builder _defaults = new MiscParse.Builder();
    // Keep the unset check first, because _defaults.getUUID() would throw while the default is
    // unset.
    if (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }
    if (_defaults._unsetProperties.contains(Property.COMMUNICATION_ID)
        || !Objects.equals(value.getCommunicationID(), _defaults.getCommunicationID())) {
      setCommunicationID(value.getCommunicationID());
    }
    return (MiscParse.Builder) this;
  }

  /**
   * Sets any of the given builder's set, non-default properties on this builder.
   * @return {@code this} to support chained method calls
   */
  public MiscParse.Builder mergeFrom(MiscParse.Builder template) {
    // Private members are not inherited, so the template is accessed through the abstract type.
    MiscParse_Builder base = template;
    MiscParse_Builder _defaults = new MiscParse.Builder();
    // Only properties set on the template are copied. The others keep this builder's values.
    if (!base._unsetProperties.contains(Property.UUID) && (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
      setUUID(template.getUUID());
    }
    if (!base._unsetProperties.contains(Property.COMMUNICATION_ID) && (_defaults._unsetProperties.contains(Property.COMMUNICATION_ID)
        || !Objects.equals(template.getCommunicationID(), _defaults.getCommunicationID()))) {
      setCommunicationID(template.getCommunicationID());
    }
    return (MiscParse.Builder) this;
  }

  /**
   * Resets this Builder to its just-instantiated state. This is equivalent to replacing this
   * builder with a fresh instance.
   */
  public MiscParse.Builder clear() {
    // Copying a fresh builder's fields restores the exact initial state.
    MiscParse_Builder _defaults = new MiscParse.Builder();
    UUID = _defaults.UUID;
    communicationID = _defaults.communicationID;
    // The set is final and is refilled in place.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (MiscParse.Builder) this;
  }

  /**
   * Returns a newly-created {@link MiscParse} based on the contents of the {@code Builder}.
   * @throws IllegalStateException if any of the following required parameters were not set:
   *     <ul>
   *     <li>UUID
   *     <li>communicationID
   *     </ul>
   */
  public MiscParse build() {
    // For example, with nothing set, the message is "Not set: [UUID, communicationID]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Returns an incomplete {@link MiscParse} for use in tests only.
   */
  @VisibleForTesting
  public MiscParse buildPartial() {
    return new Partial(this);
  }

  /**
   * Immutable result of build(). Both fields are guaranteed non-null.
   */
  private static final class Value implements MiscParse {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString communicationID;

    private Value(MiscParse_Builder builder) {
      this.UUID = builder.UUID;
      this.communicationID = builder.communicationID;
    }

    @Override
    public UUID getUUID() {
      return UUID;
    }

    @Override
    public NonEmptyNonWhitespaceString getCommunicationID() {
      return communicationID;
    }

    @Override
    public boolean equals(Object obj) {
      // A Partial with equal fields does not equal a Value.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(communicationID, other.communicationID);
    }

    @Override
    public int hashCode() {
      return Objects.hash(UUID, communicationID);
    }

    @Override
    public String toString() {
      return "MiscParse{UUID=" + UUID + ", communicationID=" + communicationID + "}";
    }
  }

  /**
   * Test-only, possibly incomplete instance. Reading an unset property throws
   * UnsupportedOperationException.
   */
  private static final class Partial implements MiscParse {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString communicationID;
    private final EnumSet<Property> _unsetProperties;

    Partial(MiscParse_Builder builder) {
      this.UUID = builder.UUID;
      this.communicationID = builder.communicationID;
      // Cloned so that later builder changes do not leak into this object.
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
    public NonEmptyNonWhitespaceString getCommunicationID() {
      if (_unsetProperties.contains(Property.COMMUNICATION_ID)) {
        throw new UnsupportedOperationException("communicationID not set");
      }
      return communicationID;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      // The unset set is compared too, so partials with the same null fields but different unset
      // properties differ.
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(communicationID, other.communicationID)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(UUID, communicationID, _unsetProperties);
    }

    @Override
    public String toString() {
      // Unset properties become null and are skipped. With only communicationID set, this prints
      // "partial MiscParse{communicationID=" followed by its value and "}".
      return "partial MiscParse{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
              !_unsetProperties.contains(Property.COMMUNICATION_ID) ? "communicationID=" + communicationID : null)
          + "}";
    }
  }
}
