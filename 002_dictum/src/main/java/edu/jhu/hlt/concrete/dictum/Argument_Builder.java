package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Spliterator;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.BaseStream;

import javax.annotation.Nullable;

/**
 * Base of Argument.Builder. Every field is optional, so build() never fails for missing data. Role
 * and the two ids use null for absent.
 */
abstract class Argument_Builder {

  /**
   * Creates a builder initialized with the contents of {@code value}. Equivalent to
   * {@code new Argument.Builder().mergeFrom(value)}.
   * @param value The value
   * @return A new builder
   */
  public static Argument.Builder from(Argument value) {
    return new Argument.Builder().mergeFrom(value);
  }

  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();
  private String role = null;
  private UUID entityId = null;
  private UUID situationId = null;
  /**
   * Starts as the shared empty ImmutableList and is swapped for an ArrayList on the first
   * mutation. The field only ever holds one of those two types.
   */
  private List<ArgumentProperty> properties = ImmutableList.of();

  /**
   * Sets the role.
   *
   * @param role The role to set
   * @return This {@code Builder} object
   * @throws NullPointerException if {@code role} is null
   */
  public Argument.Builder setRole(String role) {
    this.role = Preconditions.checkNotNull(role);
    return (Argument.Builder) this;
  }
  public Argument.Builder setRole(Optional<? extends String> role) {
    if (role.isPresent()) {
      return setRole(role.get());
    } else {
      return clearRole();
    }
  }
  public Argument.Builder setNullableRole(@Nullable String role) {
    if (role != null) {
      return setRole(role);
    } else {
      return clearRole();
    }
  }

  /**
   * Maps the value of this optional if present using {@code mapper}; if the optional is empty,
   * {@code mapper} is not invoked.
   *
   * @param mapper A mapping {@code UnaryOperator}
   * @return This {@code Builder} object
   */
  public Argument.Builder mapRole(UnaryOperator<String> mapper) {
    return setRole(getRole().map(mapper));
  }

  /**
   * Unsets the role.
   *
   * @return This {@code Builder} object
   */
  public Argument.Builder clearRole() {
    this.role = null;
    return (Argument.Builder) this;
  }

  /**
   * Returns the role, if set.
   *
   * @return The role, or an empty {@code Optional}
   */
  public Optional<String> getRole() {
    return Optional.ofNullable(role);
  }

  /**
   * Sets the entity id.
   *
   * @param entityId The entityId to set
   * @return This {@code Builder} object
   * @throws NullPointerException if {@code entityId} is null
   */
  public Argument.Builder setEntityId(UUID entityId) {
    this.entityId = Preconditions.checkNotNull(entityId);
    return (Argument.Builder) this;
  }
  public Argument.Builder setEntityId(Optional<? extends UUID> entityId) {
    if (entityId.isPresent()) {
      return setEntityId(entityId.get());
    } else {
      return clearEntityId();
    }
  }
  public Argument.Builder setNullableEntityId(@Nullable UUID entityId) {
    if (entityId != null) {
      return setEntityId(entityId);
    } else {
      return clearEntityId();
    }
  }

  /**
   * Maps the value of this optional if present using {@code mapper}; if the optional is empty,
   * {@code mapper} is not invoked.
   *
   * @param mapper A mapping {@code UnaryOperator}
   * @return This {@code Builder} object
   */
  public Argument.Builder mapEntityId(UnaryOperator<UUID> mapper) {
    return setEntityId(getEntityId().map(mapper));
  }

  /**
   * Unsets the entity id.
   *
   * @return This {@code Builder} object
   */
  public Argument.Builder clearEntityId() {
    this.entityId = null;
    return (Argument.Builder) this;
  }

  /**
   * Returns the entity id, if set.
   *
   * @return The entity id, or an empty {@code Optional}
   */
  public Optional<UUID> getEntityId() {
    return Optional.ofNullable(entityId);
  }

