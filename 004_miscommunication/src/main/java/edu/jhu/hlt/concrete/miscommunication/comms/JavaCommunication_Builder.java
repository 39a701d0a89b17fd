package edu.jhu.hlt.concrete.miscommunication.comms;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.EnumSet;
import java.util.Objects;
import java.util.UUID;
import java.util.function.UnaryOperator;

/**
 * Mutable builder that tracks which of the three properties are still unset. build() will not run
 * until every one has been set.
 */
abstract class JavaCommunication_Builder {

  /**
   * Returns a new {@code Builder} instance initialized with the properties of {@code value}.
   */
  public static JavaCommunication.Builder from(JavaCommunication value) {
    // Same as merging value into a fresh builder, so every property of value is copied. A partial
    // value with an unset property makes this throw.
    return new JavaCommunication.Builder().mergeFrom(value);
  }

  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  private UUID UUID;
  private String ID;
  private String type;

  /**
   * toString gives the field name, so build() reports gaps as, for example, "Not set: [UUID,
   * type]", in declaration order because EnumSet iterates that way.
   */
  private enum Property {
    UUID("UUID"),
    ID("ID"),
    TYPE("type")
    ;
    
    private final String name;
    private Property(String name) {
      this.name = name;
    }
    public String toString() {
      return this.name;
    }
  }
  
