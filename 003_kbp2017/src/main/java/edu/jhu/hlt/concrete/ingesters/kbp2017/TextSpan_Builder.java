/*
 * Collects a required start and end offset and freezes them into an immutable TextSpan. Each
 * setter stores an int and removes its Property from _unsetProperties; getters, map methods and
 * merges throw on that set or skip based on it. build refuses to run while either offset is unset
 * and returns a Value. buildPartial returns a Partial that throws only when an unset offset is
 * read.
 */
package edu.jhu.hlt.concrete.ingesters.kbp2017;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.EnumSet;
import java.util.Objects;
import java.util.function.UnaryOperator;

abstract class TextSpan_Builder {

  public static TextSpan.Builder from(TextSpan value) {
    return new TextSpan.Builder().mergeFrom(value);
  }

  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();
  /**
   * Primitive ints cannot be null, so whether an offset was set is tracked only by
   * _unsetProperties. Any int is accepted, including negatives or a start greater than the end.
   */
  private int start;
  private int end;

  private enum Property {
    START("start"),
    END("end");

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
   * Holds START and END at first; each setter removes its own constant, and build needs the set to
   * be empty.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  /**
   * Initializes the value for the {@link TextSpan#getStart() start} attribute.
   */
  @JsonProperty("start")
  public TextSpan.Builder setStart(int start) {
    this.start = start;
    _unsetProperties.remove(Property.START);
    return (TextSpan.Builder) this;
  }

  /**
   * Transforms the value of {@link TextSpan#getStart() start} attribute.
   */
  public TextSpan.Builder mapStart(UnaryOperator<Integer> mapper) {
    Preconditions.checkNotNull(mapper);
    // The int is boxed for the mapper and the result unboxed for setStart, so a mapper returning
    // null throws NullPointerException. An unset start throws IllegalStateException before the
    // mapper runs.
    return setStart(mapper.apply(getStart()));
  }

  /**
   * Returns value of the {@link TextSpan#getStart() start} attribute.
   */
  public int getStart() {
    Preconditions.checkState(!_unsetProperties.contains(Property.START), "start not set");
    return start;
  }

  /**
   * Initializes the value for the {@link TextSpan#getEnd() end} attribute.
   */
  @JsonProperty("end")
  public TextSpan.Builder setEnd(int end) {
    this.end = end;
    _unsetProperties.remove(Property.END);
    return (TextSpan.Builder) this;
  }

  /**
   * Transforms the value of {@link TextSpan#getEnd() end} attribute.
   */
  public TextSpan.Builder mapEnd(UnaryOperator<Integer> mapper) {
    Preconditions.checkNotNull(mapper);
    // Same boxing and unset rules as mapStart, applied to end.
    return setEnd(mapper.apply(getEnd()));
  }

  /**
   * Returns value of the {@link TextSpan#getEnd() end} attribute.
   */
  public int getEnd() {
    Preconditions.checkState(!_unsetProperties.contains(Property.END), "end not set");
    return end;
  }

  /**
   * Copy values from the instance into this builder.
   */
  public TextSpan.Builder mergeFrom(TextSpan value) {
    // Each offset is copied unless the fresh builder already holds the same value. Both getters of
    // value are read, so merging a Partial with an unset offset throws
    // UnsupportedOperationException.
    TextSpan_Builder defaults = new TextSpan.Builder();
    // Objects.equals boxes both ints and compares them numerically; the short-circuit keeps
    // defaults.getStart from running, and throwing, while the default is unset.
    if (defaults._unsetProperties.contains(Property.START)
        || !Objects.equals(value.getStart(), defaults.getStart())) {
      setStart(value.getStart());
    }
    if (defaults._unsetProperties.contains(Property.END)
        || !Objects.equals(value.getEnd(), defaults.getEnd())) {
      setEnd(value.getEnd());
    }
    return (TextSpan.Builder) this;
  }

