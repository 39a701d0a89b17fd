/*
 * Builds immutable Provenance objects from a document identifier and a text span, and checks that
 * both are present before producing one. The builder keeps an EnumSet of unset properties that
 * starts with both entries. Each non-null setter removes one entry, and getters and map methods
 * throw while their entry remains. build copies the fields into a Value only once the set is
 * empty; buildPartial instead yields a PartialProvenance that carries a copy of the set and throws
 * on reads of missing fields. mergeFrom and clear use a newly created builder as the baseline for
 * copying and resetting.
 */
package edu.jhu.hlt.concrete.ingesters.kbp2017;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.EnumSet;
import java.util.Objects;
import java.util.function.UnaryOperator;

/**
 * Builder for {@link Provenance}, the provenance of a mention.
 */
abstract class Provenance_Builder {
  /**
   * Creates a builder filled from every property of value; if value is partial and lacks a field,
   * its getter throws and no builder is returned.
   */
  public static edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder from(final Provenance value) {
    return new edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder().mergeFrom(value);
  }

  /**
   * Joins the present fields in PartialProvenance.toString; skipNulls makes absent fields vanish
   * instead of printing null.
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  /**
   * The lower-case names returned by toString appear in error messages such as Not set:
   * [documentID, textSpan].
   */
  private static enum Property {
    DOCUMENT_ID("documentID"),

    TEXT_SPAN("textSpan");

    private final String name;

