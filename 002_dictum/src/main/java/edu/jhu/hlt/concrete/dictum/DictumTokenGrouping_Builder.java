/*
 * Builds DictumTokenGrouping values through a fluent, mutable builder that
 * DictumTokenGrouping.Builder extends, which is why every setter casts this to that subclass
 * before returning it. Optional fields are held as nullable references. The two lists start as the
 * shared empty ImmutableList and become an ArrayList on first mutation, and the tokenization lives
 * in a nested Tokenization.Builder. The tokenization UUID is the one required property:
 * _unsetProperties records it until setTokenizationUUID runs, and build() refuses to finish while
 * it is still unset. build() snapshots the state into an immutable Value, while buildPartial()
 * makes a Partial that tolerates the missing UUID and throws only when it is read.
 */
package edu.jhu.hlt.concrete.dictum;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

abstract class DictumTokenGrouping_Builder {

  /**
   * Starts from an empty builder and copies the value's fields through mergeFrom, so the result
   * can be edited and rebuilt.
   */
  public static DictumTokenGrouping.Builder from(DictumTokenGrouping value) {
    return new DictumTokenGrouping.Builder().mergeFrom(value);
  }

  /**
   * Shared by both toString methods; skipNulls drops the entries passed as null for absent
   * optional fields.
   */
  private static final com.google.common.base.Joiner COMMA_JOINER =
      com.google.common.base.Joiner.on(", ").skipNulls();

  /**
   * Lists the properties that must be set before build(); each constant's toString gives the field
   * name, which is what the "Not set: %s" message prints.
   */
  private enum Property {
    TOKENIZATION_UUID("tokenizationUUID");

    private final String name;

