/*
 * Holds the mutable state behind SpanLink.Builder and the two immutable SpanLink implementations
 * it produces. Optional properties are kept as nullable fields and exposed as Optional. The two
 * lists start as a shared empty immutable list and are swapped for an ArrayList on the first
 * change. The nested tokenization is edited through one Tokenization.Builder that this builder
 * owns. The two required properties, tokenizationUUID and linkType, are tracked in an EnumSet of
 * unset markers; setters shrink it, clear() refills it, and build() demands it be empty before
 * snapshotting into Value, while buildPartial() skips that check and snapshots into Partial.
 */
package edu.jhu.hlt.concrete.dictum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

/**
 * Every setter casts this to SpanLink.Builder, so the class only works when the concrete instance
 * is a SpanLink.Builder; from() and the _defaults instances below all create one.
 */
abstract class SpanLink_Builder {
  
  /**
   * Returns a builder initialized to the value of {@code value}.
   */
  public static SpanLink.Builder from(SpanLink value) {
    // A fresh builder has both required properties unset, so mergeFrom copies them from value, and
    // the lists of a Value are taken over whole rather than added element by element.
    return new SpanLink.Builder().mergeFrom(value);
  }
  
  /**
   * Skips null arguments, which lets both toString methods pass null for an absent property and
   * have it left out of the output entirely.
   */
  @SuppressWarnings("unused") private static final com.google.common.base.Joiner COMMA_JOINER = com.google.common.base.Joiner.on(", ").skipNulls();
  
  /**
   * Lists only the required properties; each name is what build() prints in its error message,
   * e.g. [tokenizationUUID, linkType] for a builder where neither was set.
   */
  private static enum Property {
    TOKENIZATION_UUID("tokenizationUUID"),
    LINK_TYPE("linkType");
    
    private final String name;
    Property(String name) {
      this.name = name;
    }
    @Override
    public String toString() {
      return name;
    }
  }
  
  /**
   * Null means absent; getTextSpan wraps it as an Optional.
   */
  private FlatTextSpan textSpan = null;
  /**
   * Starts as the shared empty immutable list; every method that changes it first replaces it with
   * an ArrayList, and mergeFrom(SpanLink) tests identity with ImmutableList.of() to see that it is
   * still untouched.
   */
  private List<Integer> tokenIndices = com.google.common.collect.ImmutableList.of();
  /**
   * Boxed so that null can mean absent; the setter takes an int, so the field is null only after
   * clearing or before any set.
   */
  private Integer anchorTokenIndex = null;
  /**
   * Meaningful only once TOKENIZATION_UUID has left _unsetProperties; until then the getter throws
   * instead of returning this null.
   */
  private java.util.UUID tokenizationUUID;
  /**
   * Same copy-on-write scheme as tokenIndices.
   */
  private List<Token> tokens = com.google.common.collect.ImmutableList.of();
  private Token anchorToken = null;
  /**
   * Final and owned by this builder: setters clear and merge into it instead of replacing it, so a
   * reference obtained from getTokenizationBuilder stays live for later builds.
   */
  private final Tokenization.Builder tokenization = new Tokenization.Builder();
  private String externalTarget = null;
  private java.util.UUID concreteTarget = null;
  /**
   * Like tokenizationUUID, read only after LINK_TYPE has left _unsetProperties.
   */
  private String linkType;
  /**
   * Starts with every required property; a property leaves it when its setter runs and comes back
   * only through clear(), so build() succeeds once both setters have been called.
   */
  private final java.util.EnumSet<Property> _unsetProperties = java.util.EnumSet.allOf(Property.class);
  
  /**
   * Specifies the <i>textSpan</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setTextSpan(FlatTextSpan textSpan) {
    // Null fails fast with NullPointerException; use setNullableTextSpan or clearTextSpan to
    // remove the value.
    this.textSpan = com.google.common.base.Preconditions.checkNotNull(textSpan);
    return (SpanLink.Builder) this;
  }
  
  /**
   * Specifies the <i>textSpan</i> property, or clears it if {@code textSpan} is empty.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setTextSpan(java.util.Optional<? extends FlatTextSpan> textSpan) {
    // An empty Optional clears the property instead of being rejected, unlike the plain setter,
    // which throws on null.
    if (textSpan.isPresent()) {
      return setTextSpan(textSpan.get());
    }
    else {
      return clearTextSpan();
    }
  }
  
  /**
   * Specifies the <i>textSpan</i> property, or clears it if {@code textSpan} is null.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setNullableTextSpan(@javax.annotation.Nullable FlatTextSpan textSpan) {
    if (textSpan != null) {
      return setTextSpan(textSpan);
    }
    else {
      return clearTextSpan();
    }
  }
  
  /**
   * Replaces the <i>textSpan</i> property, if set, with the result of {@code mapper}.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder mapTextSpan(java.util.function.UnaryOperator<FlatTextSpan> mapper) {
    // Optional.map turns a null result from mapper into an empty Optional, so a mapper returning
    // null clears the property, and an absent property stays absent without mapper being called.
    return setTextSpan(getTextSpan().map(mapper));
  }
  
  /**
   * Clears the <i>textSpan</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder clearTextSpan() {
    this.textSpan = null;
    return (SpanLink.Builder) this;
  }
  
  /**
   * Returns value of the <i>textSpan</i> property.
   */
  @javax.annotation.Nonnull
  public java.util.Optional<FlatTextSpan> getTextSpan() {
    return java.util.Optional.ofNullable(textSpan);
  }
  