  /**
   * Sets the situation id.
   *
   * @param situationId The situationId to set
   * @return This {@code Builder} object
   * @throws NullPointerException if {@code situationId} is null
   */
  public Argument.Builder setSituationId(UUID situationId) {
    this.situationId = Preconditions.checkNotNull(situationId);
    return (Argument.Builder) this;
  }
  public Argument.Builder setSituationId(Optional<? extends UUID> situationId) {
    if (situationId.isPresent()) {
      return setSituationId(situationId.get());
    } else {
      return clearSituationId();
    }
  }
  public Argument.Builder setNullableSituationId(@Nullable UUID situationId) {
    if (situationId != null) {
      return setSituationId(situationId);
    } else {
      return clearSituationId();
    }
  }

  /**
   * Maps the value of this optional if present using {@code mapper}; if the optional is empty,
   * {@code mapper} is not invoked.
   *
   * @param mapper A mapping {@code UnaryOperator}
   * @return This {@code Builder} object
   */
  public Argument.Builder mapSituationId(UnaryOperator<UUID> mapper) {
    return setSituationId(getSituationId().map(mapper));
  }

  /**
   * Unsets the situation id.
   *
   * @return This {@code Builder} object
   */
  public Argument.Builder clearSituationId() {
    this.situationId = null;
    return (Argument.Builder) this;
  }

  /**
   * Returns the situation id, if set.
   *
   * @return The situation id, or an empty {@code Optional}
   */
  public Optional<UUID> getSituationId() {
    return Optional.ofNullable(situationId);
  }

  /**
   * Adds an element to the properties list.
   *
   * @param element The element to add
   * @return This {@code Builder} object
   * @throws NullPointerException if {@code element} is null
   */
  public Argument.Builder addProperties(ArgumentProperty element) {
    // ImmutableList rejects add, so it is copied into an ArrayList before the first addition.
    if (this.properties instanceof ImmutableList) {
      this.properties  = new ArrayList<>(this.properties);
    }
    // A null element throws NullPointerException. The list may already have been converted, but it
    // gains nothing.
    this.properties.add(Preconditions.checkNotNull(element));
    return (Argument.Builder) this;
  }

  /**
   * Adds each element of {@code elements} to the properties list.
   *
   * @param elements The elements to add
   * @return This {@code Builder} object
   * @throws NullPointerException if {@code elements} is null or contains a null element
   */
  public Argument.Builder addProperties(ArgumentProperty... elements) {
    // A null array makes Arrays.asList throw NullPointerException.
    return addAllProperties(Arrays.asList(elements));
  }


  /**
   * Adds all of the specified elements to the properties list.
   * @param elements A {@link Spliterator} containing the elements to append
   * @return This {@code Builder} object
   * @throws NullPointerException if {@code elements} is null or contains any null values
   */
  public Argument.Builder addAllProperties(Spliterator<? extends ArgumentProperty> elements) {
    // Pre-sizing happens only when the size is exact and fits in an int. For example, 3 existing
    // plus a SIZED source of 5 reserves capacity 8. A size of 0 or one above Integer.MAX_VALUE
    // skips it.
    if (elements.hasCharacteristics(Spliterator.SIZED)) {
      final long elementsSize = elements.estimateSize();
      if (elementsSize > 0 && elementsSize <= Integer.MAX_VALUE) {
        if (properties instanceof ImmutableList) {
          properties  = new ArrayList<>(properties);
        }
        ((ArrayList<ArgumentProperty>) properties).ensureCapacity(properties.size() + (int) elementsSize);
      }
    }
    // Each element goes through addProperties, so nulls are checked one by one. Elements before a
    // null stay added.
    elements.forEachRemaining(this::addProperties);
    return (Argument.Builder) this;
  }


  /**
   * Adds all of the specified elements to the properties list.
   * @param elements A {@link java.util.stream.Stream} containing the elements to add
   * @return This {@code Builder} object
   * @throws NullPointerException if {@code elements} is null or contains any null values
   */
  public Argument.Builder addAllProperties(BaseStream<? extends ArgumentProperty, ?> elements) {
    // The stream is consumed by this call.
    return addAllProperties(elements.spliterator());
  }


