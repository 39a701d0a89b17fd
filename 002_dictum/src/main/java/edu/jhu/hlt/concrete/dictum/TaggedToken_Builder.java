package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import edu.jhu.hlt.concrete.dictum.primitives.Confidence;
import edu.jhu.hlt.concrete.dictum.primitives.IntZeroOrGreater;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

/**
 * Base for TaggedToken.Builder. Confidence, textSpan and tokenText are optional, index falls back
 * to an empty IntZeroOrGreater, and tag is required, so build() fails until setTag has been
 * called.
 */
abstract class TaggedToken_Builder {

  public static TaggedToken.Builder from(TaggedToken value) {
    return new TaggedToken.Builder().mergeFrom(value);
  }

  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  private enum Property {
    TAG("tag");

    private Property(String value) {
      this.name = value;
    }

    private final String name;

    @Override
    public String toString() {
      return name;
    }
  }

  private Confidence confidence = null;
  private FlatTextSpan textSpan = null;

  // holds either an IntZeroOrGreater value or an IntZeroOrGreater.Builder
  private Object index = null;

  private String tokenText = null;

  /**
   * Has no default value. Whether it is set is tracked in _unsetProperties rather than by null,
   * and getTag throws while TAG is still listed there.
   */
  private String tag;

  // helper to track which properties were set.
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Sets the value to be returned by {@link TaggedToken#getConfidence()}.
   * @param confidence the new value; must not be {@code null}
   * @throws NullPointerException if {@code confidence} is {@code null}
   */
  public TaggedToken.Builder setConfidence(Confidence confidence) {
    this.confidence = Preconditions.checkNotNull(confidence);
    return (TaggedToken.Builder) this;
  }

  public TaggedToken.Builder setConfidence(Optional<? extends Confidence> confidence) {
    if (confidence.isPresent()) {
      return setConfidence(confidence.get());
    } else {
      return clearConfidence();
    }
  }

  public TaggedToken.Builder setNullableConfidence(@Nullable Confidence confidence) {
    if (confidence != null) {
      return setConfidence(confidence);
    } else {
      return clearConfidence();
    }
  }

  /**
   * Sets the value to be returned by {@link TaggedToken#getConfidence()} by mapping the
   * existing value to a new one.
   *
   * <p>The function should expect to receive Confidence to be set
   * as its input; if it returns {@code null}, the value is cleared.
   *
   * <p>The current value is left unchanged if this property is unset; the
   * function will not be called and the mutator will do nothing.
   */
  public TaggedToken.Builder mapConfidence(UnaryOperator<Confidence> mutator) {
    // The empty result of Optional.map reaches the Optional overload, which turns a null mutator
    // result into clearConfidence.
    return setConfidence(getConfidence().map(mutator));
  }

  /**
   * Clears the value that will be returned by {@link TaggedToken#getConfidence()}. After calling
   * this method, {@link TaggedToken#getConfidence()} will return {@link Optional#empty()}.
   */
  public TaggedToken.Builder clearConfidence() {
    confidence = null;
    return (TaggedToken.Builder) this;
  }

  /**
   * Returns an {@link Optional} object representing the values within a possible future
   * {@link TaggedToken}, which is constructed by calling this builder's
   * {@link #build()} method.
   */
  public Optional<Confidence> getConfidence() {
    return Optional.ofNullable(confidence);
  }

  /**
   * Sets the value to be returned by {@link TaggedToken#getTextSpan()}.
   * @param textSpan the new value; must not be {@code null}
   * @throws NullPointerException if {@code textSpan} is {@code null}
   */
  public TaggedToken.Builder setTextSpan(FlatTextSpan textSpan) {
    this.textSpan = Preconditions.checkNotNull(textSpan);
    return (TaggedToken.Builder) this;
  }

  public TaggedToken.Builder setTextSpan(Optional<? extends FlatTextSpan> textSpan) {
    if (textSpan.isPresent()) {
      return setTextSpan(textSpan.get());
    } else {
      return clearTextSpan();
    }
  }

  public TaggedToken.Builder setNullableTextSpan(@Nullable FlatTextSpan textSpan) {
    if (textSpan != null) {
      return setTextSpan(textSpan);
    } else {
      return clearTextSpan();
    }
  }

  /**
   * Sets the value to be returned by {@link TaggedToken#getTextSpan()} by mapping the
   * existing value to a new one.
   *
   * <p>The function should expect to receive FlatTextSpan to be set
   * as its input; if it returns {@code null}, the value is cleared.
   *
   * <p>The current value is left unchanged if this property is unset; the
   * function will not be called and the mutator will do nothing.
   */
  public TaggedToken.Builder mapTextSpan(UnaryOperator<FlatTextSpan> mutator) {
    return setTextSpan(getTextSpan().map(mutator));
  }

  /**
   * Clears the value that will be returned by {@link TaggedToken#getTextSpan()}. After calling
   * this method, {@link TaggedToken#getTextSpan()} will return {@link Optional#empty()}.
   */
  public TaggedToken.Builder clearTextSpan() {
    textSpan = null;
    return (TaggedToken.Builder) this;
  }

  /**
   * Returns an {@link Optional} object representing the values within a possible future
   * {@link TaggedToken}, which is constructed by calling this builder's
   * {@link #build()} method.
   */
  public Optional<FlatTextSpan> getTextSpan() {
    return Optional.ofNullable(textSpan);
  }

  /**
   * Sets the value to return by {@link TaggedToken#getIndex()} to
   * the value of {@code index}.
   *
   * @param index the value to set as the value to return by
   *     {@link TaggedToken#getIndex()}; must not be {@code null}
   * @return this {@code TaggedToken.Builder}
   */
  public TaggedToken.Builder setIndex(IntZeroOrGreater index) {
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
    return (TaggedToken.Builder) this;
  }

  /**
   * Sets the result of {@link TaggedToken#getIndex()} to
   * be built from the values of {@code builder}.
   *
   * <p>Subsequent modifications to {@code builder} will not have any effect on
   * the result of {@link TaggedToken#getIndex()} unless
   * another {@code Builder} method populates it.
   *
   * @param builder the builder whose {@code build()} method is invoked to
   *     generate the return value of {@link TaggedToken#getIndex()}
   *
   * @throws NullPointerException if {@code builder} is {@code null}
   * @return this {@code TaggedToken.Builder}
   */
  public TaggedToken.Builder setIndex(IntZeroOrGreater.Builder builder) {
    // The builder is built at once, so only its current state is kept. A null builder fails with
    // NullPointerException on this dereference.
    return setIndex(builder.build());
  }

  /**
   * Applies {@code mutator} to the builder returned by {@link #getIndexBuilder}.
   *
   * @param mutator a mutator function that receives the
   *     {@link IntZeroOrGreater.Builder} to mutate.
   * @return this {@code TaggedToken.Builder}
   */
  public TaggedToken.Builder mutateIndex(Consumer<IntZeroOrGreater.Builder> mutator) {
    mutator.accept(getIndexBuilder());
    return (TaggedToken.Builder) this;
  }

  /**
   * Returns a builder which will be the value returned by
   * {@link TaggedToken#getIndex()} when {@code build} is
   * invoked on this {@code TaggedToken.Builder}.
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
   * Sets the value to be returned by {@link TaggedToken#getTokenText()}.
   * @param tokenText the new value; must not be {@code null}
   * @throws NullPointerException if {@code tokenText} is {@code null}
   */
  public TaggedToken.Builder setTokenText(String tokenText) {
    this.tokenText = Preconditions.checkNotNull(tokenText);
    return (TaggedToken.Builder) this;
  }

  public TaggedToken.Builder setTokenText(Optional<? extends String> tokenText) {
    if (tokenText.isPresent()) {
      return setTokenText(tokenText.get());
    } else {
      return clearTokenText();
    }
  }

  public TaggedToken.Builder setNullableTokenText(@Nullable String tokenText) {
    if (tokenText != null) {
      return setTokenText(tokenText);
    } else {
      return clearTokenText();
    }
  }

  /**
   * Sets the value to be returned by {@link TaggedToken#getTokenText()} by mapping the
   * existing value to a new one.
   *
   * <p>The function should expect to receive String to be set
   * as its input; if it returns {@code null}, the value is cleared.
   *
   * <p>The current value is left unchanged if this property is unset; the
   * function will not be called and the mutator will do nothing.
   */
  public TaggedToken.Builder mapTokenText(UnaryOperator<String> mutator) {
    return setTokenText(getTokenText().map(mutator));
  }

  /**
   * Clears the value that will be returned by {@link TaggedToken#getTokenText()}. After calling
   * this method, {@link TaggedToken#getTokenText()} will return {@link Optional#empty()}.
   */
  public TaggedToken.Builder clearTokenText() {
    tokenText = null;
    return (TaggedToken.Builder) this;
  }

  /**
   * Returns an {@link Optional} object representing the values within a possible future
   * {@link TaggedToken}, which is constructed by calling this builder's
   * {@link #build()} method.
   */
  public Optional<String> getTokenText() {
    return Optional.ofNullable(tokenText);
  }

  /**
   * Sets the value to return by {@link TaggedToken#getTag()} to
   * the value of {@code tag}.
   *
   * @param tag the value to set as the value to return by
   *     {@link TaggedToken#getTag()}; must not be {@code null}
   * @return this {@code TaggedToken.Builder}
   */
  public TaggedToken.Builder setTag(String tag) {
    this.tag = Preconditions.checkNotNull(tag);
    _unsetProperties.remove(Property.TAG);
    return (TaggedToken.Builder) this;
  }

  /**
   * Sets the value to be returned by {@link TaggedToken#getTag()} by mapping the
   * existing value to a new one.
   *
   * <p>The function should expect to receive String to be set
   * as its input, and must return a valid new value as defined by
   * this builder; any attempt to return {@code null} will result in a {@link
   * NullPointerException}.
   *
   * @throws IllegalStateException if the field has not been set
   */
  public TaggedToken.Builder mapTag(UnaryOperator<String> mutator) {
    // Checked first, so a null mutator fails with NullPointerException even when the tag is unset.
    Preconditions.checkNotNull(mutator);
    return setTag(mutator.apply(getTag()));
  }

  /**
   * Returns the value that will be returned by {@link TaggedToken#getTag()}.
   *
   * @throws IllegalStateException if the field has not been set
   */
  public String getTag() {
    Preconditions.checkState(!_unsetProperties.contains(Property.TAG), "tag not set");
    return tag;
  }

  public TaggedToken.Builder mergeFrom(TaggedToken value) {
    // A fresh builder serves as the reference for which values count as defaults.
    TaggedToken_Builder _defaults = new TaggedToken.Builder();
    // Only present optionals are copied; absent ones leave this builder's current value untouched.
    value.getConfidence().ifPresent(this::setConfidence);
    value.getTextSpan().ifPresent(this::setTextSpan);
    // With no index held, the value's own index object is stored directly; otherwise it is merged
    // into the live builder.
    if (index == null) {
      this.index = value.getIndex();
    } else {
      getIndexBuilder().mergeFrom(value.getIndex());
    }
    value.getTokenText().ifPresent(this::setTokenText);
    // The short-circuit keeps _defaults.getTag() from throwing when the default has no tag. In
    // that case the tag is always copied; otherwise it is copied only when it differs from the
    // default.
    if (_defaults._unsetProperties.contains(Property.TAG)
        || !Objects.equals(value.getTag(), _defaults.getTag())) {
      setTag(value.getTag());
    }
    return (TaggedToken.Builder) this;
  }

  public TaggedToken.Builder mergeFrom(TaggedToken.Builder template) {
    // Typed as the base class so the private fields of template can be read.
    TaggedToken_Builder base = template;
    TaggedToken_Builder _defaults = new TaggedToken.Builder();
    template.getConfidence().ifPresent(this::setConfidence);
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
    // Copied only if the template has a tag, and checking that first keeps template.getTag() from
    // throwing.
    if (!base._unsetProperties.contains(Property.TAG)
        && (_defaults._unsetProperties.contains(Property.TAG) || !Objects.equals(template.getTag(), _defaults.getTag()))) {
      setTag(template.getTag());
    }
    return (TaggedToken.Builder) this;
  }

  public TaggedToken.Builder clear() {
    // Fields are reset to what a fresh builder holds rather than to null, so any defaults from the
    // constructor come back.
    TaggedToken_Builder _defaults = new TaggedToken.Builder();
    confidence = _defaults.confidence;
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
    tag = _defaults.tag;
    // Restores the required set, so TAG must be set again before build().
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (TaggedToken.Builder) this;
  }

  public TaggedToken build() {
    // Fails with IllegalStateException naming the missing properties, e.g. "Not set: [tag]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Skips the required-property check; getTag on the result throws if the tag was never set.
   */
  @VisibleForTesting
  public TaggedToken buildPartial() {
    return new Partial(this);
  }

  private static final class Value extends TaggedToken {

    private final Confidence confidence;
    private final FlatTextSpan textSpan;
    private final IntZeroOrGreater index;
    private final String tokenText;
    private final String tag;

    /**
     * An unset index becomes the build of an empty IntZeroOrGreater.Builder. A held builder is
     * built now, so later edits to it do not change this instance.
     */
    private Value(TaggedToken_Builder builder) {
      this.confidence = builder.confidence;
      this.textSpan = builder.textSpan;
      if (builder.index == null) {
        this.index = new IntZeroOrGreater.Builder().build();
      } else if (builder.index instanceof IntZeroOrGreater) {
        this.index = (IntZeroOrGreater) builder.index;
      } else {
        IntZeroOrGreater.Builder indexBuilder = (IntZeroOrGreater.Builder) builder.index;
        this.index = indexBuilder.build();
      }
      this.tokenText = builder.tokenText;
      this.tag = builder.tag;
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
    public IntZeroOrGreater getIndex() {
      return index;
    }

    @Override
    public Optional<String> getTokenText() {
      return Optional.ofNullable(tokenText);
    }

    @Override
    public String getTag() {
      return tag;
    }

    @Override
    public boolean equals(Object obj) {
      // Only another Value can be equal, so a Partial never equals a Value even when the fields
      // match.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(confidence, other.confidence)
          && Objects.equals(textSpan, other.textSpan)
          && Objects.equals(index, other.index)
          && Objects.equals(tokenText, other.tokenText)
          && Objects.equals(tag, other.tag);
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          confidence,
          textSpan,
          index,
          tokenText,
          tag);
    }

    @Override
    public String toString() {
      // Absent optionals are left out. Index and tag always appear, e.g. "TaggedToken{index=...,
      // tag=x}".
      return "TaggedToken{"
          + COMMA_JOINER.join(
              confidence != null ? "confidence=" + confidence : null,
              textSpan != null ? "textSpan=" + textSpan : null,
              "index=" + index,
              tokenText != null ? "tokenText=" + tokenText : null,
              "tag=" + tag)
          + "}";
    }
  }

  private static final class Partial extends TaggedToken {

    private final Confidence confidence;
    private final FlatTextSpan textSpan;
    private final IntZeroOrGreater index;
    private final String tokenText;
    private final String tag;
    private final EnumSet<Property> _unsetProperties;

    Partial(TaggedToken_Builder builder) {
      this.confidence = builder.confidence;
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
      this.tag = builder.tag;
      // Cloned so that later changes to the builder do not alter this snapshot.
      this._unsetProperties = builder._unsetProperties.clone();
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
    public IntZeroOrGreater getIndex() {
      return index;
    }

    @Override
    public Optional<String> getTokenText() {
      return Optional.ofNullable(tokenText);
    }

    @Override
    public String getTag() {
      if (_unsetProperties.contains(Property.TAG)) {
        // Differs from the builder, whose getTag throws IllegalStateException instead.
        throw new UnsupportedOperationException("tag not set");
      }
      return tag;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      // The unset set takes part in equality, so partials that differ only in what was set are not
      // equal.
      return Objects.equals(confidence, other.confidence)
          && Objects.equals(textSpan, other.textSpan)
          && Objects.equals(index, other.index)
          && Objects.equals(tokenText, other.tokenText)
          && Objects.equals(tag, other.tag)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          confidence,
          textSpan,
          index,
          tokenText,
          tag,
          _unsetProperties);
    }

    @Override
    public String toString() {
      // The tag is left out while it is unset.
      return "partial TaggedToken{"
          + COMMA_JOINER.join(
              confidence != null ? "confidence=" + confidence : null,
              textSpan != null ? "textSpan=" + textSpan : null,
              "index=" + index,
              tokenText != null ? "tokenText=" + tokenText : null,
              !_unsetProperties.contains(Property.TAG) ?  "tag=" + tag : null)
          + "}";
    }
  }
}
