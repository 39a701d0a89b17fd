/*
 * Builds a two-token tokenization, one entity mention over both tokens and one entity pointing at
 * that mention, wraps each in its group and stores both groups in a communication. It then reads
 * the entity back through the communication's maps, follows the entity group's mention-set UUID to
 * the mention group, and checks the mention's text, token indices and anchor token, plus that
 * rebuilding the communication through Builder.from gives an equal value.
 */
package edu.jhu.hlt.concrete.dictum;

import static org.junit.Assert.assertEquals;

import edu.jhu.hlt.concrete.dictum.primitives.IntGreaterThanZero;
import edu.jhu.hlt.concrete.dictum.primitives.IntZeroOrGreater;
import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;

import java.util.List;
import java.util.UUID;

import org.junit.Test;

public class EntitiesTest {

  private static final NonEmptyNonWhitespaceString TOOL = NonEmptyNonWhitespaceString.create("test");
  private static final IntGreaterThanZero ONE = IntGreaterThanZero.create(1);

  @Test
  public void communicationHoldsEntityMentionsAndEntities() {
    Token barack = new Token.Builder().setIndex(IntZeroOrGreater.create(0)).setTokenText("Barack").build();
    Token obama = new Token.Builder().setIndex(IntZeroOrGreater.create(1)).setTokenText("Obama").build();
    Tokenization tokenization = new Tokenization.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE).setType("TOKEN_LIST")
        .putIndexToTokenMap(0, barack).putIndexToTokenMap(1, obama).build();
    InDocEntityMention mention = new InDocEntityMention.Builder()
        .setUUID(UUID.randomUUID()).setTokenizationUUID(tokenization.getUUID())
        .setTokenization(tokenization).addTokenIndices(0).addTokenIndices(1).addTokens(barack).addTokens(obama)
        .setAnchorTokenIndex(1).setText("Barack Obama").setEntityType("PER").build();
    InDocEntityMentionGroup mentions = new InDocEntityMentionGroup.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE)
        .putIdToEntityMentionMap(mention.getUUID(), mention).build();
    InDocEntity entity = new InDocEntity.Builder()
        .setUUID(UUID.randomUUID()).addMentionUUIDs(mention.getUUID()).setType("PER")
        .setCanonicalName("Barack Obama").build();
    // setMentionSetUUID links the entity group to the mention group; the lookup below depends on
    // this link to find the mention group.
    InDocEntityGroup entities = new InDocEntityGroup.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE)
        .putIdToEntityMap(entity.getUUID(), entity).setMentionSetUUID(mentions.getUUID()).build();
    Communication c = new Communication.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE)
        .setId("doc").setType("news").setText("Barack Obama")
        .putIdToEntityMentionsMap(mentions.getUUID(), mentions)
        .putIdToEntitiesMap(entities.getUUID(), entities).build();

    InDocEntity readEntity = c.getIdToEntitiesMap().get(entities.getUUID()).getIdToEntityMap().get(entity.getUUID());
    UUID mentionId = readEntity.getMentionUUIDs().iterator().next();
    // The mention group is found through the stored entity group's mention-set UUID rather than
    // through mentions.getUUID() directly, so this step checks that the link survives storage in
    // the communication.
    InDocEntityMention readMention = c.getIdToEntityMentionsMap().get(
        c.getIdToEntitiesMap().get(entities.getUUID()).getMentionSetUUID().get()).getIdToEntityMentionMap().get(mentionId);
    assertEquals("Barack Obama", readMention.getText().get());
    assertEquals(List.of(0, 1), readMention.getTokenIndices());
    // Anchor index 1 is used as a key into the tokenization's index-to-token map, giving the
    // second token, "Obama".
    assertEquals("Obama", readMention.getTokenization().getIndexToTokenMap()
        .get(readMention.getAnchorTokenIndex().get()).getTokenText().get());
    // Rebuilding c through Builder.from must give an equal value, so no field of the whole tree is
    // lost on the round trip.
    assertEquals(c, Communication.Builder.from(c).build());
  }
}
