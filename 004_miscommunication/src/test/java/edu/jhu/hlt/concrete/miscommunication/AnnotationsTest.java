/*
 * Checks that six annotation kinds, each built with only a UUID and a communication ID, expose
 * that ID through their shared interface, and that a text span keeps its offsets and text.
 */
package edu.jhu.hlt.concrete.miscommunication;

import static org.junit.Assert.assertEquals;

import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;

import java.util.List;
import java.util.UUID;

import org.junit.Test;

public class AnnotationsTest {

  @Test
  public void annotationsPointAtTheirCommunication() {
    NonEmptyNonWhitespaceString id = NonEmptyNonWhitespaceString.create("doc-1");
    // Setting only these two properties is enough for every builder here to build.
    List<CommunicationAnnotationWithCommunicationID> annotations = List.of(
        new MiscEntityGroup.Builder().setUUID(UUID.randomUUID()).setCommunicationID(id).build(),
        new MiscEntityMentionGroup.Builder().setUUID(UUID.randomUUID()).setCommunicationID(id).build(),
        new MiscSituationGroup.Builder().setUUID(UUID.randomUUID()).setCommunicationID(id).build(),
        new MiscSituationMentionGroup.Builder().setUUID(UUID.randomUUID()).setCommunicationID(id).build(),
        new MiscParse.Builder().setUUID(UUID.randomUUID()).setCommunicationID(id).build(),
        new MiscTokenTagging.Builder().setUUID(UUID.randomUUID()).setCommunicationID(id).build());
    for (CommunicationAnnotationWithCommunicationID a : annotations) {
      // getString returns the wrapped string, so each annotation must carry the ID set above.
      assertEquals("doc-1", a.getCommunicationID().getString());
    }
  }

  @Test
  public void textSpanCarriesItsText() {
    // Offsets 0 and 5 cover the five characters of Hello.
    MiscTextSpan span = new MiscTextSpan.Builder()
        .setStart(0).setEnd(5).setText(NonEmptyNonWhitespaceString.create("Hello")).build();
    assertEquals("Hello", span.getText().getString());
    assertEquals(5, span.getEnd());
  }
}
