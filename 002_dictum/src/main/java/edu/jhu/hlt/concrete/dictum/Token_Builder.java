package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import edu.jhu.hlt.concrete.dictum.primitives.IntZeroOrGreater;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

/**
 * Base for Token.Builder. It has no required properties, so build() never fails on missing fields;
 * textSpan and tokenText are optional and index falls back to an empty IntZeroOrGreater.
 */
abstract class Token_Builder {

  public static Token.Builder from(Token value) {
    return new Token.Builder().mergeFrom(value);
  }

  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  private FlatTextSpan textSpan = null;

  // holds either an IntZeroOrGreater value or an IntZeroOrGreater.Builder
  private Object index = null;

  private String tokenText = null;

  /**
   * Sets the value to be returned by {@link Token#getTextSpan()}.
   * @param textSpan the new value; must not be {@code null}
   * @throws NullPointerException if {@code textSpan} is {@code null}
   */
  public Token.Builder setTextSpan(FlatTextSpan textSpan) {
    this.textSpan = Preconditions.checkNotNull(textSpan);
    return (Token.Builder) this;
  }

  public Token.Builder setTextSpan(Optional<? extends FlatTextSpan> textSpan) {
    if (textSpan.isPresent()) {
      return setTextSpan(textSpan.get());
    } else {
      return clearTextSpan();
    }
  }

  public Token.Builder setNullableTextSpan(@Nullable FlatTextSpan textSpan) {
    if (textSpan != null) {
      return setTextSpan(textSpan);
    } else {
      return clearTextSpan();
    }
  }

  /**
   * Sets the value to be returned by {@link Token#getTextSpan()} by mapping the
   * existing value to a new one.
   *
   * <p>The function should expect to receive FlatTextSpan to be set
   * as its input; if it returns {@code null}, the value is cleared.
   *
   * <p>The current value is left unchanged if this property is unset; the
   * function will not be called and the mutator will do nothing.
   */
  public Token.Builder mapTextSpan(UnaryOperator<FlatTextSpan> mutator) {
    // The empty result of Optional.map reaches the Optional overload, which turns a null mutator
    // result into clearTextSpan.
    return setTextSpan(getTextSpan().map(mutator));
  }

  /**
   * Clears the value that will be returned by {@link Token#getTextSpan()}. After calling
   * this method, {@link Token#getTextSpan()} will return {@link Optional#empty()}.
   */
  public Token.Builder clearTextSpan() {
    textSpan = null;
    return (Token.Builder) this;
  }

  /**
   * Returns an {@link Optional} object representing the values within a possible future
   * {@link Token}, which is constructed by calling this builder's
   * {@link #build()} method.
   */
  public Optional<FlatTextSpan> getTextSpan() {
    return Optional.ofNullable(textSpan);
  }

  /**
   * Sets the value to return by {@link Token#getIndex()} to
   * the value of {@code index}.
   *
   * @param index the value to set as the value to return by
   *     {@link Token#getIndex()}; must not be {@code null}
   * @return this {@code Token.Builder}
   */
  public Token.Builder setIndex(IntZeroOrGreater index) {
    Preconditions.checkNotNull(index);
    // A builder already handed out by getIndexBuilder is refilled in place rather than replaced,
    // so callers holding it keep editing the value that build() will use.
    if (this.index == null || this.index instanceof IntZeroOrGreater) {
      this.index = index;
    } else {
      IntZeroOrGreater.Builder builder = (IntZeroOrGreater.Builder) this.index;
      builder.clear();
      builder.mergeFrom(index);
    }
    return (Token.Builder) this;
  }

  /**
   * Sets the result of {@link Token#getIndex()} to
   * be built from the values of {@code builder}.
   *
   * <p>Subsequent modifications to {@code builder} will not have any effect on
   * the result of {@link Token#getIndex()} unless
   * another {@code Builder} method populates it.
   *
   * @param builder the builder whose {@code build()} method is invoked to
   *     generate the return value of {@link Token#getIndex()}
   *
   * @throws NullPointerException if {@code builder} is {@code null}
   * @return this {@code Token.Builder}
   */
  public Token.Builder setIndex(IntZeroOrGreater.Builder builder) {
    // The builder is built at once, so only its current state is kept. A null builder fails with
    // NullPointerException here.
    return setIndex(builder.build());
  }