    private Property(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  private FlatTextSpan textSpan = null;
  /**
   * Holds either the shared empty ImmutableList or an ArrayList; mutators copy into an ArrayList
   * on the first change, and the ArrayList cast in addAllTokenIndices relies on only these two
   * kinds appearing.
   */
  private List<Integer> tokenIndices = com.google.common.collect.ImmutableList.of();
  private Integer anchorTokenIndex = null;
  private UUID tokenizationUUID;
  private List<Token> tokens = com.google.common.collect.ImmutableList.of();
  private Token anchorToken = null;
  /**
   * Final and never replaced; setTokenization, clear and mergeFrom change its contents in place,
   * so a builder handed out by getTokenizationBuilder stays attached.
   */
  private final Tokenization.Builder tokenization = new Tokenization.Builder();
  /**
   * Starts with every Property and loses each one as it is set; build() requires it to be empty.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  public DictumTokenGrouping.Builder setTextSpan(FlatTextSpan textSpan) {
    this.textSpan = Preconditions.checkNotNull(textSpan);
    return (DictumTokenGrouping.Builder) this;
  }

  /**
   * An empty Optional clears the span rather than keeping the old one.
   */
  public DictumTokenGrouping.Builder setTextSpan(Optional<? extends FlatTextSpan> textSpan) {
    if (textSpan.isPresent()) {
      return setTextSpan(textSpan.get());
    } else {
      return clearTextSpan();
    }
  }

  public DictumTokenGrouping.Builder setNullableTextSpan(@Nullable FlatTextSpan textSpan) {
    if (textSpan != null) {
      return setTextSpan(textSpan);
    } else {
      return clearTextSpan();
    }
  }

  /**
   * When no span is set the mapper is not called and the span stays cleared; if the mapper returns
   * null, Optional.map yields empty and the span is cleared.
   */
  public DictumTokenGrouping.Builder mapTextSpan(UnaryOperator<FlatTextSpan> mapper) {
    return setTextSpan(getTextSpan().map(mapper));
  }

  public DictumTokenGrouping.Builder clearTextSpan() {
    this.textSpan = null;
    return (DictumTokenGrouping.Builder) this;
  }

  public Optional<FlatTextSpan> getTextSpan() {
    return Optional.ofNullable(textSpan);
  }

  /**
   * Copies the immutable starting list into an ArrayList on the first add, e.g. the empty list
   * becomes a new ArrayList before 7 is appended.
   */
  public DictumTokenGrouping.Builder addTokenIndices(int element) {
    if (tokenIndices instanceof com.google.common.collect.ImmutableList) {
      tokenIndices = new ArrayList<>(tokenIndices);
    }
    tokenIndices.add(element);
    return (DictumTokenGrouping.Builder) this;
  }

  /**
   * Ints.asList wraps the array as a list, which is then added element by element through the
   * spliterator overload.
   */
  public DictumTokenGrouping.Builder addTokenIndices(int... elements) {
    return addAllTokenIndices(com.google.common.primitives.Ints.asList(elements));
  }

  public DictumTokenGrouping.Builder addAllTokenIndices(java.util.Spliterator<? extends Integer> elements) {
    // Presizes only when the spliterator reports an exact size between 1 and Integer.MAX_VALUE;
    // adding 3 indices to 2 existing ones ensures capacity 5 once instead of growing during the
    // loop.
    if ((elements.characteristics() & java.util.Spliterator.SIZED) != 0) {
      long elementsSize = elements.estimateSize();
      if (elementsSize > 0 && elementsSize <= Integer.MAX_VALUE) {
        if (tokenIndices instanceof com.google.common.collect.ImmutableList) {
          tokenIndices = new ArrayList<>(tokenIndices);
        }
        ((ArrayList<Integer>)tokenIndices).ensureCapacity(tokenIndices.size() + (int) elementsSize);
      }
    }
    // Each element goes through the single-element add, so the ImmutableList-to-ArrayList
    // conversion still happens when presizing was skipped.
    elements.forEachRemaining(this::addTokenIndices);
    return (DictumTokenGrouping.Builder) this;
  }

  public DictumTokenGrouping.Builder addAllTokenIndices(java.util.stream.BaseStream<? extends Integer, ?> elements) {
    return addAllTokenIndices(elements.spliterator());
  }

  public DictumTokenGrouping.Builder addAllTokenIndices(Iterable<? extends Integer> elements) {
    return addAllTokenIndices(elements.spliterator());
  }

  /**
   * The mutator receives the live ArrayList, so any edits it makes, including removals, become the
   * builder's state directly.
   */
  public DictumTokenGrouping.Builder mutateTokenIndices(
      java.util.function.Consumer<? super List<Integer>> mutator) {
    if (tokenIndices instanceof com.google.common.collect.ImmutableList) {
      tokenIndices = new ArrayList<>(tokenIndices);
    }
    mutator.accept(tokenIndices);
    return (DictumTokenGrouping.Builder) this;
  }

  /**
   * An untouched list is reset to the empty ImmutableList; an ArrayList is emptied in place, so
   * views from getTokenIndices see the change.
   */
  public DictumTokenGrouping.Builder clearTokenIndices() {
    if (tokenIndices instanceof com.google.common.collect.ImmutableList) {
      tokenIndices = com.google.common.collect.ImmutableList.of();
    } else {
      tokenIndices.clear();
    }
    return (DictumTokenGrouping.Builder) this;
  }

  /**
   * Converts to an ArrayList before wrapping so the returned read-only view tracks later adds;
   * wrapping the ImmutableList would leave the view stale once the first add swapped the field.
   */
  public List<Integer> getTokenIndices() {
    if (tokenIndices instanceof com.google.common.collect.ImmutableList) {
      tokenIndices = new ArrayList<>(tokenIndices);
    }
    return Collections.unmodifiableList(tokenIndices);
  }

  public DictumTokenGrouping.Builder setAnchorTokenIndex(int anchorTokenIndex) {
    this.anchorTokenIndex = anchorTokenIndex;
    return (DictumTokenGrouping.Builder) this;
  }

  public DictumTokenGrouping.Builder setAnchorTokenIndex(Optional<? extends Integer> anchorTokenIndex) {
    if (anchorTokenIndex.isPresent()) {
      return setAnchorTokenIndex(anchorTokenIndex.get().intValue());
    } else {
      return clearAnchorTokenIndex();
    }
  }

  public DictumTokenGrouping.Builder setNullableAnchorTokenIndex(@Nullable Integer anchorTokenIndex) {
    if (anchorTokenIndex != null) {
      return setAnchorTokenIndex(anchorTokenIndex.intValue());
    } else {
      return clearAnchorTokenIndex();
    }
  }

  /**
   * An absent index means the mapper is skipped; a null result from the mapper clears the index.
   */
  public DictumTokenGrouping.Builder mapAnchorTokenIndex(UnaryOperator<Integer> mapper) {
    return setAnchorTokenIndex(getAnchorTokenIndex().map(mapper));
  }

  public DictumTokenGrouping.Builder clearAnchorTokenIndex() {
    this.anchorTokenIndex = null;
    return (DictumTokenGrouping.Builder) this;
  }

  public Optional<Integer> getAnchorTokenIndex() {
    return Optional.ofNullable(anchorTokenIndex);
  }

  /**
   * Null is rejected with a NullPointerException before the property is marked as set, so a failed
   * call leaves it unset.
   */
  public DictumTokenGrouping.Builder setTokenizationUUID(UUID tokenizationUUID) {
    this.tokenizationUUID = Preconditions.checkNotNull(tokenizationUUID);
    _unsetProperties.remove(Property.TOKENIZATION_UUID);
    return (DictumTokenGrouping.Builder) this;
  }

  /**
   * Reads the current UUID through the checked getter, so it throws IllegalStateException when
   * nothing has been set yet.
   */
  public DictumTokenGrouping.Builder mapTokenizationUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    return setTokenizationUUID(mapper.apply(getTokenizationUUID()));
  }

