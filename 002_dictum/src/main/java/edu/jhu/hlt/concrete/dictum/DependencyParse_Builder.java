package edu.jhu.hlt.concrete.dictum;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import edu.jhu.hlt.concrete.dictum.primitives.IntGreaterThanZero;
import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;
import edu.jhu.hlt.concrete.dictum.primitives.UnixTimestamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Spliterator;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.BaseStream;

abstract class DependencyParse_Builder {
    public static DependencyParse.Builder from(DependencyParse value) {
        return new DependencyParse.Builder().mergeFrom(value);
    }
    /**
     * Lists only the required properties. A builder is buildable once none remain in
     * _unsetProperties.
     */
    private enum Property {
        UUID("UUID"),
        ;

        final private String name;

        Property(String name) { this.name = name; }

        @Override public String toString() { return name; }
    }

    /**
     * Skipping nulls lets Partial.toString omit properties that are not set.
     */
    private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

    private UUID UUID;
    /**
     * Holds null when unset, an immutable NonEmptyNonWhitespaceString, or its Builder once
     * getToolBuilder has been called. Every accessor below checks which of the three it has before
     * casting.
     */
    private Object tool = null;
    private Object KBest = null;
    private Object timestamp = null;
    private java.util.List<edu.jhu.hlt.concrete.dictum.Dependency> dependencies = ImmutableList.of();

    // Required properties that have not been set yet
    private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

    /** Sets the UUID for the DependencyParse to build. */
    public DependencyParse.Builder setUUID(UUID uuid) {
        // A null UUID throws before any state changes, so the property stays unset.
        UUID = checkNotNull(uuid);
        _unsetProperties.remove(Property.UUID);
        return (DependencyParse.Builder) this;
    }

    /**
     * Maps the UUID using the mapper function passed in.
     *
     * A more concise way to set the UUID.
     */
    public DependencyParse.Builder mapUUID(UnaryOperator<UUID> mapper) {
        checkNotNull(mapper);
        // getUUID throws IllegalStateException if no UUID is set, before the mapper runs. A null
        // result from the mapper throws NullPointerException in setUUID.
        return setUUID(mapper.apply(getUUID()));
    }

    /**
     * Returns the UUID, or throws an {@link IllegalStateException} if it is not yet set.
     */
    public UUID getUUID() {
        // Tracking is done through _unsetProperties rather than a null check on the field.
        checkState(!_unsetProperties.contains(Property.UUID), "%s not set", "UUID");
        return UUID;
    }