  /**
   * Adds {@code element} to the <i>tokenIndices</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder addTokenIndices(int element) {
    // Copy-on-write: the immutable starting list, or one adopted by mergeFrom, is copied into an
    // ArrayList before the first add, since an ImmutableList rejects changes.
    if (tokenIndices instanceof com.google.common.collect.ImmutableList) {
      this.tokenIndices = new ArrayList<>(tokenIndices);
    }
    this.tokenIndices.add(element);
    return (SpanLink.Builder) this;
  }
  
  /**
   * Adds {@code elements} to the <i>tokenIndices</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder addTokenIndices(int... elements) {
    // Ints.asList gives a sized List<Integer> over the array, so the varargs form also takes the
    // pre-sizing path below.
    return addAllTokenIndices(com.google.common.primitives.Ints.asList(elements));
  }
  
  /**
   * Adds {@code elements} to the <i>tokenIndices</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder addAllTokenIndices(java.util.Spliterator<? extends Integer> elements) {
    // Pre-size the list when the number of elements is known.
    if ((elements.characteristics() & java.util.Spliterator.SIZED) != 0) {
      // For a spliterator that is not SIZED this block is skipped and the list just grows as
      // elements arrive.
      long elementsSize = elements.estimateSize();
      // Zero skips the copy, so an empty input leaves the immutable list in place; sizes past
      // Integer.MAX_VALUE are not cast to int. Example: 3 held plus a sized input of 5 reserves
      // room for 8.
      if ((elementsSize > 0) && (elementsSize <= Integer.MAX_VALUE)) {
        if (tokenIndices instanceof com.google.common.collect.ImmutableList) {
          this.tokenIndices = new ArrayList<>(tokenIndices);
        }
        ((ArrayList<Integer>) tokenIndices).ensureCapacity(tokenIndices.size() + (int) elementsSize);
      }
    }
    // Each element goes through addTokenIndices(int), so a null Integer fails on unboxing after
    // the earlier elements were already added.
    elements.forEachRemaining(this::addTokenIndices);
    return (SpanLink.Builder) this;
  }
  
  /**
   * Adds {@code elements} to the <i>tokenIndices</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder addAllTokenIndices(java.util.stream.BaseStream<? extends Integer, ?> elements) {
    // Consumes the stream through its spliterator, so the stream can't be reused afterwards.
    return addAllTokenIndices(elements.spliterator());
  }
  
  /**
   * Adds {@code elements} to the <i>tokenIndices</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder addAllTokenIndices(Iterable<? extends Integer> elements) {
    return addAllTokenIndices(elements.spliterator());
  }
  
  /**
   * Applies {@code mutator} to the <i>tokenIndices</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder mutateTokenIndices(java.util.function.Consumer<? super List<Integer>> mutator) {
    // The mutator gets the live ArrayList, not a copy, so whatever it leaves there becomes the
    // property's contents.
    if (tokenIndices instanceof com.google.common.collect.ImmutableList) {
      this.tokenIndices = new ArrayList<>(tokenIndices);
    }
    mutator.accept(tokenIndices);
    return (SpanLink.Builder) this;
  }
  
  /**
   * Clears the <i>tokenIndices</i> property.
   * @return {@code this} {@link SpanLink.Builder} instance.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder clearTokenIndices() {
    // An untouched list is reset to the shared empty one; an ArrayList is emptied in place, so a
    // view returned earlier by getTokenIndices sees the clear.
    if (tokenIndices instanceof com.google.common.collect.ImmutableList) {
      this.tokenIndices = com.google.common.collect.ImmutableList.of();
    }
    else {
      this.tokenIndices.clear();
    }
    return (SpanLink.Builder) this;
  }
  
  /**
   * Returns an unmodifiable view of the <i>tokenIndices</i> property.
   */
  @javax.annotation.Nonnull
  public List<Integer> getTokenIndices() {
    // Converting here makes the returned view track later adds, which change this ArrayList in
    // place, instead of wrapping an immutable list that the next add would replace.
    if (tokenIndices instanceof com.google.common.collect.ImmutableList) {
      this.tokenIndices = new ArrayList<>(tokenIndices);
    }
    return Collections.unmodifiableList(tokenIndices);
  }
  