  public UUID getTokenizationUUID() {
    // Checks the set flag rather than the field, because the field is null both before the first
    // set and after clear().
    Preconditions.checkState(!_unsetProperties.contains(Property.TOKENIZATION_UUID), "tokenizationUUID not set");
    return tokenizationUUID;
  }

  /**
   * Unlike the index list, null elements are refused here, and every bulk add routes each element
   * through this check.
   */
  public DictumTokenGrouping.Builder addTokens(Token element) {
    if (tokens instanceof com.google.common.collect.ImmutableList) {
      tokens = new ArrayList<>(tokens);
    }
    tokens.add(Preconditions.checkNotNull(element));
    return (DictumTokenGrouping.Builder) this;
  }

  public DictumTokenGrouping.Builder addTokens(Token... elements) {
    return addAllTokens(Arrays.<Token>asList(elements));
  }

  /**
   * Same presizing rule as the index list: only an exact, positive, int-sized estimate triggers
   * ensureCapacity.
   */
  public DictumTokenGrouping.Builder addAllTokens(java.util.Spliterator<? extends Token> elements) {
    if ((elements.characteristics() & java.util.Spliterator.SIZED) != 0) {
      long elementsSize = elements.estimateSize();
      if (elementsSize > 0 && elementsSize <= Integer.MAX_VALUE) {
        if (tokens instanceof com.google.common.collect.ImmutableList) {
          tokens = new ArrayList<>(tokens);
        }
        ((ArrayList<Token>)tokens).ensureCapacity(tokens.size() + (int) elementsSize);
      }
    }
    elements.forEachRemaining(this::addTokens);
    return (DictumTokenGrouping.Builder) this;
  }

  public DictumTokenGrouping.Builder addAllTokens(java.util.stream.BaseStream<? extends Token, ?> elements) {
    return addAllTokens(elements.spliterator());
  }

  public DictumTokenGrouping.Builder addAllTokens(Iterable<? extends Token> elements) {
    return addAllTokens(elements.spliterator());
  }

  public DictumTokenGrouping.Builder mutateTokens(
      java.util.function.Consumer<? super List<Token>> mutator) {
    if (tokens instanceof com.google.common.collect.ImmutableList) {
      tokens = new ArrayList<>(tokens);
    }
    mutator.accept(tokens);
    return (DictumTokenGrouping.Builder) this;
  }

  public DictumTokenGrouping.Builder clearTokens() {
    if (tokens instanceof com.google.common.collect.ImmutableList) {
      tokens = com.google.common.collect.ImmutableList.of();
    } else {
      tokens.clear();
    }
    return (DictumTokenGrouping.Builder) this;
  }

  /**
   * As with the indices, converts first so the unmodifiable view keeps reflecting later additions.
   */
  public List<Token> getTokens() {
    if (tokens instanceof com.google.common.collect.ImmutableList) {
      tokens = new ArrayList<>(tokens);
    }
    return Collections.unmodifiableList(tokens);
  }

  public DictumTokenGrouping.Builder setAnchorToken(Token anchorToken) {
    this.anchorToken = Preconditions.checkNotNull(anchorToken);
    return (DictumTokenGrouping.Builder) this;
  }

