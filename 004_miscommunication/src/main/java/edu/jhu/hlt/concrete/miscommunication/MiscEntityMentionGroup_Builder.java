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
 * Builder base for MiscEntityMentionGroup. Both properties are required. Whether a property is set
 * is recorded in _unsetProperties, never inferred from null.
 */
abstract class MiscEntityMentionGroup_Builder {

  /**
   * Every property is copied from value. If value is a Partial with an unset property, this throws
   * UnsupportedOperationException.
   */
  public static MiscEntityMentionGroup.Builder from(MiscEntityMentionGroup value) {
    return new MiscEntityMentionGroup.Builder().mergeFrom(value);
  }

  /**
   * skipNulls drops the null entries that Partial.toString passes for unset properties.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * The name strings are what build() and the getters print when a property is missing.
   */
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
   * Holds every property until its setter runs. build() fails unless it is empty.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Sets the value to be returned by {@link MiscEntityMentionGroup#getUUID()}.
   * @return {@code this} to support chained method calls
   */
  public MiscEntityMentionGroup.Builder setUUID(UUID uuid) {
    // Null is refused here, so the null field of an unset property is never mistaken for a value.
    this.UUID = Preconditions.checkNotNull(uuid);
    _unsetProperties.remove(Property.UUID);
    // Valid only because MiscEntityMentionGroup.Builder is the one concrete subclass.
    return (MiscEntityMentionGroup.Builder) this;
  }

  /**
   * @see MiscEntityMentionGroup#getUUID()
   * @see #setUUID(UUID)
   * @return {@code this} to support chained method calls
   */
  public MiscEntityMentionGroup.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // Fails with IllegalStateException unless UUID was set first.
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * Returns the value that will be returned by {@link MiscEntityMentionGroup#getUUID()}.
   * @throws IllegalStateException if the value is not set using {@link #setUUID(UUID)}
   */
  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return UUID;
  }

  /**
   * Sets the value to be returned by {@link MiscEntityMentionGroup#getCommunicationID()}.
   * @return {@code this} to support chained method calls
   */
  public MiscEntityMentionGroup.Builder setCommunicationID(NonEmptyNonWhitespaceString communicationID) {
    this.communicationID = Preconditions.checkNotNull(communicationID);
    _unsetProperties.remove(Property.COMMUNICATION_ID);
    return (MiscEntityMentionGroup.Builder) this;
  }

  /**
   * @see MiscEntityMentionGroup#getCommunicationID()
   * @see #setCommunicationID(NonEmptyNonWhitespaceString)
   * @return {@code this} to support chained method calls
   */
  public MiscEntityMentionGroup.Builder mapCommunicationID(UnaryOperator<NonEmptyNonWhitespaceString> mapper) {
    Preconditions.checkNotNull(mapper);
    return setCommunicationID(mapper.apply(getCommunicationID()));
  }

  /**
   * Returns the value that will be returned by {@link MiscEntityMentionGroup#getCommunicationID()}.
   * @throws IllegalStateException if the value is not set using {@link #setCommunicationID(NonEmptyNonWhitespaceString)}
   */
  public NonEmptyNonWhitespaceString getCommunicationID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.COMMUNICATION_ID), "communicationID not set");
    return communicationID;
  }

  /**
   * Sets the given {@code MiscEntityMentionGroup}'s properties on this builder.
   * <p>Properties are set even if they still have their default or unset values.
   * @return {@code this} to support chained method calls
   */
  public MiscEntityMentionGroup.Builder mergeFrom(MiscEntityMentionGroup value) {
    // MiscEntityMentionGroup.Builder has an empty body, so this default builder has every property
    // unset. The first clause therefore always holds, and both properties are always copied.
    MiscEntityMentionGroup_Builder _defaults = new MiscEntityMentionGroup.Builder();
    // The unset check must stay ahead of _defaults.getUUID(), which throws when the default is
    // unset.
    if (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }
    if (_defaults._unsetProperties.contains(Property.COMMUNICATION_ID)
        || !Objects.equals(value.getCommunicationID(), _defaults.getCommunicationID())) {
      setCommunicationID(value.getCommunicationID());
    }
    return (MiscEntityMentionGroup.Builder) this;
  }

  /**
   * Sets any of the given builder's set, non-default properties on this builder.
   * @return {@code this} to support chained method calls
   */
  public MiscEntityMentionGroup.Builder mergeFrom(MiscEntityMentionGroup.Builder template) {
    // Viewed as the abstract type so its private _unsetProperties is reachable. Private members
    // are not inherited by Builder.
    MiscEntityMentionGroup_Builder base = template;
    MiscEntityMentionGroup_Builder _defaults = new MiscEntityMentionGroup.Builder();
    // A property the template never set is skipped, and this builder's own value is left
    // untouched.
    if (!base._unsetProperties.contains(Property.UUID) && (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
      setUUID(template.getUUID());
    }
    if (!base._unsetProperties.contains(Property.COMMUNICATION_ID) && (_defaults._unsetProperties.contains(Property.COMMUNICATION_ID)
        || !Objects.equals(template.getCommunicationID(), _defaults.getCommunicationID()))) {
      setCommunicationID(template.getCommunicationID());
    }
    return (MiscEntityMentionGroup.Builder) this;
  }

  /**
   * Resets this Builder to its just-instantiated state. This is equivalent to replacing this
   * builder with a fresh instance.
   */
  public MiscEntityMentionGroup.Builder clear() {
    MiscEntityMentionGroup_Builder _defaults = new MiscEntityMentionGroup.Builder();
    // Copying from a fresh builder restores exactly the just-constructed state, including the
    // unset markers.
    UUID = _defaults.UUID;
    communicationID = _defaults.communicationID;
    // The set is final, so it is emptied and refilled in place.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (MiscEntityMentionGroup.Builder) this;
  }

  /**
   * Returns a newly-created {@link MiscEntityMentionGroup} based on the contents of the {@code Builder}.
   * @throws IllegalStateException if any of the following required parameters were not set:
   *     <ul>
   *     <li>UUID
   *     <li>communicationID
   *     </ul>
   */
  public MiscEntityMentionGroup build() {
    // For example, with only UUID set, the message is "Not set: [communicationID]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Returns an incomplete {@link MiscEntityMentionGroup} for use in tests only.
   */
  @VisibleForTesting
  public MiscEntityMentionGroup buildPartial() {
    return new Partial(this);
  }

  /**
   * Immutable result of build(), with both fields non-null.
   */
  private static final class Value implements MiscEntityMentionGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString communicationID;

    private Value(MiscEntityMentionGroup_Builder builder) {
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
      // A Partial holding the same values is never equal to a Value.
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
      return "MiscEntityMentionGroup{UUID=" + UUID + ", communicationID=" + communicationID + "}";
    }
  }

  /**
   * Test-only instance that may be missing properties. Its getters throw
   * UnsupportedOperationException for any unset one.
   */
  private static final class Partial implements MiscEntityMentionGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString communicationID;
    private final EnumSet<Property> _unsetProperties;

    Partial(MiscEntityMentionGroup_Builder builder) {
      this.UUID = builder.UUID;
      this.communicationID = builder.communicationID;
      // Cloned so that later setter calls on the builder do not change this instance.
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
      // Includes the unset set. Two partials whose fields are both null still differ if different
      // properties are marked unset.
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
      // Unset properties yield null and are omitted. With nothing set, this prints "partial
      // MiscEntityMentionGroup{}".
      return "partial MiscEntityMentionGroup{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
              !_unsetProperties.contains(Property.COMMUNICATION_ID) ? "communicationID=" + communicationID : null)
          + "}";
    }
  }
}