  /**
   * Specifies the <i>anchorTokenIndex</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setAnchorTokenIndex(int anchorTokenIndex) {
    // Autoboxes into the nullable field; the Optional and nullable overloads both route here via
    // intValue().
    this.anchorTokenIndex = anchorTokenIndex;
    return (SpanLink.Builder) this;
  }
  
  /**
   * Specifies the <i>anchorTokenIndex</i> property, or clears it if {@code anchorTokenIndex} is empty.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setAnchorTokenIndex(java.util.Optional<? extends Integer> anchorTokenIndex) {
    if (anchorTokenIndex.isPresent()) {
      return setAnchorTokenIndex(anchorTokenIndex.get().intValue());
    }
    else {
      return clearAnchorTokenIndex();
    }
  }
  
  /**
   * Specifies the <i>anchorTokenIndex</i> property, or clears it if {@code anchorTokenIndex} is null.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setNullableAnchorTokenIndex(@javax.annotation.Nullable Integer anchorTokenIndex) {
    if (anchorTokenIndex != null) {
      return setAnchorTokenIndex(anchorTokenIndex.intValue());
    }
    else {
      return clearAnchorTokenIndex();
    }
  }
  
  /**
   * Replaces the <i>anchorTokenIndex</i> property, if set, with the result of {@code mapper}.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder mapAnchorTokenIndex(java.util.function.UnaryOperator<Integer> mapper) {
    // Same rule as mapTextSpan: a null from mapper clears the property, and the Optional overload
    // of setAnchorTokenIndex applies the result.
    return setAnchorTokenIndex(getAnchorTokenIndex().map(mapper));
  }
  
  /**
   * Clears the <i>anchorTokenIndex</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder clearAnchorTokenIndex() {
    this.anchorTokenIndex = null;
    return (SpanLink.Builder) this;
  }
  
  /**
   * Returns value of the <i>anchorTokenIndex</i> property.
   */
  @javax.annotation.Nonnull
  public java.util.Optional<Integer> getAnchorTokenIndex() {
    return java.util.Optional.ofNullable(anchorTokenIndex);
  }
  
  /**
   * Specifies the <i>tokenizationUUID</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setTokenizationUUID(java.util.UUID tokenizationUUID) {
    // Both steps matter: the null check keeps the field non-null, and removing the marker is what
    // lets getTokenizationUUID and build() accept the property.
    this.tokenizationUUID = com.google.common.base.Preconditions.checkNotNull(tokenizationUUID);
    _unsetProperties.remove(Property.TOKENIZATION_UUID);
    return (SpanLink.Builder) this;
  }
  
  /**
   * Replaces the <i>tokenizationUUID</i> property with the result of {@code mapper}.
   * @throws IllegalStateException if the field has not been set
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder mapTokenizationUUID(java.util.function.UnaryOperator<java.util.UUID> mapper) {
    com.google.common.base.Preconditions.checkNotNull(mapper);
    // getTokenizationUUID throws IllegalStateException before mapper runs if the property is
    // unset; a null result from mapper then fails in setTokenizationUUID with
    // NullPointerException.
    return setTokenizationUUID(mapper.apply(getTokenizationUUID()));
  }
  
  /**
   * Returns value of the <i>tokenizationUUID</i> property.
   * @throws IllegalStateException if the field has not been set
   */
  @javax.annotation.Nonnull
  public java.util.UUID getTokenizationUUID() {
    // Tests the marker rather than the field, so the property counts as set only after
    // setTokenizationUUID has run.
    com.google.common.base.Preconditions.checkState(!_unsetProperties.contains(Property.TOKENIZATION_UUID), "tokenizationUUID not set");
    return tokenizationUUID;
  }
  
  /**
   * Adds {@code element} to the <i>tokens</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder addTokens(Token element) {
    if (tokens instanceof com.google.common.collect.ImmutableList) {
      this.tokens = new ArrayList<>(tokens);
    }
    // Unlike tokenIndices, each Token is checked for null, so a bulk add fails at a null element
    // with the earlier ones already added.
    this.tokens.add(com.google.common.base.Preconditions.checkNotNull(element));
    return (SpanLink.Builder) this;
  }
  
  /**
   * Adds {@code elements} to the <i>tokens</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder addTokens(Token... elements) {
    // Arrays.asList is sized, so the varargs form also pre-sizes the list.
    return addAllTokens(java.util.Arrays.asList(elements));
  }
  
  /**
   * Adds {@code elements} to the <i>tokens</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder addAllTokens(java.util.Spliterator<? extends Token> elements) {
    // Pre-size the list when the number of elements is known.
    if ((elements.characteristics() & java.util.Spliterator.SIZED) != 0) {
      long elementsSize = elements.estimateSize();
      if ((elementsSize > 0) && (elementsSize <= Integer.MAX_VALUE)) {
        if (tokens instanceof com.google.common.collect.ImmutableList) {
          this.tokens = new ArrayList<>(tokens);
        }
        ((ArrayList<Token>) tokens).ensureCapacity(tokens.size() + (int) elementsSize);
      }
    }
    // Goes through addTokens(Token) so every element gets the null check.
    elements.forEachRemaining(this::addTokens);
    return (SpanLink.Builder) this;
  }
  
  /**
   * Adds {@code elements} to the <i>tokens</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder addAllTokens(java.util.stream.BaseStream<? extends Token, ?> elements) {
    return addAllTokens(elements.spliterator());
  }
  
  /**
   * Adds {@code elements} to the <i>tokens</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder addAllTokens(Iterable<? extends Token> elements) {
    return addAllTokens(elements.spliterator());
  }
  
  /**
   * Applies {@code mutator} to the <i>tokens</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder mutateTokens(java.util.function.Consumer<? super List<Token>> mutator) {
    if (tokens instanceof com.google.common.collect.ImmutableList) {
      this.tokens = new ArrayList<>(tokens);
    }
    // The mutator works on the live list, so the null check of addTokens does not apply to
    // elements it inserts.
    mutator.accept(tokens);
    return (SpanLink.Builder) this;
  }
  
  /**
   * Clears the <i>tokens</i> property.
   * @return {@code this} {@link SpanLink.Builder} instance.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder clearTokens() {
    // Same reset rule as clearTokenIndices: a view from getTokens sees an in-place clear.
    if (tokens instanceof com.google.common.collect.ImmutableList) {
      this.tokens = com.google.common.collect.ImmutableList.of();
    }
    else {
      this.tokens.clear();
    }
    return (SpanLink.Builder) this;
  }
  
  /**
   * Returns an unmodifiable view of the <i>tokens</i> property.
   */
  @javax.annotation.Nonnull
  public List<Token> getTokens() {
    // Converting first makes the returned view track later adds, as in getTokenIndices.
    if (tokens instanceof com.google.common.collect.ImmutableList) {
      this.tokens = new ArrayList<>(tokens);
    }
    return Collections.unmodifiableList(tokens);
  }
  