  public DictumTokenGrouping.Builder setAnchorToken(Optional<? extends Token> anchorToken) {
    if (anchorToken.isPresent()) {
      return setAnchorToken(anchorToken.get());
    } else {
      return clearAnchorToken();
    }
  }

  public DictumTokenGrouping.Builder setNullableAnchorToken(@Nullable Token anchorToken) {
    if (anchorToken != null) {
      return setAnchorToken(anchorToken);
    } else {
      return clearAnchorToken();
    }
  }

  public DictumTokenGrouping.Builder mapAnchorToken(UnaryOperator<Token> mapper) {
    return setAnchorToken(getAnchorToken().map(mapper));
  }

  public DictumTokenGrouping.Builder clearAnchorToken() {
    this.anchorToken = null;
    return (DictumTokenGrouping.Builder) this;
  }

  public Optional<Token> getAnchorToken() {
    return Optional.ofNullable(anchorToken);
  }

  /**
   * Clears before merging so the nested builder ends up matching the given value alone, not a
   * combination with its earlier contents.
   */
  public DictumTokenGrouping.Builder setTokenization(Tokenization tokenization) {
    Preconditions.checkNotNull(tokenization);
    this.tokenization.clear();
    this.tokenization.mergeFrom(tokenization);
    return (DictumTokenGrouping.Builder) this;
  }

  /**
   * Builds the argument and delegates to the value overload, so this replaces the nested contents
   * rather than merging into them.
   */
  public DictumTokenGrouping.Builder setTokenization(Tokenization.Builder builder) {
    return setTokenization(builder.build());
  }

  public DictumTokenGrouping.Builder mutateTokenization(
      java.util.function.Consumer<Tokenization.Builder> mutator) {
    mutator.accept(tokenization);
    return (DictumTokenGrouping.Builder) this;
  }

  /**
   * Returns the live nested builder, not a copy; edits through it are part of this builder's
   * state.
   */
  public Tokenization.Builder getTokenizationBuilder() {
    return tokenization;
  }

  /**
   * Present optional fields overwrite the current ones, absent ones leave them untouched, list
   * contents are appended and the tokenization is merged.
   */
  public DictumTokenGrouping.Builder mergeFrom(DictumTokenGrouping value) {
    DictumTokenGrouping_Builder _defaults = new DictumTokenGrouping.Builder();
    value.getTextSpan().ifPresent(this::setTextSpan);
    // When the list is still the untouched empty ImmutableList (an identity test) and the source
    // is a built Value, its list is taken as an immutable copy in one step; otherwise elements are
    // appended to what is already there.
    if (value instanceof Value && this.tokenIndices == com.google.common.collect.ImmutableList.<Integer>of()) {
      this.tokenIndices = com.google.common.collect.ImmutableList.copyOf(value.getTokenIndices());
    } else {
      this.addAllTokenIndices(value.getTokenIndices());
    }
    value.getAnchorTokenIndex().ifPresent(this::setAnchorTokenIndex);
    // A fresh builder always has the UUID unset, so the first test is always true and the source's
    // UUID is always copied; a Partial without a UUID makes getTokenizationUUID throw here.
    if (_defaults._unsetProperties.contains(Property.TOKENIZATION_UUID)
        || !Objects.equals(value.getTokenizationUUID(), _defaults.getTokenizationUUID())) {
      this.setTokenizationUUID(value.getTokenizationUUID());
    }
    if (value instanceof Value && this.tokens == com.google.common.collect.ImmutableList.<Token>of()) {
      this.tokens = com.google.common.collect.ImmutableList.copyOf(value.getTokens());
    } else {
      this.addAllTokens(value.getTokens());
    }
    value.getAnchorToken().ifPresent(this::setAnchorToken);
    // Merges into the existing nested builder rather than replacing it.
    this.tokenization.mergeFrom(value.getTokenization());
    return (DictumTokenGrouping.Builder) this;
  }

