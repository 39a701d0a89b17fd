/*
 * Assembles a MiscTextSpan from a start offset, an end offset and its text, then yields an
 * immutable Value or a Partial snapshot. start and end are primitive ints, so their default 0
 * cannot signal absence. _unsetProperties alone records which of the three have been assigned.
 * Setters remove entries, clear restores all three, and getters, build and the mergeFrom methods
 * check it before reading. Value and Partial extend the abstract MiscTextSpan rather than
 * implementing an interface.
 */
package edu.jhu.hlt.concrete.miscommunication;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;

import java.util.EnumSet;
import java.util.Objects;
import java.util.function.UnaryOperator;

abstract class MiscTextSpan_Builder  {
  /**
   * Copies all three properties of value into a new builder; a Partial value missing any of them
   * throws UnsupportedOperationException from its getter.
   */
  public static MiscTextSpan.Builder from(MiscTextSpan value) {
    return new MiscTextSpan.Builder().mergeFrom(value);
  }

  /**
   * Its null-skipping lets Partial.toString leave out unset properties.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  private enum Property {
    START("start"),
    END("end"),
    /**
     * Name strings feed error text, e.g. a fresh builder's build fails with "Not set: [start, end,
     * text]".
     */
    TEXT("text");

    private Property(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }

    private final String name;
  }

  private int start;
  private int end;
  private NonEmptyNonWhitespaceString text;

  /**
   * Needed because start and end hold 0 before any set, which is also a legal value; only
   * membership here says a property is unset.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Accepts any int with no null check, since the parameter is primitive.
   */
  public MiscTextSpan.Builder setStart(int start) {
    this.start = start;
    _unsetProperties.remove(Property.START);
    return (MiscTextSpan.Builder) this;
  }

  /**
   * The Integer from mapper is unboxed when passed to setStart, so a mapper that returns null
   * throws NullPointerException. getStart throws IllegalStateException if start was never set.
   */
  public MiscTextSpan.Builder mapStart(UnaryOperator<Integer> mapper) {
    Preconditions.checkNotNull(mapper);
    return this.setStart(mapper.apply(getStart()));
  }

  public int getStart() {
    // Without this check an unset start would read as 0, indistinguishable from a real start of 0.
    Preconditions.checkState(!_unsetProperties.contains(Property.START), "start not set");
    return start;
  }

  /**
   * Any int is stored as given; no relation to start is checked here.
   */
  public MiscTextSpan.Builder setEnd(int end) {
    this.end = end;
    _unsetProperties.remove(Property.END);
    return (MiscTextSpan.Builder) this;
  }

  /**
   * Same boxing rule as mapStart: a null result fails on unboxing, and end must already be set.
   */
  public MiscTextSpan.Builder mapEnd(UnaryOperator<Integer> mapper) {
    Preconditions.checkNotNull(mapper);
    return this.setEnd(mapper.apply(getEnd()));
  }

  public int getEnd() {
    Preconditions.checkState(!_unsetProperties.contains(Property.END), "end not set");
    return end;
  }

  public MiscTextSpan.Builder setText(NonEmptyNonWhitespaceString text) {
    // Unlike the int setters, text is checked for null, and a failure leaves it unset.
    this.text = Preconditions.checkNotNull(text);
    _unsetProperties.remove(Property.TEXT);
    return (MiscTextSpan.Builder) this;
  }

  public MiscTextSpan.Builder mapText(UnaryOperator<NonEmptyNonWhitespaceString> mapper) {
    Preconditions.checkNotNull(mapper);
    // Requires text to be set already, since getText throws IllegalStateException otherwise.
    return this.setText(mapper.apply(getText()));
  }

  public NonEmptyNonWhitespaceString getText() {
    Preconditions.checkState(!_unsetProperties.contains(Property.TEXT), "text not set");
    return text;
  }

  public MiscTextSpan.Builder mergeFrom(MiscTextSpan value) {
    // If a fresh builder leaves all three unset, each first test is true. || then skips the
    // default getter that would throw, and start, end and text are all copied from value.
    MiscTextSpan_Builder _defaults = new MiscTextSpan.Builder();
    if (_defaults._unsetProperties.contains(Property.START) || !Objects.equals(value.getStart(), _defaults.getStart())) {
      this.setStart(value.getStart());
    }
    if (_defaults._unsetProperties.contains(Property.END) || !Objects.equals(value.getEnd(), _defaults.getEnd())) {
      this.setEnd(value.getEnd());
    }
    if (_defaults._unsetProperties.contains(Property.TEXT) || !Objects.equals(value.getText(), _defaults.getText())) {
      this.setText(value.getText());
    }
    return (MiscTextSpan.Builder) this;
  }

  /**
   * Copies only the properties set on template.
   */
  public MiscTextSpan.Builder mergeFrom(MiscTextSpan.Builder template) {
    // The template's private unset set is read through the abstract type. Its getters are called
    // only for properties it has, so unset ones leave this builder's values alone.
    MiscTextSpan_Builder base = template;
    MiscTextSpan_Builder _defaults = new MiscTextSpan.Builder();
    if (!base._unsetProperties.contains(Property.START) && (_defaults._unsetProperties.contains(Property.START) || !Objects.equals(template.getStart(), _defaults.getStart()))) {
      this.setStart(template.getStart());
    }
    if (!base._unsetProperties.contains(Property.END) && (_defaults._unsetProperties.contains(Property.END) || !Objects.equals(template.getEnd(), _defaults.getEnd()))) {
      this.setEnd(template.getEnd());
    }
    if (!base._unsetProperties.contains(Property.TEXT) && (_defaults._unsetProperties.contains(Property.TEXT) || !Objects.equals(template.getText(), _defaults.getText()))) {
      this.setText(template.getText());
    }
    return (MiscTextSpan.Builder) this;
  }

  public MiscTextSpan.Builder clear() {
    // Resets start and end to a fresh builder's values (0 unless its constructor sets others) and
    // marks all three unset again.
    MiscTextSpan_Builder _defaults = new MiscTextSpan.Builder();
    start = _defaults.start;
    end = _defaults.end;
    text = _defaults.text;
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (MiscTextSpan.Builder) this;
  }

  public MiscTextSpan build() {
    // Throws IllegalStateException naming what is missing, e.g. with only start set the message is
    // "Not set: [end, text]".
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  @VisibleForTesting
  public MiscTextSpan buildPartial() {
    return new Partial(this);
  }

  /**
   * Immutable result of build. equals boxes the ints through Objects.equals and matches only
   * another Value.
   */
  private static final class Value extends MiscTextSpan {
    private final int start;
    private final int end;
    private final NonEmptyNonWhitespaceString text;

    private Value(MiscTextSpan_Builder builder) {
      this.start = builder.start;
      this.end = builder.end;
      this.text = builder.text;
    }

    @Override
    public int getStart() {
      return start;
    }

    @Override
    public int getEnd() {
      return end;
    }

    @Override
    public NonEmptyNonWhitespaceString getText() {
      return text;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(start, other.start)
          && Objects.equals(end, other.end)
          && Objects.equals(text, other.text);
    }

    @Override
    public int hashCode() {
      return Objects.hash(start, end, text);
    }

    @Override
    public String toString() {
      return "MiscTextSpan{"
          + "start=" + start + ", "
          + "end=" + end + ", "
          + "text=" + text
          + "}";
    }
  }

  /**
   * Snapshot from buildPartial. Each getter throws UnsupportedOperationException for an unset
   * property rather than returning the default 0 or null.
   */
  private static final class Partial extends MiscTextSpan {
    private final int start;
    private final int end;
    private final NonEmptyNonWhitespaceString text;
    private final EnumSet<Property> _unsetProperties;

    Partial(MiscTextSpan_Builder builder) {
      this.start = builder.start;
      this.end = builder.end;
      this.text = builder.text;
      // Cloned so later builder changes do not alter this snapshot.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public int getStart() {
      if (_unsetProperties.contains(Property.START)) {
        throw new UnsupportedOperationException("start not set");
      }
      return start;
    }

    @Override
    public int getEnd() {
      if (_unsetProperties.contains(Property.END)) {
        throw new UnsupportedOperationException("end not set");
      }
      return end;
    }

    @Override
    public NonEmptyNonWhitespaceString getText() {
      if (_unsetProperties.contains(Property.TEXT)) {
        throw new UnsupportedOperationException("text not set");
      }
      return text;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      // Includes the unset set, so a Partial with start unset and 0 stored differs from one whose
      // start was set to 0.
      return Objects.equals(start, other.start)
          && Objects.equals(end, other.end)
          && Objects.equals(text, other.text)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(start, end, text, _unsetProperties);
    }

    @Override
    public String toString() {
      // Unset properties are dropped, e.g. with start 3 and end 7 set but text unset this prints
      // partial MiscTextSpan{start=3, end=7}.
      return "partial MiscTextSpan{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.START) ? "start=" + start : null,
              !_unsetProperties.contains(Property.END) ? "end=" + end : null,
              !_unsetProperties.contains(Property.TEXT) ? "text=" + text : null)
          + "}";
    }
  }
}