  /**
   * Specifies the <i>anchorToken</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setAnchorToken(Token anchorToken) {
    this.anchorToken = com.google.common.base.Preconditions.checkNotNull(anchorToken);
    return (SpanLink.Builder) this;
  }
  
  /**
   * Specifies the <i>anchorToken</i> property, or clears it if {@code anchorToken} is empty.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setAnchorToken(java.util.Optional<? extends Token> anchorToken) {
    if (anchorToken.isPresent()) {
      return setAnchorToken(anchorToken.get());
    }
    else {
      return clearAnchorToken();
    }
  }
  
  /**
   * Specifies the <i>anchorToken</i> property, or clears it if {@code anchorToken} is null.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setNullableAnchorToken(@javax.annotation.Nullable Token anchorToken) {
    if (anchorToken != null) {
      return setAnchorToken(anchorToken);
    }
    else {
      return clearAnchorToken();
    }
  }
  
  /**
   * Replaces the <i>anchorToken</i> property, if set, with the result of {@code mapper}.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder mapAnchorToken(java.util.function.UnaryOperator<Token> mapper) {
    // A mapper returning null clears anchorToken through the Optional overload.
    return setAnchorToken(getAnchorToken().map(mapper));
  }
  
  /**
   * Clears the <i>anchorToken</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder clearAnchorToken() {
    this.anchorToken = null;
    return (SpanLink.Builder) this;
  }
  
  /**
   * Returns value of the <i>anchorToken</i> property.
   */
  @javax.annotation.Nonnull
  public java.util.Optional<Token> getAnchorToken() {
    return java.util.Optional.ofNullable(anchorToken);
  }
  
  /**
   * Specifies the <i>tokenization</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setTokenization(Tokenization tokenization) {
    com.google.common.base.Preconditions.checkNotNull(tokenization);
    // Clearing first makes this a replacement; without it mergeFrom would combine the old and new
    // tokenization in the same builder.
    this.tokenization.clear();
    this.tokenization.mergeFrom(tokenization);
    return (SpanLink.Builder) this;
  }
  
  /**
   * Specifies the <i>tokenization</i> property from the value built by {@code builder}.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setTokenization(Tokenization.Builder builder) {
    // Builds the given builder and copies the result in, so this object keeps its own builder
    // instead of holding the one passed.
    return setTokenization(builder.build());
  }
  
  /**
   * Update the <i>tokenization</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder mutateTokenization(java.util.function.Consumer<Tokenization.Builder> mutator) {
    // The mutator edits the held builder in place; its changes reach the next build() or
    // buildPartial().
    mutator.accept(this.tokenization);
    return (SpanLink.Builder) this;
  }
  
  /**
   * Returns the {@link Tokenization.Builder} holding the <i>tokenization</i> property.
   */
  @javax.annotation.Nonnull
  public Tokenization.Builder getTokenizationBuilder() {
    // Returns the owned builder itself, so edits through it change this builder's tokenization.
    return this.tokenization;
  }
  
  /**
   * Specifies the <i>externalTarget</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setExternalTarget(String externalTarget) {
    this.externalTarget = com.google.common.base.Preconditions.checkNotNull(externalTarget);
    return (SpanLink.Builder) this;
  }
  
  /**
   * Specifies the <i>externalTarget</i> property, or clears it if {@code externalTarget} is empty.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setExternalTarget(java.util.Optional<? extends String> externalTarget) {
    if (externalTarget.isPresent()) {
      return setExternalTarget(externalTarget.get());
    }
    else {
      return clearExternalTarget();
    }
  }
  
  /**
   * Specifies the <i>externalTarget</i> property, or clears it if {@code externalTarget} is null.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setNullableExternalTarget(@javax.annotation.Nullable String externalTarget) {
    if (externalTarget != null) {
      return setExternalTarget(externalTarget);
    }
    else {
      return clearExternalTarget();
    }
  }
  
  /**
   * Replaces the <i>externalTarget</i> property, if set, with the result of {@code mapper}.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder mapExternalTarget(java.util.function.UnaryOperator<String> mapper) {
    // A null from mapper clears externalTarget rather than throwing.
    return setExternalTarget(getExternalTarget().map(mapper));
  }
  
  /**
   * Clears the <i>externalTarget</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder clearExternalTarget() {
    this.externalTarget = null;
    return (SpanLink.Builder) this;
  }
  
  /**
   * Returns value of the <i>externalTarget</i> property.
   */
  @javax.annotation.Nonnull
  public java.util.Optional<String> getExternalTarget() {
    return java.util.Optional.ofNullable(externalTarget);
  }
  
