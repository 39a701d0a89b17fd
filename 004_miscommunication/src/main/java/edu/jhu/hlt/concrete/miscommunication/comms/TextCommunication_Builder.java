package edu.jhu.hlt.concrete.miscommunication.comms;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.EnumSet;
import java.util.Objects;
import java.util.function.UnaryOperator;

/**
 * Mutable builder that tracks which of text and communication are still unset. build() requires
 * both.
 */
abstract class TextCommunication_Builder {

  /**
   * Returns a new {@code Builder} instance initialized with the properties of {@code value}.
   */
  public static TextCommunication.Builder from(TextCommunication value) {
    // Copies both properties of value into a fresh builder. A partial value with an unset property
    // makes this throw.
    return new TextCommunication.Builder().mergeFrom(value);
  }

  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  private String text;
  private JavaCommunication communication;

  /**
   * toString gives the field name used in build()'s message, for example "Not set: [text,
   * communication]".
   */
  private enum Property {
    TEXT("text"),
    COMMUNICATION("communication")
    ;
    
    private final String name;
    private Property(String name) {
      this.name = name;
    }
    public String toString() {
      return this.name;
    }
  }
  
  /**
   * Starts with both properties and shrinks as setters run. This set, not a null field, decides
   * whether a property is set.
   */
  private final EnumSet<Property> _unsetProperties = EnumSet.allOf(Property.class);

  public TextCommunication.Builder setText(String text) {
    // A null argument throws before the property is marked set, so a failed call leaves the
    // builder unchanged.
    this.text = Preconditions.checkNotNull(text);
    _unsetProperties.remove(Property.TEXT);
    return (TextCommunication.Builder) this;
  }
  
  /**
   * Applies the given mapper function to the current text and
   * uses the result to replace the text.
   */
  public TextCommunication.Builder mapText(UnaryOperator<String> mapper) {
    Preconditions.checkNotNull(mapper);
    return setText(mapper.apply(getText()));
  }

  public String getText() {
    Preconditions.checkState(!_unsetProperties.contains(Property.TEXT), "text not set");
    return text;
  }

  public TextCommunication.Builder setCommunication(JavaCommunication communication) {
    this.communication = Preconditions.checkNotNull(communication);
    _unsetProperties.remove(Property.COMMUNICATION);
    return (TextCommunication.Builder) this;
  }
  
  /**
   * Applies the given mapper function to the current communication and
   * uses the result to replace the communication.
   */
  public TextCommunication.Builder mapCommunication(UnaryOperator<JavaCommunication> mapper) {
    Preconditions.checkNotNull(mapper);
    // getCommunication throws IllegalStateException if nothing was set yet, and a mapper returning
    // null fails in setCommunication.
    return setCommunication(mapper.apply(getCommunication()));
  }

  public JavaCommunication getCommunication() {
    Preconditions.checkState(!_unsetProperties.contains(Property.COMMUNICATION), "communication not set");
    return communication;
  }

  /**
   * Sets all property values using the given {@code TextCommunication} as a template.
   */
  public TextCommunication.Builder mergeFrom(TextCommunication value) {
    // Every property of a fresh builder is unset, so both contains tests are true and both
    // properties of value are copied. The || short-circuit keeps defaults.getText() from throwing.
    TextCommunication_Builder defaults = new TextCommunication.Builder();

    if (defaults._unsetProperties.contains(Property.TEXT)
        || !Objects.equals(value.getText(), defaults.getText())) {
      setText(value.getText());
    }
    if (defaults._unsetProperties.contains(Property.COMMUNICATION)
        || !Objects.equals(value.getCommunication(), defaults.getCommunication())) {
      setCommunication(value.getCommunication());
    }
    return (TextCommunication.Builder) this;
  }
  
  /**
   * Copies every property that is set on {@code template} into this builder.
   * Properties not set on {@code template} are left unchanged.
   */
  public TextCommunication.Builder mergeFrom(TextCommunication.Builder template) {
    // Upcast to access _unsetProperties, which is private
    TextCommunication_Builder base = template;
    TextCommunication_Builder defaults = new TextCommunication.Builder();
    
    // Only properties set on the template are copied, and checking that first keeps
    // template.getText() from throwing.
    if (!base._unsetProperties.contains(Property.TEXT)
        && (defaults._unsetProperties.contains(Property.TEXT)
            || !Objects.equals(template.getText(), defaults.getText()))) {
      setText(template.getText());
    }
    if (!base._unsetProperties.contains(Property.COMMUNICATION)
        && (defaults._unsetProperties.contains(Property.COMMUNICATION)
            || !Objects.equals(template.getCommunication(), defaults.getCommunication()))) {
      setCommunication(template.getCommunication());
    }
    
    return (TextCommunication.Builder) this;
  }
  
