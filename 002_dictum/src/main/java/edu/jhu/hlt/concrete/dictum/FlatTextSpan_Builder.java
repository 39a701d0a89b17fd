package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.EnumSet;
import java.util.Objects;
import java.util.function.UnaryOperator;

/**
 * Builder for {@link FlatTextSpan}, holding a start and an end position.
 */
abstract class FlatTextSpan_Builder {

    /**
     * Returns a new {@link FlatTextSpan} builder with all properties set to the
     * corresponding value of {@code value}.
     * 
     * @throws NullPointerException if {@code value} is null
     */
    public static FlatTextSpan.Builder from(FlatTextSpan value) {
        return new FlatTextSpan.Builder().mergeFrom(value);
    }
    private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

    private enum Property {

        START("start"),
        END("end");

        private final String name;

        Property(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
    private int start;
    private int end;
    /**
     * Holds every property not yet given a value; setters remove entries and build() requires the
     * set to be empty. While a property is listed here its field holds the int default 0, which
     * must not be read as a real value.
     */
    private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

    /**
     * Sets the value to be returned by {@link FlatTextSpan#getStart()}.
     * 
     * @param start the value to be returned by {@link FlatTextSpan#getStart()}.
     * @return this builder
     */
    public FlatTextSpan.Builder setStart(int start) {
        this.start = start;
        _unsetProperties.remove(Property.START);
        return (FlatTextSpan.Builder) this;
    }

    /**
     * Sets the value to a lambda applied to the current property value.
     * 
     * @throws NullPointerException if {@code mapper} is {@code null} or the
     *         lambda returns {@code null}
     * @throws IllegalStateException if the start property has not been set
     */
    public FlatTextSpan.Builder mapStart(UnaryOperator<Integer> mapper) {
        Preconditions.checkNotNull(mapper);
        // getStart() throws first if start is unset. The mapper sees a boxed Integer, so a null
        // result fails with NullPointerException when unboxed for setStart(int).
        return setStart(mapper.apply(getStart()));
    }

    /**
     * Returns the current value of the start property.
     * 
     * @throws IllegalStateException if the property has not been set
     */
    public int getStart() {
        Preconditions.checkState(!_unsetProperties.contains(Property.START), "start not set");
        return start;
    }

    /**
     * Sets the value to be returned by {@link FlatTextSpan#getEnd()}.
     * 
     * @param end the value to be returned by {@link FlatTextSpan#getEnd()}.
     * @return this builder
     */
    public FlatTextSpan.Builder setEnd(int end) {
        this.end = end;
        _unsetProperties.remove(Property.END);
        return (FlatTextSpan.Builder) this;
    }

    /**
     * Sets the value to a lambda applied to the current property value.
     * 
     * @throws NullPointerException if {@code mapper} is {@code null} or the
     *         lambda returns {@code null}
     * @throws IllegalStateException if the end property has not been set
     */
    public FlatTextSpan.Builder mapEnd(UnaryOperator<Integer> mapper) {
        Preconditions.checkNotNull(mapper);
        return setEnd(mapper.apply(getEnd()));
    }

    /**
     * Returns the current value of the end property.
     * 
     * @throws IllegalStateException if the property has not been set
     */
    public int getEnd() {
        Preconditions.checkState(!_unsetProperties.contains(Property.END), "end not set");
        return end;
    }

    /**
     * Copies the start and end of {@code value} into this builder.
     * 
     * @param value the value whose properties to merge into this builder
     */
    public FlatTextSpan.Builder mergeFrom(FlatTextSpan value) {
        FlatTextSpan_Builder _defaults = new FlatTextSpan.Builder();
        // The || order matters: when a fresh builder leaves start unset, getStart() on it would
        // throw, so the equality test runs only when a default exists. With no defaults both
        // properties are always copied; with a default, a value equal to it is skipped.
        if (_defaults._unsetProperties.contains(Property.START) || !Objects.equals(value.getStart(), _defaults.getStart())) {
            setStart(value.getStart());
        }
        if (_defaults._unsetProperties.contains(Property.END) || !Objects.equals(value.getEnd(), _defaults.getEnd())) {
            setEnd(value.getEnd());
        }
        return (FlatTextSpan.Builder) this;
    }

    /**
     * Copies each property that has been set in {@code template} into this
     * builder.
     * 
     * @param template the builder whose properties to merge into this builder
     */
    public FlatTextSpan.Builder mergeFrom(FlatTextSpan.Builder template) {
        // Private fields are only reachable through the declaring type.
        FlatTextSpan_Builder base = template;
        FlatTextSpan_Builder _defaults = new FlatTextSpan.Builder();
        // The template's own unset check comes first because template.getStart() throws
        // IllegalStateException on an unset property. Unset template properties are skipped and
        // leave this builder's value as it was.
        if (!base._unsetProperties.contains(Property.START) && (_defaults._unsetProperties.contains(Property.START) || !Objects.equals(template.getStart(), _defaults.getStart()))) {
            setStart(template.getStart());
        }
        if (!base._unsetProperties.contains(Property.END) && (_defaults._unsetProperties.contains(Property.END) || !Objects.equals(template.getEnd(), _defaults.getEnd()))) {
            setEnd(template.getEnd());
        }
        return (FlatTextSpan.Builder) this;
    }

    /**
     * Resets the state of this builder.
     */
    public FlatTextSpan.Builder clear() {
        // Copies the state of a fresh builder, including which properties are unset, so after
        // clear() the getters throw again unless a fresh builder sets them.
        FlatTextSpan_Builder _defaults = new FlatTextSpan.Builder();
        this.start = _defaults.start;
        this.end = _defaults.end;
        _unsetProperties.clear();
        _unsetProperties.addAll(_defaults._unsetProperties);
        return (FlatTextSpan.Builder) this;
    }

    /**
     * Returns a newly-created {@link FlatTextSpan} based on the contents of the
     * {@code Builder}.
     * 
     * @throws IllegalStateException if any property has not been set
     */
    public FlatTextSpan build() {
        // The message names the missing properties through Property.toString, for example "Not
        // set: [start, end]".
        Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
        return new Value(this);
    }

    /**
     * Returns a newly-created partial {@link FlatTextSpan} for use in
     * unit-testing. This bypasses certain checks to allow a test to assert the
     * state of the {@code Builder} before it is ready to be built.
     */
    @VisibleForTesting
    public FlatTextSpan buildPartial() {
        return new Partial(this);
    }

    /**
     * Immutable implementation of {@link FlatTextSpan}.
     */
    private static final class Value extends FlatTextSpan {

        private final int start;
        private final int end;

        private Value(FlatTextSpan_Builder builder) {
            this.start = builder.start;
            this.end = builder.end;
        }

        @Override
        public int getStart() {
            return start;
        }

        @Override
        public int getEnd() {
            return end;
        }

        /**
         * Returns true if the given object is another {@code Value} with the
         * same property values as this object.
         */
        @Override
        public boolean equals(Object obj) {
            // A Value never equals a Partial, even when start and end match.
            if (!(obj instanceof Value)) {
                return false;
            }
            Value other = (Value) obj;
            return Objects.equals(start, other.start) && Objects.equals(end, other.end);
        }

        /**
         * Returns a hash code for this object.
         */
        @Override
        public int hashCode() {
            return Objects.hash(start, end);
        }

        /**
         * Returns a string representation of this object.
         */
        @Override
        public String toString() {
            return "FlatTextSpan{"
                    + "start=" + start + ", "
                    + "end=" + end
                    + "}";
        }
    }

    /**
     * Builder-generated implementation of {@link FlatTextSpan} for use in
     * unit-testing.
     */
    private static final class Partial extends FlatTextSpan {

        private final int start;
        private final int end;
        private final EnumSet<Property> _unsetProperties;

        Partial(FlatTextSpan_Builder builder) {
            this.start = builder.start;
            this.end = builder.end;
            // Cloned so later changes to the builder do not alter which properties this Partial
            // reports as set.
            this._unsetProperties = builder._unsetProperties.clone();
        }

        @Override
        public int getStart() {
            // Unlike the builder, which throws IllegalStateException, a Partial reports an unset
            // property with UnsupportedOperationException.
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

        /**
         * Returns true if the given object is another {@code Partial} with the
         * same property values and unset properties as this object.
         */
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

        /**
         * Returns a hash code for this object.
         */
        @Override
        public int hashCode() {
            return Objects.hash(start, end, _unsetProperties);
        }

        /**
         * Returns a string representation of this object.
         */
        @Override
        public String toString() {
            // Unset properties are passed as null and dropped by COMMA_JOINER; with only start = 3
            // set the result is "partial FlatTextSpan{start=3}".
            return "partial FlatTextSpan{"
                    + COMMA_JOINER.join(
                            !_unsetProperties.contains(Property.START) ? "start=" + start : null,
                            !_unsetProperties.contains(Property.END) ? "end=" + end : null)
                    + "}";
        }
    }
}