  /**
   * Specifies the <i>concreteTarget</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setConcreteTarget(java.util.UUID concreteTarget) {
    this.concreteTarget = com.google.common.base.Preconditions.checkNotNull(concreteTarget);
    return (SpanLink.Builder) this;
  }
  
  /**
   * Specifies the <i>concreteTarget</i> property, or clears it if {@code concreteTarget} is empty.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setConcreteTarget(java.util.Optional<? extends java.util.UUID> concreteTarget) {
    if (concreteTarget.isPresent()) {
      return setConcreteTarget(concreteTarget.get());
    }
    else {
      return clearConcreteTarget();
    }
  }
  
  /**
   * Specifies the <i>concreteTarget</i> property, or clears it if {@code concreteTarget} is null.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setNullableConcreteTarget(@javax.annotation.Nullable java.util.UUID concreteTarget) {
    if (concreteTarget != null) {
      return setConcreteTarget(concreteTarget);
    }
    else {
      return clearConcreteTarget();
    }
  }
  
  /**
   * Replaces the <i>concreteTarget</i> property, if set, with the result of {@code mapper}.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder mapConcreteTarget(java.util.function.UnaryOperator<java.util.UUID> mapper) {
    // As with the other optional properties, a null mapper result clears concreteTarget.
    return setConcreteTarget(getConcreteTarget().map(mapper));
  }
  
  /**
   * Clears the <i>concreteTarget</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder clearConcreteTarget() {
    this.concreteTarget = null;
    return (SpanLink.Builder) this;
  }
  
  /**
   * Returns value of the <i>concreteTarget</i> property.
   */
  @javax.annotation.Nonnull
  public java.util.Optional<java.util.UUID> getConcreteTarget() {
    return java.util.Optional.ofNullable(concreteTarget);
  }
  
  /**
   * Specifies the <i>linkType</i> property.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder setLinkType(String linkType) {
    this.linkType = com.google.common.base.Preconditions.checkNotNull(linkType);
    // Setting linkType is the only way besides merging to remove LINK_TYPE from the unset markers.
    _unsetProperties.remove(Property.LINK_TYPE);
    return (SpanLink.Builder) this;
  }
  
  /**
   * Replaces the <i>linkType</i> property with the result of {@code mapper}.
   * @throws IllegalStateException if the field has not been set
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder mapLinkType(java.util.function.UnaryOperator<String> mapper) {
    com.google.common.base.Preconditions.checkNotNull(mapper);
    // Throws IllegalStateException before calling mapper if linkType is unset, and
    // NullPointerException if mapper returns null.
    return setLinkType(mapper.apply(getLinkType()));
  }
  
  /**
   * Returns value of the <i>linkType</i> property.
   * @throws IllegalStateException if the field has not been set
   */
  @javax.annotation.Nonnull
  public String getLinkType() {
    // Tests the marker rather than the field, so the property counts as set only after setLinkType
    // has run.
    com.google.common.base.Preconditions.checkState(!_unsetProperties.contains(Property.LINK_TYPE), "linkType not set");
    return linkType;
  }
  