    /** Sets the tool for the DependencyParse to build, replacing any previous tool. */
    public DependencyParse.Builder setTool(NonEmptyNonWhitespaceString tool) {
        checkNotNull(tool);
        // If a builder has already been handed out, it is cleared and refilled in place rather
        // than replaced. A caller still holding it from getToolBuilder then sees the new value,
        // and later edits through it still reach this parse.
        if (this.tool != null && !(this.tool instanceof NonEmptyNonWhitespaceString)) {
            NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) this.tool;
            builder.clear();
            builder.mergeFrom(tool);
        } else {
            this.tool = tool;
        }
        return (DependencyParse.Builder) this;
    }

    /** Sets the tool for the DependencyParse to build, replacing any previous tool. */
    public DependencyParse.Builder setTool(NonEmptyNonWhitespaceString.Builder builder) {
        // The builder is snapshotted with build() here. Later edits to it do not affect this
        // parse.
        return setTool(builder.build());
    }

    /** Mutates the existing tool in place. */
    public DependencyParse.Builder mutateTool(Consumer<NonEmptyNonWhitespaceString.Builder> mutator) {
        mutator.accept(getToolBuilder());
        return (DependencyParse.Builder) this;
    }

    /**
     * Returns a builder for the tool.
     *
     * Note that subsequent accesses using this method will return the same builder, any fields set on the previous
     * will be carried over.
     */
    public NonEmptyNonWhitespaceString.Builder getToolBuilder() {
        // The stored value is swapped for a builder on first access. From then on the field always
        // holds the builder, so repeated calls return the same object.
        if (tool == null) {
            tool = new NonEmptyNonWhitespaceString.Builder();
        } else if (tool instanceof NonEmptyNonWhitespaceString) {
            NonEmptyNonWhitespaceString value = (NonEmptyNonWhitespaceString) tool;
            tool = new NonEmptyNonWhitespaceString.Builder().mergeFrom(value);
        }

        NonEmptyNonWhitespaceString.Builder builder = (NonEmptyNonWhitespaceString.Builder) tool;
        return builder;
    }

    /** Sets the KBest for the DependencyParse to build, replacing any previous KBest. */
    public DependencyParse.Builder setKBest(IntGreaterThanZero KBest) {
        checkNotNull(KBest);
        if (this.KBest != null && !(this.KBest instanceof IntGreaterThanZero)) {
            IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) this.KBest;
            builder.clear();
            builder.mergeFrom(KBest);
        } else {
            this.KBest = KBest;
        }
        return (DependencyParse.Builder) this;
    }

    /** Sets the KBest for the DependencyParse to build, replacing any previous KBest. */
    public DependencyParse.Builder setKBest(IntGreaterThanZero.Builder builder) {
        return setKBest(builder.build());
    }

    /** Mutates the existing KBest in place. */
    public DependencyParse.Builder mutateKBest(Consumer<IntGreaterThanZero.Builder> mutator) {
        mutator.accept(getKBestBuilder());
        return (DependencyParse.Builder) this;
    }

    /**
     * Returns a builder for the KBest.
     *
     * Note that subsequent accesses using this method will return the same builder, any fields set on the previous
     * will be carried over.
     */
    public IntGreaterThanZero.Builder getKBestBuilder() {
        if (KBest == null) {
            KBest = new IntGreaterThanZero.Builder();
        } else if (KBest instanceof IntGreaterThanZero) {
            IntGreaterThanZero value = (IntGreaterThanZero) KBest;
            KBest = new IntGreaterThanZero.Builder().mergeFrom(value);
        }

        IntGreaterThanZero.Builder builder = (IntGreaterThanZero.Builder) KBest;
        return builder;
    }

    /** Sets the timestamp for the DependencyParse to build, replacing any previous timestamp. */
    public DependencyParse.Builder setTimestamp(UnixTimestamp timestamp) {
        checkNotNull(timestamp);
        if (this.timestamp != null && !(this.timestamp instanceof UnixTimestamp)) {
            UnixTimestamp.Builder builder = (UnixTimestamp.Builder) this.timestamp;
            builder.clear();
            builder.mergeFrom(timestamp);
        } else {
            this.timestamp = timestamp;
        }
        return (DependencyParse.Builder) this;
    }

    /** Sets the timestamp for the DependencyParse to build, replacing any previous timestamp. */
    public DependencyParse.Builder setTimestamp(UnixTimestamp.Builder builder) {
        return setTimestamp(builder.build());
    }

    /** Mutates the existing timestamp in place. */
    public DependencyParse.Builder mutateTimestamp(Consumer<UnixTimestamp.Builder> mutator) {
        mutator.accept(getTimestampBuilder());
        return (DependencyParse.Builder) this;
    }

    /**
     * Returns a builder for the timestamp.
     *
     * Note that subsequent accesses using this method will return the same builder, any fields set on the previous
     * will be carried over.
     */
    public UnixTimestamp.Builder getTimestampBuilder() {
        if (timestamp == null) {
            timestamp = new UnixTimestamp.Builder();
        } else if (timestamp instanceof UnixTimestamp) {
            UnixTimestamp value = (UnixTimestamp) timestamp;
            timestamp = new UnixTimestamp.Builder().mergeFrom(value);
        }

        UnixTimestamp.Builder builder = (UnixTimestamp.Builder) timestamp;
        return builder;
    }

    /**
     * Adds a value to the {@code dependencies} list.
     *
     * @throws NullPointerException if {@code element} is null
     * @see #clearDependencies()
     */
    public DependencyParse.Builder addDependencies(Dependency element) {
        // Convert immutable list to one backed by builder's array
        if (dependencies instanceof ImmutableList<?>) {
            // The default ImmutableList cannot grow, so it is replaced by a mutable copy on first
            // write.
            dependencies = new ArrayList<edu.jhu.hlt.concrete.dictum.Dependency>(dependencies);
        }
        dependencies.add(checkNotNull(element));
        return (DependencyParse.Builder) this;
    }

    /**
     * Adds several values to the {@code dependencies} list.
     *
     * @see #clearDependencies()
     */
    public DependencyParse.Builder addDependencies(Dependency... elements) {
        // A null array throws NullPointerException. An empty one adds nothing.
        return addAllDependencies(Arrays.asList(elements));
    }

    /**
     * Adds several values to the {@code dependencies} list from a {@link Spliterator}.
     *
     * @see #clearDependencies()
     */
    public DependencyParse.Builder addAllDependencies(Spliterator<? extends Dependency> elements) {
        // Speculatively reserve space if the size is available
        if ((elements.characteristics() & Spliterator.SIZED) != 0) {
            long elementsSize = elements.estimateSize();
            // Space is reserved only when the size is known, positive and fits an int. For 3
            // existing and 5 incoming, capacity becomes 8. Unsized or empty sources skip straight
            // to adding.
            if (0L < elementsSize && elementsSize <= Integer.MAX_VALUE) {
                // Convert immutable list to one backed by our array
                if (dependencies instanceof ImmutableList<?>) {
                    dependencies = new ArrayList<edu.jhu.hlt.concrete.dictum.Dependency>(dependencies);
                }

                // Reserve space for our list
                ArrayList<edu.jhu.hlt.concrete.dictum.Dependency> list = (ArrayList<edu.jhu.hlt.concrete.dictum.Dependency>) dependencies;
                list.ensureCapacity(dependencies.size() + (int) elementsSize);
            }
        }

        // Each element goes through addDependencies, so a null throws NullPointerException.
        // Elements added before the null stay in the list.
        elements.forEachRemaining(this::addDependencies);
        return (DependencyParse.Builder) this;
    }

    /**
     * Adds several values to the {@code dependencies} list from a stream.
     *
     * @see #clearDependencies()
     */
    public DependencyParse.Builder addAllDependencies(BaseStream<? extends Dependency, ?> elements) {
        return addAllDependencies(elements.spliterator());
    }

    /**
     * Adds several values to the {@code dependencies} list from an {@link Iterable}.
     *
     * @see #clearDependencies()
     */
    public DependencyParse.Builder addAllDependencies(Iterable<? extends Dependency> elements) {
        return addAllDependencies(elements.spliterator());
    }

    /** Mutates the existing dependencies in place. */
    public DependencyParse.Builder mutateDependencies(Consumer<? super List<Dependency>> mutator) {
        // Convert immutable list to one backed by our ArrayList
        if (dependencies instanceof ImmutableList<?>) {
            dependencies = new ArrayList<edu.jhu.hlt.concrete.dictum.Dependency>(dependencies);
        }

        // The mutator receives the builder's own list, not a copy, so its changes apply directly.
        mutator.accept(dependencies);
        return (DependencyParse.Builder) this;
    }

    /**
     * Returns this builder to an empty state for the {@code dependencies} list.
     *
     * @see #addDependencies(edu.jhu.hlt.concrete.dictum.Dependency...)
     */
    public DependencyParse.Builder clearDependencies() {
        // An untouched immutable list is reset to the shared empty list rather than copied. A
        // mutable list is cleared in place, so views from getDependencies see it empty.
        if (dependencies instanceof ImmutableList<?>) {
            dependencies = ImmutableList.<edu.jhu.hlt.concrete.dictum.Dependency>of();
        } else {
            dependencies.clear();
        }
        return (DependencyParse.Builder) this;
    }

    /**
     * Returns an unmodifable view of the list stored in this builder.
     *
     * @see java.util.Collections#unmodifiableList(java.util.List)
     */
    public java.util.List<edu.jhu.hlt.concrete.dictum.Dependency> getDependencies() {
        // Convert immutable list to one backed by array
        if (dependencies instanceof ImmutableList<?>) {
            dependencies = new ArrayList<edu.jhu.hlt.concrete.dictum.Dependency>(dependencies);
        }

        return Collections.unmodifiableList(dependencies);
    }

    /** Copy values from {@code value}. */
    public DependencyParse.Builder mergeFrom(DependencyParse value) {
        DependencyParse_Builder _defaults = new DependencyParse.Builder();
        // UUID is copied unless a fresh builder already holds an equal UUID by default. It is read
        // from value first, so a Partial without a UUID throws UnsupportedOperationException here.
        if (_defaults._unsetProperties.contains(Property.UUID) || !Objects.equals(value.getUUID(), _defaults.getUUID())) {
            setUUID(value.getUUID());
        }
        // With nothing stored yet, the immutable value is kept as is. Otherwise it is merged into
        // the builder, turning a stored value into a builder first.
        if (tool == null) {
            tool = value.getTool();
        } else {
            getToolBuilder().mergeFrom(value.getTool());
        }

        if (KBest == null) {
            KBest = value.getKBest();
        } else {
            getKBestBuilder().mergeFrom(value.getKBest());
        }

        if (timestamp == null) {
            timestamp = value.getTimestamp();
        } else {
            getTimestampBuilder().mergeFrom(value.getTimestamp());
        }

        // For value types with an untouched list, copying the reference is ok
        if (value instanceof Value && dependencies == ImmutableList.<edu.jhu.hlt.concrete.dictum.Dependency>of()) {
            dependencies = ImmutableList.copyOf(value.getDependencies());
        } else {
            addAllDependencies(value.getDependencies());
        }
        return (DependencyParse.Builder) this;
    }

    /** Copy values from {@code template}. */
    public DependencyParse.Builder mergeFrom(DependencyParse.Builder template) {
        DependencyParse_Builder base = template;
        DependencyParse_Builder _defaults = new DependencyParse.Builder();
        // UUID is copied only when the template has one set. An unset UUID in the template never
        // clears this builder's UUID.
        if (!base._unsetProperties.contains(Property.UUID)
                && (_defaults._unsetProperties.contains(Property.UUID) || !Objects.equals(template.getUUID(), _defaults.getUUID()))) {
            setUUID(template.getUUID());
        }
        if (base.tool != null) {
            if (base.tool instanceof NonEmptyNonWhitespaceString) {
                NonEmptyNonWhitespaceString toolValue = (NonEmptyNonWhitespaceString) base.tool;
                if (this.tool == null) {
                    this.tool = toolValue;
                } else {
                    getToolBuilder().mergeFrom(toolValue);
                }
            } else {
                // The template already holds a builder, so its getToolBuilder returns that same
                // builder without converting anything.
                getToolBuilder().mergeFrom(base.getToolBuilder());
            }
        }
        if (base.KBest != null) {
            if (base.KBest instanceof IntGreaterThanZero) {
                IntGreaterThanZero KBestValue = (IntGreaterThanZero) base.KBest;
                if (this.KBest == null) {
                    this.KBest = KBestValue;
                } else {
                    getKBestBuilder().mergeFrom(KBestValue);
                }
            } else {
                getKBestBuilder().mergeFrom(base.getKBestBuilder());
            }
        }
        if (base.timestamp != null) {
            if (base.timestamp instanceof UnixTimestamp) {
                UnixTimestamp timestampValue = (UnixTimestamp) base.timestamp;
                if (this.timestamp == null) {
                    this.timestamp = timestampValue;
                } else {
                    getTimestampBuilder().mergeFrom(timestampValue);
                }
            } else {
                getTimestampBuilder().mergeFrom(base.getTimestampBuilder());
            }
        }
        // Dependencies are appended after any already present, never replaced. A template with 2
        // merged into a builder with 3 leaves 5.
        addAllDependencies(base.dependencies);
        return (DependencyParse.Builder) this;
    }

    /** Resets the state of this builder. */
    public DependencyParse.Builder clear() {
        DependencyParse_Builder _defaults = new DependencyParse.Builder();
        UUID = _defaults.UUID;
        // Handed-out nested builders are cleared in place rather than dropped, so callers holding
        // them remain attached to this builder.
        if (tool != null && !(tool instanceof NonEmptyNonWhitespaceString)) {
            NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) this.tool;
            toolBuilder.clear();
        } else {
            tool = null;
        }
        if (KBest != null && !(KBest instanceof IntGreaterThanZero)) {
            IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) this.KBest;
            KBestBuilder.clear();
        } else {
            KBest = null;
        }
        if (timestamp != null && !(timestamp instanceof UnixTimestamp)) {
            UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) this.timestamp;
            timestampBuilder.clear();
        } else {
            timestamp = null;
        }
        clearDependencies();
        // Required-property tracking is reset to whatever a fresh builder reports, so UUID becomes
        // unset again unless a fresh builder sets it.
        this._unsetProperties.clear();
        this._unsetProperties.addAll(_defaults._unsetProperties);
        return (DependencyParse.Builder) this;
    }

    /**
     * Returns a newly-created partial {@link DependencyParse} based on the contents of the {@code Builder}.
     *
     * <p>State checking will not be performed. Unset properties will throw an {@link UnsupportedOperationException}
     * when accessed via the partial object.
     *
     * <p>Partials should only ever be used in tests and assertions.
     */
    @VisibleForTesting
    public DependencyParse buildPartial() {
        return new Partial(this);
    }

    /**
     * Returns a newly-created {@link DependencyParse} based on the contents of the {@code Builder}.
     *
     * @throws IllegalStateException if any required property is not set
     */
    public DependencyParse build() {
        // UUID is the only required property. Tool, KBest and timestamp may be absent and are
        // filled in by Value.
        checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
        return new Value(this);
    }

    private static final class Value extends DependencyParse {
        private final UUID UUID;
        private final NonEmptyNonWhitespaceString tool;
        private final IntGreaterThanZero KBest;
        private final UnixTimestamp timestamp;
        private final java.util.List<edu.jhu.hlt.concrete.dictum.Dependency> dependencies;

        private Value(DependencyParse_Builder builder) {
            this.UUID = builder.UUID;
            // An absent nested value is built from an empty builder. Its own build checks decide
            // whether that succeeds.
            if (builder.tool == null) {
                this.tool = new NonEmptyNonWhitespaceString.Builder().build();
            } else if (builder.tool instanceof NonEmptyNonWhitespaceString) {
                this.tool = (NonEmptyNonWhitespaceString) builder.tool;
            } else {
                NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) builder.tool;
                this.tool = toolBuilder.build();
            }
            if (builder.KBest == null) {
                this.KBest = new IntGreaterThanZero.Builder().build();
            } else if (builder.KBest instanceof IntGreaterThanZero) {
                this.KBest = (IntGreaterThanZero) builder.KBest;
            } else {
                IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) builder.KBest;
                this.KBest = KBestBuilder.build();
            }
            if (builder.timestamp == null) {
                this.timestamp = new UnixTimestamp.Builder().build();
            } else if (builder.timestamp instanceof UnixTimestamp) {
                this.timestamp = (UnixTimestamp) builder.timestamp;
            } else {
                UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) builder.timestamp;
                this.timestamp = timestampBuilder.build();
            }
            // The list is copied into an ImmutableList, so later changes to the builder never
            // reach this Value.
            switch (builder.dependencies.size()) {
                case 0:
                    this.dependencies = ImmutableList.<edu.jhu.hlt.concrete.dictum.Dependency>of();
                    break;
                default:
                    this.dependencies = ImmutableList.copyOf(builder.dependencies);
                    break;
            }
        }

        @Override
        public UUID getUUID() {
            return UUID;
        }

        @Override
        public NonEmptyNonWhitespaceString getTool() {
            return tool;
        }

        @Override
        public IntGreaterThanZero getKBest() {
            return KBest;
        }

        @Override
        public UnixTimestamp getTimestamp() {
            return timestamp;
        }

        @Override
        public java.util.List<edu.jhu.hlt.concrete.dictum.Dependency> getDependencies() {
            return dependencies;
        }

        @Override
        public boolean equals(Object obj) {
            // Only another Value can be equal. A Partial with the same contents never equals a
            // Value, and the reverse holds too.
            if (!(obj instanceof Value)) return false;
            Value other = (Value) obj;
            return Objects.equals(this.UUID, other.UUID)
                    && Objects.equals(this.tool, other.tool)
                    && Objects.equals(this.KBest, other.KBest)
                    && Objects.equals(this.timestamp, other.timestamp)
                    && Objects.equals(this.dependencies, other.dependencies);
        }

        @Override
        public int hashCode() {
            return Objects.hash(UUID, tool, KBest, timestamp, dependencies);
        }

        @Override
        public String toString() {
            return "DependencyParse{"
                    + "UUID=" + UUID
                    + ", tool=" + tool
                    + ", KBest=" + KBest
                    + ", timestamp=" + timestamp
                    + ", dependencies=" + dependencies
                    + "}";
        }
    }

    /**
     * A partially built {@link DependencyParse}; unset properties throw when accessed.
     *
     * <p>Partials should only ever be used in tests and assertions.
     */
    private static final class Partial extends DependencyParse {
        private final UUID UUID;
        private final NonEmptyNonWhitespaceString tool;
        private final IntGreaterThanZero KBest;
        private final UnixTimestamp timestamp;
        private final java.util.List<edu.jhu.hlt.concrete.dictum.Dependency> dependencies;
        private final EnumSet<Property> _unsetProperties;

        Partial(DependencyParse_Builder builder) {
            this.UUID = builder.UUID;
            if (builder.tool == null) {
                // buildPartial is used so that an empty nested builder does not fail the state
                // checks build() would make.
                this.tool = new NonEmptyNonWhitespaceString.Builder().buildPartial();
            } else if (builder.tool instanceof NonEmptyNonWhitespaceString) {
                this.tool = (NonEmptyNonWhitespaceString) builder.tool;
            } else {
                NonEmptyNonWhitespaceString.Builder toolBuilder = (NonEmptyNonWhitespaceString.Builder) builder.tool;
                this.tool = toolBuilder.buildPartial();
            }
            if (builder.KBest == null) {
                this.KBest = new IntGreaterThanZero.Builder().buildPartial();
            } else if (builder.KBest instanceof IntGreaterThanZero) {
                this.KBest = (IntGreaterThanZero) builder.KBest;
            } else {
                IntGreaterThanZero.Builder KBestBuilder = (IntGreaterThanZero.Builder) builder.KBest;
                this.KBest = KBestBuilder.buildPartial();
            }
            if (builder.timestamp == null) {
                this.timestamp = new UnixTimestamp.Builder().buildPartial();
            } else if (builder.timestamp instanceof UnixTimestamp) {
                this.timestamp = (UnixTimestamp) builder.timestamp;
            } else {
                UnixTimestamp.Builder timestampBuilder = (UnixTimestamp.Builder) builder.timestamp;
                this.timestamp = timestampBuilder.buildPartial();
            }
            switch (builder.dependencies.size()) {
                case 0:
                    this.dependencies = ImmutableList.<edu.jhu.hlt.concrete.dictum.Dependency>of();
                    break;
                default:
                    this.dependencies = ImmutableList.copyOf(builder.dependencies);
                    break;
            }
            // The set is cloned so that later setters on the builder do not change which
            // properties this partial reports as unset.
            this._unsetProperties = builder._unsetProperties.clone();
        }

        @Override
        public UUID getUUID() {
            // Only UUID throws when unset. The nested fields always hold something, built
            // partially from an empty builder if absent.
            if (_unsetProperties.contains(Property.UUID)) throw new UnsupportedOperationException("UUID not set");
            return UUID;
        }

        @Override
        public NonEmptyNonWhitespaceString getTool() {
            return tool;
        }

        @Override
        public IntGreaterThanZero getKBest() {
            return KBest;
        }

        @Override
        public UnixTimestamp getTimestamp() {
            return timestamp;
        }

        @Override
        public java.util.List<edu.jhu.hlt.concrete.dictum.Dependency> getDependencies() {
            return dependencies;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Partial)) return false;
            Partial other = (Partial) obj;
            return Objects.equals(this.UUID, other.UUID)
                    && Objects.equals(this.tool, other.tool)
                    && Objects.equals(this.KBest, other.KBest)
                    && Objects.equals(this.timestamp, other.timestamp)
                    && Objects.equals(this.dependencies, other.dependencies)
                    && Objects.equals(this._unsetProperties, other._unsetProperties);
        }

        @Override
        public int hashCode() {
            return Objects.hash(UUID, tool, KBest, timestamp, dependencies, _unsetProperties);
        }

        @Override
        public String toString() {
            return "partial DependencyParse{"
                    + COMMA_JOINER.join(
                        !_unsetProperties.contains(Property.UUID) ? "UUID=" + UUID : null,
                        "tool=" + tool,
                        "KBest=" + KBest,
                        "timestamp=" + timestamp,
                        "dependencies=" + dependencies)
                    + "}";
        }
    }
}
