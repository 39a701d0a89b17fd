package edu.jhu.hlt.concrete.miscommunication.comms;

/**
 * A communication together with its text.
 */
public abstract class TextCommunication {

  public abstract String getText();

  public abstract JavaCommunication getCommunication();

  /**
   * Nested Builder allows callers to write new TextCommunication.Builder() directly.
   */
  public static class Builder extends TextCommunication_Builder {}

  TextCommunication() {
  }
}
