package edu.jhu.hlt.concrete.dictum;

import static com.google.common.base.Preconditions.checkState;
import static java.util.Objects.requireNonNull;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;

import edu.jhu.hlt.concrete.dictum.Situation.Builder;
import edu.jhu.hlt.concrete.dictum.primitives.Confidence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Spliterator;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.BaseStream;

import javax.annotation.Nullable;

/** Builds {@link Situation} objects */
abstract class Situation_Builder {
  /** Returns a new {@link Situation.Builder} initialized with the values of {@code value}. */
  public static Builder from(Situation value) {
    // This is the same as a fresh builder followed by mergeFrom(value), so every required property
    // of value must be readable.
    return new Builder().mergeFrom(value);
  }

  /**
   * skipNulls lets toString drop an absent optional field by passing null for it.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * toString returns the field's own spelling, so unset-property messages name the fields as they
   * are written, for example "Not set: [UUID, situationType]".
   */
  private enum Property {
    UUID("UUID"),
    TOKENIZATION_UUID("tokenizationUUID"),
    SITUATION_TYPE("situationType");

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

  private String polarity = null;

  private Double intensity = null;

  private Confidence confidence = null;

  private FlatTextSpan textSpan = null;

  /**
   * The field starts as the shared empty ImmutableList and is swapped for an ArrayList the first
   * time it has to be mutated. Every mutator checks for the immutable form first.
   */
  private List<Integer> tokenIndices = ImmutableList.<Integer>of();

  private Integer anchorTokenIndex = null;

  private UUID tokenizationUUID;

  private List<Token> tokens = ImmutableList.<Token>of();

  private Token anchorToken = null;

  private final Tokenization.Builder tokenization = new Tokenization.Builder();

  private String situationType;

  private String situationKind = null;

  private String timeMLClass = null;

  private String timeMLTense = null;

  private String timeMLAspect = null;

  /**
   * Only the three required properties are tracked here. The set starts full, each required setter
   * removes its entry, and build() refuses while any entry remains. Optional fields use null for
   * absent instead.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /** Sets the value to be returned by {@link Situation#getUUID()}. */
  public Builder setUUID(UUID UUID) {
    // The null check comes before the removal, so a null argument throws and leaves UUID counted
    // as unset.
    this.UUID = requireNonNull(UUID);
    _unsetProperties.remove(Property.UUID);
    return (Builder) this;
  }

  /**
   * Sets the value to be returned by {@link Situation#getUUID()} by mapping the current value to a
   * new one. {@linkplain #getUUID() Gets} the current value, passes it to {@code mapper}, then sets
   * the result of that as the new value.
   */
  public Builder mapUUID(UnaryOperator<UUID> mapper) {
    // The mapper is checked before getUUID(), so a null mapper fails with a NullPointerException
    // even when UUID is unset. If UUID is unset, getUUID() throws IllegalStateException. A mapper
    // result of null is rejected by setUUID.
    requireNonNull(mapper);
    return setUUID(mapper.apply(getUUID()));
  }

  public UUID getUUID() {
    checkState(!_unsetProperties.contains(Property.UUID), "UUID not set");
    return UUID;
  }