  /** Resets the state of this builder. */
  public TextCommunication.Builder clear() {
    // Restores a fresh builder's state: null fields and both properties unset.
    TextCommunication_Builder defaults = new TextCommunication.Builder();
    this.text = defaults.text;
    this.communication = defaults.communication;
    _unsetProperties.clear();
    _unsetProperties.addAll(defaults._unsetProperties);
    return (TextCommunication.Builder) this;
  }

  /**
   * Returns a newly-created {@code TextCommunication} based on the contents of the {@code Builder}.
   *
   * @throws IllegalStateException if any property was not set on this builder.
   */
  public TextCommunication build() {
    Preconditions.checkState(_unsetProperties.isEmpty(), "Not set: %s", _unsetProperties);
    // The built value shares the same JavaCommunication reference but is not affected by later
    // setter calls on this builder.
    return new Value(this);
  }

  private static final class Value extends TextCommunication {
    private final String text;
    private final JavaCommunication communication;

    private Value(TextCommunication_Builder builder) {
      this.text = builder.text;
      this.communication = builder.communication;
    }

    @Override
    public String getText() {
      return text;
    }

    @Override
    public JavaCommunication getCommunication() {
      return communication;
    }

    @Override
    public boolean equals(Object obj) {
      // A Value never equals a Partial, even with identical contents. communication is compared
      // with its own equals.
      if (!(obj instanceof Value)) {
        return false;
      }
      
      Value other = (Value) obj;
      return Objects.equals(text, other.text)
          && Objects.equals(communication, other.communication);
    }

    @Override
    public int hashCode() {
      return Objects.hash(text, communication);
    }

    @Override
    public String toString() {      
      return "TextCommunication{"
          + "text=" + text
          + ", communication=" + communication
          + "}";
    }
  }

  /**
   * Returns an object with behavior consistent with {@link TextCommunication}
   * built from the current state of this {@code Builder}.
   */
  @VisibleForTesting
  public TextCommunication buildPartial() {
    return new Partial(this);
  }

  private static final class Partial extends TextCommunication {
    private final String text;
    private final JavaCommunication communication;
    private final EnumSet<Property> _unsetProperties;

    Partial(TextCommunication_Builder builder) {
      this.text = builder.text;
      this.communication = builder.communication;
      // Cloned so later builder changes do not alter this snapshot.
      this._unsetProperties = builder._unsetProperties.clone();
    }

    @Override
    public String getText() {
      // Throws UnsupportedOperationException for an unset property, unlike the builder getters,
      // which throw IllegalStateException.
      if (_unsetProperties.contains(Property.TEXT)) {
        throw new UnsupportedOperationException("text not set");
      }
      return text;
    }

    @Override
    public JavaCommunication getCommunication() {
      if (_unsetProperties.contains(Property.COMMUNICATION)) {
        throw new UnsupportedOperationException("communication not set");
      }
      return communication;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Partial)) {
        return false;
      }
      
      Partial other = (Partial) obj;
      return Objects.equals(text, other.text)
          && Objects.equals(communication, other.communication)
          && Objects.equals(_unsetProperties, other._unsetProperties);
    }

    @Override
    public int hashCode() {
      return Objects.hash(text, communication, _unsetProperties);
    }

    /**
     * Unset properties are omitted. With only text set to "hi" the result is "partial
     * TextCommunication{text=hi}".
     */
    @Override
    public String toString() {      
      // The Joiner prevents an extra ", " before the first entry and after the last one.
      return "partial TextCommunication{"
          + TextCommunication_Builder.COMMA_JOINER.join(
              _unsetProperties.contains(Property.TEXT) ? null : "text=" + text,
              _unsetProperties.contains(Property.COMMUNICATION) ? null : "communication=" + communication)
          + "}";
}
  }

}