  /**
   * Copies the properties of {@code value} into this builder.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder mergeFrom(SpanLink value) {
    // A fresh builder supplies the defaults; since its required properties are unset, the first
    // half of each required-property test below is always true, which forces the copy and keeps
    // the throwing getters of _defaults from being called.
    final SpanLink_Builder _defaults = new SpanLink.Builder();
    // Optional properties overwrite only when present in value; an absent one leaves this
    // builder's current value untouched.
    value.getTextSpan().ifPresent(this::setTextSpan);
    // If value is a Value and this list is still the untouched shared empty list, the value's
    // immutable list is taken over whole; otherwise its elements are appended to what is held.
    if (value instanceof SpanLink_Builder.Value && tokenIndices == com.google.common.collect.ImmutableList.<Integer>of()) {
      this.tokenIndices = com.google.common.collect.ImmutableList.copyOf(value.getTokenIndices());
    }
    else {
      addAllTokenIndices(value.getTokenIndices());
    }
    value.getAnchorTokenIndex().ifPresent(this::setAnchorTokenIndex);
    // value.getTokenizationUUID() on a Partial with that property unset throws
    // UnsupportedOperationException, so merging such a partial fails here.
    if (_defaults._unsetProperties.contains(Property.TOKENIZATION_UUID) || !Objects.equals(value.getTokenizationUUID(), _defaults.getTokenizationUUID())) {
      setTokenizationUUID(value.getTokenizationUUID());
    }
    if (value instanceof SpanLink_Builder.Value && tokens == com.google.common.collect.ImmutableList.<Token>of()) {
      this.tokens = com.google.common.collect.ImmutableList.copyOf(value.getTokens());
    }
    else {
      addAllTokens(value.getTokens());
    }
    value.getAnchorToken().ifPresent(this::setAnchorToken);
    // Merged into the held builder rather than replaced, unlike setTokenization.
    tokenization.mergeFrom(value.getTokenization());
    value.getExternalTarget().ifPresent(this::setExternalTarget);
    value.getConcreteTarget().ifPresent(this::setConcreteTarget);
    // Same pattern as tokenizationUUID: a Partial with linkType unset throws here.
    if (_defaults._unsetProperties.contains(Property.LINK_TYPE) || !Objects.equals(value.getLinkType(), _defaults.getLinkType())) {
      setLinkType(value.getLinkType());
    }
    return (SpanLink.Builder) this;
  }
  
  /**
   * Copies the properties set on {@code template} into this builder.
   */
  @javax.annotation.Nonnull
  public SpanLink.Builder mergeFrom(SpanLink.Builder template) {
    // Typing the template as the base class allows reading its private fields, so its lists are
    // read without going through getTokenIndices, which would convert them.
    final SpanLink_Builder base = template;
    final SpanLink_Builder _defaults = new SpanLink.Builder();
    template.getTextSpan().ifPresent(this::setTextSpan);
    // Appends rather than replaces: a builder holding [1, 2] merged with a template holding [3]
    // ends with [1, 2, 3].
    addAllTokenIndices(base.tokenIndices);
    template.getAnchorTokenIndex().ifPresent(this::setAnchorTokenIndex);
    // Copied only when set on the template, so merging an incomplete builder keeps this builder's
    // value and marker; the defaults test after it is always true, as in mergeFrom(SpanLink).
    if (!base._unsetProperties.contains(Property.TOKENIZATION_UUID) && (_defaults._unsetProperties.contains(Property.TOKENIZATION_UUID) || !Objects.equals(template.getTokenizationUUID(), _defaults.getTokenizationUUID()))) {
      setTokenizationUUID(template.getTokenizationUUID());
    }
    addAllTokens(base.tokens);
    template.getAnchorToken().ifPresent(this::setAnchorToken);
    // Merges builder into builder, so the template's unbuilt tokenization state is copied without
    // being built.
    tokenization.mergeFrom(template.getTokenizationBuilder());
    template.getExternalTarget().ifPresent(this::setExternalTarget);
    template.getConcreteTarget().ifPresent(this::setConcreteTarget);
    if (!base._unsetProperties.contains(Property.LINK_TYPE) && (_defaults._unsetProperties.contains(Property.LINK_TYPE) || !Objects.equals(template.getLinkType(), _defaults.getLinkType()))) {
      setLinkType(template.getLinkType());
    }
    return (SpanLink.Builder) this;
  }
  
  /**
   * Resets the state of this builder.
   */
  public SpanLink.Builder clear() {
    // Values come from a fresh builder so that the reset state matches a newly created one.
    final SpanLink_Builder _defaults = new SpanLink.Builder();
    this.textSpan = _defaults.textSpan;
    // The list clears keep an ArrayList instance and empty it, and the tokenization builder is
    // cleared in place because the field is final.
    clearTokenIndices();
    this.anchorTokenIndex = _defaults.anchorTokenIndex;
    this.tokenizationUUID = _defaults.tokenizationUUID;
    clearTokens();
    this.anchorToken = _defaults.anchorToken;
    this.tokenization.clear();
    this.externalTarget = _defaults.externalTarget;
    this.concreteTarget = _defaults.concreteTarget;
    this.linkType = _defaults.linkType;
    // Refills the markers, so both required properties must be set again before build() succeeds.
    this._unsetProperties.clear();
    this._unsetProperties.addAll(_defaults._unsetProperties);
    return (SpanLink.Builder) this;
  }
  
  /**
   * Returns a newly-created {@link SpanLink} based on the contents of the {@code Builder}.
   * 
   * @throws IllegalStateException if any required fields are missing
   */
  @javax.annotation.Nonnull
  public SpanLink build() {
    // Example: with only linkType set this throws IllegalStateException with the message "Not set:
    // [tokenizationUUID]".
    com.google.common.base.Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new SpanLink_Builder.Value(this);
  }
  
  /**
   * Returns a newly-created partial SpanLink for use in unit tests. State checking will not be performed.
   */
  @com.google.common.annotations.VisibleForTesting
  @javax.annotation.Nonnull
  public SpanLink buildPartial() {
    // No marker check here, so an object with unset required properties can be built; its getters
    // for those properties throw instead.
    return new SpanLink_Builder.Partial(this);
  }
  
  /**
   * Returned by build(): the lists are frozen with ImmutableList.copyOf and the tokenization is
   * built, so later changes to the builder don't reach it.
   */
  private static final class Value extends SpanLink {
    private final FlatTextSpan textSpan;
    private final List<Integer> tokenIndices;
    private final Integer anchorTokenIndex;
    private final UUID tokenizationUUID;
    private final List<Token> tokens;
    private final Token anchorToken;
    private final Tokenization tokenization;
    private final String externalTarget;
    private final UUID concreteTarget;
    private final String linkType;
    
