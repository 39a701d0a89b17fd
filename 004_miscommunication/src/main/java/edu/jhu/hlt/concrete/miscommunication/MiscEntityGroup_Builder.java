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
 * Builder base for MiscEntityGroup. Both properties are required, and a property counts as set
 * only after its setter has run. This state is tracked in _unsetProperties, not by null checks.
 */
abstract class MiscEntityGroup_Builder {

  public static MiscEntityGroup.Builder from(MiscEntityGroup value) {
    return new MiscEntityGroup.Builder().mergeFrom(value);
  }

  /**
   * skipNulls lets Partial.toString pass null for unset properties so that they are dropped from
   * the output.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * These names appear in the "not set" messages, so they match the property names callers use.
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
   * Starts out holding every property. Setters remove entries, and build() requires the set to be
   * empty.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Sets the value to be returned by {@link MiscEntityGroup#getUUID()}.
   * @return {@code this} to support chained method calls
   */
  public MiscEntityGroup.Builder setUUID(UUID uuid) {
    // Null is rejected, so a set property never holds null and unset state lives only in
    // _unsetProperties.
    this.UUID = Preconditions.checkNotNull(uuid);
    _unsetProperties.remove(Property.UUID);
    // This cast succeeds only while every concrete subclass is MiscEntityGroup.Builder.
    return (MiscEntityGroup.Builder) this;
  }

  /**
   * @see MiscEntityGroup#getUUID()
   * @see #setUUID(UUID)
   * @return {@code this} to support chained method calls
   */
  public MiscEntityGroup.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // getUUID() throws IllegalStateException if UUID was never set, so mapping needs an earlier
    // value.
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * Returns the value that will be returned by {@link MiscEntityGroup#getUUID()}.
   * @throws IllegalStateException if the value is not set using {@link #setUUID(UUID)}
   */
  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return UUID;
  }

  /**
   * Sets the value to be returned by {@link MiscEntityGroup#getCommunicationID()}.
   * @return {@code this} to support chained method calls
   */
  public MiscEntityGroup.Builder setCommunicationID(NonEmptyNonWhitespaceString communicationID) {
    this.communicationID = Preconditions.checkNotNull(communicationID);
    _unsetProperties.remove(Property.COMMUNICATION_ID);
    return (MiscEntityGroup.Builder) this;
  }

  /**
   * @see MiscEntityGroup#getCommunicationID()
   * @see #setCommunicationID(NonEmptyNonWhitespaceString)
   * @return {@code this} to support chained method calls
   */
  public MiscEntityGroup.Builder mapCommunicationID(UnaryOperator<NonEmptyNonWhitespaceString> mapper) {
    Preconditions.checkNotNull(mapper);
    return setCommunicationID(mapper.apply(getCommunicationID()));
  }

  /**
   * Returns the value that will be returned by {@link MiscEntityGroup#getCommunicationID()}.
   * @throws IllegalStateException if the value is not set using {@link #setCommunicationID(NonEmptyNonWhitespaceString)}
   */
  public NonEmptyNonWhitespaceString getCommunicationID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.COMMUNICATION_ID), "communicationID not set");
    return communicationID;
  }

  /**
   * Sets the given {@code MiscEntityGroup}'s properties on this builder.
   * <p>Properties are set even if they still have their default or unset values.
   * @return {@code this} to support chained method calls
   */
  public MiscEntityGroup.Builder mergeFrom(MiscEntityGroup value) {
    // A fresh builder supplies the default state to compare against.
    MiscEntityGroup_Builder _defaults = new MiscEntityGroup.Builder();
    // The unset test must come first. It short-circuits before _defaults.getUUID(), which would
    // throw on an unset default. Reading an unset property of a Partial value throws
    // UnsupportedOperationException.
    if (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }
    if (_defaults._unsetProperties.contains(Property.COMMUNICATION_ID)
        || !Objects.equals(value.getCommunicationID(), _defaults.getCommunicationID())) {
      setCommunicationID(value.getCommunicationID());
    }
    return (MiscEntityGroup.Builder) this;
  }

  /**
   * Sets any of the given builder's set, non-default properties on this builder.
   * @return {@code this} to support chained method calls
   */
  public MiscEntityGroup.Builder mergeFrom(MiscEntityGroup.Builder template) {
    // Private members are not inherited, so template._unsetProperties would not compile. They are
    // reached through the abstract type instead.
    MiscEntityGroup_Builder base = template;
    MiscEntityGroup_Builder _defaults = new MiscEntityGroup.Builder();
    // Properties unset on the template are skipped, and this builder keeps its current values for
    // them.
    if (!base._unsetProperties.contains(Property.UUID) && (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
      setUUID(template.getUUID());
    }
    if (!base._unsetProperties.contains(Property.COMMUNICATION_ID) && (_defaults._unsetProperties.contains(Property.COMMUNICATION_ID)
        || !Objects.equals(template.getCommunicationID(), _defaults.getCommunicationID()))) {
      setCommunicationID(template.getCommunicationID());
    }
    return (MiscEntityGroup.Builder) this;
  }

  /**
   * Resets this Builder to its just-instantiated state. This is equivalent to replacing this
   * builder with a fresh instance.
   */
  public MiscEntityGroup.Builder clear() {
    MiscEntityGroup_Builder _defaults = new MiscEntityGroup.Builder();
    // Copy a fresh builder's state instead of writing null, so any defaults set by the Builder
    // constructor come back.
    UUID = _defaults.UUID;
    communicationID = _defaults.communicationID;
    // The set is final, so it is refilled in place rather than replaced.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (MiscEntityGroup.Builder) this;
  }

  /**
   * Returns a newly-created {@link MiscEntityGroup} based on the contents of the {@code Builder}.
   * @throws IllegalStateException if any of the following required parameters were not set:
   *     <ul>
   *     <li>UUID
   *     <li>communicationID
   *     </ul>
   */
  public MiscEntityGroup build() {
    // Missing names are listed in declaration order. For example, nothing set gives "Not set:
    // [UUID, communicationID]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Returns an incomplete {@link MiscEntityGroup} for use in tests only.
   */
  @VisibleForTesting
  public MiscEntityGroup buildPartial() {
    return new Partial(this);
  }

  /**
   * Result of build(). Both fields are non-null, because build() demands every property and
   * setters reject null.
   */
  private static final class Value implements MiscEntityGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString communicationID;

    private Value(MiscEntityGroup_Builder builder) {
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
      // Only another Value can be equal. A Partial with the same fields is not.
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
      return "MiscEntityGroup{UUID=" + UUID + ", communicationID=" + communicationID + "}";
    }
  }

  /**
   * Test-only snapshot that may lack properties. Reading an unset one throws
   * UnsupportedOperationException, not IllegalStateException.
   */
  private static final class Partial implements MiscEntityGroup {
    private final UUID UUID;
    private final NonEmptyNonWhitespaceString communicationID;
    private final EnumSet<Property> _unsetProperties;

    Partial(MiscEntityGroup_Builder builder) {
      this.UUID = builder.UUID;
      this.communicationID = builder.communicationID;
      // Cloned so that later changes to the builder do not alter this object.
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
      // Unset fields are null, which Objects.equals accepts. Partials that differ only in which
      // properties are unset are unequal.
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
      // Unset properties become null and are skipped. With only UUID set, this gives "partial
      // MiscEntityGroup{UUID=" followed by the UUID and "}".
      return "partial MiscEntityGroup{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
              !_unsetProperties.contains(Property.COMMUNICATION_ID) ? "communicationID=" + communicationID : null)
          + "}";
    }
  }
}