  /**
   * Starts full and shrinks as setters run. Membership here, not a null field, is what marks a
   * property unset.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  public JavaCommunication.Builder setUUID(UUID uuid) {
    // The null check runs before the property is marked set, so a null argument throws
    // NullPointerException and leaves the builder unchanged.
    this.UUID = Preconditions.checkNotNull(uuid);
    _unsetProperties.remove(Property.UUID);
    return (JavaCommunication.Builder) this;
  }
  
  /**
   * Applies the given mapper function to the current UUID and
   * uses the result to replace the UUID.
   */
  public JavaCommunication.Builder mapUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    // Throws IllegalStateException if UUID was never set. A mapper that returns null fails inside
    // setUUID.
    return setUUID(mapper.apply(getUUID()));
  }

  public UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return UUID;
  }

  public JavaCommunication.Builder setID(String ID) {
    this.ID = Preconditions.checkNotNull(ID);
    _unsetProperties.remove(Property.ID);
    return (JavaCommunication.Builder) this;
  }
  
  /**
   * Applies the given mapper function to the current ID and
   * uses the result to replace the ID.
   */
  public JavaCommunication.Builder mapID(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    return setID(mapper.apply(getID()));
  }

  public String getID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.ID), "ID not set");
    return ID;
  }

  public JavaCommunication.Builder setType(String type) {
    this.type = Preconditions.checkNotNull(type);
    _unsetProperties.remove(Property.TYPE);
    return (JavaCommunication.Builder) this;
  }
  
  /**
   * Applies the given mapper function to the current type and
   * uses the result to replace the type.
   */
  public JavaCommunication.Builder mapType(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    return setType(mapper.apply(getType()));
  }

  public String getType() {
    Preconditions.checkState(!_unsetProperties.contains(Property.TYPE), "type not set");
    return type;
  }

  /**
   * Sets all property values using the given {@code JavaCommunication} as a template.
   */
  public JavaCommunication.Builder mergeFrom(JavaCommunication value) {
    // A fresh builder has every property unset, so each contains test below is true and every
    // property of value is copied. The contains test must stay first in each ||, or
    // defaults.getUUID() and the like would throw on the unset default.
    JavaCommunication_Builder defaults = new JavaCommunication.Builder();

    if (defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(value.getUUID(), defaults.getUUID())) {
      setUUID(value.getUUID());
    }
    if (defaults._unsetProperties.contains(Property.ID)
        || !Objects.equals(value.getID(), defaults.getID())) {
      setID(value.getID());
    }
    if (defaults._unsetProperties.contains(Property.TYPE)
        || !Objects.equals(value.getType(), defaults.getType())) {
      setType(value.getType());
    }
    return (JavaCommunication.Builder) this;
  }
  
  /**
   * Copies every property that is set on {@code template} into this builder.
   * Properties not set on {@code template} are left unchanged.
   */
  public JavaCommunication.Builder mergeFrom(JavaCommunication.Builder template) {
    // Upcast to access _unsetProperties, which is private
    JavaCommunication_Builder base = template;
    JavaCommunication_Builder defaults = new JavaCommunication.Builder();
    
    // The template's own unset check comes first, so template.getUUID() is only called when it
    // cannot throw. Properties unset on the template keep this builder's current value.
    if (!base._unsetProperties.contains(Property.UUID)
        && (defaults._unsetProperties.contains(Property.UUID)
            || !Objects.equals(template.getUUID(), defaults.getUUID()))) {
      setUUID(template.getUUID());
    }
    if (!base._unsetProperties.contains(Property.ID)
        && (defaults._unsetProperties.contains(Property.ID)
            || !Objects.equals(template.getID(), defaults.getID()))) {
      setID(template.getID());
    }
    if (!base._unsetProperties.contains(Property.TYPE)
        && (defaults._unsetProperties.contains(Property.TYPE)
            || !Objects.equals(template.getType(), defaults.getType()))) {
      setType(template.getType());
    }
    
    return (JavaCommunication.Builder) this;
  }
  
  /** Resets the state of this builder. */
  public JavaCommunication.Builder clear() {
    // Takes fields and the unset set from a fresh builder, leaving every property unset again.
    JavaCommunication_Builder defaults = new JavaCommunication.Builder();
    this.UUID = defaults.UUID;
    this.ID = defaults.ID;
    this.type = defaults.type;
    _unsetProperties.clear();
    _unsetProperties.addAll(defaults._unsetProperties);
    return (JavaCommunication.Builder) this;
  }

  /**
   * Returns a newly-created {@code JavaCommunication} based on the contents of the {@code Builder}.
   *
   * @throws IllegalStateException if any property was not set on this builder.
   */
  public JavaCommunication build() {
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    // Field references are copied now, so later setter calls on this builder do not change the
    // built value.
    return new Value(this);
  }

  private static final class Value extends JavaCommunication {
    private final UUID UUID;
    private final String ID;
    private final String type;

    private Value(JavaCommunication_Builder builder) {
      this.UUID = builder.UUID;
      this.ID = builder.ID;
      this.type = builder.type;
    }

    @Override
    public UUID getUUID() {
      return UUID;
    }

    @Override
    public String getID() {
      return ID;
    }

    @Override
    public String getType() {
      return type;
    }

    @Override
    public boolean equals(Object obj) {
      // A Value never equals a Partial, even one with every property set to the same values.
      if (!(obj instanceof Value)) {
        return false;
      }
      
      Value other = (Value) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(ID, other.ID)
          && Objects.equals(type, other.type);
    }

    @Override
    public int hashCode() {
      return Objects.hash(UUID, ID, type);
    }

    @Override
    public String toString() {      
      return "JavaCommunication{"
          + "UUID=" + UUID
          + ", ID=" + ID
          + ", type=" + type
          + "}";
    }
  }

  /**
   * Returns an object with behavior consistent with {@link JavaCommunication}
   * built from the current state of this {@code Builder}.
   */
  @VisibleForTesting
  public JavaCommunication buildPartial() {
    return new Partial(this);
  }

  private static final class Partial extends JavaCommunication {
    private final UUID UUID;
    private final String ID;
    private final String type;
    private final EnumSet<Property> _unsetProperties;

    Partial(JavaCommunication_Builder builder) {
      this.UUID = builder.UUID;
      this.ID = builder.ID;
      this.type = builder.type;
      // Cloned so that setting properties on the builder afterwards does not alter this snapshot.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
      // An unset property throws UnsupportedOperationException here, whereas the builder getters
      // throw IllegalStateException.
      if (_unsetProperties.contains(Property.UUID)) {
        throw new UnsupportedOperationException("UUID not set");
      }
      return UUID;
    }

    @Override
    public String getID() {
      if (_unsetProperties.contains(Property.ID)) {
        throw new UnsupportedOperationException("ID not set");
      }
      return ID;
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
      if (!(obj instanceof Partial)) {
        return false;
      }
      
      Partial other = (Partial) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(ID, other.ID)
          && Objects.equals(type, other.type)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(UUID, ID, type, _unsetProperties);
    }

    /**
     * Unset properties are left out. With only ID set to "a" this yields "partial
     * JavaCommunication{ID=a}", and with nothing set it yields "partial JavaCommunication{}".
     */
    @Override
    public String toString() {      
      // The Joiner prevents an extra ", " before the first entry and after the last one.
      return "partial JavaCommunication{"
          + JavaCommunication_Builder.COMMA_JOINER.join(
              _unsetProperties.contains(Property.UUID) ? null : "UUID=" + UUID,
              _unsetProperties.contains(Property.ID) ? null : "ID=" + ID,
              _unsetProperties.contains(Property.TYPE) ? null : "type=" + type)
          + "}";
}
  }

}