  /**
   * Sets the value to be returned by {@link Situation#getPolarity()}.
   *
   * <p>The {@code polarity} must not be null.
   */
  public Builder setPolarity(String polarity) {
    this.polarity = requireNonNull(polarity);
    return (Builder) this;
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getPolarity()}.
   *
   * <p>If the {@code polarity} is present, its contents is used as if {@link #setPolarity} was
   * called. If the {@code polarity} is missing (empty), the field is cleared as if {@link
   * #clearPolarity()} was called.
   */
  public Builder setPolarity(Optional<? extends String> polarity) {
    if (polarity.isPresent()) {
      return setPolarity(polarity.get());
    } else {
      return clearPolarity();
    }
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getPolarity()}.
   *
   * <p>If the {@code polarity} is null, the field is cleared as if {@link #clearPolarity()} was
   * called.
   */
  public Builder setNullablePolarity(@Nullable String polarity) {
    if (polarity != null) {
      return setPolarity(polarity);
    } else {
      return clearPolarity();
    }
  }

  /**
   * Sets the value to be returned by {@link Situation#getPolarity()} by mapping the current value
   * to a new one. {@linkplain #getPolarity() Gets} the current value, passes it to {@code mapper},
   * then sets the result of that as the new value.
   */
  public Builder mapPolarity(UnaryOperator<String> mapper) {
    // An absent value stays absent, because Optional.map skips the mapper. A mapper returning null
    // also yields an empty Optional, which clears the field.
    return setPolarity(getPolarity().map(mapper));
  }

  /** Clears the value of {@link Situation#getPolarity()} as if by calling {@code #setPolarity}. */
  public Builder clearPolarity() {
    this.polarity = null;
    return (Builder) this;
  }

  /** Returns the value that will be returned by {@link Situation#getPolarity()}. */
  public Optional<String> getPolarity() {
    return Optional.ofNullable(polarity);
  }

  /** Sets the value to be returned by {@link Situation#getIntensity()}. */
  public Builder setIntensity(double intensity) {
    // No range check is made; NaN and infinities are stored as given.
    this.intensity = intensity;
    return (Builder) this;
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getIntensity()}.
   *
   * <p>If the {@code intensity} is present, its contents is used as if {@link #setIntensity} was
   * called. If the {@code intensity} is missing (empty), the field is cleared as if {@link
   * #clearIntensity()} was called.
   */
  public Builder setIntensity(Optional<? extends Double> intensity) {
    if (intensity.isPresent()) {
      return setIntensity(intensity.get());
    } else {
      return clearIntensity();
    }
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getIntensity()}.
   *
   * <p>If the {@code intensity} is null, the field is cleared as if {@link #clearIntensity()} was
   * called.
   */
  public Builder setNullableIntensity(@Nullable Double intensity) {
    if (intensity != null) {
      return setIntensity(intensity);
    } else {
      return clearIntensity();
    }
  }

  /**
   * Sets the value to be returned by {@link Situation#getIntensity()} by mapping the current value
   * to a new one. {@linkplain #getIntensity() Gets} the current value, passes it to {@code mapper},
   * then sets the result of that as the new value.
   */
  public Builder mapIntensity(UnaryOperator<Double> mapper) {
    // If intensity is 2.0 and the mapper doubles it, the new value is 4.0. A null result clears
    // the field.
    return setIntensity(getIntensity().map(mapper));
  }

  /**
   * Clears the value of {@link Situation#getIntensity()} as if by calling {@code #setIntensity}.
   */
  public Builder clearIntensity() {
    this.intensity = null;
    return (Builder) this;
  }

  /** Returns the value that will be returned by {@link Situation#getIntensity()}. */
  public Optional<Double> getIntensity() {
    return Optional.ofNullable(intensity);
  }

  /**
   * Sets the value to be returned by {@link Situation#getConfidence()}.
   *
   * <p>The {@code confidence} must not be null.
   */
  public Builder setConfidence(Confidence confidence) {
    this.confidence = requireNonNull(confidence);
    return (Builder) this;
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getConfidence()}.
   *
   * <p>If the {@code confidence} is present, its contents is used as if {@link #setConfidence} was
   * called. If the {@code confidence} is missing (empty), the field is cleared as if {@link
   * #clearConfidence()} was called.
   */
  public Builder setConfidence(Optional<? extends Confidence> confidence) {
    if (confidence.isPresent()) {
      return setConfidence(confidence.get());
    } else {
      return clearConfidence();
    }
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getConfidence()}.
   *
   * <p>If the {@code confidence} is null, the field is cleared as if {@link #clearConfidence()} was
   * called.
   */
  public Builder setNullableConfidence(@Nullable Confidence confidence) {
    if (confidence != null) {
      return setConfidence(confidence);
    } else {
      return clearConfidence();
    }
  }

  /**
   * Sets the value to be returned by {@link Situation#getConfidence()} by mapping the current value
   * to a new one. {@linkplain #getConfidence() Gets} the current value, passes it to {@code
   * mapper}, then sets the result of that as the new value.
   */
  public Builder mapConfidence(UnaryOperator<Confidence> mapper) {
    return setConfidence(getConfidence().map(mapper));
  }

  /**
   * Clears the value of {@link Situation#getConfidence()} as if by calling {@code
   * #setConfidence}.
   */
  public Builder clearConfidence() {
    this.confidence = null;
    return (Builder) this;
  }

  /** Returns the value that will be returned by {@link Situation#getConfidence()}. */
  public Optional<Confidence> getConfidence() {
    return Optional.ofNullable(confidence);
  }

  /**
   * Sets the value to be returned by {@link Situation#getTextSpan()}.
   *
   * <p>The {@code textSpan} must not be null.
   */
  public Builder setTextSpan(FlatTextSpan textSpan) {
    this.textSpan = requireNonNull(textSpan);
    return (Builder) this;
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getTextSpan()}.
   *
   * <p>If the {@code textSpan} is present, its contents is used as if {@link #setTextSpan} was
   * called. If the {@code textSpan} is missing (empty), the field is cleared as if {@link
   * #clearTextSpan()} was called.
   */
  public Builder setTextSpan(Optional<? extends FlatTextSpan> textSpan) {
    if (textSpan.isPresent()) {
      return setTextSpan(textSpan.get());
    } else {
      return clearTextSpan();
    }
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getTextSpan()}.
   *
   * <p>If the {@code textSpan} is null, the field is cleared as if {@link #clearTextSpan()} was
   * called.
   */
  public Builder setNullableTextSpan(@Nullable FlatTextSpan textSpan) {
    if (textSpan != null) {
      return setTextSpan(textSpan);
    } else {
      return clearTextSpan();
    }
  }

  /**
   * Sets the value to be returned by {@link Situation#getTextSpan()} by mapping the current value
   * to a new one. {@linkplain #getTextSpan() Gets} the current value, passes it to {@code mapper},
   * then sets the result of that as the new value.
   */
  public Builder mapTextSpan(UnaryOperator<FlatTextSpan> mapper) {
    return setTextSpan(getTextSpan().map(mapper));
  }

  /**
   * Clears the value of {@link Situation#getTextSpan()} as if by calling {@code #setTextSpan}.
   */
  public Builder clearTextSpan() {
    this.textSpan = null;
    return (Builder) this;
  }

  /** Returns the value that will be returned by {@link Situation#getTextSpan()}. */
  public Optional<FlatTextSpan> getTextSpan() {
    return Optional.ofNullable(textSpan);
  }

  /** Adds {@code element} to {@link Situation#getTokenIndices()}. */
  public Builder addTokenIndices(int element) {
    if (tokenIndices instanceof ImmutableList) {
      tokenIndices = Lists.newArrayList(tokenIndices);
    }
    this.tokenIndices.add(element);
    return (Builder) this;
  }

  /** Adds {@code elements} to {@link Situation#getTokenIndices()}. */
  public Builder addTokenIndices(int... elements) {
    // Ints.asList views the array as a list of Integers, so the varargs and collection forms share
    // one path.
    return addAllTokenIndices(Ints.asList(elements));
  }

  /**
   * Adds all given {@code elements} to {@link Situation#getTokenIndices()}.
   *
   * @throws NullPointerException if {@code elements} is null or contains a null element
   */
  public Builder addAllTokenIndices(Spliterator<? extends Integer> elements) {
    // Pre-size the backing list when the number of elements is known.
    if ((elements.characteristics() & Spliterator.SIZED) != 0) {
      long elementsSize = elements.estimateSize();
      // A zero size skips the conversion, so adding an empty collection leaves an untouched
      // immutable list in place. The upper bound keeps the int cast below from overflowing. A
      // non-immutable list here is always the ArrayList made by Lists.newArrayList, which is what
      // makes the cast below valid.
      if (elementsSize > 0 && elementsSize <= Integer.MAX_VALUE) {
        if (tokenIndices instanceof ImmutableList) {
          tokenIndices = Lists.newArrayList(tokenIndices);
        }
        ((ArrayList<Integer>) tokenIndices).ensureCapacity(tokenIndices.size() + (int) elementsSize);
      }
    }
    // Each element is unboxed through addTokenIndices(int), so a null element throws a
    // NullPointerException. Any elements before it will already have been added.
    elements.forEachRemaining(this::addTokenIndices);
    return (Builder) this;
  }

  /**
   * Adds all given {@code elements} to {@link Situation#getTokenIndices()}.
   *
   * @throws NullPointerException if {@code elements} is null or contains a null element
   */
  public Builder addAllTokenIndices(BaseStream<? extends Integer, ?> elements) {
    return addAllTokenIndices(elements.spliterator());
  }

  /**
   * Adds all given {@code elements} to {@link Situation#getTokenIndices()}.
   *
   * @throws NullPointerException if {@code elements} is null or contains a null element
   */
  public Builder addAllTokenIndices(Iterable<? extends Integer> elements) {
    return addAllTokenIndices(elements.spliterator());
  }

  /**
   * Calls {@code mutator} on the contents of {@link Situation#getTokenIndices()} in order to
   * mutate them.
   *
   * <p>Useful for performing advanced mutations such as filtering, adding, removing, replacing,
   * sorting, and shuffling in a fluent call chain.
   */
  public Builder mutateTokenIndices(Consumer<? super List<Integer>> mutator) {
    // The mutator receives the live list and its changes apply directly. Nothing here checks for
    // nulls the mutator adds; ImmutableList.copyOf rejects them later, when the list is copied at
    // build time.
    if (tokenIndices instanceof ImmutableList) {
      tokenIndices = Lists.newArrayList(tokenIndices);
    }
    mutator.accept(tokenIndices);
    return (Builder) this;
  }

  /**
   * Clears the value of {@link Situation#getTokenIndices()}.
   */
  public Builder clearTokenIndices() {
    // A list that is still immutable is swapped for the empty one, because an immutable list
    // cannot be cleared. An ArrayList is cleared in place, so existing unmodifiable views see the
    // change.
    if (tokenIndices instanceof ImmutableList) {
      tokenIndices = ImmutableList.<Integer>of();
    } else {
      tokenIndices.clear();
    }
    return (Builder) this;
  }

  /** Returns the value that will be returned by {@link Situation#getTokenIndices()}. */
  public List<Integer> getTokenIndices() {
    // The list is converted to an ArrayList before it is wrapped, so the unmodifiable view stays
    // live. Later adds and clears change this same ArrayList in place and show through the view.
    // Wrapping the shared immutable list would leave the view stale once an add swapped the field
    // for a new list.
    if (tokenIndices instanceof ImmutableList) {
      tokenIndices = Lists.newArrayList(tokenIndices);
    }
    return Collections.unmodifiableList(tokenIndices);
  }

  /**
   * Sets the value to be returned by {@link Situation#getAnchorTokenIndex()}.
   */
  public Builder setAnchorTokenIndex(int anchorTokenIndex) {
    // The index is stored as given. It is not checked against tokenIndices or tokens.
    this.anchorTokenIndex = anchorTokenIndex;
    return (Builder) this;
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getAnchorTokenIndex()}.
   *
   * <p>If the {@code anchorTokenIndex} is present, its contents is used as if {@link
   * #setAnchorTokenIndex} was called. If the {@code anchorTokenIndex} is missing (empty), the field
   * is cleared as if {@link #clearAnchorTokenIndex()} was called.
   */
  public Builder setAnchorTokenIndex(Optional<? extends Integer> anchorTokenIndex) {
    if (anchorTokenIndex.isPresent()) {
      return setAnchorTokenIndex(anchorTokenIndex.get());
    } else {
      return clearAnchorTokenIndex();
    }
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getAnchorTokenIndex()}.
   *
   * <p>If the {@code anchorTokenIndex} is null, the field is cleared as if {@link
   * #clearAnchorTokenIndex()} was called.
   */
  public Builder setNullableAnchorTokenIndex(@Nullable Integer anchorTokenIndex) {
    if (anchorTokenIndex != null) {
      return setAnchorTokenIndex(anchorTokenIndex);
    } else {
      return clearAnchorTokenIndex();
    }
  }

  /**
   * Sets the value to be returned by {@link Situation#getAnchorTokenIndex()} by mapping the current
   * value to a new one. {@linkplain #getAnchorTokenIndex() Gets} the current value, passes it to
   * {@code mapper}, then sets the result of that as the new value.
   */
  public Builder mapAnchorTokenIndex(UnaryOperator<Integer> mapper) {
    return setAnchorTokenIndex(getAnchorTokenIndex().map(mapper));
  }

  /**
   * Clears the value of {@link Situation#getAnchorTokenIndex()} as if by calling {@code
   * #setAnchorTokenIndex}.
   */
  public Builder clearAnchorTokenIndex() {
    this.anchorTokenIndex = null;
    return (Builder) this;
  }

  /** Returns the value that will be returned by {@link Situation#getAnchorTokenIndex()}. */
  public Optional<Integer> getAnchorTokenIndex() {
    return Optional.ofNullable(anchorTokenIndex);
  }

  /**
   * Sets the value to be returned by {@link Situation#getTokenizationUUID()}.
   */
  public Builder setTokenizationUUID(UUID tokenizationUUID) {
    this.tokenizationUUID = requireNonNull(tokenizationUUID);
    _unsetProperties.remove(Property.TOKENIZATION_UUID);
    return (Builder) this;
  }

  /**
   * Sets the value to be returned by {@link Situation#getTokenizationUUID()} by mapping the current
   * value to a new one. {@linkplain #getTokenizationUUID() Gets} the current value, passes it to
   * {@code mapper}, then sets the result of that as the new value.
   */
  public Builder mapTokenizationUUID(UnaryOperator<UUID> mapper) {
    requireNonNull(mapper);
    return setTokenizationUUID(mapper.apply(getTokenizationUUID()));
  }

  public UUID getTokenizationUUID() {
    checkState(!_unsetProperties.contains(Property.TOKENIZATION_UUID), "tokenizationUUID not set");
    return tokenizationUUID;
  }

  /** Adds {@code element} to {@link Situation#getTokens()}. */
  public Builder addTokens(Token element) {
    if (tokens instanceof ImmutableList) {
      tokens = Lists.newArrayList(tokens);
    }
    // A null element is rejected before anything is added, so the list is left unchanged.
    this.tokens.add(requireNonNull(element));
    return (Builder) this;
  }

  /** Adds {@code elements} to {@link Situation#getTokens()}. */
  public Builder addTokens(Token... elements) {
    // Arrays.asList views the array as a list without copying it. A null array throws a
    // NullPointerException.
    return addAllTokens(Arrays.asList(elements));
  }

  /**
   * Adds all given {@code elements} to {@link Situation#getTokens()}.
   *
   * @throws NullPointerException if {@code elements} is null or contains a null element
   */
  public Builder addAllTokens(Spliterator<? extends Token> elements) {
    // Pre-size the backing list when the number of elements is known.
    if ((elements.characteristics() & Spliterator.SIZED) != 0) {
      long elementsSize = elements.estimateSize();
      if (elementsSize > 0 && elementsSize <= Integer.MAX_VALUE) {
        if (tokens instanceof ImmutableList) {
          tokens = Lists.newArrayList(tokens);
        }
        ((ArrayList<Token>) tokens).ensureCapacity(tokens.size() + (int) elementsSize);
      }
    }
    // Each element goes through addTokens, which rejects null. A null in the middle throws after
    // the earlier elements are already in the list.
    elements.forEachRemaining(this::addTokens);
    return (Builder) this;
  }

  /**
   * Adds all given {@code elements} to {@link Situation#getTokens()}.
   *
   * @throws NullPointerException if {@code elements} is null or contains a null element
   */
  public Builder addAllTokens(BaseStream<? extends Token, ?> elements) {
    return addAllTokens(elements.spliterator());
  }

  /**
   * Adds all given {@code elements} to {@link Situation#getTokens()}.
   *
   * @throws NullPointerException if {@code elements} is null or contains a null element
   */
  public Builder addAllTokens(Iterable<? extends Token> elements) {
    return addAllTokens(elements.spliterator());
  }

  /**
   * Calls {@code mutator} on the contents of {@link Situation#getTokens()} in order to mutate them.
   *
   * <p>Useful for performing advanced mutations such as filtering, adding, removing, replacing,
   * sorting, and shuffling in a fluent call chain.
   */
  public Builder mutateTokens(Consumer<? super List<Token>> mutator) {
    if (tokens instanceof ImmutableList) {
      tokens = Lists.newArrayList(tokens);
    }
    mutator.accept(tokens);
    return (Builder) this;
  }

  /**
   * Clears the value of {@link Situation#getTokens()}.
   */
  public Builder clearTokens() {
    if (tokens instanceof ImmutableList) {
      tokens = ImmutableList.<Token>of();
    } else {
      tokens.clear();
    }
    return (Builder) this;
  }

  /** Returns the value that will be returned by {@link Situation#getTokens()}. */
  public List<Token> getTokens() {
    if (tokens instanceof ImmutableList) {
      tokens = Lists.newArrayList(tokens);
    }
    return Collections.unmodifiableList(tokens);
  }

  /**
   * Sets the value to be returned by {@link Situation#getAnchorToken()}.
   *
   * <p>The {@code anchorToken} must not be null.
   */
  public Builder setAnchorToken(Token anchorToken) {
    this.anchorToken = requireNonNull(anchorToken);
    return (Builder) this;
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getAnchorToken()}.
   *
   * <p>If the {@code anchorToken} is present, its contents is used as if {@link #setAnchorToken}
   * was called. If the {@code anchorToken} is missing (empty), the field is cleared as if {@link
   * #clearAnchorToken()} was called.
   */
  public Builder setAnchorToken(Optional<? extends Token> anchorToken) {
    if (anchorToken.isPresent()) {
      return setAnchorToken(anchorToken.get());
    } else {
      return clearAnchorToken();
    }
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getAnchorToken()}.
   *
   * <p>If the {@code anchorToken} is null, the field is cleared as if {@link #clearAnchorToken()}
   * was called.
   */
  public Builder setNullableAnchorToken(@Nullable Token anchorToken) {
    if (anchorToken != null) {
      return setAnchorToken(anchorToken);
    } else {
      return clearAnchorToken();
    }
  }

  /**
   * Sets the value to be returned by {@link Situation#getAnchorToken()} by mapping the current
   * value to a new one. {@linkplain #getAnchorToken() Gets} the current value, passes it to {@code
   * mapper}, then sets the result of that as the new value.
   */
  public Builder mapAnchorToken(UnaryOperator<Token> mapper) {
    return setAnchorToken(getAnchorToken().map(mapper));
  }

  /**
   * Clears the value of {@link Situation#getAnchorToken()} as if by calling {@code #setAnchorToken}.
   */
  public Builder clearAnchorToken() {
    this.anchorToken = null;
    return (Builder) this;
  }

  /** Returns the value that will be returned by {@link Situation#getAnchorToken()}. */
  public Optional<Token> getAnchorToken() {
    return Optional.ofNullable(anchorToken);
  }

  /**
   * Sets the value to be returned by {@link Situation#getTokenization()}.
   */
  public Builder setTokenization(Tokenization tokenization) {
    // The null check runs before clear(), so a null argument leaves the current tokenization
    // untouched. The clear is needed because mergeFrom adds to what is already there; without it,
    // old values such as list entries would survive.
    requireNonNull(tokenization);
    this.tokenization.clear();
    this.tokenization.mergeFrom(tokenization);
    return (Builder) this;
  }

  /**
   * Sets the value to be returned by {@link Situation#getTokenization()}.
   */
  public Builder setTokenization(Tokenization.Builder builder) {
    // The given builder is built first, so it must satisfy whatever Tokenization.Builder.build()
    // requires. Later changes to that builder do not reach this one.
    return setTokenization(builder.build());
  }

  /**
   * Calls {@code mutator} on the contents of {@link Situation#getTokenization()} in order to mutate
   * tokenization.
   *
   * <p/>Useful for performing advanced mutations in a fluent call chain.
   */
  public Builder mutateTokenization(Consumer<Tokenization.Builder> mutator) {
    mutator.accept(tokenization);
    return (Builder) this;
  }

  /** Returns the builder for the value to be returned by {@link Situation#getTokenization()}. */
  public Tokenization.Builder getTokenizationBuilder() {
    // This returns the live nested builder, not a copy. Changes made through it apply to this
    // Situation builder directly.
    return tokenization;
  }

  /**
   * Sets the value to be returned by {@link Situation#getSituationType()}.
   *
   * <p>The {@code situationType} must not be null.
   */
  public Builder setSituationType(String situationType) {
    this.situationType = requireNonNull(situationType);
    _unsetProperties.remove(Property.SITUATION_TYPE);
    return (Builder) this;
  }

  /**
   * Sets the value to be returned by {@link Situation#getSituationType()} by mapping the current
   * value to a new one. {@linkplain #getSituationType() Gets} the current value, passes it to
   * {@code mapper}, then sets the result of that as the new value.
   */
  public Builder mapSituationType(UnaryOperator<String> mapper) {
    requireNonNull(mapper);
    return setSituationType(mapper.apply(getSituationType()));
  }

  public String getSituationType() {
    checkState(!_unsetProperties.contains(Property.SITUATION_TYPE), "situationType not set");
    return situationType;
  }

  /**
   * Sets the value to be returned by {@link Situation#getSituationKind()}.
   *
   * <p>The {@code situationKind} must not be null.
   */
  public Builder setSituationKind(String situationKind) {
    this.situationKind = requireNonNull(situationKind);
    return (Builder) this;
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getSituationKind()}.
   *
   * <p>If the {@code situationKind} is present, its contents is used as if {@link
   * #setSituationKind} was called. If the {@code situationKind} is missing (empty), the field is
   * cleared as if {@link #clearSituationKind()} was called.
   */
  public Builder setSituationKind(Optional<? extends String> situationKind) {
    if (situationKind.isPresent()) {
      return setSituationKind(situationKind.get());
    } else {
      return clearSituationKind();
    }
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getSituationKind()}.
   *
   * <p>If the {@code situationKind} is null, the field is cleared as if {@link
   * #clearSituationKind()} was called.
   */
  public Builder setNullableSituationKind(@Nullable String situationKind) {
    if (situationKind != null) {
      return setSituationKind(situationKind);
    } else {
      return clearSituationKind();
    }
  }

  /**
   * Sets the value to be returned by {@link Situation#getSituationKind()} by mapping the current
   * value to a new one. {@linkplain #getSituationKind() Gets} the current value, passes it to
   * {@code mapper}, then sets the result of that as the new value.
   */
  public Builder mapSituationKind(UnaryOperator<String> mapper) {
    return setSituationKind(getSituationKind().map(mapper));
  }

  /**
   * Clears the value of {@link Situation#getSituationKind()} as if by calling {@code
   * #setSituationKind}.
   */
  public Builder clearSituationKind() {
    this.situationKind = null;
    return (Builder) this;
  }

  /** Returns the value that will be returned by {@link Situation#getSituationKind()}. */
  public Optional<String> getSituationKind() {
    return Optional.ofNullable(situationKind);
  }

  /**
   * Sets the value to be returned by {@link Situation#getTimeMLClass()}.
   *
   * <p>The {@code timeMLClass} must not be null.
   */
  public Builder setTimeMLClass(String timeMLClass) {
    this.timeMLClass = requireNonNull(timeMLClass);
    return (Builder) this;
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getTimeMLClass()}.
   *
   * <p>If the {@code timeMLClass} is present, its contents is used as if {@link #setTimeMLClass}
   * was called. If the {@code timeMLClass} is missing (empty), the field is cleared as if {@link
   * #clearTimeMLClass()} was called.
   */
  public Builder setTimeMLClass(Optional<? extends String> timeMLClass) {
    if (timeMLClass.isPresent()) {
      return setTimeMLClass(timeMLClass.get());
    } else {
      return clearTimeMLClass();
    }
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getTimeMLClass()}.
   *
   * <p>If the {@code timeMLClass} is null, the field is cleared as if {@link #clearTimeMLClass()}
   * was called.
   */
  public Builder setNullableTimeMLClass(@Nullable String timeMLClass) {
    if (timeMLClass != null) {
      return setTimeMLClass(timeMLClass);
    } else {
      return clearTimeMLClass();
    }
  }

  /**
   * Sets the value to be returned by {@link Situation#getTimeMLClass()} by mapping the current
   * value to a new one. {@linkplain #getTimeMLClass() Gets} the current value, passes it to {@code
   * mapper}, then sets the result of that as the new value.
   */
  public Builder mapTimeMLClass(UnaryOperator<String> mapper) {
    return setTimeMLClass(getTimeMLClass().map(mapper));
  }

  /**
   * Clears the value of {@link Situation#getTimeMLClass()} as if by calling {@code #setTimeMLClass}.
   */
  public Builder clearTimeMLClass() {
    this.timeMLClass = null;
    return (Builder) this;
  }

  /** Returns the value that will be returned by {@link Situation#getTimeMLClass()}. */
  public Optional<String> getTimeMLClass() {
    return Optional.ofNullable(timeMLClass);
  }

  /**
   * Sets the value to be returned by {@link Situation#getTimeMLTense()}.
   *
   * <p>The {@code timeMLTense} must not be null.
   */
  public Builder setTimeMLTense(String timeMLTense) {
    this.timeMLTense = requireNonNull(timeMLTense);
    return (Builder) this;
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getTimeMLTense()}.
   *
   * <p>If the {@code timeMLTense} is present, its contents is used as if {@link #setTimeMLTense}
   * was called. If the {@code timeMLTense} is missing (empty), the field is cleared as if {@link
   * #clearTimeMLTense()} was called.
   */
  public Builder setTimeMLTense(Optional<? extends String> timeMLTense) {
    if (timeMLTense.isPresent()) {
      return setTimeMLTense(timeMLTense.get());
    } else {
      return clearTimeMLTense();
    }
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getTimeMLTense()}.
   *
   * <p>If the {@code timeMLTense} is null, the field is cleared as if {@link #clearTimeMLTense()}
   * was called.
   */
  public Builder setNullableTimeMLTense(@Nullable String timeMLTense) {
    if (timeMLTense != null) {
      return setTimeMLTense(timeMLTense);
    } else {
      return clearTimeMLTense();
    }
  }

  /**
   * Sets the value to be returned by {@link Situation#getTimeMLTense()} by mapping the current
   * value to a new one. {@linkplain #getTimeMLTense() Gets} the current value, passes it to {@code
   * mapper}, then sets the result of that as the new value.
   */
  public Builder mapTimeMLTense(UnaryOperator<String> mapper) {
    return setTimeMLTense(getTimeMLTense().map(mapper));
  }

  /**
   * Clears the value of {@link Situation#getTimeMLTense()} as if by calling {@code
   * #setTimeMLTense}.
   */
  public Builder clearTimeMLTense() {
    this.timeMLTense = null;
    return (Builder) this;
  }

  /** Returns the value that will be returned by {@link Situation#getTimeMLTense()}. */
  public Optional<String> getTimeMLTense() {
    return Optional.ofNullable(timeMLTense);
  }

  /**
   * Sets the value to be returned by {@link Situation#getTimeMLAspect()}.
   *
   * <p>The {@code timeMLAspect} must not be null.
   */
  public Builder setTimeMLAspect(String timeMLAspect) {
    this.timeMLAspect = requireNonNull(timeMLAspect);
    return (Builder) this;
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getTimeMLAspect()}.
   *
   * <p>If the {@code timeMLAspect} is present, its contents is used as if {@link #setTimeMLAspect}
   * was called. If the {@code timeMLAspect} is missing (empty), the field is cleared as if {@link
   * #clearTimeMLAspect()} was called.
   */
  public Builder setTimeMLAspect(Optional<? extends String> timeMLAspect) {
    if (timeMLAspect.isPresent()) {
      return setTimeMLAspect(timeMLAspect.get());
    } else {
      return clearTimeMLAspect();
    }
  }

  /**
   * Sets or clears the value to be returned by {@link Situation#getTimeMLAspect()}.
   *
   * <p>If the {@code timeMLAspect} is null, the field is cleared as if {@link
   * #clearTimeMLAspect()} was called.
   */
  public Builder setNullableTimeMLAspect(@Nullable String timeMLAspect) {
    if (timeMLAspect != null) {
      return setTimeMLAspect(timeMLAspect);
    } else {
      return clearTimeMLAspect();
    }
  }

  /**
   * Sets the value to be returned by {@link Situation#getTimeMLAspect()} by mapping the current
   * value to a new one. {@linkplain #getTimeMLAspect() Gets} the current value, passes it to {@code
   * mapper}, then sets the result of that as the new value.
   */
  public Builder mapTimeMLAspect(UnaryOperator<String> mapper) {
    return setTimeMLAspect(getTimeMLAspect().map(mapper));
  }

  /**
   * Clears the value of {@link Situation#getTimeMLAspect()} as if by calling {@code
   * #setTimeMLAspect}.
   */
  public Builder clearTimeMLAspect() {
    this.timeMLAspect = null;
    return (Builder) this;
  }

  /** Returns the value that will be returned by {@link Situation#getTimeMLAspect()}. */
  public Optional<String> getTimeMLAspect() {
    return Optional.ofNullable(timeMLAspect);
  }

  /** Copies values from {@code value}. */
  public Builder mergeFrom(Situation value) {
    Situation_Builder _defaults = new Builder();
    // A required property is copied unless it equals the default a fresh Builder would hold. When
    // the fresh Builder leaves UUID unset, the first test holds and the || skips
    // _defaults.getUUID(), which would otherwise throw through checkState. A source whose getter
    // itself throws for an unset UUID, such as a Partial, makes this merge throw.
    if (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
      setUUID(value.getUUID());
    }
    // Optional fields are copied only when present. An absent value in the source never clears a
    // value already set in this builder.
    value.getPolarity().ifPresent(this::setPolarity);
    value.getIntensity().ifPresent(this::setIntensity);
    value.getConfidence().ifPresent(this::setConfidence);
    value.getTextSpan().ifPresent(this::setTextSpan);
    // The shortcut applies only when the source is a built Value, whose lists are already
    // immutable, and this builder's list is still the untouched shared empty ImmutableList, which
    // the identity test detects. The builder then keeps an immutable copy, which
    // ImmutableList.copyOf can reuse, instead of copying element by element. In every other case
    // the source's indices are appended, so merging adds to existing indices and never replaces
    // them.
    if (value instanceof Value && tokenIndices == ImmutableList.<Integer>of()) {
      tokenIndices = ImmutableList.copyOf(value.getTokenIndices());
    } else {
      addAllTokenIndices(value.getTokenIndices());
    }
    value.getAnchorTokenIndex().ifPresent(this::setAnchorTokenIndex);
    if (_defaults._unsetProperties.contains(Property.TOKENIZATION_UUID)
        || !Objects.equals(value.getTokenizationUUID(), _defaults.getTokenizationUUID())) {
      setTokenizationUUID(value.getTokenizationUUID());
    }
    // The same rule as for tokenIndices applies here: a Value source into an untouched empty list
    // is copied immutably, and otherwise its tokens are appended after any already present.
    if (value instanceof Value && tokens == ImmutableList.<Token>of()) {
      tokens = ImmutableList.copyOf(value.getTokens());
    } else {
      addAllTokens(value.getTokens());
    }
    value.getAnchorToken().ifPresent(this::setAnchorToken);
    // The source's tokenization is merged into the nested builder, so fields the source leaves
    // unset keep their current values.
    tokenization.mergeFrom(value.getTokenization());
    if (_defaults._unsetProperties.contains(Property.SITUATION_TYPE)
        || !Objects.equals(value.getSituationType(), _defaults.getSituationType())) {
      setSituationType(value.getSituationType());
    }
    value.getSituationKind().ifPresent(this::setSituationKind);
    value.getTimeMLClass().ifPresent(this::setTimeMLClass);
    value.getTimeMLTense().ifPresent(this::setTimeMLTense);
    value.getTimeMLAspect().ifPresent(this::setTimeMLAspect);
    return (Builder) this;
  }

  /** Copies values from {@code template}. */
  public Builder mergeFrom(Situation.Builder template) {
    // The Situation_Builder-typed alias gives this method the template's private fields,
    // _unsetProperties and the raw lists, without going through its getters.
    Situation_Builder base = template;
    Situation_Builder _defaults = new Builder();
    // The template's own unset set is checked first, so template.getUUID() is reached only when it
    // holds a value and cannot throw. The rest of the test matches the rule in
    // mergeFrom(Situation): copy unless the value equals the fresh Builder's default.
    if (!base._unsetProperties.contains(Property.UUID)
        && (_defaults._unsetProperties.contains(Property.UUID)
        || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
      setUUID(template.getUUID());
    }
    template.getPolarity().ifPresent(this::setPolarity);
    template.getIntensity().ifPresent(this::setIntensity);
    template.getConfidence().ifPresent(this::setConfidence);
    template.getTextSpan().ifPresent(this::setTextSpan);
    // The template's field is read directly instead of through template.getTokenIndices(), which
    // would turn the template's immutable list into an ArrayList as a side effect. Its indices are
    // appended to this builder's indices and do not replace them.
    addAllTokenIndices(base.tokenIndices);
    template.getAnchorTokenIndex().ifPresent(this::setAnchorTokenIndex);
    if (!base._unsetProperties.contains(Property.TOKENIZATION_UUID)
        && (_defaults._unsetProperties.contains(Property.TOKENIZATION_UUID)
        || !Objects.equals(template.getTokenizationUUID(), _defaults.getTokenizationUUID()))) {
      setTokenizationUUID(template.getTokenizationUUID());
    }
    // The field is read directly for the same reason as tokenIndices, so the template is left
    // unchanged. Its tokens are appended after this builder's tokens.
    addAllTokens(base.tokens);
    template.getAnchorToken().ifPresent(this::setAnchorToken);
    // Merging from the template's nested builder, not from a built Tokenization, means the
    // template's tokenization need not be complete.
    tokenization.mergeFrom(template.getTokenizationBuilder());
    if (!base._unsetProperties.contains(Property.SITUATION_TYPE)
        && (_defaults._unsetProperties.contains(Property.SITUATION_TYPE)
        || !Objects.equals(template.getSituationType(), _defaults.getSituationType()))) {
      setSituationType(template.getSituationType());
    }
    template.getSituationKind().ifPresent(this::setSituationKind);
    template.getTimeMLClass().ifPresent(this::setTimeMLClass);
    template.getTimeMLTense().ifPresent(this::setTimeMLTense);
    template.getTimeMLAspect().ifPresent(this::setTimeMLAspect);
    return (Builder) this;
  }

  /** Resets the state of this builder. */
  public Builder clear() {
    // Values are reset from a fresh Builder, so any defaults its constructor sets come back,
    // including which required properties count as unset. Lists are cleared through
    // clearTokenIndices and clearTokens so that a live ArrayList is emptied in place.
    Situation_Builder _defaults = new Builder();
    UUID = _defaults.UUID;
    polarity = _defaults.polarity;
    intensity = _defaults.intensity;
    confidence = _defaults.confidence;
    textSpan = _defaults.textSpan;
    clearTokenIndices();
    anchorTokenIndex = _defaults.anchorTokenIndex;
    tokenizationUUID = _defaults.tokenizationUUID;
    clearTokens();
    anchorToken = _defaults.anchorToken;
    // The nested builder is final and may be held by callers through getTokenizationBuilder(), so
    // it is reset in place rather than replaced.
    tokenization.clear();
    situationType = _defaults.situationType;
    situationKind = _defaults.situationKind;
    timeMLClass = _defaults.timeMLClass;
    timeMLTense = _defaults.timeMLTense;
    timeMLAspect = _defaults.timeMLAspect;
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (Builder) this;
  }

  /** Builds a new {@link Situation}. */
  public Situation build() {
    // The message lists every missing required property by its field name. A builder with no UUID
    // and no situationType gives "Not set: [UUID, situationType]".
    checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    // Value copies both lists into new ImmutableLists, so later changes to this builder never show
    // in a Situation that was already built.
    return new Value(this);
  }

  /**
   * Builds a new partial {@link Situation}.
   *
   * <p>This is most useful for testing.
   */
  @VisibleForTesting
  public Situation buildPartial() {
    // No required-property check is made here. The unset set is carried into the Partial, and the
    // nested tokenization is built partially too.
    return new Partial(this);
  }

  private static final class Value extends Situation {
    private final UUID UUID;
    private final String polarity;
    private final Double intensity;
    private final Confidence confidence;
    private final FlatTextSpan textSpan;
    private final List<Integer> tokenIndices;
    private final Integer anchorTokenIndex;
    private final UUID tokenizationUUID;
    private final List<Token> tokens;
    private final Token anchorToken;
    private final Tokenization tokenization;
    private final String situationType;
    private final String situationKind;
    private final String timeMLClass;
    private final String timeMLTense;
    private final String timeMLAspect;

    private Value(Situation_Builder builder) {
      this.UUID = builder.UUID;
      this.polarity = builder.polarity;
      this.intensity = builder.intensity;
      this.confidence = builder.confidence;
      this.textSpan = builder.textSpan;
      this.tokenIndices = ImmutableList.copyOf(builder.tokenIndices);
      this.anchorTokenIndex = builder.anchorTokenIndex;
      this.tokenizationUUID = builder.tokenizationUUID;
      this.tokens = ImmutableList.copyOf(builder.tokens);
      this.anchorToken = builder.anchorToken;
      // The nested builder is built here, so the Value holds its own Tokenization and does not
      // share the live builder.
      this.tokenization = builder.tokenization.build();
      this.situationType = builder.situationType;
      this.situationKind = builder.situationKind;
      this.timeMLClass = builder.timeMLClass;
      this.timeMLTense = builder.timeMLTense;
      this.timeMLAspect = builder.timeMLAspect;
    }

    @Override
    public UUID getUUID() {
      return UUID;
    }

    @Override
    public Optional<String> getPolarity() {
      return Optional.ofNullable(polarity);
    }

    @Override
    public Optional<Double> getIntensity() {
      return Optional.ofNullable(intensity);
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
    public String getSituationType() {
      return situationType;
    }

    @Override
    public Optional<String> getSituationKind() {
      return Optional.ofNullable(situationKind);
    }

    @Override
    public Optional<String> getTimeMLClass() {
      return Optional.ofNullable(timeMLClass);
    }

    @Override
    public Optional<String> getTimeMLTense() {
      return Optional.ofNullable(timeMLTense);
    }

    @Override
    public Optional<String> getTimeMLAspect() {
      return Optional.ofNullable(timeMLAspect);
    }

    @Override
    public boolean equals(Object obj) {
      // Only a Value can be equal to a Value; a Partial holding the same fields is not.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(this.UUID, other.UUID)
          && Objects.equals(this.polarity, other.polarity)
          && Objects.equals(this.intensity, other.intensity)
          && Objects.equals(this.confidence, other.confidence)
          && Objects.equals(this.textSpan, other.textSpan)
          && Objects.equals(this.tokenIndices, other.tokenIndices)
          && Objects.equals(this.anchorTokenIndex, other.anchorTokenIndex)
          && Objects.equals(this.tokenizationUUID, other.tokenizationUUID)
          && Objects.equals(this.tokens, other.tokens)
          && Objects.equals(this.anchorToken, other.anchorToken)
          && Objects.equals(this.tokenization, other.tokenization)
          && Objects.equals(this.situationType, other.situationType)
          && Objects.equals(this.situationKind, other.situationKind)
          && Objects.equals(this.timeMLClass, other.timeMLClass)
          && Objects.equals(this.timeMLTense, other.timeMLTense)
          && Objects.equals(this.timeMLAspect, other.timeMLAspect);
    }

    @Override
    public int hashCode() {
      // The hash covers the same fields as equals, in the same order, so equal values hash alike.
      return Objects.hash(
          UUID,
          polarity,
          intensity,
          confidence,
          textSpan,
          tokenIndices,
          anchorTokenIndex,
          tokenizationUUID,
          tokens,
          anchorToken,
          tokenization,
          situationType,
          situationKind,
          timeMLClass,
          timeMLTense,
          timeMLAspect);
    }

    @Override
    public String toString() {
      // Optional fields are left out when absent, through the joiner's skipNulls. Required fields,
      // lists and tokenization are always printed.
      return "Situation{"
          + COMMA_JOINER.join(
              "UUID=" + UUID,
              polarity != null ? "polarity=" + polarity : null,
              intensity != null ? "intensity=" + intensity : null,
              confidence != null ? "confidence=" + confidence : null,
              textSpan != null ? "textSpan=" + textSpan : null,
              "tokenIndices=" + tokenIndices,
              anchorTokenIndex != null ? "anchorTokenIndex=" + anchorTokenIndex : null,
              "tokenizationUUID=" + tokenizationUUID,
              "tokens=" + tokens,
              anchorToken != null ? "anchorToken=" + anchorToken : null,
              "tokenization=" + tokenization,
              "situationType=" + situationType,
              situationKind != null ? "situationKind=" + situationKind : null,
              timeMLClass != null ? "timeMLClass=" + timeMLClass : null,
              timeMLTense != null ? "timeMLTense=" + timeMLTense : null,
              timeMLAspect != null ? "timeMLAspect=" + timeMLAspect : null)
          + "}";
    }
  }

  private static final class Partial extends Situation {
    private final UUID UUID;
    private final String polarity;
    private final Double intensity;
    private final Confidence confidence;
    private final FlatTextSpan textSpan;
    private final List<Integer> tokenIndices;
    private final Integer anchorTokenIndex;
    private final UUID tokenizationUUID;
    private final List<Token> tokens;
    private final Token anchorToken;
    private final Tokenization tokenization;
    private final String situationType;
    private final String situationKind;
    private final String timeMLClass;
    private final String timeMLTense;
    private final String timeMLAspect;
    private final EnumSet<Property> _unsetProperties;

    Partial(Situation_Builder builder) {
      this.UUID = builder.UUID;
      this.polarity = builder.polarity;
      this.intensity = builder.intensity;
      this.confidence = builder.confidence;
      this.textSpan = builder.textSpan;
      this.tokenIndices = ImmutableList.copyOf(builder.tokenIndices);
      this.anchorTokenIndex = builder.anchorTokenIndex;
      this.tokenizationUUID = builder.tokenizationUUID;
      this.tokens = ImmutableList.copyOf(builder.tokens);
      this.anchorToken = builder.anchorToken;
      // buildPartial on the nested builder means an incomplete tokenization does not stop a
      // partial Situation from being built.
      this.tokenization = builder.tokenization.buildPartial();
      this.situationType = builder.situationType;
      this.situationKind = builder.situationKind;
      this.timeMLClass = builder.timeMLClass;
      this.timeMLTense = builder.timeMLTense;
      this.timeMLAspect = builder.timeMLAspect;
      // The set is cloned so that later setters on the builder do not change what this Partial
      // reports as unset.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public UUID getUUID() {
      // A Partial reports unset required properties with UnsupportedOperationException, while the
      // builder's getters throw IllegalStateException through checkState.
      if (_unsetProperties.contains(Property.UUID)) {
        throw new UnsupportedOperationException("UUID not set");
      }
      return UUID;
    }

    @Override
    public Optional<String> getPolarity() {
      return Optional.ofNullable(polarity);
    }

    @Override
    public Optional<Double> getIntensity() {
      return Optional.ofNullable(intensity);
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
    public String getSituationType() {
      if (_unsetProperties.contains(Property.SITUATION_TYPE)) {
        throw new UnsupportedOperationException("situationType not set");
      }
      return situationType;
    }

    @Override
    public Optional<String> getSituationKind() {
      return Optional.ofNullable(situationKind);
    }

    @Override
    public Optional<String> getTimeMLClass() {
      return Optional.ofNullable(timeMLClass);
    }

    @Override
    public Optional<String> getTimeMLTense() {
      return Optional.ofNullable(timeMLTense);
    }

    @Override
    public Optional<String> getTimeMLAspect() {
      return Optional.ofNullable(timeMLAspect);
    }

    @Override
    public boolean equals(Object obj) {
      // A Partial never equals a Value, even when every field matches, because each class accepts
      // only its own type.
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      // Two partials with the same field values still differ when they disagree on which required
      // properties are unset.
      return Objects.equals(this.UUID, other.UUID)
          && Objects.equals(this.polarity, other.polarity)
          && Objects.equals(this.intensity, other.intensity)
          && Objects.equals(this.confidence, other.confidence)
          && Objects.equals(this.textSpan, other.textSpan)
          && Objects.equals(this.tokenIndices, other.tokenIndices)
          && Objects.equals(this.anchorTokenIndex, other.anchorTokenIndex)
          && Objects.equals(this.tokenizationUUID, other.tokenizationUUID)
          && Objects.equals(this.tokens, other.tokens)
          && Objects.equals(this.anchorToken, other.anchorToken)
          && Objects.equals(this.tokenization, other.tokenization)
          && Objects.equals(this.situationType, other.situationType)
          && Objects.equals(this.situationKind, other.situationKind)
          && Objects.equals(this.timeMLClass, other.timeMLClass)
          && Objects.equals(this.timeMLTense, other.timeMLTense)
          && Objects.equals(this.timeMLAspect, other.timeMLAspect)
          && Objects.equals(this._unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          UUID,
          polarity,
          intensity,
          confidence,
          textSpan,
          tokenIndices,
          anchorTokenIndex,
          tokenizationUUID,
          tokens,
          anchorToken,
          tokenization,
          situationType,
          situationKind,
          timeMLClass,
          timeMLTense,
          timeMLAspect,
          _unsetProperties);
    }

    @Override
    public String toString() {
      // Unset required properties are left out of the text instead of being printed as null.
      return "partial Situation{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
              polarity != null ? "polarity=" + polarity : null,
              intensity != null ? "intensity=" + intensity : null,
              confidence != null ? "confidence=" + confidence : null,
              textSpan != null ? "textSpan=" + textSpan : null,
              "tokenIndices=" + tokenIndices,
              anchorTokenIndex != null ? "anchorTokenIndex=" + anchorTokenIndex : null,
              !_unsetProperties.contains(Property.TOKENIZATION_UUID)
                  ? "tokenizationUUID=" + tokenizationUUID
                  : null,
              "tokens=" + tokens,
              anchorToken != null ? "anchorToken=" + anchorToken : null,
              "tokenization=" + tokenization,
              !_unsetProperties.contains(Property.SITUATION_TYPE)
                  ? "situationType=" + situationType
                  : null,
              situationKind != null ? "situationKind=" + situationKind : null,
              timeMLClass != null ? "timeMLClass=" + timeMLClass : null,
              timeMLTense != null ? "timeMLTense=" + timeMLTense : null,
              timeMLAspect != null ? "timeMLAspect=" + timeMLAspect : null)
          + "}";
    }
  }
}
