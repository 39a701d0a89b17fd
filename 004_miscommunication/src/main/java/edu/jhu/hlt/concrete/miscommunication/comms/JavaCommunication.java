package edu.jhu.hlt.concrete.miscommunication.comms;

import java.util.UUID;

/**
 * A communication as a plain Java object: its UUID, ID and type.
 */
public abstract class JavaCommunication {

  public abstract UUID getUUID();

  public abstract String getID();

  public abstract String getType();

  /**
   * Nested Builder allows callers to write new JavaCommunication.Builder() directly.
   */
  public static class Builder extends JavaCommunication_Builder {}

  JavaCommunication() {
  }
}