  /**
   * Applies {@code mutator} to the builder returned by {@link #getIndexBuilder}.
   *
   * @param mutator a mutator function that receives the
   *     {@link IntZeroOrGreater.Builder} to mutate.
   * @return this {@code Token.Builder}
   */
  public Token.Builder mutateIndex(Consumer<IntZeroOrGreater.Builder> mutator) {
    mutator.accept(getIndexBuilder());
    return (Token.Builder) this;
  }

  /**
   * Returns a builder which will be the value returned by
   * {@link Token#getIndex()} when {@code build} is
   * invoked on this {@code Token.Builder}.
   *
   * <p>If no value has been set yet, a new empty builder is created; if a value
   * has been set, a builder initialized from that value takes its place.
   *
   * @return the builder that will be given to {@link #build} to create the outer
   *     container's index field
   */
  public IntZeroOrGreater.Builder getIndexBuilder() {
    // After this call index always holds a builder, and later calls return that same instance. A
    // stored value is first copied into a new builder so edits reach build().
    if (index == null) {
      index = new IntZeroOrGreater.Builder();
    } else if (index instanceof IntZeroOrGreater) {
      IntZeroOrGreater value = (IntZeroOrGreater) index;
      index = new IntZeroOrGreater.Builder().mergeFrom(value);
    }
    IntZeroOrGreater.Builder builder = (IntZeroOrGreater.Builder) index;
    return builder;
  }

  /**
   * Sets the value to be returned by {@link Token#getTokenText()}.
   * @param tokenText the new value; must not be {@code null}
   * @throws NullPointerException if {@code tokenText} is {@code null}
   */
  public Token.Builder setTokenText(String tokenText) {
    this.tokenText = Preconditions.checkNotNull(tokenText);
    return (Token.Builder) this;
  }

  public Token.Builder setTokenText(Optional<? extends String> tokenText) {
    if (tokenText.isPresent()) {
      return setTokenText(tokenText.get());
    } else {
      return clearTokenText();
    }
  }

  public Token.Builder setNullableTokenText(@Nullable String tokenText) {
    if (tokenText != null) {
      return setTokenText(tokenText);
    } else {
      return clearTokenText();
    }
  }

  /**
   * Sets the value to be returned by {@link Token#getTokenText()} by mapping the
   * existing value to a new one.
   *
   * <p>The function should expect to receive String to be set
   * as its input; if it returns {@code null}, the value is cleared.
   *
   * <p>The current value is left unchanged if this property is unset; the
   * function will not be called and the mutator will do nothing.
   */
  public Token.Builder mapTokenText(UnaryOperator<String> mutator) {
    return setTokenText(getTokenText().map(mutator));
  }

  /**
   * Clears the value that will be returned by {@link Token#getTokenText()}. After calling
   * this method, {@link Token#getTokenText()} will return {@link Optional#empty()}.
   */
  public Token.Builder clearTokenText() {
    tokenText = null;
    return (Token.Builder) this;
  }

  /**
   * Returns an {@link Optional} object representing the values within a possible future
   * {@link Token}, which is constructed by calling this builder's
   * {@link #build()} method.
   */
  public Optional<String> getTokenText() {
    return Optional.ofNullable(tokenText);
  }

  public Token.Builder mergeFrom(Token value) {
    // Only present optionals are copied; absent ones leave this builder's current value.
    value.getTextSpan().ifPresent(this::setTextSpan);
    // With no index held, the value's own index object is stored directly; otherwise it is merged
    // into the live builder.
    if (index == null) {
      this.index = value.getIndex();
    } else {
      getIndexBuilder().mergeFrom(value.getIndex());
    }
    value.getTokenText().ifPresent(this::setTokenText);
    return (Token.Builder) this;
  }

  public Token.Builder mergeFrom(Token.Builder template) {
    // Typed as the base class so the private index field of template can be read.
    Token_Builder base = template;
    template.getTextSpan().ifPresent(this::setTextSpan);
    // A null template index leaves ours alone. A value is stored or merged, and a builder is
    // merged into ours without taking it over.
    if (base.index != null) {
      if (base.index instanceof IntZeroOrGreater) {
        IntZeroOrGreater indexValue = (IntZeroOrGreater) base.index;
        if (index == null) {
          this.index = indexValue;
        } else {
          getIndexBuilder().mergeFrom(indexValue);
        }
      } else {
        getIndexBuilder().mergeFrom(base.getIndexBuilder());
      }
    }
    template.getTokenText().ifPresent(this::setTokenText);
    return (Token.Builder) this;
  }

