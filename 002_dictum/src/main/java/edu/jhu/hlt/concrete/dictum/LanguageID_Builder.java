package edu.jhu.hlt.concrete.dictum;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import edu.jhu.hlt.concrete.dictum.primitives.Confidence;
import edu.jhu.hlt.concrete.dictum.primitives.IntGreaterThanZero;
import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;
import edu.jhu.hlt.concrete.dictum.primitives.UnixTimestamp;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

/**
 * A mutable builder for {@link LanguageID} values.
 * 
 * <p>
 * This class is not thread-safe.
 */
abstract class LanguageID_Builder {
  
  public static LanguageID.Builder from(LanguageID value) {
    // The new builder starts from defaults and then takes every field of value.
    return new LanguageID.Builder().mergeFrom(value);
  }
  
  /**
   * skipNulls lets a partial's toString leave out properties that are unset.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();
  
  /**
   * This enum names the required properties tracked in _unsetProperties. The name is what appears
   * in "Not set" messages.
   */
  private static enum Property {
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
  
  private java.util.UUID uuid;
  // Each of these holds either a built value or a mutable builder for it
  private Object tool = null;
  private Object KBest = null;
  private Object timestamp = null;
  private final java.util.LinkedHashMap<String, Confidence> languageToProbMap = new java.util.LinkedHashMap<>();
  /**
   * Every required property starts here and is removed when set. build() succeeds only once this
   * set is empty. UUID is the only entry.
   */
  private final java.util.EnumSet<Property> _unsetProperties = java.util.EnumSet.allOf(Property.class);
  
  //<editor-fold defaultstate="collapsed" desc="UUID">
  /**
   * Sets the UUID.
   * 
   * @param uuid the value to set, not {@code null}
   * @return this {@code LanguageID} builder
   * @throws NullPointerException if {@code uuid} is {@code null}
   */
  public LanguageID.Builder setUUID(java.util.UUID uuid) {
    // The null check runs before UUID is marked set, so a null argument leaves the builder
    // unchanged.
    this.uuid = java.util.Objects.requireNonNull(uuid);
    _unsetProperties.remove(Property.UUID);
    return (LanguageID.Builder) this;
  }

  /**
   * Applies the given function {@code mapper} to the current value of the
   * UUID and sets the result.
   * 
   * @param mapper the non-{@code null} function to apply to UUID
   * @return this {@code LanguageID.Builder}
   * 
   * @throws NullPointerException if {@code mapper} is {@code null}
   * @throws NullPointerException if the result of applying
   *     {@code mapper} to the UUID field is {@code null}
   * 
   * @throws IllegalStateException if the UUID field is unset
   */
  public LanguageID.Builder mapUUID(UnaryOperator<java.util.UUID> mapper) {
    java.util.Objects.requireNonNull(mapper);
    // getUUID() throws before the mapper runs if UUID is unset, so the mapper never sees an unset
    // value.
    return setUUID(mapper.apply(getUUID()));
  }
  
  /**
   * Returns the UUID.
   * 
   * @throws IllegalStateException if {@code UUID} has not been set
   */
  public java.util.UUID getUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return uuid;
  }
  //</editor-fold>
  