    Property(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  private String documentID;
  private TextSpan textSpan;
  /**
   * Starts as both properties and loses one per setter call; build succeeds only when it is empty.
   */
  private final EnumSet<Property> _unsetProperties;

  Provenance_Builder() {
    _unsetProperties = EnumSet.allOf(Property.class);
  }

  /**
   * Sets the {@code documentID} property. Must not be null.
   * Document identifier in which the associated mention occurs.
   */
  @JsonProperty("documentID")
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder setDocumentID(
      final String documentID) {
    // Rejects null with NullPointerException before updating the unset set, so documentID stays
    // marked unset after a failed call.
    this.documentID = Preconditions.checkNotNull(documentID);
    _unsetProperties.remove(Property.DOCUMENT_ID);
    return (edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder) this;
  }

  /**
   * Replaces the {@code documentID} property with the result of calling
   * {@code mapper.apply(getDocumentID())}.
   */
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder mapDocumentID(
          final UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    // Reads through getDocumentID, so mapping before a value is set throws IllegalStateException;
    // a null mapped value throws NullPointerException in the setter.
    return setDocumentID(mapper.apply(getDocumentID()));
  }

  /** Returns the value that will be assigned to the {@code documentID} property. */
  public String getDocumentID() {
    // Fails with IllegalStateException, message documentID not set, until setDocumentID has
    // succeeded.
    Preconditions.checkState(!_unsetProperties.contains(Property.DOCUMENT_ID), "documentID not set");
    return documentID;
  }

  /** Sets the {@code textSpan} property. Must not be null. */
  @JsonProperty("textSpan")
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder setTextSpan(final TextSpan textSpan) {
    this.textSpan = Preconditions.checkNotNull(textSpan);
    _unsetProperties.remove(Property.TEXT_SPAN);
    return (edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder) this;
  }

  /** Replaces the {@code textSpan} property with the result of calling {@code mapper.apply(getTextSpan())} */
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder mapTextSpan(
          final UnaryOperator<TextSpan> mapper) {
    Preconditions.checkNotNull(mapper);
    // Needs a text span already set and a non-null mapped result, in the same way as
    // mapDocumentID.
    return setTextSpan(mapper.apply(getTextSpan()));
  }

  /** Returns the value that will be assigned to the {@code textSpan} property. */
  public TextSpan getTextSpan() {
    Preconditions.checkState(!_unsetProperties.contains(Property.TEXT_SPAN), "textSpan not set");
    return textSpan;
  }

  /** Copies values from the given value. */
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder mergeFrom(final Provenance value) {
    // Every property of a new builder is unset, so both tests below pass at their first operand
    // and both of value's fields are copied unconditionally.
    edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance_Builder _defaults =
        new edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder();

    if (_defaults._unsetProperties.contains(Property.DOCUMENT_ID) || !Objects.equals(value.getDocumentID(), _defaults.getDocumentID())) {
      setDocumentID(value.getDocumentID());
    }
    if (_defaults._unsetProperties.contains(Property.TEXT_SPAN) || !Objects.equals(value.getTextSpan(), _defaults.getTextSpan())) {
      setTextSpan(value.getTextSpan());
    }
    return (edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder) this;
  }

  /** Copies the properties that are set in the given builder template, overwriting existing values. */
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder mergeFrom(
      final edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder template) {
    // The cast exposes the template's private unset set, letting this method skip unset fields
    // without calling getters that would throw.
    edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance_Builder base = (edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance_Builder) template;
    Provenance_Builder _defaults = new edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder();

    // Example: a template with only documentID set overwrites this builder's documentID and leaves
    // its textSpan, set or not, as it was.
    if (!base._unsetProperties.contains(Property.DOCUMENT_ID) && (_defaults._unsetProperties.contains(Property.DOCUMENT_ID) || !Objects.equals(template.getDocumentID(), _defaults.getDocumentID()))) {
      setDocumentID(template.getDocumentID());
    }
    if (!base._unsetProperties.contains(Property.TEXT_SPAN) && (_defaults._unsetProperties.contains(Property.TEXT_SPAN) || !Objects.equals(template.getTextSpan(), _defaults.getTextSpan()))) {
      setTextSpan(template.getTextSpan());
    }
    return (edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder) this;
  }

  /** Resets the state of this builder. */
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder clear() {
    edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance_Builder _defaults = new edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder();
    // A new builder's fields are null, so this empties both values and, through the next two
    // lines, marks both properties unset again.
    this.documentID = _defaults.documentID;
    this.textSpan = _defaults.textSpan;
    _unsetProperties.clear();
    _unsetProperties.addAll(_defaults._unsetProperties);
    return (edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance.Builder) this;
  }

  /** Returns a newly-created {@link Provenance} based on the contents of the {@code Provenance.Builder}. */
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance build() {
    // Example: after only setTextSpan this throws IllegalStateException with Not set:
    // [documentID].
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    return new Value(this);
  }

  /**
   * Produces an object even when fields are missing; the gaps surface only when the missing
   * getters are called.
   */
  @VisibleForTesting
  public edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance buildPartial() {
    return new PartialProvenance(this);
  }

  /**
   * Holder for the provenance of a mention.
   */
  private static final class Value extends Provenance {
    private final String documentID;
    private final TextSpan textSpan;

    /**
     * Takes the builder's current references; the result is unaffected by later calls on that
     * builder.
     */
    private Value(final Provenance_Builder builder) {
      this.documentID = builder.documentID;
      this.textSpan = builder.textSpan;
    }

    /**
     * Document identifier in which the associated mention occurs.
     */
    @Override
    @JsonProperty("documentID")
    public String getDocumentID() {
      return documentID;
    }

    /**
     * Span of the associated mention.
     */
    @Override
    @JsonProperty("textSpan")
    public TextSpan getTextSpan() {
      return textSpan;
    }

    @Override
    public boolean equals(final Object obj) {
      // Only another Value can be equal, so a PartialProvenance with identical fields compares
      // unequal.
      if (!(obj instanceof Value)) {
        return false;
      }
      Value other = (Value) obj;
      return Objects.equals(this.documentID, other.documentID)
          && Objects.equals(this.textSpan, other.textSpan);
    }

    @Override
    public int hashCode() {
      // Combines the same two fields used by equals so equal values hash alike.
      return Objects.hash(this.documentID, this.textSpan);
    }

    @Override
    public String toString() {
      // Example: documentID d1 and span S print as Provenance{documentID=d1, textSpan=S}.
      return new StringBuilder("Provenance{")
          .append("documentID=").append(this.documentID)
          .append(", ").append("textSpan=").append(this.textSpan)
          .append("}")
          .toString();
    }
  }

  private static final class PartialProvenance extends Provenance {
    private final String documentID;
    private final TextSpan textSpan;
    private final EnumSet<Property> _unsetProperties;

    PartialProvenance(final Provenance_Builder builder) {
      this.documentID = builder.documentID;
      this.textSpan = builder.textSpan;
      // A private copy of the unset set, so changes to the builder afterwards do not alter what
      // this object reports as missing.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    /**
     * Document identifier in which the associated mention occurs.
     */
    @Override
    @JsonProperty("documentID")
    public String getDocumentID() {
      // Throws UnsupportedOperationException, not IllegalStateException as the builder does, when
      // documentID was never set.
      if (_unsetProperties.contains(Property.DOCUMENT_ID)) {
        throw new UnsupportedOperationException("documentID not set");
      }
      return documentID;
    }

    /**
     * Span of the associated mention.
     */
    @Override
    @JsonProperty("textSpan")
    public TextSpan getTextSpan() {
      if (_unsetProperties.contains(Property.TEXT_SPAN)) {
        throw new UnsupportedOperationException("textSpan not set");
      }
      return textSpan;
    }

    @Override
    public boolean equals(final Object obj) {
      if (!(obj instanceof PartialProvenance)) {
        return false;
      }
      PartialProvenance other = (PartialProvenance) obj;
      // Besides both fields, the unset sets must match, so two partial objects are equal only if
      // the same fields are missing.
      return Objects.equals(this.documentID, other.documentID)
          && Objects.equals(this.textSpan, other.textSpan)
          && Objects.equals(this._unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.documentID, this.textSpan, this._unsetProperties);
    }

    @Override
    public String toString() {
      // Example: with only textSpan set to S the result is partial Provenance{textSpan=S}; with
      // neither set it is partial Provenance{}.
      return "partial Provenance{"
          + COMMA_JOINER.join(
              !_unsetProperties.contains(Property.DOCUMENT_ID) ? "documentID=" + this.documentID : null,
              !_unsetProperties.contains(Property.TEXT_SPAN) ? "textSpan=" + this.textSpan : null)
          + "}";
    }
  }
}