  /**
   * Adds all of the specified elements to the properties list.
   * @param elements An {@link Iterable} containing elements to add
   * @return This {@code Builder} object
   * @throws NullPointerException if {@code elements} is null or contains any null values
   */
  public Argument.Builder addAllProperties(Iterable<? extends ArgumentProperty> elements) {
    return addAllProperties(elements.spliterator());
  }

  /**
   * Applies {@code mutator} to the collection to be returned by {@link #getProperties}.
   *
   * @param mutator A {@code Consumer} that mutates the collection returned by {@link #getProperties}
   * @return This {@code Builder} object
   */
  public Argument.Builder mutateProperties(Consumer<? super List<ArgumentProperty>> mutator) {
    // The mutator receives the backing list itself. Anything it adds skips the null check in
    // addProperties, and a null element then makes build() throw.
    if (properties instanceof ImmutableList) {
      properties  = new ArrayList<>(properties);
    }
    mutator.accept(properties);
    return (Argument.Builder) this;
  }

  /**
   * Removes all elements from the properties list.
   *
   * @return This {@code Builder} object
   */
  public Argument.Builder clearProperties() {
    // An existing ArrayList is emptied in place, so views already handed out by getProperties see
    // the clear.
    if (properties instanceof ImmutableList) {
      properties = ImmutableList.of();
    } else {
      properties.clear();
    }
    return (Argument.Builder) this;
  }

  /**
   * Returns the properties list.
   *
   * @return An unmodifiable view of the list
   */
  public List<ArgumentProperty> getProperties() {
    // Converting first means the returned view wraps the list this builder keeps mutating, so the
    // view reflects later additions and clears.
    if (properties instanceof ImmutableList) {
      properties  = new ArrayList<>(properties);
    }
    return Collections.unmodifiableList(properties);
  }

  /**
   * Copies values from {@code value}.
   *
   * @param value The value
   * @return This {@code Builder} object
   */
  public Argument.Builder mergeFrom(Argument value) {
    // Absent optional fields in value leave this builder's fields unchanged.
    value.getRole().ifPresent(this::setRole);
    value.getEntityId().ifPresent(this::setEntityId);
    value.getSituationId().ifPresent(this::setSituationId);
    // When this builder still holds the shared empty list, a Value's list is adopted through
    // ImmutableList.copyOf, which may reuse it. Otherwise properties are appended, never replaced.
    if (value instanceof Value && properties == ImmutableList.<ArgumentProperty>of()) {
      this.properties = ImmutableList.copyOf(value.getProperties());
    } else {
      addAllProperties(value.getProperties());
    }
    return (Argument.Builder) this;
  }

  /**
   * Copies values from {@code builder}.
   *
   * @param builder The value
   * @return This {@code Builder} object
   */
  public Argument.Builder mergeFrom(Argument.Builder builder) {
    final Argument_Builder base = builder;
    builder.getRole().ifPresent(this::setRole);
    builder.getEntityId().ifPresent(this::setEntityId);
    builder.getSituationId().ifPresent(this::setSituationId);
    // Reads the field directly. Calling getProperties would convert the source builder's list as a
    // side effect.
    addAllProperties(base.properties);
    return (Argument.Builder) this;
  }

  /**
   * Resets the state of this builder.
   *
   * @return This {@code Builder} object
   */
  public Argument.Builder clear() {
    final Argument_Builder _defaults = new Argument.Builder();
    this.role = _defaults.role;
    this.entityId = _defaults.entityId;
    this.situationId = _defaults.situationId;
    clearProperties();
    return (Argument.Builder) this;
  }

  /**
   * Returns a newly-created {@link Argument} based on the contents of the {@code Builder}.
   * @return A {@code Argument} instance
   */
  public Argument build() {
    // Never throws for missing fields, since none are required.
    return new Value(this);
  }