  /**
   * Copy values from the template into this builder.
   */
  public TextSpan.Builder mergeFrom(TextSpan.Builder template) {
    TextSpan_Builder base = template;
    TextSpan_Builder defaults = new TextSpan.Builder();
    // An unset offset in the template is skipped and this builder keeps its own value; for
    // example, a template with only end set to 9 changes end to 9 and leaves start alone.
    if (!base._unsetProperties.contains(Property.START)
        && (defaults._unsetProperties.contains(Property.START)
        || !Objects.equals(template.getStart(), defaults.getStart()))) {
      setStart(template.getStart());
    }
    if (!base._unsetProperties.contains(Property.END)
        && (defaults._unsetProperties.contains(Property.END)
        || !Objects.equals(template.getEnd(), defaults.getEnd()))) {
      setEnd(template.getEnd());
    }
    return (TextSpan.Builder) this;
  }

  /**
   * Resets the instance to the initial (default) state.
   */
  public TextSpan.Builder clear() {
    // Copies the fields and the unset set from a new builder, so this one matches a new builder's
    // state, including which offsets count as unset.
    TextSpan_Builder defaults = new TextSpan.Builder();
    start = defaults.start;
    end = defaults.end;
    _unsetProperties.clear();
    _unsetProperties.addAll(defaults._unsetProperties);
    return (TextSpan.Builder) this;
  }

  /**
   * Builds a new {@link TextSpan text-span}.
   * @throws IllegalStateException if any required attributes are missing
   */
  public TextSpan build() {
    // With only start set, for example, the message reads "Not set: [end]" through
    // Property.toString.
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Builds a new {@link TextSpan text-span}. Does not check for required attributes.
   */
  @VisibleForTesting
  public TextSpan buildPartial() {
    return new Partial(this);
  }

  /**
   * Immutable result of build; both offsets were set when it was made.
   */
  private static final class Value extends TextSpan {
    private final int start;
    private final int end;

    private Value(TextSpan_Builder builder) {
      this.start = builder.start;
      this.end = builder.end;
    }

    @JsonProperty("start")
    @Override
    public int getStart() {
      return start;
    }

    @JsonProperty("end")
    @Override
    public int getEnd() {
      return end;
    }

    @Override
    public boolean equals(Object obj) {
      // Only another Value can be equal, so a Partial with the same offsets never matches.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(start, other.start)
          && Objects.equals(end, other.end);
    }

    @Override
    public int hashCode() {
      return Objects.hash(start, end);
    }

    @Override
    public String toString() {
      return "TextSpan{"
          + "start=" + start
          + ", " + "end=" + end
          + "}";
    }
  }

  /**
   * Result of buildPartial; its getters throw UnsupportedOperationException for offsets that were
   * never set.
   */
  private static final class Partial extends TextSpan {
    private final int start;
    private final int end;
    private final EnumSet<Property> _unsetProperties;

    Partial(TextSpan_Builder builder) {
      this.start = builder.start;
      this.end = builder.end;
      // Cloned so later setter calls on the builder do not change which offsets this object
      // reports as set.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @JsonProperty("start")
    @Override
    public int getStart() {
      if (_unsetProperties.contains(Property.START)) {
        throw new UnsupportedOperationException("start not set");
      }
      return start;
    }

    @JsonProperty("end")
    @Override
    public int getEnd() {
      if (_unsetProperties.contains(Property.END)) {
        throw new UnsupportedOperationException("end not set");
      }
      return end;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      Partial other = (Partial) obj;
      return Objects.equals(start, other.start)
          && Objects.equals(end, other.end)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(start, end, _unsetProperties);
    }

    @Override
    public String toString() {
      // Unset offsets become null and the joiner skips them, so with only start set to 3 this
      // prints partial TextSpan{start=3}.
      return "partial TextSpan{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.START) ? "start=" + start : null,
              !_unsetProperties.contains(Property.END) ? "end=" + end : null)
          + "}";
    }
  }
}