    private Value(SpanLink_Builder builder) {
      this.textSpan = builder.textSpan;
      this.tokenIndices = com.google.common.collect.ImmutableList.copyOf(builder.tokenIndices);
      this.anchorTokenIndex = builder.anchorTokenIndex;
      this.tokenizationUUID = builder.tokenizationUUID;
      this.tokens = com.google.common.collect.ImmutableList.copyOf(builder.tokens);
      this.anchorToken = builder.anchorToken;
      // The nested builder is built at this moment, so its state now is what this object keeps.
      this.tokenization = builder.tokenization.build();
      this.externalTarget = builder.externalTarget;
      this.concreteTarget = builder.concreteTarget;
      this.linkType = builder.linkType;
    }
    
    @Override
    @javax.annotation.Nonnull
    public Optional<FlatTextSpan> getTextSpan() {
      return java.util.Optional.ofNullable(textSpan);
    }
    
    @Override
    @javax.annotation.Nonnull
    public List<Integer> getTokenIndices() {
      // Returns the immutable list itself, which callers can't change.
      return tokenIndices;
    }
    
    @Override
    @javax.annotation.Nonnull
    public Optional<Integer> getAnchorTokenIndex() {
      return java.util.Optional.ofNullable(anchorTokenIndex);
    }
    
    @Override
    @javax.annotation.Nonnull
    public UUID getTokenizationUUID() {
      return tokenizationUUID;
    }
    
    @Override
    @javax.annotation.Nonnull
    public List<Token> getTokens() {
      return tokens;
    }
    
    @Override
    @javax.annotation.Nonnull
    public Optional<Token> getAnchorToken() {
      return java.util.Optional.ofNullable(anchorToken);
    }
    
    @Override
    @javax.annotation.Nonnull
    public Tokenization getTokenization() {
      return tokenization;
    }
    
    @Override
    @javax.annotation.Nonnull
    public Optional<String> getExternalTarget() {
      return java.util.Optional.ofNullable(externalTarget);
    }
    
    @Override
    @javax.annotation.Nonnull
    public Optional<UUID> getConcreteTarget() {
      return java.util.Optional.ofNullable(concreteTarget);
    }
    
    @Override
    @javax.annotation.Nonnull
    public String getLinkType() {
      return linkType;
    }
    
    @Override
    public boolean equals(Object obj) {
      // Only another Value can be equal, so a Partial with the same fields never equals a Value;
      // every field is compared, matching hashCode.
      if (!(obj instanceof SpanLink_Builder.Value)) return false;
      SpanLink_Builder.Value other = (SpanLink_Builder.Value) obj;
      return Objects.equals(textSpan, other.textSpan) &&
          Objects.equals(tokenIndices, other.tokenIndices) &&
          Objects.equals(anchorTokenIndex, other.anchorTokenIndex) &&
          Objects.equals(tokenizationUUID, other.tokenizationUUID) &&
          Objects.equals(tokens, other.tokens) &&
          Objects.equals(anchorToken, other.anchorToken) &&
          Objects.equals(tokenization, other.tokenization) &&
          Objects.equals(externalTarget, other.externalTarget) &&
          Objects.equals(concreteTarget, other.concreteTarget) &&
          Objects.equals(linkType, other.linkType);
    }
    
    @Override
    public int hashCode() {
      return Objects.hash(
          textSpan,
          tokenIndices,
          anchorTokenIndex,
          tokenizationUUID,
          tokens,
          anchorToken,
          tokenization,
          externalTarget,
          concreteTarget,
          linkType);
    }
    
    @Override
    public String toString() {
      // Absent optional properties yield null, which COMMA_JOINER drops; the lists,
      // tokenizationUUID, tokenization and linkType are always printed.
      return "SpanLink{" +
          COMMA_JOINER.join(
              (textSpan != null ? ("textSpan=" + textSpan) : null),
              ("tokenIndices=" + tokenIndices),
              (anchorTokenIndex != null ? ("anchorTokenIndex=" + anchorTokenIndex) : null),
              ("tokenizationUUID=" + tokenizationUUID),
              ("tokens=" + tokens),
              (anchorToken != null ? ("anchorToken=" + anchorToken) : null),
              ("tokenization=" + tokenization),
              (externalTarget != null ? ("externalTarget=" + externalTarget) : null),
              (concreteTarget != null ? ("concreteTarget=" + concreteTarget) : null),
              ("linkType=" + linkType)) + "}";
    }
  }
  
  /**
   * Returned by buildPartial(): the same fields as Value plus a copy of the unset markers taken at
   * build time.
   */
  private static final class Partial extends SpanLink {
    private final FlatTextSpan textSpan;
    private final List<Integer> tokenIndices;
    private final Integer anchorTokenIndex;
    private final UUID tokenizationUUID;
    private final List<Token> tokens;
    private final Token anchorToken;
    private final Tokenization tokenization;
    private final String externalTarget;
    private final UUID concreteTarget;
    private final String linkType;
    private final java.util.EnumSet<Property> _unsetProperties;
    