  /**
   * Builds a partial {@link Argument}. This method is not intended for general use.
   * <p>
   * <b>Warning:</b> this method assumes that the implementation of {@link Argument} provided by
   * this package will be used, and may not behave properly if a alternate implementation is used.  Use with caution.
   *
   * @return A {@code Argument} instance
   */
  @VisibleForTesting
  public Argument buildPartial() {
    return new Partial(this);
  }

  private static final class Value extends Argument {
    private final String role;
    private final UUID entityId;
    private final UUID situationId;
    private final List<ArgumentProperty> properties;

    private Value(Argument_Builder builder) {
      this.role = builder.role;
      this.entityId = builder.entityId;
      this.situationId = builder.situationId;
      // Copied so later builder changes do not reach the value. ImmutableList.copyOf throws
      // NullPointerException on a null element.
      this.properties = ImmutableList.copyOf(builder.properties);
    }

    /**
     * @return The role
     */
    @Override
    public Optional<String> getRole() {
      return Optional.ofNullable(role);
    }

    /**
     * @return The entityId
     */
    @Override
    public Optional<UUID> getEntityId() {
      return Optional.ofNullable(entityId);
    }

    /**
     * @return The situationId
     */
    @Override
    public Optional<UUID> getSituationId() {
      return Optional.ofNullable(situationId);
    }

    /**
     * @return An unmodifiable view of the list
     */
    @Override
    public List<ArgumentProperty> getProperties() {
      return properties;
    }

    @Override
    public boolean equals(Object obj) {
      // Only another Value can be equal. A Partial with identical fields is not.
      if (!(obj instanceof Value)) return false;
      Value other = (Value) obj;
      return Objects.equals(role, other.role)
        && Objects.equals(entityId, other.entityId)
        && Objects.equals(situationId, other.situationId)
        && Objects.equals(properties, other.properties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(role, entityId, situationId, properties);
    }

    @Override
    public String toString() {
      // Absent optional fields are omitted and properties is always printed, e.g.
      // "Argument{role=r, properties=[]}".
      return "Argument{" + COMMA_JOINER.join(role != null ? ("role=" + role) : null, entityId != null ? ("entityId=" + entityId) : null, situationId != null ? ("situationId=" + situationId) : null, "properties=" + properties) + "}";
    }
  }

  /**
   * Same contents as Value but a distinct type, so the two never compare equal.
   */
  private static final class Partial extends Argument {
    private final String role;
    private final UUID entityId;
    private final UUID situationId;
    private final List<ArgumentProperty> properties;

    Partial(Argument_Builder builder) {
      this.role = builder.role;
      this.entityId = builder.entityId;
      this.situationId = builder.situationId;
      this.properties = ImmutableList.copyOf(builder.properties);
    }

    /**
     * @return The role
     */
    @Override
    public Optional<String> getRole() {
      return Optional.ofNullable(role);
    }

    /**
     * @return The entityId
     */
    @Override
    public Optional<UUID> getEntityId() {
      return Optional.ofNullable(entityId);
    }

    /**
     * @return The situationId
     */
    @Override
    public Optional<UUID> getSituationId() {
      return Optional.ofNullable(situationId);
    }

    /**
     * @return An unmodifiable view of the list
     */
    @Override
    public List<ArgumentProperty> getProperties() {
      return properties;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) return false;
      Partial other = (Partial) obj;
      return Objects.equals(role, other.role)
        && Objects.equals(entityId, other.entityId)
        && Objects.equals(situationId, other.situationId)
        && Objects.equals(properties, other.properties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(role, entityId, situationId, properties);
    }

    @Override
    public String toString() {
      return "partial Argument{" + COMMA_JOINER.join(role != null ? ("role=" + role) : null, entityId != null ? ("entityId=" + entityId) : null, situationId != null ? ("situationId=" + situationId) : null, "properties=" + properties) + "}";
    }
  }
}
