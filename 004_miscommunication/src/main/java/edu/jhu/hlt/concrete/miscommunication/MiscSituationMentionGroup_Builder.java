/*
 * Holds the UUID and communication ID of a MiscSituationMentionGroup while it is being assembled.
 * It produces either a complete immutable Value or a Partial snapshot. _unsetProperties is the
 * single record of what has been assigned. Setters shrink it, clear refills it, getters and build
 * refuse to proceed while a needed entry remains, and the mergeFrom methods read it to decide what
 * to copy. Every mutator returns this as MiscSituationMentionGroup.Builder, whose body is empty,
 * so it adds nothing to this logic.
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

abstract class MiscSituationMentionGroup_Builder  {
  public static MiscSituationMentionGroup.Builder from(MiscSituationMentionGroup value) {
    // Copies both properties of value into a new builder; a Partial value with a missing property
    // makes its getter throw UnsupportedOperationException here.
    return new MiscSituationMentionGroup.Builder().mergeFrom(value);
  }

  /**
   * Lets the Partial's toString drop unset entries, which it passes as null.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * The names given here appear in error messages, e.g. the set of both prints as [UUID,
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
   * All entries present means nothing has been set. Fields are not tested for null, so this set
   * alone marks a property as assigned.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  public MiscSituationMentionGroup.Builder setUUID(UUID uuid) {
    // A null uuid fails with NullPointerException before the set changes, so the property stays
    // unset.
    this.UUID = Preconditions.checkNotNull(uuid);
    _unsetProperties.remove(Property.UUID);
    return (MiscSituationMentionGroup.Builder) this;
  }

  public MiscSituationMentionGroup.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // The current value comes from getUUID, which throws IllegalStateException if UUID was never
    // set; setUUID then rejects a null mapper result.
    return this.setUUID(mapper.apply(getUUID()));
  }

  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return UUID;
  }

  public MiscSituationMentionGroup.Builder setCommunicationID(NonEmptyNonWhitespaceString communicationID) {
    // Same contract as setUUID: null is refused and the property stays unset on failure.
    this.communicationID = Preconditions.checkNotNull(communicationID);
    _unsetProperties.remove(Property.COMMUNICATION_ID);
    return (MiscSituationMentionGroup.Builder) this;
  }

  public MiscSituationMentionGroup.Builder mapCommunicationID(UnaryOperator<NonEmptyNonWhitespaceString> mapper) {
    Preconditions.checkNotNull(mapper);
    // Needs a communication ID already set; otherwise getCommunicationID throws before mapper
    // runs.
    return this.setCommunicationID(mapper.apply(getCommunicationID()));
  }

  public NonEmptyNonWhitespaceString getCommunicationID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.COMMUNICATION_ID), "communicationID not set");
    return communicationID;
  }

  public MiscSituationMentionGroup.Builder mergeFrom(MiscSituationMentionGroup value) {
    // MiscSituationMentionGroup.Builder declares nothing of its own, so _defaults has both
    // properties unset. Each first test is true, || skips the default getter that would throw, and
    // both properties of value are copied.
    MiscSituationMentionGroup_Builder _defaults = new MiscSituationMentionGroup.Builder();
    if (_defaults._unsetProperties.contains(Property.UUID) || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      this.setUUID(value.getUUID());
    }
    if (_defaults._unsetProperties.contains(Property.COMMUNICATION_ID) || !Objects.equals(value.getCommunicationID(), _defaults.getCommunicationID())) {
      this.setCommunicationID(value.getCommunicationID());
    }
    return (MiscSituationMentionGroup.Builder) this;
  }

  /**
   * Copies only the properties set on template and leaves the others here as they are.
   */
  public MiscSituationMentionGroup.Builder mergeFrom(MiscSituationMentionGroup.Builder template) {
    // Reading the template's _unsetProperties first means its getters, which throw when unset, run
    // only for properties it holds. Properties the template lacks keep their current values here.
    MiscSituationMentionGroup_Builder base = template;
    MiscSituationMentionGroup_Builder _defaults = new MiscSituationMentionGroup.Builder();
    if (!base._unsetProperties.contains(Property.UUID) && (_defaults._unsetProperties.contains(Property.UUID) || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
      this.setUUID(template.getUUID());
    }
    if (!base._unsetProperties.contains(Property.COMMUNICATION_ID) && (_defaults._unsetProperties.contains(Property.COMMUNICATION_ID) || !Objects.equals(template.getCommunicationID(), _defaults.getCommunicationID()))) {
      this.setCommunicationID(template.getCommunicationID());
    }
    return (MiscSituationMentionGroup.Builder) this;
  }

  public MiscSituationMentionGroup.Builder clear() {
    // Restores the state of a newly made builder: fields taken from the fresh instance and every
    // property marked unset again.
    MiscSituationMentionGroup_Builder _defaults = new MiscSituationMentionGroup.Builder();
    UUID = _defaults.UUID;
    communicationID = _defaults.communicationID;
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (MiscSituationMentionGroup.Builder) this;
  }

  public MiscSituationMentionGroup build() {
    // Fails with IllegalStateException listing what is missing, e.g. a fresh builder gives "Not
    // set: [UUID, communicationID]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Builds without checking completeness; the result reports the missing properties through its
   * getters.
   */
  @VisibleForTesting
  public MiscSituationMentionGroup buildPartial() {
    return new Partial(this);
  }

  /**
   * Immutable, complete result of build. equals and hashCode use both fields, and only another
   * Value can be equal to it.
   */
  private static final class Value implements MiscSituationMentionGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString communicationID;

    private Value(MiscSituationMentionGroup_Builder builder) {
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
      return "MiscSituationMentionGroup{"
          + "UUID=" + UUID + ", "
          + "communicationID=" + communicationID
          + "}";
    }
  }

  /**
   * Snapshot from buildPartial; its getters throw UnsupportedOperationException for properties
   * unset at build time.
   */
  private static final class Partial implements MiscSituationMentionGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString communicationID;
    private final EnumSet<Property> _unsetProperties;

    Partial(MiscSituationMentionGroup_Builder builder) {
      this.UUID = builder.UUID;
      this.communicationID = builder.communicationID;
      // Cloned so the Partial is unaffected by later changes to the builder.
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
      // _unsetProperties is compared too, so a Value and a Partial never match, nor do partials
      // with different unset sets.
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
      // Only set properties appear, e.g. a Partial with just communicationID set prints partial
      // MiscSituationMentionGroup{communicationID=...}.
      return "partial MiscSituationMentionGroup{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
              !_unsetProperties.contains(Property.COMMUNICATION_ID) ? "communicationID=" + communicationID : null)
          + "}";
    }
  }
}