  public DictumTokenGrouping.Builder mergeFrom(DictumTokenGrouping.Builder template) {
    // Upcast to access the private _unsetProperties field.
    DictumTokenGrouping_Builder base = template;

    DictumTokenGrouping_Builder _defaults = new DictumTokenGrouping.Builder();
    template.getTextSpan().ifPresent(this::setTextSpan);
    // Reads the raw field so the template's list is not converted to an ArrayList, as calling
    // getTokenIndices on it would do.
    this.addAllTokenIndices(base.tokenIndices);
    template.getAnchorTokenIndex().ifPresent(this::setAnchorTokenIndex);
    // The template's UUID is copied only when it has one; an unset UUID in the template leaves
    // this builder's value and set-state as they were.
    if (!base._unsetProperties.contains(Property.TOKENIZATION_UUID)
        && (_defaults._unsetProperties.contains(Property.TOKENIZATION_UUID)
            || !Objects.equals(template.getTokenizationUUID(), _defaults.getTokenizationUUID()))) {
      this.setTokenizationUUID(template.getTokenizationUUID());
    }
    this.addAllTokens(base.tokens);
    template.getAnchorToken().ifPresent(this::setAnchorToken);
    this.tokenization.mergeFrom(template.getTokenizationBuilder());
    return (DictumTokenGrouping.Builder) this;
  }

  /**
   * Resets each field to a fresh builder's value and restores every required property to unset, so
   * build() fails again until the UUID is set.
   */
  public DictumTokenGrouping.Builder clear() {
    DictumTokenGrouping_Builder _defaults = new DictumTokenGrouping.Builder();
    this.textSpan = _defaults.textSpan;
    this.clearTokenIndices();
    this.anchorTokenIndex = _defaults.anchorTokenIndex;
    this.tokenizationUUID = _defaults.tokenizationUUID;
    this.clearTokens();
    this.anchorToken = _defaults.anchorToken;
    this.tokenization.clear();
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (DictumTokenGrouping.Builder) this;
  }

  public DictumTokenGrouping build() {
    // Fails with IllegalStateException naming the unset properties, e.g. "Not set:
    // [tokenizationUUID]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  @com.google.common.annotations.VisibleForTesting
  public DictumTokenGrouping buildPartial() {
    return new Partial(this);
  }

  /**
   * Immutable result of build(); the lists are frozen with ImmutableList.copyOf, so later edits to
   * the builder's lists do not reach it.
   */
  private static final class Value extends DictumTokenGrouping  {
    private final FlatTextSpan textSpan;
    private final List<Integer> tokenIndices;
    private final Integer anchorTokenIndex;
    private final UUID tokenizationUUID;
    private final List<Token> tokens;
    private final Token anchorToken;
    private final Tokenization tokenization;

    private Value(DictumTokenGrouping_Builder builder) {
      this.textSpan = builder.textSpan;
      this.tokenIndices = com.google.common.collect.ImmutableList.copyOf(builder.tokenIndices);
      this.anchorTokenIndex = builder.anchorTokenIndex;
      this.tokenizationUUID = builder.tokenizationUUID;
      this.tokens = com.google.common.collect.ImmutableList.copyOf(builder.tokens);
      this.anchorToken = builder.anchorToken;
      this.tokenization = builder.tokenization.build();
    }

    @Override
    public Optional<FlatTextSpan> getTextSpan() {
      return Optional.ofNullable(textSpan);
    }

    @Override
    public List<Integer> getTokenIndices() {
      return tokenIndices;
    }

    @Override
    public Optional<Integer> getAnchorTokenIndex() {
      return Optional.ofNullable(anchorTokenIndex);
    }

    @Override
    public UUID getTokenizationUUID() {
      return tokenizationUUID;
    }

    @Override
    public List<Token> getTokens() {
      return tokens;
    }

    @Override
    public Optional<Token> getAnchorToken() {
      return Optional.ofNullable(anchorToken);
    }

    @Override
    public Tokenization getTokenization() {
      return tokenization;
    }

    @Override
    public boolean equals(Object obj) {
      // Only equal to another Value, so a Value never equals a Partial holding the same fields.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(textSpan, other.textSpan)
          && Objects.equals(tokenIndices, other.tokenIndices)
          && Objects.equals(anchorTokenIndex, other.anchorTokenIndex)
          && Objects.equals(tokenizationUUID, other.tokenizationUUID)
          && Objects.equals(tokens, other.tokens)
          && Objects.equals(anchorToken, other.anchorToken)
          && Objects.equals(tokenization, other.tokenization);
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          textSpan, tokenIndices, anchorTokenIndex, tokenizationUUID, tokens, anchorToken, tokenization);
    }

    @Override
    public String toString() {
      // Absent optional fields produce null entries that the joiner drops; with no span or anchors
      // the text has only tokenIndices, tokenizationUUID, tokens and tokenization.
      return "DictumTokenGrouping{"
          + COMMA_JOINER.join(
              textSpan != null ? "textSpan=" + textSpan : null,
              "tokenIndices=" + tokenIndices,
              anchorTokenIndex != null ? "anchorTokenIndex=" + anchorTokenIndex : null,
              "tokenizationUUID=" + tokenizationUUID,
              "tokens=" + tokens,
              anchorToken != null ? "anchorToken=" + anchorToken : null,
              "tokenization=" +  tokenization)
          + "}";
    }
  }