  public Token.Builder clear() {
    // Fields are reset to what a fresh builder holds, so any defaults from the constructor come
    // back.
    Token_Builder _defaults = new Token.Builder();
    textSpan = _defaults.textSpan;
    // A held index builder is cleared but kept, so a reference from getIndexBuilder stays the live
    // one.
    if (this.index == null || this.index instanceof IntZeroOrGreater) {
      index = null;
    } else {
      IntZeroOrGreater.Builder indexBuilder = (IntZeroOrGreater.Builder) this.index;
      indexBuilder.clear();
    }
    tokenText = _defaults.tokenText;
    return (Token.Builder) this;
  }

  public Token build() {
    return new Value(this);
  }

  @VisibleForTesting
  public Token buildPartial() {
    return new Partial(this);
  }

  private static final class Value extends Token {

    private final FlatTextSpan textSpan;
    private final IntZeroOrGreater index;
    private final String tokenText;

    private Value(Token_Builder builder) {
      this.textSpan = builder.textSpan;
      // An unset index becomes the build of an empty IntZeroOrGreater.Builder. A held builder is
      // built now, so later edits to it do not change this instance.
      if (builder.index == null) {
        this.index = new IntZeroOrGreater.Builder().build();
      } else if (builder.index instanceof IntZeroOrGreater) {
        this.index = (IntZeroOrGreater) builder.index;
      } else {
        IntZeroOrGreater.Builder indexBuilder = (IntZeroOrGreater.Builder) builder.index;
        this.index = indexBuilder.build();
      }
      this.tokenText = builder.tokenText;
    }

    @Override
    public Optional<FlatTextSpan> getTextSpan() {
      return Optional.ofNullable(textSpan);
    }

    @Override
    public IntZeroOrGreater getIndex() {
      return index;
    }

    @Override
    public Optional<String> getTokenText() {
      return Optional.ofNullable(tokenText);
    }

    @Override
    public boolean equals(Object obj) {
      // Only another Value can be equal, so a Partial never equals a Value even when the fields
      // match.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(textSpan, other.textSpan)
          && Objects.equals(index, other.index)
          && Objects.equals(tokenText, other.tokenText);
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          textSpan,
          index,
          tokenText);
    }

    @Override
    public String toString() {
      // Absent optionals are left out and index always appears, e.g. "Token{index=...}".
      return "Token{"
          + COMMA_JOINER.join(
              textSpan != null ? "textSpan=" + textSpan : null,
              "index=" + index,
              tokenText != null ? "tokenText=" + tokenText : null)
          + "}";
    }
  }

  private static final class Partial extends Token {

    private final FlatTextSpan textSpan;
    private final IntZeroOrGreater index;
    private final String tokenText;

    Partial(Token_Builder builder) {
      this.textSpan = builder.textSpan;
      if (builder.index == null) {
        // buildPartial is used for the index so that unset nested fields do not make the partial
        // build fail.
        this.index = new IntZeroOrGreater.Builder().buildPartial();
      } else if (builder.index instanceof IntZeroOrGreater) {
        this.index = (IntZeroOrGreater) builder.index;
      } else {
        IntZeroOrGreater.Builder indexBuilder = (IntZeroOrGreater.Builder) builder.index;
        this.index = indexBuilder.buildPartial();
      }
      this.tokenText = builder.tokenText;
    }

    @Override
    public Optional<FlatTextSpan> getTextSpan() {
      return Optional.ofNullable(textSpan);
    }

    @Override
    public IntZeroOrGreater getIndex() {
      return index;
    }

    @Override
    public Optional<String> getTokenText() {
      return Optional.ofNullable(tokenText);
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(textSpan, other.textSpan)
          && Objects.equals(index, other.index)
          && Objects.equals(tokenText, other.tokenText);
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          textSpan,
          index,
          tokenText);
    }

    @Override
    public String toString() {
      return "partial Token{"
          + COMMA_JOINER.join(
              textSpan != null ? "textSpan=" + textSpan : null,
              "index=" + index,
              tokenText != null ? "tokenText=" + tokenText : null)
          + "}";
    }
  }
}