    Partial(SpanLink_Builder builder) {
      this.textSpan = builder.textSpan;
      this.tokenIndices = com.google.common.collect.ImmutableList.copyOf(builder.tokenIndices);
      this.anchorTokenIndex = builder.anchorTokenIndex;
      this.tokenizationUUID = builder.tokenizationUUID;
      this.tokens = com.google.common.collect.ImmutableList.copyOf(builder.tokens);
      this.anchorToken = builder.anchorToken;
      // Uses the nested builder's buildPartial, matching the unchecked build of this object.
      this.tokenization = builder.tokenization.buildPartial();
      this.externalTarget = builder.externalTarget;
      this.concreteTarget = builder.concreteTarget;
      this.linkType = builder.linkType;
      // Cloned so that later setter calls on the builder don't change which getters of this object
      // throw.
      this._unsetProperties = builder._unsetProperties.clone();
    }
    
    @Override
    @javax.annotation.Nonnull
    public Optional<FlatTextSpan> getTextSpan() {
      return java.util.Optional.ofNullable(textSpan);
    }
    
    @Override
    @javax.annotation.Nonnull
    public List<Integer> getTokenIndices() {
      return tokenIndices;
    }
    
    @Override
    @javax.annotation.Nonnull
    public Optional<Integer> getAnchorTokenIndex() {
      return java.util.Optional.ofNullable(anchorTokenIndex);
    }
    
    @Override
    @javax.annotation.Nonnull
    public UUID getTokenizationUUID() {
      // Throws UnsupportedOperationException for an unset property, unlike the builder's getter,
      // which throws IllegalStateException.
      if (_unsetProperties.contains(Property.TOKENIZATION_UUID)) {
        throw new UnsupportedOperationException("tokenizationUUID not set");
      }
      return tokenizationUUID;
    }
    
    @Override
    @javax.annotation.Nonnull
    public List<Token> getTokens() {
      return tokens;
    }
    
    @Override
    @javax.annotation.Nonnull
    public Optional<Token> getAnchorToken() {
      return java.util.Optional.ofNullable(anchorToken);
    }
    
    @Override
    @javax.annotation.Nonnull
    public Tokenization getTokenization() {
      return tokenization;
    }
    
    @Override
    @javax.annotation.Nonnull
    public Optional<String> getExternalTarget() {
      return java.util.Optional.ofNullable(externalTarget);
    }
    
    @Override
    @javax.annotation.Nonnull
    public Optional<UUID> getConcreteTarget() {
      return java.util.Optional.ofNullable(concreteTarget);
    }
    
    @Override
    @javax.annotation.Nonnull
    public String getLinkType() {
      // Same guard as getTokenizationUUID, for linkType.
      if (_unsetProperties.contains(Property.LINK_TYPE)) {
        throw new UnsupportedOperationException("linkType not set");
      }
      return linkType;
    }
    
    @Override
    public boolean equals(Object obj) {
      // Accepts only another Partial, and the unset markers are compared too, so two partials with
      // equal fields but different properties set are not equal.
      if (!(obj instanceof SpanLink_Builder.Partial)) return false;
      SpanLink_Builder.Partial other = (SpanLink_Builder.Partial) obj;
      return Objects.equals(textSpan, other.textSpan) &&
          Objects.equals(tokenIndices, other.tokenIndices) &&
          Objects.equals(anchorTokenIndex, other.anchorTokenIndex) &&
          Objects.equals(tokenizationUUID, other.tokenizationUUID) &&
          Objects.equals(tokens, other.tokens) &&
          Objects.equals(anchorToken, other.anchorToken) &&
          Objects.equals(tokenization, other.tokenization) &&
          Objects.equals(externalTarget, other.externalTarget) &&
          Objects.equals(concreteTarget, other.concreteTarget) &&
          Objects.equals(linkType, other.linkType) &&
          Objects.equals(_unsetProperties, other._unsetProperties);
    }
    
    /**
     * Hashes the markers as well, keeping hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
      return Objects.hash(
          textSpan,
          tokenIndices,
          anchorTokenIndex,
          tokenizationUUID,
          tokens,
          anchorToken,
          tokenization,
          externalTarget,
          concreteTarget,
          linkType,
          _unsetProperties);
    }
    
    @Override
    public String toString() {
      // Unset required properties are left out like absent optional ones, judged by the markers
      // rather than by a null field.
      return "partial SpanLink{" +
          COMMA_JOINER.join(
              (textSpan != null ? ("textSpan=" + textSpan) : null),
              ("tokenIndices=" + tokenIndices),
              (anchorTokenIndex != null ? ("anchorTokenIndex=" + anchorTokenIndex) : null),
              (!(_unsetProperties.contains(Property.TOKENIZATION_UUID)) ? ("tokenizationUUID=" + tokenizationUUID) : null),
              ("tokens=" + tokens),
              (anchorToken != null ? ("anchorToken=" + anchorToken) : null),
              ("tokenization=" + tokenization),
              (externalTarget != null ? ("externalTarget=" + externalTarget) : null),
              (concreteTarget != null ? ("concreteTarget=" + concreteTarget) : null),
              (!(_unsetProperties.contains(Property.LINK_TYPE)) ? ("linkType=" + linkType) : null)) + "}";
    }
  }
}
