package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.primitives.Ints;

import edu.jhu.hlt.concrete.dictum.primitives.Confidence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.Spliterator;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.BaseStream;

import javax.annotation.Nullable;

/**
 * Mutable accumulator for InDocEntityMention. Required properties (UUID, tokenizationUUID) are
 * tracked in _unsetProperties. Optional properties are nullable fields, where null means absent.
 * Collections start as Guava immutable empties and are swapped for mutable copies on first write.
 */
abstract class InDocEntityMention_Builder {

  public static InDocEntityMention.Builder from(InDocEntityMention value) {
    return new InDocEntityMention.Builder().mergeFrom(value);
  }

  /**
   * Joins the toString parts with ", " and drops null parts, which is how absent properties are
   * left out of the output.
   */
  private static final Joiner  COMMA_JOINER           = Joiner.on(", ").skipNulls();

  private              UUID    UUID;

  private              Confidence confidence           = null;

  private              FlatTextSpan textSpan             = null;

  /**
   * Holds either an ImmutableList (initially the empty one, or a list adopted in mergeFrom) or an
   * ArrayList once written to. Every mutating path converts it before touching it. The same scheme
   * applies to tokens, and, with ImmutableSet and LinkedHashSet, to childMentionUUIDs.
   */
  private              List<Integer> tokenIndices        = ImmutableList.of();

  private              Integer anchorTokenIndex       = null;

  private              UUID    tokenizationUUID;

  private              List<Token> tokens                = ImmutableList.of();

  private              Token   anchorToken            = null;

  /**
   * Final and never replaced: setTokenization and clear reset its contents in place. A reference
   * obtained from getTokenizationBuilder therefore keeps pointing at the live nested builder.
   */
  private final        Tokenization.Builder tokenization           = new Tokenization.Builder();

  private              String  text                   = null;

  private              String  entityType             = null;

  private              String  phraseType             = null;

  private              Set<UUID> childMentionUUIDs       = ImmutableSet.of();

  /**
   * Lists the required properties only. toString yields the property's field name, which appears
   * in the "not set" messages. For example, build() with neither property set fails with "Not set:
   * [UUID, tokenizationUUID]".
   */
  private enum Property {
    UUID("UUID"),
    TOKENIZATION_UUID("tokenizationUUID");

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
   * Starts with every required property. Each required setter removes its entry, and only clear()
   * puts entries back. build() succeeds only when this set is empty.
   */
  private final EnumSet<Property> _unsetProperties =
      EnumSet.allOf(Property.class);

