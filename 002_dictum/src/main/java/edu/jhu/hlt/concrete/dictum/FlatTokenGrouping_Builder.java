package edu.jhu.hlt.concrete.dictum;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.BaseStream;

import javax.annotation.Nullable;

/**
 * Builder for {@link FlatTokenGrouping}.
 */
abstract class FlatTokenGrouping_Builder {

    /**
     * Returns a new {@link FlatTokenGrouping} builder with all properties set
     * to the corresponding value of {@code value}.
     * 
     * @throws NullPointerException if {@code value} is null
     */
    public static FlatTokenGrouping.Builder from(FlatTokenGrouping value) {
        return new FlatTokenGrouping.Builder().mergeFrom(value);
    }
    private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

    private enum Property {

        TOKENIZATION_UUID("tokenizationUUID");

        private final String name;

        Property(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
    /**
     * Only tokenizationUUID is required and tracked in _unsetProperties; textSpan and
     * anchorTokenIndex use null for absent, and tokenIndices starts as the empty immutable list.
     */
    private FlatTextSpan textSpan = null;
    /**
     * Either an ImmutableList, never modified, or an ArrayList owned by this builder. Every
     * mutating path copies an ImmutableList into an ArrayList first, and the cast in
     * addAllTokenIndices relies on ArrayList being the only mutable type stored here.
     */
    private List<Integer> tokenIndices = ImmutableList.of();
    private Integer anchorTokenIndex = null;
    private UUID tokenizationUUID;
    private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

    /**
     * Sets the value to be returned by
     * {@link FlatTokenGrouping#getTextSpan()}.
     * 
     * @param textSpan the value to be returned by
     *        {@link FlatTokenGrouping#getTextSpan()}.
     * @return this {@code Builder} object
     * @throws NullPointerException if {@code textSpan} is null
     */
    public FlatTokenGrouping.Builder setTextSpan(FlatTextSpan textSpan) {
        this.textSpan = Preconditions.checkNotNull(textSpan);
        return (FlatTokenGrouping.Builder) this;
    }

    /**
     * Sets the value to be returned by
     * {@link FlatTokenGrouping#getTextSpan()}, or clears it if
     * {@code textSpan} is empty.
     * 
     * @param textSpan the value to be returned by
     *        {@link FlatTokenGrouping#getTextSpan()}.
     * @return this {@code Builder} object
     * @throws NullPointerException if {@code textSpan} is null
     */
    public FlatTokenGrouping.Builder setTextSpan(Optional<? extends FlatTextSpan> textSpan) {
        if (textSpan.isPresent()) {
            return setTextSpan(textSpan.get());
        } else {
            return clearTextSpan();
        }
    }

    /**
     * Sets the value to be returned by
     * {@link FlatTokenGrouping#getTextSpan()}, or clears it if
     * {@code textSpan} is null.
     * 
     * @param textSpan the value to be returned by
     *        {@link FlatTokenGrouping#getTextSpan()}.
     * @return this builder
     */
    public FlatTokenGrouping.Builder setNullableTextSpan(@Nullable FlatTextSpan textSpan) {
        if (textSpan != null) {
            return setTextSpan(textSpan);
        } else {
            return clearTextSpan();
        }
    }

    /**
     * If the textSpan property is set, replaces it with the result of
     * {@code mapper}; a {@code null} result clears the property.
     * 
     * @throws NullPointerException if {@code mapper} is {@code null} and the
     *         property is set
     */
    public FlatTokenGrouping.Builder mapTextSpan(UnaryOperator<FlatTextSpan> mapper) {
        // The mapper runs only when textSpan is present; a null result turns into an empty
        // Optional and clears the property.
        return setTextSpan(getTextSpan().map(mapper));
    }

    /**
     * Ensures the textSpan field will not be set.
     * <p>
     * {@link FlatTokenGrouping#getTextSpan()} will return {@code Optional.empty()}.
     */
    public FlatTokenGrouping.Builder clearTextSpan() {
        this.textSpan = null;
        return (FlatTokenGrouping.Builder) this;
    }

    /**
     * If the textSpan builder property has been set (through
     * {@link #setTextSpan} or the equivalent property setter), returns the
     * current value; otherwise, {@code Optional.empty()}.
     */
    public Optional<FlatTextSpan> getTextSpan() {
        return Optional.ofNullable(textSpan);
    }

    /**
     * Adds element to tokenIndices list, switching the internal list to a
     * mutable one if needed.
     * 
     * @param element the element to be appended to the elements of the
     *        tokenIndices property.
     */
    public FlatTokenGrouping.Builder addTokenIndices(int element) {
        // Copy before the first write, because an ImmutableList here may be shared with a built
        // value or be the empty default.
        if (tokenIndices instanceof ImmutableList) {
            tokenIndices = new ArrayList<>(tokenIndices);
        }
        tokenIndices.add(element);
        return (FlatTokenGrouping.Builder) this;
    }

    /**
     * Adds elements to tokenIndices list. If {@code elements} is non-empty, any
     * internal collection specific to this property will be switched to a
     * mutable collection if not already. If {@code elements} is empty, no
     * internal mutable collection will be created.
     * 
     * @param elements an array of elements to append to tokenIndices property
     * @throws NullPointerException if {@code elements} is null
     */
    public FlatTokenGrouping.Builder addTokenIndices(int... elements) {
        // An empty array adds nothing and leaves an immutable list in place.
        return addAllTokenIndices(Ints.asList(elements));
    }

    /**
     * Adds elements to tokenIndices list. If {@code elements} is non-empty, any
     * internal collection specific to this property will be switched to a
     * mutable collection if not already. If {@code elements} is empty, no
     * internal mutable collection will be created.
     * 
     * @param elements a spliterator of elements to append to tokenIndices
     *        property
     * @throws NullPointerException if {@code elements} or any of its contents
     *         is null
     */
    public FlatTokenGrouping.Builder addAllTokenIndices(Spliterator<? extends Integer> elements) {
        // Only resize a collection (if possible) if non-empty.
        if ((elements.characteristics() & Spliterator.SIZED) != 0) {
            // Pre-sizing only applies to spliterators that report an exact size. A size of zero
            // leaves an immutable list unconverted, and a size above Integer.MAX_VALUE is skipped
            // because the int cast would wrap. For a list of 3 and 5 incoming elements, capacity
            // becomes 8.
            long elementsSize = elements.estimateSize();
            if (elementsSize > 0 && elementsSize <= Integer.MAX_VALUE) {
                if (tokenIndices instanceof ImmutableList) {
                    tokenIndices = new ArrayList<>(tokenIndices);
                }
                ((ArrayList<Integer>) tokenIndices).ensureCapacity(tokenIndices.size() + (int) elementsSize);
            }
        }
        // Each element is unboxed into addTokenIndices(int); a null element throws
        // NullPointerException after the earlier elements have already been added.
        elements.forEachRemaining(this::addTokenIndices);
        return (FlatTokenGrouping.Builder) this;
    }

    /**
     * Adds elements to tokenIndices list. If {@code elements} is non-empty, any
     * internal collection specific to this property will be switched to a
     * mutable collection if not already. If {@code elements} is empty, no
     * internal mutable collection will be created.
     * 
     * @param elements a stream of elements to append to tokenIndices property
     * @throws NullPointerException if {@code elements} or any of its contents
     *         is null
     */
    public FlatTokenGrouping.Builder addAllTokenIndices(BaseStream<? extends Integer, ?> elements) {
        return addAllTokenIndices(elements.spliterator());
    }

    /**
     * Adds elements to tokenIndices list. If {@code elements} is non-empty, any
     * internal collection specific to this property will be switched to a
     * mutable collection if not already. If {@code elements} is empty, no
     * internal mutable collection will be created.
     * 
     * @param elements an iterable of elements to append to tokenIndices
     *        property
     * @throws NullPointerException if {@code elements} or any of its contents
     *         is null
     */
    public FlatTokenGrouping.Builder addAllTokenIndices(Iterable<? extends Integer> elements) {
        return addAllTokenIndices(elements.spliterator());
    }

    /**
     * Passes a modifiable view of the tokenIndices list to {@code mutator}.
     * Elements added or set through the view go through
     * {@link #addTokenIndices(int)}.
     * 
     * @param mutator a lambda that modifies the tokenIndices list
     * @throws NullPointerException if {@code mutator} is null
     */
    public FlatTokenGrouping.Builder mutateTokenIndices(Consumer<? super List<Integer>> mutator) {
        if (tokenIndices instanceof ImmutableList) {
            tokenIndices = new ArrayList<>(tokenIndices);
        }
        // The list is converted before the view is made, so addTokenIndices, called by the view,
        // appends to the same list the view wraps rather than replacing the field.
        mutator.accept(new CheckedList<>(tokenIndices, this::addTokenIndices));
        return (FlatTokenGrouping.Builder) this;
    }

    /**
     * Removes all the elements from the tokenIndices list.
     */
    public FlatTokenGrouping.Builder clearTokenIndices() {
        // An immutable list is replaced rather than cleared; an ArrayList is cleared in place and
        // keeps its capacity.
        if (tokenIndices instanceof ImmutableList) {
            tokenIndices = ImmutableList.of();
        } else {
            tokenIndices.clear();
        }
        return (FlatTokenGrouping.Builder) this;
    }

    /**
     * Returns an unmodifiable view of the elements of the tokenIndices
     * property. Use {@link #mutateTokenIndices} to modify them.
     */
    public List<Integer> getTokenIndices() {
        // Converting first keeps the returned view live, since later additions go into the same
        // ArrayList. Left immutable, the next add would swap the field and the view would show
        // stale contents.
        if (tokenIndices instanceof ImmutableList) {
            tokenIndices = new ArrayList<>(tokenIndices);
        }
        return Collections.unmodifiableList(tokenIndices);
    }

    /**
     * Sets the value to be returned by
     * {@link FlatTokenGrouping#getAnchorTokenIndex()}.
     * 
     * @param anchorTokenIndex the value to be returned by
     *        {@link FlatTokenGrouping#getAnchorTokenIndex()}.
     * @return this {@code Builder} object
     */
    public FlatTokenGrouping.Builder setAnchorTokenIndex(int anchorTokenIndex) {
        this.anchorTokenIndex = anchorTokenIndex;
        return (FlatTokenGrouping.Builder) this;
    }

    /**
     * Sets the value to be returned by
     * {@link FlatTokenGrouping#getAnchorTokenIndex()}, or clears it if
     * {@code anchorTokenIndex} is empty.
     * 
     * @param anchorTokenIndex the value to be returned by
     *        {@link FlatTokenGrouping#getAnchorTokenIndex()}.
     * @return this {@code Builder} object
     * @throws NullPointerException if {@code anchorTokenIndex} is null
     */
    public FlatTokenGrouping.Builder setAnchorTokenIndex(Optional<? extends Integer> anchorTokenIndex) {
        if (anchorTokenIndex.isPresent()) {
            return setAnchorTokenIndex(anchorTokenIndex.get());
        } else {
            return clearAnchorTokenIndex();
        }
    }

    /**
     * Sets the value to be returned by
     * {@link FlatTokenGrouping#getAnchorTokenIndex()}, or clears it if
     * {@code anchorTokenIndex} is null.
     * 
     * @param anchorTokenIndex the value to be returned by
     *        {@link FlatTokenGrouping#getAnchorTokenIndex()}.
     * @return this builder
     */
    public FlatTokenGrouping.Builder setNullableAnchorTokenIndex(@Nullable Integer anchorTokenIndex) {
        if (anchorTokenIndex != null) {
            return setAnchorTokenIndex(anchorTokenIndex);
        } else {
            return clearAnchorTokenIndex();
        }
    }

    /**
     * If the anchorTokenIndex property is set, replaces it with the result of
     * {@code mapper}; a {@code null} result clears the property.
     * 
     * @throws NullPointerException if {@code mapper} is {@code null} and the
     *         property is set
     */
    public FlatTokenGrouping.Builder mapAnchorTokenIndex(UnaryOperator<Integer> mapper) {
        // The mapper runs only when anchorTokenIndex is present; a null result clears the property
        // through the Optional overload.
        return setAnchorTokenIndex(getAnchorTokenIndex().map(mapper));
    }

    /**
     * Ensures the anchorTokenIndex field will not be set.
     * <p>
     * {@link FlatTokenGrouping#getAnchorTokenIndex()} will return
     * {@code Optional.empty()}.
     */
    public FlatTokenGrouping.Builder clearAnchorTokenIndex() {
        this.anchorTokenIndex = null;
        return (FlatTokenGrouping.Builder) this;
    }

    /**
     * If the anchorTokenIndex builder property has been set (through
     * {@link #setAnchorTokenIndex} or the equivalent property setter), returns
     * the current value; otherwise, {@code Optional.empty()}.
     */
    public Optional<Integer> getAnchorTokenIndex() {
        return Optional.ofNullable(anchorTokenIndex);
    }

    /**
     * Sets the value to be returned by
     * {@link FlatTokenGrouping#getTokenizationUUID()}.
     * 
     * @param tokenizationUUID the value to be returned by
     *        {@link FlatTokenGrouping#getTokenizationUUID()}.
     * @return this {@code Builder} object
     * @throws NullPointerException if {@code tokenizationUUID} is null
     */
    public FlatTokenGrouping.Builder setTokenizationUUID(UUID tokenizationUUID) {
        this.tokenizationUUID = Preconditions.checkNotNull(tokenizationUUID);
        _unsetProperties.remove(Property.TOKENIZATION_UUID);
        return (FlatTokenGrouping.Builder) this;
    }

    /**
     * Sets the value to a lambda applied to the current property value.
     * 
     * @throws NullPointerException if {@code mapper} is {@code null} or the
     *         lambda returns {@code null}
     * @throws IllegalStateException if the tokenizationUUID property has not
     *         been set
     */
    public FlatTokenGrouping.Builder mapTokenizationUUID(UnaryOperator<UUID> mapper) {
        Preconditions.checkNotNull(mapper);
        // getTokenizationUUID() throws first if the property is unset; a null result is rejected
        // by setTokenizationUUID.
        return setTokenizationUUID(mapper.apply(getTokenizationUUID()));
    }

    /**
     * Returns the current value of the tokenizationUUID property.
     * 
     * @throws IllegalStateException if the property has not been set
     */
    public UUID getTokenizationUUID() {
        Preconditions.checkState(!_unsetProperties.contains(Property.TOKENIZATION_UUID), "tokenizationUUID not set");
        return tokenizationUUID;
    }

    /**
     * Merges the properties of {@code value} into this builder:
     * <ul>
     * <li>Sets the textSpan if {@link FlatTokenGrouping#getTextSpan()} is
     * present.</li>
     * <li>Appends {@code value.getTokenIndices()} to the tokenIndices list.</li>
     * <li>Sets the anchorTokenIndex if
     * {@link FlatTokenGrouping#getAnchorTokenIndex()} is present.</li>
     * <li>Sets the tokenizationUUID from
     * {@link FlatTokenGrouping#getTokenizationUUID()}.</li>
     * </ul>
     * 
     * @param value the value whose properties to merge into this builder
     */
    public FlatTokenGrouping.Builder mergeFrom(FlatTokenGrouping value) {
        FlatTokenGrouping_Builder _defaults = new FlatTokenGrouping.Builder();
        // An absent textSpan or anchorTokenIndex in value leaves this builder's own value
        // untouched rather than clearing it.
        value.getTextSpan().ifPresent(this::setTextSpan);
        // When value is a built Value and this builder still holds the shared empty list, its
        // immutable list is taken over instead of appended element by element. A list emptied any
        // other way takes the append path, which gives the same contents.
        if (value instanceof Value && tokenIndices == ImmutableList.<Integer>of()) {
            tokenIndices = ImmutableList.copyOf(value.getTokenIndices());
        } else {
            // Indices are appended, not replaced: merging [1, 2] into a builder holding [3] gives
            // [3, 1, 2], and merging the same value twice repeats them.
            addAllTokenIndices(value.getTokenIndices());
        }
        value.getAnchorTokenIndex().ifPresent(this::setAnchorTokenIndex);
        // The || short-circuit keeps getTokenizationUUID() off a fresh builder that leaves it
        // unset. For a partial value whose UUID is unset, value.getTokenizationUUID() throws
        // UnsupportedOperationException.
        if (_defaults._unsetProperties.contains(Property.TOKENIZATION_UUID) || !Objects.equals(value.getTokenizationUUID(), _defaults.getTokenizationUUID())) {
            setTokenizationUUID(value.getTokenizationUUID());
        }
        return (FlatTokenGrouping.Builder) this;
    }

    /**
     * Merges the properties of {@code template} into this builder:
     * <ul>
     * <li>Sets the textSpan if it is present in {@code template}.</li>
     * <li>Appends the tokenIndices of {@code template}.</li>
     * <li>Sets the anchorTokenIndex if it is present in {@code template}.</li>
     * <li>Sets the tokenizationUUID if it has been set in {@code template}.</li>
     * </ul>
     * 
     * @param template the builder whose properties to merge into this builder
     */
    public FlatTokenGrouping.Builder mergeFrom(FlatTokenGrouping.Builder template) {
        // Private fields are only reachable through the declaring type.
        FlatTokenGrouping_Builder base = template;
        FlatTokenGrouping_Builder _defaults = new FlatTokenGrouping.Builder();
        template.getTextSpan().ifPresent(this::setTextSpan);
        // Reads the template's field directly; template.getTokenIndices() would convert the
        // template's list to an ArrayList as a side effect.
        addAllTokenIndices(base.tokenIndices);
        template.getAnchorTokenIndex().ifPresent(this::setAnchorTokenIndex);
        // An unset UUID in the template is skipped, since reading it would throw
        // IllegalStateException.
        if (!base._unsetProperties.contains(Property.TOKENIZATION_UUID) && (_defaults._unsetProperties.contains(Property.TOKENIZATION_UUID) || !Objects.equals(template.getTokenizationUUID(), _defaults.getTokenizationUUID()))) {
            setTokenizationUUID(template.getTokenizationUUID());
        }
        return (FlatTokenGrouping.Builder) this;
    }

    /**
     * Resets the state of this builder.
     */
    public FlatTokenGrouping.Builder clear() {
        FlatTokenGrouping_Builder _defaults = new FlatTokenGrouping.Builder();
        this.textSpan = _defaults.textSpan;
        // Goes through clearTokenIndices so an owned ArrayList is emptied in place instead of
        // replaced by the fresh builder's list.
        clearTokenIndices();
        this.anchorTokenIndex = _defaults.anchorTokenIndex;
        this.tokenizationUUID = _defaults.tokenizationUUID;
        _unsetProperties.clear();
        _unsetProperties.addAll(_defaults._unsetProperties);
        return (FlatTokenGrouping.Builder) this;
    }

    /**
     * Returns a newly-created {@link FlatTokenGrouping} based on the contents
     * of the {@code Builder}.
     * 
     * @throws IllegalStateException if any required property has not been set
     */
    public FlatTokenGrouping build() {
        // Only tokenizationUUID can be missing here; the other properties are optional or default
        // to an empty list.
        Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
        return new Value(this);
    }

    /**
     * Returns a newly-created partial {@link FlatTokenGrouping} for use in
     * unit-testing. This bypasses certain checks to allow a test to assert the
     * state of the {@code Builder} before it is ready to be built.
     */
    @VisibleForTesting
    public FlatTokenGrouping buildPartial() {
        return new Partial(this);
    }

    /**
     * Immutable implementation of {@link FlatTokenGrouping}.
     */
    private static final class Value extends FlatTokenGrouping {

        private final FlatTextSpan textSpan;
        private final List<Integer> tokenIndices;
        private final Integer anchorTokenIndex;
        private final UUID tokenizationUUID;

        private Value(FlatTokenGrouping_Builder builder) {
            this.textSpan = builder.textSpan;
            // Copied so later builder changes do not reach the built value.
            this.tokenIndices = ImmutableList.copyOf(builder.tokenIndices);
            this.anchorTokenIndex = builder.anchorTokenIndex;
            this.tokenizationUUID = builder.tokenizationUUID;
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

        /**
         * Returns true if the given object is another {@code Value} with the
         * same property values as this object.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Value)) {
                return false;
            }
            Value other = (Value) obj;
            return Objects.equals(textSpan, other.textSpan)
                    && Objects.equals(tokenIndices, other.tokenIndices)
                    && Objects.equals(anchorTokenIndex, other.anchorTokenIndex)
                    && Objects.equals(tokenizationUUID, other.tokenizationUUID);
        }

        /**
         * Returns a hash code for this object.
         */
        @Override
        public int hashCode() {
            return Objects.hash(textSpan, tokenIndices, anchorTokenIndex, tokenizationUUID);
        }

        /**
         * Returns a string representation of this object.
         */
        @Override
        public String toString() {
            // Absent optional properties are passed as null and omitted from the output.
            return "FlatTokenGrouping{"
                    + COMMA_JOINER.join(
                            textSpan != null ? "textSpan=" + textSpan : null,
                            "tokenIndices=" + tokenIndices,
                            anchorTokenIndex != null ? "anchorTokenIndex=" + anchorTokenIndex : null,
                            "tokenizationUUID=" + tokenizationUUID)
                    + "}";
        }
    }

    /**
     * Builder-generated implementation of {@link FlatTokenGrouping} for use in
     * unit-testing.
     */
    private static final class Partial extends FlatTokenGrouping {

        private final FlatTextSpan textSpan;
        private final List<Integer> tokenIndices;
        private final Integer anchorTokenIndex;
        private final UUID tokenizationUUID;
        private final EnumSet<Property> _unsetProperties;

        Partial(FlatTokenGrouping_Builder builder) {
            this.textSpan = builder.textSpan;
            this.tokenIndices = ImmutableList.copyOf(builder.tokenIndices);
            this.anchorTokenIndex = builder.anchorTokenIndex;
            this.tokenizationUUID = builder.tokenizationUUID;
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
            // Like the FlatTextSpan Partial, an unset required property throws
            // UnsupportedOperationException rather than IllegalStateException.
            if (_unsetProperties.contains(Property.TOKENIZATION_UUID)) {
                throw new UnsupportedOperationException("tokenizationUUID not set");
            }
            return tokenizationUUID;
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
            return Objects.equals(textSpan, other.textSpan)
                    && Objects.equals(tokenIndices, other.tokenIndices)
                    && Objects.equals(anchorTokenIndex, other.anchorTokenIndex)
                    && Objects.equals(tokenizationUUID, other.tokenizationUUID)
                    && Objects.equals(_unsetProperties, other._unsetProperties);
        }

        /**
         * Returns a hash code for this object.
         */
        @Override
        public int hashCode() {
            return Objects.hash(textSpan, tokenIndices, anchorTokenIndex, tokenizationUUID, _unsetProperties);
        }

        /**
         * Returns a string representation of this object.
         */
        @Override
        public String toString() {
            return "partial FlatTokenGrouping{"
                    + COMMA_JOINER.join(
                            textSpan != null ? "textSpan=" + textSpan : null,
                            "tokenIndices=" + tokenIndices,
                            anchorTokenIndex != null ? "anchorTokenIndex=" + anchorTokenIndex : null,
                            !_unsetProperties.contains(Property.TOKENIZATION_UUID) ? "tokenizationUUID=" + tokenizationUUID : null)
                    + "}";
        }
    }

    /**
     * Mutable Collection and List that validates its contents when modifying.
     */
    private static class CheckedList<E> extends AbstractList<E> implements RandomAccess {

        /**
         * Must be the same list the builder holds, and add must append exactly one element to its
         * end; set and add below rely on that.
         */
        private final List<E> list;
        private final Consumer<E> add;

        CheckedList(List<E> list, Consumer<E> add) {
            this.list = list;
            this.add = add;
        }

        @Override
        public int size() {
            return list.size();
        }

        @Override
        public E get(int index) {
            return list.get(index);
        }

        @Override
        public E set(int index, E element) {
            // Validation goes through add, which appends, and the new element is then moved into
            // place. For [4, 5, 6], set(1, 9) appends to [4, 5, 6, 9], moves 9 to index 1 giving
            // [4, 9, 6], and returns 5. An out-of-range index throws after the appended element
            // was removed again, so the list is unchanged.
            add.accept(element);
            return list.set(index, list.remove(list.size() - 1));
        }

        @Override
        public void add(int index, E element) {
            // The size is read before add appends, so endIndex is where the new element lands. For
            // [4, 5], add(0, 7) appends to [4, 5, 7], then moves 7 to the front: [7, 4, 5]. At
            // index == size the element is already in place.
            int endIndex = list.size();
            add.accept(element);
            if (index != endIndex) {
                list.add(index, list.remove(endIndex));
            }
        }

        @Override
        public E remove(int index) {
            // Removals need no validation and go straight to the backing list.
            return list.remove(index);
        }

        @Override
        public void clear() {
            list.clear();
        }

        @Override
        protected void removeRange(int fromIndex, int toIndex) {
            // Range removals through subList views land here; delegating lets the backing list
            // drop the range in one step.
            list.subList(fromIndex, toIndex).clear();
        }
    }
}