  //<editor-fold defaultstate="collapsed" desc="optionalMessage tool">
  /**
   * Sets the field {@code tool}.
   * 
   * @param tool the value to set, not {@code null}
   * @return this {@code LanguageID} builder
   * @throws NullPointerException if {@code tool} is {@code null}
   */
  public LanguageID.Builder setTool(NonEmptyNonWhitespaceString tool) {
    java.util.Objects.requireNonNull(tool);
    // When the field already holds a builder, that builder is cleared and refilled in place rather
    // than replaced. Any builder handed out earlier by getToolBuilder() therefore stays attached
    // to this field and keeps affecting what build() produces.
    if (this.tool == null || this.tool instanceof NonEmptyNonWhitespaceString) {
      this.tool = tool;
    } else {
      NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) this.tool;
      builder.clear();
      builder.mergeFrom(tool);
    }
    return (LanguageID.Builder) this;
  }
  
 /**
  * Sets the value of the field {@code tool} to the result of {@code builder.build()}.
  *
  * @param builder the builder instance to build a NonEmptyNonWhitespaceString,
  *     not {@code null}
  * @return this {@code LanguageID} builder
  * @throws NullPointerException if {@code builder} is {@code null}
  */
  public LanguageID.Builder setTool(NonEmptyNonWhitespaceString.Builder builder) {
    // The builder is built immediately, and later changes to it do not reach this field. Any
    // exception from build() propagates.
    return setTool(builder.build());
  }

  /**
   * Passes the builder for the field {@code tool}, as returned by
   * {@link #getToolBuilder()}, to the given consumer {@code mutator}.
   * 
   * @param mutator a non-{@code null} mutator function
   * @return this {@code LanguageID} builder
   * @throws NullPointerException if {@code mutator} is {@code null}
   */
  public LanguageID.Builder mutateTool(Consumer<NonEmptyNonWhitespaceString.Builder> mutator) {
    // After this call the field holds a builder, even if it held a plain value before.
    mutator.accept(getToolBuilder());
    return (LanguageID.Builder) this;
  }
  
  /**
   * Returns a mutable builder for the field {@code tool}.
   * 
   * @return a builder that either contains the current value {@link
   *     NonEmptyNonWhitespaceString.Builder#mergeFrom(NonEmptyNonWhitespaceString) merged into} a new 
   *     {@code NonEmptyNonWhitespaceString} builder, or else (if a {@code NonEmptyNonWhitespaceString} value has not yet been 
   *     set) a newly-created, empty builder
   */
  public NonEmptyNonWhitespaceString.Builder getToolBuilder() {
    // This converts a stored value into a builder on first access and keeps the builder in the
    // field. Edits made through the returned builder then show up in later build() calls. A field
    // that was never set gets an empty builder.
    if (tool == null) {
      tool = new NonEmptyNonWhitespaceString.Builder();
    } else if (tool instanceof NonEmptyNonWhitespaceString) {
      final NonEmptyNonWhitespaceString value = (NonEmptyNonWhitespaceString) tool;
      tool = new NonEmptyNonWhitespaceString.Builder().mergeFrom(value);
    }
    
    NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) tool;
    return builder;
  }
  //</editor-fold>
  
  //<editor-fold defaultstate="collapsed" desc="optionalMessage KBest">
  /**
   * Sets the field {@code KBest}.
   * 
   * @param KBest the value to set, not {@code null}
   * @return this {@code LanguageID} builder
   * @throws NullPointerException if {@code KBest} is {@code null}
   */
  public LanguageID.Builder setKBest(IntGreaterThanZero KBest) {
    java.util.Objects.requireNonNull(KBest);
    // The same in-place rule as for tool applies, so a builder handed out earlier stays attached.
    if (this.KBest == null || this.KBest instanceof IntGreaterThanZero) {
      this.KBest = KBest;
    } else {
      IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) this.KBest;
      builder.clear();
      builder.mergeFrom(KBest);
    }
    return (LanguageID.Builder) this;
  }
  
 /**
  * Sets the value of the field {@code KBest} to the result of {@code builder.build()}.
  *
  * @param builder the builder instance to build a IntGreaterThanZero,
  *     not {@code null}
  * @return this {@code LanguageID} builder
  * @throws NullPointerException if {@code builder} is {@code null}
  */
  public LanguageID.Builder setKBest(IntGreaterThanZero.Builder builder) {
    return setKBest(builder.build());
  }

  /**
   * Passes the builder for the field {@code KBest}, as returned by
   * {@link #getKBestBuilder()}, to the given consumer {@code mutator}.
   * 
   * @param mutator a non-{@code null} mutator function
   * @return this {@code LanguageID} builder
   * @throws NullPointerException if {@code mutator} is {@code null}
   */
  public LanguageID.Builder mutateKBest(Consumer<IntGreaterThanZero.Builder> mutator) {
    mutator.accept(getKBestBuilder());
    return (LanguageID.Builder) this;
  }
  
  /**
   * Returns a mutable builder for the field {@code KBest}.
   * 
   * @return a builder that either contains the current value {@link
   *     IntGreaterThanZero.Builder#mergeFrom(IntGreaterThanZero) merged into} a new 
   *     {@code IntGreaterThanZero} builder, or else (if a {@code IntGreaterThanZero} value has not yet been 
   *     set) a newly-created, empty builder
   */
  public IntGreaterThanZero.Builder getKBestBuilder() {
    if (KBest == null) {
      KBest = new IntGreaterThanZero.Builder();
    } else if (KBest instanceof IntGreaterThanZero) {
      final IntGreaterThanZero value = (IntGreaterThanZero) KBest;
      KBest = new IntGreaterThanZero.Builder().mergeFrom(value);
    }
    
    IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) KBest;
    return builder;
  }
  //</editor-fold>
  
  //<editor-fold defaultstate="collapsed" desc="optionalMessage timestamp">
  /**
   * Sets the field {@code timestamp}.
   * 
   * @param timestamp the value to set, not {@code null}
   * @return this {@code LanguageID} builder
   * @throws NullPointerException if {@code timestamp} is {@code null}
   */
  public LanguageID.Builder setTimestamp(UnixTimestamp timestamp) {
    java.util.Objects.requireNonNull(timestamp);
    // The same in-place rule as for tool applies, so a builder handed out earlier stays attached.
    if (this.timestamp == null || this.timestamp instanceof UnixTimestamp) {
      this.timestamp = timestamp;
    } else {
      UnixTimestamp.Builder builder = (UnixTimestamp.Builder) this.timestamp;
      builder.clear();
      builder.mergeFrom(timestamp);
    }
    return (LanguageID.Builder) this;
  }
  
 /**
  * Sets the value of the field {@code timestamp} to the result of {@code builder.build()}.
  *
  * @param builder the builder instance to build a UnixTimestamp,
  *     not {@code null}
  * @return this {@code LanguageID} builder
  * @throws NullPointerException if {@code builder} is {@code null}
  */
  public LanguageID.Builder setTimestamp(UnixTimestamp.Builder builder) {
    return setTimestamp(builder.build());
  }

  /**
   * Passes the builder for the field {@code timestamp}, as returned by
   * {@link #getTimestampBuilder()}, to the given consumer {@code mutator}.
   * 
   * @param mutator a non-{@code null} mutator function
   * @return this {@code LanguageID} builder
   * @throws NullPointerException if {@code mutator} is {@code null}
   */
  public LanguageID.Builder mutateTimestamp(Consumer<UnixTimestamp.Builder> mutator) {
    mutator.accept(getTimestampBuilder());
    return (LanguageID.Builder) this;
  }
  
  /**
   * Returns a mutable builder for the field {@code timestamp}.
   * 
   * @return a builder that either contains the current value {@link
   *     UnixTimestamp.Builder#mergeFrom(UnixTimestamp) merged into} a new 
   *     {@code UnixTimestamp} builder, or else (if a {@code UnixTimestamp} value has not yet been 
   *     set) a newly-created, empty builder
   */
  public UnixTimestamp.Builder getTimestampBuilder() {
    if (timestamp == null) {
      timestamp = new UnixTimestamp.Builder();
    } else if (timestamp instanceof UnixTimestamp) {
      final UnixTimestamp value = (UnixTimestamp) timestamp;
      timestamp = new UnixTimestamp.Builder().mergeFrom(value);
    }
    
    UnixTimestamp.Builder builder = (UnixTimestamp.Builder) timestamp;
    return builder;
  }
  //</editor-fold>
  
  //<editor-fold defaultstate="collapsed" desc="MapField languageToProbMap">
  /**
   * Adds the given {@code value} for {@code key} in the underlying {@code Map}.
   * If the map previously contained a mapping for {@code key}, the old value is replaced with {@code value}.
   * 
   * @param key the non-{@code null} key to set in the underlying map
   * @param value the non-{@code null} value to set in the underlying map
   * @return this {@code LanguageID.Builder} to support the builder pattern
   * 
   * @throws NullPointerException if {@code key} or {@code value} are
   *     {@code null}
   */
  public LanguageID.Builder putLanguageToProbMap(String key, Confidence value) {
    java.util.Objects.requireNonNull(key);
    java.util.Objects.requireNonNull(value);
    // Replacing an existing key keeps its original position in the LinkedHashMap's iteration
    // order.
    languageToProbMap.put(key, value);
    return (LanguageID.Builder) this;
  }
  
  /**
   * Puts all the mappings in {@code map} in the underlying {@code Map},
   * one at a time. Each key and value must be non-{@code null}.
   * 
   * @param map the non-{@code null} mappings to put in the underlying map
   * @return this {@code LanguageID.Builder} to support the builder pattern
   * 
   * @throws NullPointerException if {@code map} is {@code null} or
   *     if any key or value in {@code map} are {@code null}
   */
  public LanguageID.Builder putAllLanguageToProbMap(java.util.Map<? extends String, ? extends Confidence> map) {
    // Entries are put one by one, so if a null key or value appears partway through, the entries
    // before it stay added.
    for (java.util.Map.Entry<? extends String, ? extends Confidence> entry : map.entrySet()) {
      putLanguageToProbMap(entry.getKey(), entry.getValue());
    }
    return (LanguageID.Builder) this;
  }

  /**
   * Removes any mapping for {@code key} in the underlying {@code Map}, if
   * it exists.
   * 
   * @param key the non-{@code null} key to remove from the underlying map
   * @return this {@code LanguageID.Builder} to support the builder pattern
   * 
   * @throws NullPointerException if {@code key} is {@code null}
   */
  public LanguageID.Builder removeLanguageToProbMap(String key) {
    java.util.Objects.requireNonNull(key);
    languageToProbMap.remove(key);
    return (LanguageID.Builder) this;
  }
  
  /**
   * Applies the given function {@code mutator} to the map of
   * this {@code LanguageID.Builder}.
   * 
   * <p>The mutator receives a view of the underlying {@code Map} whose
   * puts are checked by {@link #putLanguageToProbMap(String, Confidence)}.
   * 
   * @param mutator the non-{@code null} consumer to apply to the
   *     underlying {@code Map} of this builder
   */
  public LanguageID.Builder mutateLanguageToProbMap(final java.util.function.Consumer<? super java.util.Map<String, Confidence>> mutator) {
    // Puts made through this view, including Entry.setValue, go through putLanguageToProbMap and
    // are null-checked. Removes and clear go straight to the underlying map.
    mutator.accept(new CheckedMap<String, Confidence>(languageToProbMap, this::putLanguageToProbMap));
    return (LanguageID.Builder) this;
  }

  /**
   * Clears the {@code languageToProbMap} field
   * of all elements.
   * 
   * <p>This is the same as the {@code Map} method {@link
   * java.util.Map#clear() clear}, but returns this
   * {@code LanguageID.Builder} to support the builder pattern.
   * 
   * @return this {@code LanguageID.Builder} to support the builder pattern
   */
  public LanguageID.Builder clearLanguageToProbMap() {
    languageToProbMap.clear();
    return (LanguageID.Builder) this;
  }
  
  /**
   * Returns the current value in the underlying {@code Map}.
   * The returned {@code Map} is {@link java.util.Collections#unmodifiableMap(java.util.Map) unmodifiable}.
   */
  public java.util.Map<String, Confidence> getLanguageToProbMap() {
    // This is a read-only view, not a copy, so it reflects later puts and removals on this
    // builder.
    return java.util.Collections.unmodifiableMap(languageToProbMap);
  }
  //</editor-fold>

   /**
    * Merges the given value into this builder.
    * 
    * @param value a non-{@code null} {@link LanguageID}
    *     representing a set of fields to add to this builder.
    * 
    * @return this {@link LanguageID.Builder}, enabling the
    *     builder pattern
    * 
    * @throws NullPointerException if {@code value} is {@code null}
    */
   public LanguageID.Builder mergeFrom(LanguageID value) {
     LanguageID_Builder _defaults = new LanguageID.Builder();
     // The short-circuit matters: getUUID() on a builder whose UUID is unset throws
     // IllegalStateException. The UUID is copied unless a fresh builder already holds an equal
     // UUID.
     if (_defaults._unsetProperties.contains(Property.UUID)
         || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
       setUUID(value.getUUID());
     }
     
     // When this builder has no tool, the value's tool is stored as is. Otherwise the value's tool
     // is merged into this field's builder, which turns the field into a builder.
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
     
     putAllLanguageToProbMap(value.getLanguageToProbMap());
     return (LanguageID.Builder) this;
   }

   /**
    * Merges the fields set in the given template into this builder.
    * 
    * @param template a non-{@code null} {@link LanguageID.Builder}
    *     representing a set of fields to add to this builder.
    * 
    * @return this {@link LanguageID.Builder}, enabling the
    *     builder pattern
    * 
    * @throws NullPointerException if {@code template} is {@code null}
    */
   public LanguageID.Builder mergeFrom(LanguageID.Builder template) {
     LanguageID_Builder base = template;
     LanguageID_Builder _defaults = new LanguageID.Builder();
     // The UUID is copied only if the template has set it. The short-circuit keeps getUUID() from
     // throwing on a template or defaults builder whose UUID is unset.
     if (!base._unsetProperties.contains(Property.UUID)
         && (_defaults._unsetProperties.contains(Property.UUID)
             || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
       setUUID(template.getUUID());
     }
     
     // A null field in the template means it never set or touched tool, so nothing is merged.
     if (base.tool != null) {
       if (base.tool instanceof NonEmptyNonWhitespaceString) {
         NonEmptyNonWhitespaceString toolValue = (NonEmptyNonWhitespaceString) base.tool;
         if (tool == null) {
           tool = toolValue;
         } else {
           getToolBuilder().mergeFrom(toolValue);
         }
       } else {
         // Here base.tool is already a builder, so base.getToolBuilder() returns it without
         // converting anything, and the template is left unchanged.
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
     
     // The template's map is read directly, without its unmodifiable wrapper. Keys already present
     // here take the template's value.
     putAllLanguageToProbMap(base.languageToProbMap);
     return (LanguageID.Builder) this;
   }

  /**
   * Resets the state of this builder.
   * 
   * <p>The fields of this {@code LanguageID.Builder} will equal the
   * respective field of a new {@code LanguageID.Builder}.
   * 
   * @return this {@code LanguageID.Builder}, enabling the builder pattern
   */
   public LanguageID.Builder clear() {
     LanguageID_Builder _defaults = new LanguageID.Builder();
     uuid = _defaults.uuid;
     // A held builder is cleared in place rather than dropped, so builders handed out earlier stay
     // attached to this field. A held value is simply discarded.
     if (tool == null || tool instanceof NonEmptyNonWhitespaceString) {
       tool = null;
     } else {
       NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) tool;
       toolBuilder.clear();
     }
     
     if (KBest == null || KBest instanceof IntGreaterThanZero) {
       KBest = null;
     } else {
       IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) KBest;
       KBestBuilder.clear();
     }
     
     if (timestamp == null || timestamp instanceof UnixTimestamp) {
       timestamp = null;
     } else {
       UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) timestamp;
       timestampBuilder.clear();
     }
     
     languageToProbMap.clear();
     // This restores the required-property set from a fresh builder, so UUID counts as unset again
     // unless a new builder starts with it set.
     _unsetProperties.clear();
     _unsetProperties.addAll(_defaults._unsetProperties);
     return (LanguageID.Builder) this;
   }

  /**
   * Returns a newly-created {@link LanguageID}
   * based on the contents of this {@code LanguageID.Builder}.
   * 
   * @return a newly-created instance of the type {@code LanguageID}
   * 
   * @throws IllegalStateException if any required property has not been set
   */
  public LanguageID build() {
    // This fails with the unset names listed, e.g. "Not set: [UUID]" when only the UUID is
    // missing.
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Returns a newly-created partial {@link LanguageID}
   * based on the contents of this {@code LanguageID.Builder},
   * whose unset properties throw when accessed.
   * 
   * @return a newly-created instance of the type {@code LanguageID}
   */
  @com.google.common.annotations.VisibleForTesting
  public LanguageID buildPartial() {
    return new Partial(this);
  }

  /* ********************************************************************* *
   * Private implementation types: private Value and Partial types         * 
   * ********************************************************************* */

  /**
   * Implementation of a fully-defined {@link LanguageID} with no
   * unset properties.
   */
  private static final class Value extends LanguageID {
    private final java.util.UUID UUID;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final java.util.Map<String, Confidence> languageToProbMap;

    private Value(LanguageID_Builder builder) {
      this.UUID = builder.uuid;
      if (builder.tool == null) {
        // An absent tool becomes whatever an empty builder builds, so getTool() on a Value never
        // yields null from this branch.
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
      
      // ImmutableMap.copyOf takes a snapshot that keeps iteration order. Later changes to the
      // builder do not reach this value, and null keys or values would be rejected.
      this.languageToProbMap = com.google.common.collect.ImmutableMap.copyOf(builder.languageToProbMap);
    }
    
    //<editor-fold defaultstate="collapsed" desc="Accessors">
    
    /** {@inheritDoc} */
    @Override
    public java.util.UUID getUUID() {
      return UUID;
    }
    
    /** {@inheritDoc} */
    @Override
    public NonEmptyNonWhitespaceString getTool() {
      return tool;
    }
    
    /** {@inheritDoc} */
    @Override
    public IntGreaterThanZero getKBest() {
      return KBest;
    }
    
    /** {@inheritDoc} */
    @Override
    public UnixTimestamp getTimestamp() {
      return timestamp;
    }
    
    /** {@inheritDoc} */
    @Override
    public java.util.Map<String, Confidence> getLanguageToProbMap() {
      return languageToProbMap;
    }
    
    //</editor-fold>
    
    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj) {
      // A Value never equals a Partial, even when every field matches.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(tool, other.tool)
          && Objects.equals(KBest, other.KBest)
          && Objects.equals(timestamp, other.timestamp)
          && Objects.equals(languageToProbMap, other.languageToProbMap);
    }
    
    /** {@inheritDoc} */
    @Override
    public int hashCode() {
      return Objects.hash(UUID, tool, KBest, timestamp, languageToProbMap);
    }
    
    /** {@inheritDoc} */
    @Override
    public String toString() {
      return "LanguageID{" + "UUID=" + UUID 
          + ", tool=" + tool 
          + ", KBest=" + KBest 
          + ", timestamp=" + timestamp 
          + ", languageToProbMap=" + languageToProbMap + '}';
    }
  }
  
  /**
   * An implementation of {@link LanguageID} with one or more unset
   * properties.
   */
  private static final class Partial extends LanguageID {
    private final java.util.UUID UUID;
    private final NonEmptyNonWhitespaceString tool;
    private final IntGreaterThanZero KBest;
    private final UnixTimestamp timestamp;
    private final java.util.Map<String, Confidence> languageToProbMap;
    private final java.util.EnumSet<Property> _unsetProperties;
    
    Partial(LanguageID_Builder builder) {
      this.UUID = builder.uuid;
      if (builder.tool == null) {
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
      
      this.languageToProbMap = com.google.common.collect.ImmutableMap.copyOf(builder.languageToProbMap);
      // The set is cloned so that later changes to the builder do not alter which properties this
      // partial treats as unset.
      this._unsetProperties = builder._unsetProperties.clone();
    }
    
    //<editor-fold defaultstate="collapsed" desc="Accessors">
    /** {@inheritDoc} */
    @Override
    public java.util.UUID getUUID() {
      // A partial throws UnsupportedOperationException for an unset UUID, while the builder's
      // getter throws IllegalStateException.
      if (_unsetProperties.contains(Property.UUID)) {
        throw new UnsupportedOperationException("UUID not set");
      }
      return UUID;
    }
    
    /** {@inheritDoc} */
    @Override
    public NonEmptyNonWhitespaceString getTool() {
      return tool;
    }
    
    /** {@inheritDoc} */
    @Override
    public IntGreaterThanZero getKBest() {
      return KBest;
    }
    
    /** {@inheritDoc} */
    @Override
    public UnixTimestamp getTimestamp() {
      return timestamp;
    }
    
    /** {@inheritDoc} */
    @Override
    public java.util.Map<String, Confidence> getLanguageToProbMap() {
      return languageToProbMap;
    }
    
    //</editor-fold>
    
    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(UUID, other.UUID)
          && Objects.equals(tool, other.tool)
          && Objects.equals(KBest, other.KBest)
          && Objects.equals(timestamp, other.timestamp)
          && Objects.equals(languageToProbMap, other.languageToProbMap)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }
    
    /** {@inheritDoc} */
    @Override
    public int hashCode() {
      return Objects.hash(UUID, tool, KBest, timestamp, languageToProbMap, _unsetProperties);
    }
    
    /** {@inheritDoc} */
    @Override
    public String toString() {
      // Because the joiner skips nulls, an unset UUID drops out entirely, e.g. "partial
      // LanguageID{tool=..., KBest=..., timestamp=..., languageToProbMap={}}".
      return "partial LanguageID{" + COMMA_JOINER.join(
          !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null, 
          "tool=" + tool, 
          "KBest=" + KBest, 
          "timestamp=" + timestamp, 
          "languageToProbMap=" + languageToProbMap) + '}';
    }
  }
  
  /**
   * This entry routes setValue through the put callback so writes stay checked. Reads, equals and
   * hashCode behave like the wrapped entry's.
   */
  private static class CheckedEntry<K, V> implements java.util.Map.Entry<K, V> {
    private final java.util.Map.Entry<K, V> entry;
    private final java.util.function.BiConsumer<K, V> put;
    
    CheckedEntry(java.util.Map.Entry<K, V> entry, java.util.function.BiConsumer<K, V> put) {
      this.entry = entry;
      this.put = put;
    }
    
    @Override
    public K getKey() {
      return entry.getKey();
    }

    @Override
    public V getValue() {
      return entry.getValue();
    }

    @Override
    public V setValue(V value) {
      // The value is null-checked and written through the callback, so the builder's own null
      // checks apply. The key is already present in the LinkedHashMap, so replacing its value is
      // not a structural change and iteration can continue.
      java.util.Objects.requireNonNull(value);
      final V oldValue = entry.getValue();
      put.accept(entry.getKey(), value);
      return oldValue;
    }
    
    @Override
    public boolean equals(Object o) {
      return entry.equals(o);
    }
    
    @Override
    public int hashCode() {
      return entry.hashCode();
    }
  }
  
  /**
   * This wraps each entry so that setValue stays checked. remove() passes straight through to the
   * underlying iterator.
   */
  private static class CheckedEntryIterator<K, V> implements Iterator<Map.Entry<K, V>> {
    private final Iterator<Map.Entry<K, V>> iterator;
    private final BiConsumer<K, V> put;
    
    CheckedEntryIterator(Iterator<Map.Entry<K, V>> iterator, BiConsumer<K, V> put) {
      this.iterator = iterator;
      this.put = put;
    }
    
    @Override
    public boolean hasNext() {
      return iterator.hasNext();
    }
    
    @Override
    public Map.Entry<K, V> next() {
      return new CheckedEntry<K, V>(iterator.next(), put);
    }
    
    @Override
    public void remove() {
      iterator.remove();
    }
  }
  
  /**
   * Only iteration is wrapped here. contains, remove and clear act directly on the underlying set.
   */
  private static class CheckedEntrySet<K, V> extends java.util.AbstractSet<java.util.Map.Entry<K, V>> {
    private final java.util.Set<java.util.Map.Entry<K, V>> set;
    private final java.util.function.BiConsumer<K, V> put;
    
    CheckedEntrySet(java.util.Set<java.util.Map.Entry<K, V>> set, java.util.function.BiConsumer<K, V> put) {
      this.set = set;
      this.put = put;
    }
    
    @Override
    public int size() {
      return set.size();
    }

    @Override
    public java.util.Iterator<java.util.Map.Entry<K, V>> iterator() {
      return new CheckedEntryIterator<K, V>(set.iterator(), put);
    }
    
    @Override
    public boolean contains(Object o) {
      return set.contains(o);
    }
    
    @Override
    public boolean remove(Object o) {
      return set.remove(o);
    }
    
    @Override
    public void clear() {
      set.clear();
    }
  }

  /**
   * This map view forwards reads, removals and clear to the underlying map and sends writes
   * through the put callback.
   */
  private static class CheckedMap<K, V> extends java.util.AbstractMap<K, V> {
    private final java.util.Map<K, V> map;
    private final java.util.function.BiConsumer<K, V> put;
    
    CheckedMap(java.util.Map<K, V> map, java.util.function.BiConsumer<K, V> put) {
      this.map = map;
      this.put = put;
    }
    
    @Override
    public V get(final Object key) {
      return map.get(key);
    }
    
    @Override
    public boolean containsKey(final Object key) {
      return map.containsKey(key);
    }
    
    @Override
    public V put(final K key, final V value) {
      // The old value is read before the write, because the write goes through the callback, which
      // rejects null keys and values with NullPointerException.
      final V oldValue = map.get(key);
      put.accept(key, value);
      return oldValue;
    }

    @Override
    public V remove(final Object key) {
      return map.remove(key);
    }
    
    @Override
    public void clear() {
      map.clear();
    }
    
    @Override
    public java.util.Set<java.util.Map.Entry<K, V>> entrySet() {
      return new CheckedEntrySet<K, V>(map.entrySet(), put);
    }
  }
}
