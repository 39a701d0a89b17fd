/*
 * Builds one small knowledge base through the builders and checks that its nested values read back
 * by key, that a missing name is refused, and that copying through Builder.from and a JSON round
 * trip both give an equal object.
 */
package edu.jhu.hlt.concrete.ingesters.kbp2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

public class SubmittedKBTest {

  /**
   * One provenance is shared by the mention and the relation, and the relation is reused inside
   * the event, so the assertions below reach the same span by different paths.
   */
  static SubmittedKB kb() {
    Provenance provenance = new Provenance.Builder()
        .setDocumentID("doc-1")
        .setTextSpan(new TextSpan.Builder().setStart(0).setEnd(11).build())
        .build();
    Mention mention = new Mention.Builder()
        .setType(MentionType.NAM).setText("Johns Hopkins").setProvenance(provenance).build();
    Relation relation = new Relation.Builder()
        .setEvent("org:city_of_headquarters").setTarget(":Entity_2").setConfidence(0.9)
        .addProvenances(provenance).build();
    Entity hopkins = new Entity.Builder()
        .setID(":Entity_1").setType(EntityType.ORG).addMentions(mention).addRelations(relation)
        .addEvents(new EntityEventPredicate.Builder().setRealis(Realis.ACTUAL).setRelation(relation).build())
        .build();
    // Only ID and type are set here, so the mention, relation and event lists may be left empty.
    Entity baltimore = new Entity.Builder().setID(":Entity_2").setType(EntityType.GPE).build();
    StringEntity founded = new StringEntity.Builder().setID(":String_1").addMentions(mention).build();
    return new SubmittedKB.Builder()
        .putEntityMap(hopkins.getID(), hopkins)
        .putEntityMap(baltimore.getID(), baltimore)
        .putStringEntityMap(founded.getID(), founded)
        .setKBName("test-kb")
        .build();
  }

  @Test
  public void submittedKBHoldsEntitiesByKey() {
    SubmittedKB kb = kb();
    Entity hopkins = kb.getEntityMap().get(":Entity_1");
    assertEquals(MentionType.NAM, hopkins.getMentions().get(0).getType());
    assertEquals(":Entity_2", hopkins.getRelations().get(0).getTarget());
    assertEquals(11, hopkins.getRelations().get(0).getProvenances().get(0).getTextSpan().getEnd());
    assertEquals(Realis.ACTUAL, hopkins.getEvents().get(0).getRealis());
    assertEquals(EntityType.GPE, kb.getEntityMap().get(":Entity_2").getType());
    assertEquals("Johns Hopkins", kb.getStringEntityMap().get(":String_1").getMentions().get(0).getText());
    assertEquals(kb, SubmittedKB.Builder.from(kb).build());
  }

  @Test
  public void submittedKBWithoutNameIsRefused() {
    try {
      new SubmittedKB.Builder().build();
      fail();
    } catch (IllegalStateException e) {
      // Only KBName is reported because the two maps may stay empty.
      assertEquals("Not set: [KBName]", e.getMessage());
    }
  }

  @Test
  public void submittedKBReadsBackFromJson() throws Exception {
    ObjectMapper mapper = new ObjectMapper();
    SubmittedKB kb = kb();
    // Jackson writes through the getters and reads back through the builder named in
    // @JsonDeserialize.
    assertEquals(kb, mapper.readValue(mapper.writeValueAsString(kb), SubmittedKB.class));
  }
}