  /**
   * Sets the value to be used for {@link InDocEntityMention#getUUID()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code UUID} is null
   */
  public InDocEntityMention.Builder setUUID(UUID UUID) {
    // Null is rejected here, so a set required property is never null, and Value can return the
    // field without further checks.
    this.UUID = Preconditions.checkNotNull(UUID);
    _unsetProperties.remove(Property.UUID);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Sets the value to be used for {@link InDocEntityMention#getUUID()},
   * with a replacement that is computed by applying the mapping described by {@code mapper}
   * to the old value.
   *
   * @return this {@code Builder} object
   * @throws IllegalStateException if the value has not been set
   * @throws NullPointerException if {@code mapper} is null
   */
  public InDocEntityMention.Builder mapUUID(UnaryOperator<UUID> mapper) {
    // The mapper is checked first, so a null mapper gives NullPointerException even when UUID is
    // unset. Otherwise getUUID throws IllegalStateException, and a mapper that returns null fails
    // in setUUID.
    Preconditions.checkNotNull(mapper);
    return setUUID(mapper.apply(getUUID()));
  }

  /**
   * Returns the value to be used for {@link InDocEntityMention#getUUID()}.
   *
   * @throws IllegalStateException if the value has not been set
   */
  public UUID getUUID() {
    // Whether the property is set is judged by _unsetProperties, not by whether the field is
    // non-null.
    Preconditions.checkState(!_unsetProperties.contains(Property.UUID), Property.UUID + " not set");
    return UUID;
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getConfidence()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code confidence} is null
   */
  public InDocEntityMention.Builder setConfidence(Confidence confidence) {
    this.confidence = Preconditions.checkNotNull(confidence);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getConfidence()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code confidence} is null
   */
  public InDocEntityMention.Builder setConfidence(Optional<? extends Confidence> confidence) {
    // An empty Optional clears the value rather than being ignored.
    if (confidence.isPresent()) {
      return setConfidence(confidence.get());
    } else {
      return clearConfidence();
    }
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getConfidence()},
   * or clears it if {@code confidence} is null.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder setNullableConfidence(@Nullable Confidence confidence) {
    if (confidence != null) {
      return setConfidence(confidence);
    } else {
      return clearConfidence();
    }
  }

  /**
   * Replaces optional value for {@link InDocEntityMention#getConfidence()},
   * with a replacement that is computed by applying the mapping described by {@code mapper}
   * to the old value.
   *
   * <p>If the old value was not present, or the mapping produces null, the value is cleared.</p>
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mapper} is null
   */
  public InDocEntityMention.Builder mapConfidence(UnaryOperator<Confidence> mapper) {
    // Optional.map turns a null mapper result into an empty Optional, which
    // setConfidence(Optional) treats as a clear. If the value is absent, the mapper is never
    // called.
    return setConfidence(getConfidence().map(mapper));
  }

  /**
   * Clears the value to be used for {@link InDocEntityMention#getConfidence()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder clearConfidence() {
    confidence = null;
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Returns optional value to be used for {@link InDocEntityMention#getConfidence()}.
   */
  public Optional<Confidence> getConfidence() {
    return Optional.ofNullable(confidence);
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getTextSpan()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code textSpan} is null
   */
  public InDocEntityMention.Builder setTextSpan(FlatTextSpan textSpan) {
    this.textSpan = Preconditions.checkNotNull(textSpan);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getTextSpan()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code textSpan} is null
   */
  public InDocEntityMention.Builder setTextSpan(Optional<? extends FlatTextSpan> textSpan) {
    if (textSpan.isPresent()) {
      return setTextSpan(textSpan.get());
    } else {
      return clearTextSpan();
    }
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getTextSpan()},
   * or clears it if {@code textSpan} is null.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder setNullableTextSpan(@Nullable FlatTextSpan textSpan) {
    if (textSpan != null) {
      return setTextSpan(textSpan);
    } else {
      return clearTextSpan();
    }
  }

  /**
   * Replaces optional value for {@link InDocEntityMention#getTextSpan()},
   * with a replacement that is computed by applying the mapping described by {@code mapper}
   * to the old value.
   *
   * <p>If the old value was not present, or the mapping produces null, the value is cleared.</p>
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mapper} is null
   */
  public InDocEntityMention.Builder mapTextSpan(UnaryOperator<FlatTextSpan> mapper) {
    return setTextSpan(getTextSpan().map(mapper));
  }

  /**
   * Clears the value to be used for {@link InDocEntityMention#getTextSpan()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder clearTextSpan() {
    textSpan = null;
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Returns optional value to be used for {@link InDocEntityMention#getTextSpan()}.
   */
  public Optional<FlatTextSpan> getTextSpan() {
    return Optional.ofNullable(textSpan);
  }

  /**
   * Adds {@code element} to the list for {@link InDocEntityMention#getTokenIndices()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addTokenIndices(int element) {
    // Converts the immutable list on first write, because add on an ImmutableList throws
    // UnsupportedOperationException. The ArrayList copy keeps any elements already adopted from
    // mergeFrom.
    if (tokenIndices instanceof ImmutableList) {
      tokenIndices = new ArrayList<>(tokenIndices);
    }
    tokenIndices.add(element);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Adds {@code elements} to the list for {@link InDocEntityMention#getTokenIndices()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addTokenIndices(int... elements) {
    // Ints.asList presents the array as a list of Integer, and the elements are appended in array
    // order.
    return addAllTokenIndices(Ints.asList(elements));
  }

  /**
   * Adds {@code elements} to the list for {@link InDocEntityMention#getTokenIndices()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addAllTokenIndices(Spliterator<? extends Integer> elements) {
    // Presizing runs only when the source reports an exact size. For example, with 3 indices held
    // and a SIZED source of 5, capacity for 8 is reserved before any element is added.
    if (elements.hasCharacteristics(Spliterator.SIZED)) {
      long elementsSize = elements.estimateSize();
      // A size of zero skips conversion, so an empty source leaves the empty immutable list in
      // place. Sizes above Integer.MAX_VALUE are skipped so the int cast cannot truncate.
      if (elementsSize > 0 && elementsSize <= Integer.MAX_VALUE) {
        if (tokenIndices instanceof ImmutableList) {
          tokenIndices = new ArrayList<>(tokenIndices);
        }
        ((ArrayList<Integer>) tokenIndices).ensureCapacity(tokenIndices.size() + (int) elementsSize);
      }
    }
    // Each element goes through addTokenIndices(int), so a null Integer throws
    // NullPointerException on unboxing. Elements appended before it stay in the list.
    elements.forEachRemaining(this::addTokenIndices);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Adds {@code elements} to the list for {@link InDocEntityMention#getTokenIndices()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addAllTokenIndices(BaseStream<? extends Integer, ?> elements) {
    return addAllTokenIndices(elements.spliterator());
  }

  /**
   * Adds {@code elements} to the list for {@link InDocEntityMention#getTokenIndices()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addAllTokenIndices(Iterable<? extends Integer> elements) {
    return addAllTokenIndices(elements.spliterator());
  }

  /**
   * Performs the provided {@code mutator} on the list for {@link InDocEntityMention#getTokenIndices()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder mutateTokenIndices(Consumer<? super List<Integer>> mutator) {
    // The mutator receives the builder's own list, not a copy, so its changes take effect
    // directly. Converting first keeps the mutator from receiving an immutable list.
    if (tokenIndices instanceof ImmutableList) {
      tokenIndices = new ArrayList<>(tokenIndices);
    }
    mutator.accept(tokenIndices);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Clears the list for {@link InDocEntityMention#getTokenIndices()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder clearTokenIndices() {
    // An immutable list may hold elements adopted in mergeFrom, and clear() on it would throw, so
    // it is swapped for ImmutableList.of() instead. Keeping that identity lets mergeFrom adopt a
    // value's list again.
    if (tokenIndices instanceof ImmutableList) {
      tokenIndices = ImmutableList.of();
    } else {
      tokenIndices.clear();
    }
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Returns list for {@link InDocEntityMention#getTokenIndices()}.
   */
  public List<Integer> getTokenIndices() {
    // Converting before wrapping makes the returned view track later changes to this builder.
    // Wrapping the immutable list instead would leave the view on a list that the next write
    // replaces.
    if (tokenIndices instanceof ImmutableList) {
      tokenIndices = new ArrayList<>(tokenIndices);
    }
    return Collections.unmodifiableList(tokenIndices);
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getAnchorTokenIndex()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder setAnchorTokenIndex(int anchorTokenIndex) {
    this.anchorTokenIndex = anchorTokenIndex;
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getAnchorTokenIndex()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder setAnchorTokenIndex(Optional<? extends Integer> anchorTokenIndex) {
    if (anchorTokenIndex.isPresent()) {
      return setAnchorTokenIndex(anchorTokenIndex.get());
    } else {
      return clearAnchorTokenIndex();
    }
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getAnchorTokenIndex()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder setNullableAnchorTokenIndex(@Nullable Integer anchorTokenIndex) {
    if (anchorTokenIndex != null) {
      return setAnchorTokenIndex(anchorTokenIndex);
    } else {
      return clearAnchorTokenIndex();
    }
  }

  /**
   * Replaces optional value for {@link InDocEntityMention#getAnchorTokenIndex()},
   * with a replacement that is computed by applying the mapping described by {@code mapper}
   * to the old value.
   *
   * <p>If the old value was not present, or the mapping produces null, the value is cleared.</p>
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mapper} is null
   */
  public InDocEntityMention.Builder mapAnchorTokenIndex(UnaryOperator<Integer> mapper) {
    return setAnchorTokenIndex(getAnchorTokenIndex().map(mapper));
  }

  /**
   * Clears the value to be used for {@link InDocEntityMention#getAnchorTokenIndex()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder clearAnchorTokenIndex() {
    anchorTokenIndex = null;
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Returns optional value to be used for {@link InDocEntityMention#getAnchorTokenIndex()}.
   */
  public Optional<Integer> getAnchorTokenIndex() {
    return Optional.ofNullable(anchorTokenIndex);
  }

  /**
   * Sets the value to be used for {@link InDocEntityMention#getTokenizationUUID()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code tokenizationUUID} is null
   */
  public InDocEntityMention.Builder setTokenizationUUID(UUID tokenizationUUID) {
    this.tokenizationUUID = Preconditions.checkNotNull(tokenizationUUID);
    _unsetProperties.remove(Property.TOKENIZATION_UUID);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Sets the value to be used for {@link InDocEntityMention#getTokenizationUUID()},
   * with a replacement that is computed by applying the mapping described by {@code mapper}
   * to the old value.
   *
   * @return this {@code Builder} object
   * @throws IllegalStateException if the value has not been set
   * @throws NullPointerException if {@code mapper} is null
   */
  public InDocEntityMention.Builder mapTokenizationUUID(UnaryOperator<UUID> mapper) {
    Preconditions.checkNotNull(mapper);
    return setTokenizationUUID(mapper.apply(getTokenizationUUID()));
  }

  /**
   * Returns the value to be used for {@link InDocEntityMention#getTokenizationUUID()}.
   *
   * @throws IllegalStateException if the value has not been set
   */
  public UUID getTokenizationUUID() {
    Preconditions.checkState(!_unsetProperties.contains(Property.TOKENIZATION_UUID), Property.TOKENIZATION_UUID + " not set");
    return tokenizationUUID;
  }

  /**
   * Adds {@code element} to the list for {@link InDocEntityMention#getTokens()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addTokens(Token element) {
    if (tokens instanceof ImmutableList) {
      tokens = new ArrayList<>(tokens);
    }
    // Token elements are objects, so null is rejected explicitly before insertion.
    tokens.add(Preconditions.checkNotNull(element));
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Adds {@code elements} to the list for {@link InDocEntityMention#getTokens()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addTokens(Token... elements) {
    return addAllTokens(Arrays.asList(elements));
  }

  /**
   * Adds {@code elements} to the list for {@link InDocEntityMention#getTokens()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addAllTokens(Spliterator<? extends Token> elements) {
    if (elements.hasCharacteristics(Spliterator.SIZED)) {
      long elementsSize = elements.estimateSize();
      if (elementsSize > 0 && elementsSize <= Integer.MAX_VALUE) {
        if (tokens instanceof ImmutableList) {
          tokens = new ArrayList<>(tokens);
        }
        ((ArrayList<Token>) tokens).ensureCapacity(tokens.size() + (int) elementsSize);
      }
    }
    // Each token is null-checked one at a time by addTokens(Token), so a failure partway leaves
    // the earlier tokens in the list.
    elements.forEachRemaining(this::addTokens);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Adds {@code elements} to the list for {@link InDocEntityMention#getTokens()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addAllTokens(BaseStream<? extends Token, ?> elements) {
    return addAllTokens(elements.spliterator());
  }

  /**
   * Adds {@code elements} to the list for {@link InDocEntityMention#getTokens()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addAllTokens(Iterable<? extends Token> elements) {
    return addAllTokens(elements.spliterator());
  }

  /**
   * Performs the provided {@code mutator} on the list for {@link InDocEntityMention#getTokens()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder mutateTokens(Consumer<? super List<Token>> mutator) {
    if (tokens instanceof ImmutableList) {
      tokens = new ArrayList<>(tokens);
    }
    mutator.accept(tokens);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Clears the list for {@link InDocEntityMention#getTokens()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder clearTokens() {
    if (tokens instanceof ImmutableList) {
      tokens = ImmutableList.of();
    } else {
      tokens.clear();
    }
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Returns list for {@link InDocEntityMention#getTokens()}.
   */
  public List<Token> getTokens() {
    if (tokens instanceof ImmutableList) {
      tokens = new ArrayList<>(tokens);
    }
    return Collections.unmodifiableList(tokens);
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getAnchorToken()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code anchorToken} is null
   */
  public InDocEntityMention.Builder setAnchorToken(Token anchorToken) {
    this.anchorToken = Preconditions.checkNotNull(anchorToken);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getAnchorToken()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code anchorToken} is null
   */
  public InDocEntityMention.Builder setAnchorToken(Optional<? extends Token> anchorToken) {
    if (anchorToken.isPresent()) {
      return setAnchorToken(anchorToken.get());
    } else {
      return clearAnchorToken();
    }
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getAnchorToken()},
   * or clears it if {@code anchorToken} is null.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder setNullableAnchorToken(@Nullable Token anchorToken) {
    if (anchorToken != null) {
      return setAnchorToken(anchorToken);
    } else {
      return clearAnchorToken();
    }
  }

  /**
   * Replaces optional value for {@link InDocEntityMention#getAnchorToken()},
   * with a replacement that is computed by applying the mapping described by {@code mapper}
   * to the old value.
   *
   * <p>If the old value was not present, or the mapping produces null, the value is cleared.</p>
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mapper} is null
   */
  public InDocEntityMention.Builder mapAnchorToken(UnaryOperator<Token> mapper) {
    return setAnchorToken(getAnchorToken().map(mapper));
  }

  /**
   * Clears the value to be used for {@link InDocEntityMention#getAnchorToken()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder clearAnchorToken() {
    anchorToken = null;
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Returns optional value to be used for {@link InDocEntityMention#getAnchorToken()}.
   */
  public Optional<Token> getAnchorToken() {
    return Optional.ofNullable(anchorToken);
  }

  /**
   * Sets the value to be used for {@link InDocEntityMention#getTokenization()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code tokenization} is null
   */
  public InDocEntityMention.Builder setTokenization(Tokenization tokenization) {
    // Checked before clear() so that a null argument leaves the current nested state intact.
    Preconditions.checkNotNull(tokenization);
    // Clearing first makes this a replacement, because mergeFrom alone would keep values that the
    // argument leaves unset.
    this.tokenization.clear();
    this.tokenization.mergeFrom(tokenization);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Sets the value to be used for {@link InDocEntityMention#getTokenization()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code tokenization} is null
   */
  public InDocEntityMention.Builder setTokenization(Tokenization.Builder tokenization) {
    // The argument is built before this builder's nested state is cleared. Passing this same
    // builder's getTokenizationBuilder() therefore keeps its contents instead of wiping them
    // first, and any failure in building the argument happens before anything here changes.
    return setTokenization(tokenization.build());
  }

  /**
   * Performs the provided {@code mutator} on the value for {@link InDocEntityMention#getTokenization()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder mutateTokenization(Consumer<Tokenization.Builder> mutator) {
    // The mutator works on the live nested builder, so no build step happens here.
    mutator.accept(tokenization);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Returns the builder for {@link InDocEntityMention#getTokenization()}.
   */
  public Tokenization.Builder getTokenizationBuilder() {
    // Returns the nested builder itself, not a copy, so changes made through it become part of
    // this builder.
    return tokenization;
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getText()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code text} is null
   */
  public InDocEntityMention.Builder setText(String text) {
    this.text = Preconditions.checkNotNull(text);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getText()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code text} is null
   */
  public InDocEntityMention.Builder setText(Optional<? extends String> text) {
    if (text.isPresent()) {
      return setText(text.get());
    } else {
      return clearText();
    }
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getText()},
   * or clears it if {@code text} is null.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder setNullableText(@Nullable String text) {
    if (text != null) {
      return setText(text);
    } else {
      return clearText();
    }
  }

  /**
   * Replaces optional value for {@link InDocEntityMention#getText()},
   * with a replacement that is computed by applying the mapping described by {@code mapper}
   * to the old value.
   *
   * <p>If the old value was not present, or the mapping produces null, the value is cleared.</p>
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mapper} is null
   */
  public InDocEntityMention.Builder mapText(UnaryOperator<String> mapper) {
    return setText(getText().map(mapper));
  }

  /**
   * Clears the value to be used for {@link InDocEntityMention#getText()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder clearText() {
    text = null;
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Returns optional value to be used for {@link InDocEntityMention#getText()}.
   */
  public Optional<String> getText() {
    return Optional.ofNullable(text);
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getEntityType()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code entityType} is null
   */
  public InDocEntityMention.Builder setEntityType(String entityType) {
    this.entityType = Preconditions.checkNotNull(entityType);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getEntityType()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code entityType} is null
   */
  public InDocEntityMention.Builder setEntityType(Optional<? extends String> entityType) {
    if (entityType.isPresent()) {
      return setEntityType(entityType.get());
    } else {
      return clearEntityType();
    }
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getEntityType()},
   * or clears it if {@code entityType} is null.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder setNullableEntityType(@Nullable String entityType) {
    if (entityType != null) {
      return setEntityType(entityType);
    } else {
      return clearEntityType();
    }
  }

  /**
   * Replaces optional value for {@link InDocEntityMention#getEntityType()},
   * with a replacement that is computed by applying the mapping described by {@code mapper}
   * to the old value.
   *
   * <p>If the old value was not present, or the mapping produces null, the value is cleared.</p>
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mapper} is null
   */
  public InDocEntityMention.Builder mapEntityType(UnaryOperator<String> mapper) {
    return setEntityType(getEntityType().map(mapper));
  }

  /**
   * Clears the value to be used for {@link InDocEntityMention#getEntityType()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder clearEntityType() {
    entityType = null;
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Returns optional value to be used for {@link InDocEntityMention#getEntityType()}.
   */
  public Optional<String> getEntityType() {
    return Optional.ofNullable(entityType);
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getPhraseType()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code phraseType} is null
   */
  public InDocEntityMention.Builder setPhraseType(String phraseType) {
    this.phraseType = Preconditions.checkNotNull(phraseType);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getPhraseType()}.
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code phraseType} is null
   */
  public InDocEntityMention.Builder setPhraseType(Optional<? extends String> phraseType) {
    if (phraseType.isPresent()) {
      return setPhraseType(phraseType.get());
    } else {
      return clearPhraseType();
    }
  }

  /**
   * Sets optional value to be used for {@link InDocEntityMention#getPhraseType()},
   * or clears it if {@code phraseType} is null.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder setNullablePhraseType(@Nullable String phraseType) {
    if (phraseType != null) {
      return setPhraseType(phraseType);
    } else {
      return clearPhraseType();
    }
  }

  /**
   * Replaces optional value for {@link InDocEntityMention#getPhraseType()},
   * with a replacement that is computed by applying the mapping described by {@code mapper}
   * to the old value.
   *
   * <p>If the old value was not present, or the mapping produces null, the value is cleared.</p>
   *
   * @return this {@code Builder} object
   * @throws NullPointerException if {@code mapper} is null
   */
  public InDocEntityMention.Builder mapPhraseType(UnaryOperator<String> mapper) {
    return setPhraseType(getPhraseType().map(mapper));
  }

  /**
   * Clears the value to be used for {@link InDocEntityMention#getPhraseType()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder clearPhraseType() {
    phraseType = null;
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Returns optional value to be used for {@link InDocEntityMention#getPhraseType()}.
   */
  public Optional<String> getPhraseType() {
    return Optional.ofNullable(phraseType);
  }

  /**
   * Adds {@code element} to the set for {@link InDocEntityMention#getChildMentionUUIDs()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addChildMentionUUIDs(UUID element) {
    // A LinkedHashSet keeps the insertion order of child UUIDs. That order carries over into the
    // built set, and adding a UUID already present has no effect.
    if (childMentionUUIDs instanceof ImmutableSet) {
      childMentionUUIDs = new LinkedHashSet<>(childMentionUUIDs);
    }
    childMentionUUIDs.add(Preconditions.checkNotNull(element));
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Adds {@code elements} to the set for {@link InDocEntityMention#getChildMentionUUIDs()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addChildMentionUUIDs(UUID... elements) {
    return addAllChildMentionUUIDs(Arrays.asList(elements));
  }

  /**
   * Adds {@code elements} to the set for {@link InDocEntityMention#getChildMentionUUIDs()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addAllChildMentionUUIDs(Spliterator<? extends UUID> elements) {
    // Unlike the lists, the set is not presized. Each element is null-checked one at a time, so a
    // null partway leaves earlier UUIDs added.
    elements.forEachRemaining(this::addChildMentionUUIDs);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Adds {@code elements} to the set for {@link InDocEntityMention#getChildMentionUUIDs()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addAllChildMentionUUIDs(BaseStream<? extends UUID, ?> elements) {
    return addAllChildMentionUUIDs(elements.spliterator());
  }

  /**
   * Adds {@code elements} to the set for {@link InDocEntityMention#getChildMentionUUIDs()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder addAllChildMentionUUIDs(Iterable<? extends UUID> elements) {
    elements.forEach(this::addChildMentionUUIDs);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Removes {@code element} from the set that will be used for {@link InDocEntityMention#getChildMentionUUIDs()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder removeChildMentionUUIDs(UUID element) {
    // Even a removal converts an immutable set. Removing an absent UUID changes nothing, but a
    // null argument still throws.
    if (childMentionUUIDs instanceof ImmutableSet) {
      childMentionUUIDs = new LinkedHashSet<>(childMentionUUIDs);
    }
    childMentionUUIDs.remove(Preconditions.checkNotNull(element));
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Performs the provided {@code mutator} on the set for {@link InDocEntityMention#getChildMentionUUIDs()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder mutateChildMentionUUIDs(Consumer<? super Set<UUID>> mutator) {
    if (childMentionUUIDs instanceof ImmutableSet) {
      childMentionUUIDs = new LinkedHashSet<>(childMentionUUIDs);
    }
    mutator.accept(childMentionUUIDs);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Clears the set for {@link InDocEntityMention#getChildMentionUUIDs()}.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder clearChildMentionUUIDs() {
    // Swapped for the empty set rather than cleared in place, because clear() on an ImmutableSet
    // would throw.
    if (childMentionUUIDs instanceof ImmutableSet) {
      childMentionUUIDs = ImmutableSet.of();
    } else {
      childMentionUUIDs.clear();
    }
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Returns set for {@link InDocEntityMention#getChildMentionUUIDs()}.
   */
  public Set<UUID> getChildMentionUUIDs() {
    // Converting first lets the returned read-only view follow later changes made to this builder.
    if (childMentionUUIDs instanceof ImmutableSet) {
      childMentionUUIDs = new LinkedHashSet<>(childMentionUUIDs);
    }
    return Collections.unmodifiableSet(childMentionUUIDs);
  }

  /**
   * Copies values from {@code value} into this builder.
   * Optional values that are absent in {@code value} are left unchanged,
   * and collection elements are added to those already present.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder mergeFrom(InDocEntityMention value) {
    // A freshly constructed builder supplies the defaults. A required property is skipped only
    // when such a builder already has it set to an equal value.
    InDocEntityMention_Builder _defaults = new InDocEntityMention.Builder();
    // value.getUUID() is always called here; on a partial value with UUID unset it throws
    // UnsupportedOperationException.
    if (_defaults._unsetProperties.contains(Property.UUID) || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }
    // Optionals that are absent in value leave this builder's current values unchanged; present
    // ones overwrite them.
    value.getConfidence().ifPresent(this::setConfidence);
    value.getTextSpan().ifPresent(this::setTextSpan);
    // If this builder's list is still the instance returned by ImmutableList.of() and value is a
    // Value, value's list is already immutable, so it is taken over whole instead of being added
    // element by element. A later write converts it to an ArrayList first, so value itself is
    // never modified. Otherwise value's indices are appended after those already present.
    if (value instanceof Value && tokenIndices == ImmutableList.<Integer>of()) {
      tokenIndices = ImmutableList.copyOf(value.getTokenIndices());
    } else {
      addAllTokenIndices(value.getTokenIndices());
    }
    value.getAnchorTokenIndex().ifPresent(this::setAnchorTokenIndex);
    if (_defaults._unsetProperties.contains(Property.TOKENIZATION_UUID) || !Objects.equals(value.getTokenizationUUID(), _defaults.getTokenizationUUID())) {
      setTokenizationUUID(value.getTokenizationUUID());
    }
    if (value instanceof Value && tokens == ImmutableList.<Token>of()) {
      tokens = ImmutableList.copyOf(value.getTokens());
    } else {
      addAllTokens(value.getTokens());
    }
    value.getAnchorToken().ifPresent(this::setAnchorToken);
    // The nested tokenization is merged, not replaced, matching how the other properties are
    // merged.
    tokenization.mergeFrom(value.getTokenization());
    value.getText().ifPresent(this::setText);
    value.getEntityType().ifPresent(this::setEntityType);
    value.getPhraseType().ifPresent(this::setPhraseType);
    // Otherwise value's UUIDs are added after the existing ones, and UUIDs already present keep
    // their position.
    if (value instanceof Value && childMentionUUIDs == ImmutableSet.<UUID>of()) {
      childMentionUUIDs = ImmutableSet.copyOf(value.getChildMentionUUIDs());
    } else {
      addAllChildMentionUUIDs(value.getChildMentionUUIDs());
    }
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Copies values from {@code template} into this builder.
   * Required values are copied only if they have been set in {@code template};
   * optional values that are absent in {@code template} are left unchanged,
   * and collection elements are added to those already present.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder mergeFrom(InDocEntityMention.Builder template) {
    // base gives direct access to template's collections without triggering the conversions that
    // the getters perform.
    InDocEntityMention_Builder base = template;
    InDocEntityMention_Builder _defaults = new InDocEntityMention.Builder();
    // Required values are copied only if they are set on template, because reading an unset one
    // through its getter would throw IllegalStateException.
    if (!base._unsetProperties.contains(Property.UUID)
        && (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
      setUUID(template.getUUID());
    }
    template.getConfidence().ifPresent(this::setConfidence);
    template.getTextSpan().ifPresent(this::setTextSpan);
    // Appends template's indices after this builder's own, reading template's list in whichever
    // form it currently holds.
    addAllTokenIndices(base.tokenIndices);
    template.getAnchorTokenIndex().ifPresent(this::setAnchorTokenIndex);
    if (!base._unsetProperties.contains(Property.TOKENIZATION_UUID)
        && (_defaults._unsetProperties.contains(Property.TOKENIZATION_UUID)
        || !Objects.equals(template.getTokenizationUUID(), _defaults.getTokenizationUUID()))) {
      setTokenizationUUID(template.getTokenizationUUID());
    }
    addAllTokens(base.tokens);
    template.getAnchorToken().ifPresent(this::setAnchorToken);
    // Merges from template's nested builder without building it first.
    tokenization.mergeFrom(template.getTokenizationBuilder());
    template.getText().ifPresent(this::setText);
    template.getEntityType().ifPresent(this::setEntityType);
    template.getPhraseType().ifPresent(this::setPhraseType);
    addAllChildMentionUUIDs(base.childMentionUUIDs);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Resets the state of this builder.
   *
   * @return this {@code Builder} object
   */
  public InDocEntityMention.Builder clear() {
    // Each field is reset to what a freshly constructed builder holds, rather than simply set to
    // null.
    InDocEntityMention_Builder _defaults = new InDocEntityMention.Builder();
    UUID = _defaults.UUID;
    confidence = _defaults.confidence;
    textSpan = _defaults.textSpan;
    // Collections are emptied in place when mutable, so views handed out earlier by the getters
    // see the empty contents.
    clearTokenIndices();
    anchorTokenIndex = _defaults.anchorTokenIndex;
    tokenizationUUID = _defaults.tokenizationUUID;
    clearTokens();
    anchorToken = _defaults.anchorToken;
    tokenization.clear();
    text = _defaults.text;
    entityType = _defaults.entityType;
    phraseType = _defaults.phraseType;
    clearChildMentionUUIDs();
    // Required properties become unset again, so build() fails until they are set anew.
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (InDocEntityMention.Builder) this;
  }

  /**
   * Returns a newly-created {@link InDocEntityMention} based on the contents of the {@code InDocEntityMention.Builder}.
   *
   * @throws IllegalStateException if any required attributes are missing
   */
  public InDocEntityMention build() {
    // The message names the missing properties, e.g. "Not set: [tokenizationUUID]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  @VisibleForTesting
  public InDocEntityMention buildPartial() {
    // Skips the required-property check. The result throws UnsupportedOperationException only when
    // an unset required property is read from it.
    return new Partial(this);
  }

  /**
   * Immutable result of build(). Every required property was set, so its getters never throw.
   * Collections are copied into immutable ones, so later builder changes do not reach it.
   */
  private static final class Value extends InDocEntityMention {
    private final UUID UUID;
    private final Confidence confidence;
    private final FlatTextSpan textSpan;
    private final List<Integer> tokenIndices;
    private final Integer anchorTokenIndex;
    private final UUID tokenizationUUID;
    private final List<Token> tokens;
    private final Token   anchorToken;
    private final Tokenization tokenization;
    private final String  text;
    private final String  entityType;
    private final String  phraseType;
    private final Set<UUID> childMentionUUIDs;

    private Value(InDocEntityMention_Builder builder) {
      super();
      this.UUID = builder.UUID;
      this.confidence = builder.confidence;
      this.textSpan = builder.textSpan;
      this.tokenIndices = ImmutableList.copyOf(builder.tokenIndices);
      this.anchorTokenIndex = builder.anchorTokenIndex;
      this.tokenizationUUID = builder.tokenizationUUID;
      this.tokens = ImmutableList.copyOf(builder.tokens);
      this.anchorToken = builder.anchorToken;
      // The nested tokenization is fully built here, whereas Partial builds it partially.
      this.tokenization = builder.tokenization.build();
      this.text = builder.text;
      this.entityType = builder.entityType;
      this.phraseType = builder.phraseType;
      this.childMentionUUIDs = ImmutableSet.copyOf(builder.childMentionUUIDs);
    }

    @Override
    public UUID getUUID() {
      return UUID;
    }

    @Override
    public Optional<Confidence> getConfidence() {
      return Optional.ofNullable(confidence);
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
    public Optional<String> getText() {
      return Optional.ofNullable(text);
    }

    @Override
    public Optional<String> getEntityType() {
      return Optional.ofNullable(entityType);
    }

    @Override
    public Optional<String> getPhraseType() {
      return Optional.ofNullable(phraseType);
    }

    @Override
    public Set<UUID> getChildMentionUUIDs() {
      return childMentionUUIDs;
    }

    @Override
    public boolean equals(Object obj) {
      // A Partial is never equal to a Value, even with the same field values, because each equals
      // accepts only its own class.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(this.UUID, other.UUID)
          && Objects.equals(this.confidence, other.confidence)
          && Objects.equals(this.textSpan, other.textSpan)
          && Objects.equals(this.tokenIndices, other.tokenIndices)
          && Objects.equals(this.anchorTokenIndex, other.anchorTokenIndex)
          && Objects.equals(this.tokenizationUUID, other.tokenizationUUID)
          && Objects.equals(this.tokens, other.tokens)
          && Objects.equals(this.anchorToken, other.anchorToken)
          && Objects.equals(this.tokenization, other.tokenization)
          && Objects.equals(this.text, other.text)
          && Objects.equals(this.entityType, other.entityType)
          && Objects.equals(this.phraseType, other.phraseType)
          && Objects.equals(this.childMentionUUIDs, other.childMentionUUIDs);
    }

    @Override
    public int hashCode() {
      // Hashes the same fields that equals compares, so equal values have equal hash codes.
      return Objects.hash(
          UUID,
          confidence,
          textSpan,
          tokenIndices,
          anchorTokenIndex,
          tokenizationUUID,
          tokens,
          anchorToken,
          tokenization,
          text,
          entityType,
          phraseType,
          childMentionUUIDs);
    }

    @Override
    public String toString() {
      // Absent optional properties become null parts that COMMA_JOINER drops. Required properties
      // and collections are always printed, so an empty token list shows as "tokens=[]".
      return "InDocEntityMention{"
          + COMMA_JOINER.join(
          "UUID=" + UUID,
          confidence != null ? "confidence=" + confidence : null,
          textSpan != null ? "textSpan=" + textSpan : null,
          "tokenIndices=" + tokenIndices,
          anchorTokenIndex != null ? "anchorTokenIndex=" + anchorTokenIndex : null,
          "tokenizationUUID=" + tokenizationUUID,
          "tokens=" + tokens,
          anchorToken != null ? "anchorToken=" + anchorToken : null,
          "tokenization=" + tokenization,
          text != null ? "text=" + text : null,
          entityType != null ? "entityType=" + entityType : null,
          phraseType != null ? "phraseType=" + phraseType : null,
          "childMentionUUIDs=" + childMentionUUIDs)
          + "}";
    }
  }

  /**
   * Result of buildPartial(). Unlike Value, it keeps a snapshot of which required properties were
   * unset.
   */
  private static final class Partial extends InDocEntityMention {
    private final UUID UUID;
    private final Confidence confidence;
    private final FlatTextSpan textSpan;
    private final List<Integer> tokenIndices;
    private final Integer anchorTokenIndex;
    private final UUID tokenizationUUID;
    private final List<Token> tokens;
    private final Token   anchorToken;
    private final Tokenization tokenization;
    private final String  text;
    private final String  entityType;
    private final String  phraseType;
    private final Set<UUID> childMentionUUIDs;
    private final EnumSet<Property> _unsetProperties;

    Partial(InDocEntityMention_Builder builder) {
      this.UUID = builder.UUID;
      this.confidence = builder.confidence;
      this.textSpan = builder.textSpan;
      this.tokenIndices = ImmutableList.copyOf(builder.tokenIndices);
      this.anchorTokenIndex = builder.anchorTokenIndex;
      this.tokenizationUUID = builder.tokenizationUUID;
      this.tokens = ImmutableList.copyOf(builder.tokens);
      this.anchorToken = builder.anchorToken;
      // The nested tokenization is built partially as well, so it may also be incomplete.
      this.tokenization = builder.tokenization.buildPartial();
      this.text = builder.text;
      this.entityType = builder.entityType;
      this.phraseType = builder.phraseType;
      this.childMentionUUIDs = ImmutableSet.copyOf(builder.childMentionUUIDs);
      // Cloned so that setting a property on the builder later does not change what this partial
      // reports as unset.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
      // An unset required property is reported with UnsupportedOperationException here, whereas
      // the builder's getter throws IllegalStateException.
      if (_unsetProperties.contains(Property.UUID)) {
        throw new UnsupportedOperationException(Property.UUID + " not set");
      }
      return UUID;
    }

    @Override
    public Optional<Confidence> getConfidence() {
      return Optional.ofNullable(confidence);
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
      if (_unsetProperties.contains(Property.TOKENIZATION_UUID)) {
        throw new UnsupportedOperationException(Property.TOKENIZATION_UUID + " not set");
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
    public Optional<String> getText() {
      return Optional.ofNullable(text);
    }

    @Override
    public Optional<String> getEntityType() {
      return Optional.ofNullable(entityType);
    }

    @Override
    public Optional<String> getPhraseType() {
      return Optional.ofNullable(phraseType);
    }

    @Override
    public Set<UUID> getChildMentionUUIDs() {
      return childMentionUUIDs;
    }

    @Override
    public boolean equals(Object obj) {
      // Two partials are equal only if they also have the same required properties unset.
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(this.UUID, other.UUID)
          && Objects.equals(this.confidence, other.confidence)
          && Objects.equals(this.textSpan, other.textSpan)
          && Objects.equals(this.tokenIndices, other.tokenIndices)
          && Objects.equals(this.anchorTokenIndex, other.anchorTokenIndex)
          && Objects.equals(this.tokenizationUUID, other.tokenizationUUID)
          && Objects.equals(this.tokens, other.tokens)
          && Objects.equals(this.anchorToken, other.anchorToken)
          && Objects.equals(this.tokenization, other.tokenization)
          && Objects.equals(this.text, other.text)
          && Objects.equals(this.entityType, other.entityType)
          && Objects.equals(this.phraseType, other.phraseType)
          && Objects.equals(this.childMentionUUIDs, other.childMentionUUIDs)
          && Objects.equals(this._unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          UUID,
          confidence,
          textSpan,
          tokenIndices,
          anchorTokenIndex,
          tokenizationUUID,
          tokens,
          anchorToken,
          tokenization,
          text,
          entityType,
          phraseType,
          childMentionUUIDs,
          _unsetProperties);
    }

    @Override
    public String toString() {
      return "partial InDocEntityMention{"
          + COMMA_JOINER.join(
          !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
          confidence != null ? "confidence=" + confidence : null,
          textSpan != null ? "textSpan=" + textSpan : null,
          "tokenIndices=" + tokenIndices,
          anchorTokenIndex != null ? "anchorTokenIndex=" + anchorTokenIndex : null,
          !_unsetProperties.contains(Property.TOKENIZATION_UUID) ? "tokenizationUUID=" + tokenizationUUID : null,
          "tokens=" + tokens,
          anchorToken != null ? "anchorToken=" + anchorToken : null,
          "tokenization=" + tokenization,
          text != null ? "text=" + text : null,
          entityType != null ? "entityType=" + entityType : null,
          phraseType != null ? "phraseType=" + phraseType : null,
          "childMentionUUIDs=" + childMentionUUIDs)
          + "}";
    }
  }
}
