/*
 * Checks that a text communication keeps its text and nested communication and copies to an equal
 * object, and that building a communication without its type is refused.
 */
package edu.jhu.hlt.concrete.miscommunication.comms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.UUID;

import org.junit.Test;

public class TextCommunicationTest {

  @Test
  public void textCommunicationHoldsItsCommunication() {
    JavaCommunication comm = new JavaCommunication.Builder()
        .setUUID(UUID.randomUUID()).setID("doc-1").setType("news").build();
    TextCommunication text = new TextCommunication.Builder()
        .setText("Hello world").setCommunication(comm).build();

    assertEquals("doc-1", text.getCommunication().getID());
    assertEquals("Hello world", text.getText());
    // A builder seeded from text builds an equal value.
    assertEquals(text, TextCommunication.Builder.from(text).build());
  }

  @Test
  public void javaCommunicationWithoutTypeIsRefused() {
    try {
      new JavaCommunication.Builder().setUUID(UUID.randomUUID()).setID("doc-1").build();
      fail();
    } catch (IllegalStateException e) {
      // UUID and ID are set here, so the message names only the missing type property.
      assertEquals("Not set: [type]", e.getMessage());
    }
  }
}
