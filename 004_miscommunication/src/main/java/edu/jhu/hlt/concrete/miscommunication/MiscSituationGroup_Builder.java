/*
 * Collects a UUID and a communication ID and turns them into immutable MiscSituationGroup values.
 * Each setter stores its argument and removes the matching Property from _unsetProperties. The
 * getters, both mergeFrom methods, build and buildPartial all consult that set to tell set fields
 * from unset ones. build succeeds only once both properties are set and returns a Value.
 * buildPartial snapshots whatever is set into a Partial, whose getters throw for the missing
 * properties. Setters return this cast to MiscSituationGroup.Builder so calls can be chained.
 */
package edu.jhu.hlt.concrete.miscommunication;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;

import java.util.EnumSet;
import java.util.Objects;
import java.util.UUID;
import java.util.function.UnaryOperator;

abstract class MiscSituationGroup_Builder  {
  /**
   * Starts a fresh builder and copies value's properties into it so they can be edited and
   * rebuilt; if value is a Partial with an unset property, reading it throws
   * UnsupportedOperationException.
   */
  public static MiscSituationGroup.Builder from(MiscSituationGroup value) {
    return new MiscSituationGroup.Builder().mergeFrom(value);
  }

  /**
   * skipNulls lets Partial.toString pass null for unset properties and have them left out of the
   * text.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * toString yields the field name, so the EnumSet in build's error message reads like [UUID,
   * communicationID].
   */
  private enum Property {
    UUID("UUID"),
    COMMUNICATION_ID("communicationID");

    private Property(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }

    private final String name;
  }

  private UUID UUID;
  private NonEmptyNonWhitespaceString communicationID;

  /**
   * Starts with every Property, so a new builder counts all as unset. Whether a property is set is
   * decided by this set, not by whether its field is null.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  public MiscSituationGroup.Builder setUUID(UUID uuid) {
    // checkNotNull throws before the set is updated, so a null argument leaves UUID still counted
    // as unset.
    this.UUID = Preconditions.checkNotNull(uuid);
    _unsetProperties.remove(Property.UUID);
    return (MiscSituationGroup.Builder) this;
  }

  public MiscSituationGroup.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // getUUID throws IllegalStateException when no UUID is set yet, so mapping needs an earlier
    // set; a null result from mapper is rejected by setUUID.
    return this.setUUID(mapper.apply(getUUID()));
  }

  public UUID getUUID() {
    // Guards reads until setUUID, mapUUID or a mergeFrom has stored a value; before that it throws
    // IllegalStateException with the message "UUID not set".
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return UUID;
  }

  public MiscSituationGroup.Builder setCommunicationID(NonEmptyNonWhitespaceString communicationID) {
    this.communicationID = Preconditions.checkNotNull(communicationID);
    _unsetProperties.remove(Property.COMMUNICATION_ID);
    return (MiscSituationGroup.Builder) this;
  }

  public MiscSituationGroup.Builder mapCommunicationID(UnaryOperator<NonEmptyNonWhitespaceString> mapper) {
    Preconditions.checkNotNull(mapper);
    return this.setCommunicationID(mapper.apply(getCommunicationID()));
  }

  public NonEmptyNonWhitespaceString getCommunicationID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.COMMUNICATION_ID), "communicationID not set");
    return communicationID;
  }

  public MiscSituationGroup.Builder mergeFrom(MiscSituationGroup value) {
    // _defaults is a fresh builder. When its properties are unset, the first test in each
    // condition is true and || skips its throwing getter, so each property of value is copied.
    MiscSituationGroup_Builder _defaults = new MiscSituationGroup.Builder();
    if (_defaults._unsetProperties.contains(Property.UUID) || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      this.setUUID(value.getUUID());
    }
    if (_defaults._unsetProperties.contains(Property.COMMUNICATION_ID) || !Objects.equals(value.getCommunicationID(), _defaults.getCommunicationID())) {
      this.setCommunicationID(value.getCommunicationID());
    }
    return (MiscSituationGroup.Builder) this;
  }

  /**
   * Copies only the properties already set on template and leaves the rest of this builder
   * untouched.
   */
  public MiscSituationGroup.Builder mergeFrom(MiscSituationGroup.Builder template) {
    // Reading through the abstract type reaches the template's private _unsetProperties. Testing
    // it first means the template's getters run only for properties it has set.
    MiscSituationGroup_Builder base = template;
    MiscSituationGroup_Builder _defaults = new MiscSituationGroup.Builder();
    if (!base._unsetProperties.contains(Property.UUID) && (_defaults._unsetProperties.contains(Property.UUID) || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
      this.setUUID(template.getUUID());
    }
    if (!base._unsetProperties.contains(Property.COMMUNICATION_ID) && (_defaults._unsetProperties.contains(Property.COMMUNICATION_ID) || !Objects.equals(template.getCommunicationID(), _defaults.getCommunicationID()))) {
      this.setCommunicationID(template.getCommunicationID());
    }
    return (MiscSituationGroup.Builder) this;
  }

  public MiscSituationGroup.Builder clear() {
    // Copies the fresh builder's fields and unset set back, so afterwards this builder behaves as
    // a new one and build fails until both properties are set again.
    MiscSituationGroup_Builder _defaults = new MiscSituationGroup.Builder();
    UUID = _defaults.UUID;
    communicationID = _defaults.communicationID;
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (MiscSituationGroup.Builder) this;
  }

  public MiscSituationGroup build() {
    // With only UUID set this throws IllegalStateException with the message "Not set:
    // [communicationID]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  @VisibleForTesting
  public MiscSituationGroup buildPartial() {
    return new Partial(this);
  }

  /**
   * Immutable result of build holding both fields. equals accepts only another Value, so a Partial
   * with the same data is never equal to it.
   */
  private static final class Value implements MiscSituationGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString communicationID;

    private Value(MiscSituationGroup_Builder builder) {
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
      return "MiscSituationGroup{"
          + "UUID=" + UUID + ", "
          + "communicationID=" + communicationID
          + "}";
    }
  }

  /**
   * Result of buildPartial; it keeps the values together with which ones were unset.
   */
  private static final class Partial implements MiscSituationGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString communicationID;
    private final EnumSet<Property> _unsetProperties;

    Partial(MiscSituationGroup_Builder builder) {
      this.UUID = builder.UUID;
      this.communicationID = builder.communicationID;
      // A copy, so later setter or clear calls on the builder do not change which properties this
      // Partial treats as unset.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
      // An unset property throws instead of returning the stale or null field value.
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
      // The unset set takes part in equality, so partials that differ only in which properties are
      // set are not equal.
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
      // Unset properties become null and are dropped, e.g. with only the UUID set this prints
      // partial MiscSituationGroup{UUID=...} with no trailing separator.
      return "partial MiscSituationGroup{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
              !_unsetProperties.contains(Property.COMMUNICATION_ID) ? "communicationID=" + communicationID : null)
          + "}";
    }
  }
}