  /**
   * Result of buildPartial(); it keeps its own copy of the unset-property set, and its
   * tokenization comes from buildPartial on the nested builder.
   */
  private static final class Partial extends DictumTokenGrouping {
    private final FlatTextSpan textSpan;
    private final List<Integer> tokenIndices;
    private final Integer anchorTokenIndex;
    private final UUID tokenizationUUID;
    private final List<Token> tokens;
    private final Token anchorToken;
    private final Tokenization tokenization;
    private final EnumSet<Property> _unsetProperties;

    Partial(DictumTokenGrouping_Builder builder) {
      this.textSpan = builder.textSpan;
      this.tokenIndices = com.google.common.collect.ImmutableList.copyOf(builder.tokenIndices);
      this.anchorTokenIndex = builder.anchorTokenIndex;
      this.tokenizationUUID = builder.tokenizationUUID;
      this.tokens = com.google.common.collect.ImmutableList.copyOf(builder.tokens);
      this.anchorToken = builder.anchorToken;
      this.tokenization = builder.tokenization.buildPartial();
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public Optional<FlatTextSpan> getTextSpan() {
      return Optional.ofNullable(textSpan);
    }

    @Override
    public List<Integer> getTokenIndices() {
      return tokenIndices;
    }

    @Override
    public Optional<Integer> getAnchorTokenIndex() {
      return Optional.ofNullable(anchorTokenIndex);
    }

    @Override
    public UUID getTokenizationUUID() {
      // Throws UnsupportedOperationException instead of returning null when the UUID was never
      // set.
      if (_unsetProperties.contains(Property.TOKENIZATION_UUID)) {
        throw new UnsupportedOperationException("tokenizationUUID not set");
      }
      return tokenizationUUID;
    }

    @Override
    public List<Token> getTokens() {
      return tokens;
    }

    @Override
    public Optional<Token> getAnchorToken() {
      return Optional.ofNullable(anchorToken);
    }

    @Override
    public Tokenization getTokenization() {
      return tokenization;
    }

    @Override
    public boolean equals(Object obj) {
      // Only equal to another Partial, and the unset-property set takes part in both equality and
      // hashing.
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(textSpan, other.textSpan)
          && Objects.equals(tokenIndices, other.tokenIndices)
          && Objects.equals(anchorTokenIndex, other.anchorTokenIndex)
          && Objects.equals(tokenizationUUID, other.tokenizationUUID)
          && Objects.equals(tokens, other.tokens)
          && Objects.equals(anchorToken, other.anchorToken)
          && Objects.equals(tokenization, other.tokenization)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          textSpan, tokenIndices, anchorTokenIndex, tokenizationUUID, tokens, anchorToken, tokenization, _unsetProperties);
    }

    @Override
    public String toString() {
      // Marks the text with a "partial" prefix and leaves out the UUID entry while it is unset.
      return "partial DictumTokenGrouping{"
          + COMMA_JOINER.join(
              textSpan != null ? "textSpan=" + textSpan : null,
              "tokenIndices=" + tokenIndices,
              anchorTokenIndex != null ? "anchorTokenIndex=" + anchorTokenIndex : null,
              !_unsetProperties.contains(Property.TOKENIZATION_UUID) ? "tokenizationUUID=" + tokenizationUUID : null,
              "tokens=" + tokens,
              anchorToken != null ? "anchorToken=" + anchorToken : null,
              "tokenization=" +  tokenization)
          + "}";
    }
  }
}
