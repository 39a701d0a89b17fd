/*
 * Exercises the situation side of the model. The first test builds a situation mention with one
 * entity argument and one justification, and a situation over a one-token tokenization, stores
 * each in its group inside a communication, reads them back through the communication's maps and
 * checks the argument, its property, the justification, the tense and the token text, plus a
 * Builder.from round trip. The second test builds a standalone mention argument over a token
 * grouping and checks its fields and its round trip.
 */
package edu.jhu.hlt.concrete.dictum;

import static org.junit.Assert.assertEquals;

import edu.jhu.hlt.concrete.dictum.primitives.Confidence;
import edu.jhu.hlt.concrete.dictum.primitives.IntGreaterThanZero;
import edu.jhu.hlt.concrete.dictum.primitives.IntZeroOrGreater;
import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;

import java.util.UUID;

import org.junit.Test;

public class SituationsTest {

  private static final NonEmptyNonWhitespaceString TOOL = NonEmptyNonWhitespaceString.create("test");
  private static final IntGreaterThanZero ONE = IntGreaterThanZero.create(1);

  @Test
  public void communicationHoldsSituationMentionsAndSituations() {
    // entityId names no stored entity; the argument only carries the UUID, and the test checks it
    // comes back unchanged.
    UUID entityId = UUID.randomUUID();
    // mentionId serves both as the situation mention's UUID and as its justification's mention id,
    // so the justification read back must equal it.
    UUID mentionId = UUID.randomUUID();
    ArgumentProperty property = new ArgumentProperty.Builder()
        .setTool(TOOL).setKBest(ONE).setValue("agent").setPolarity(0.5).build();
    SituationMention mention = new SituationMention.Builder()
        .setUUID(mentionId).setSituationType("EVENT").setPolarity("POSITIVE")
        .addArguments(new Argument.Builder().setRole("Agent").setEntityId(entityId).addProperties(property).build())
        .addJustifications(new Justification.Builder().setJustificationType("direct").setMentionId(mentionId).build())
        .build();
    SituationMentionGroup mentions = new SituationMentionGroup.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE)
        .putIdToSituationMentionMap(mention.getUUID(), mention).build();
    Token won = new Token.Builder().setIndex(IntZeroOrGreater.create(0)).setTokenText("won").build();
    Tokenization tokenization = new Tokenization.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE).setType("TOKEN_LIST")
        .putIndexToTokenMap(0, won).build();
    Situation situation = new Situation.Builder()
        .setUUID(UUID.randomUUID()).setSituationType("EVENT").setTimeMLTense("PAST")
        .setTokenizationUUID(tokenization.getUUID()).setTokenization(tokenization)
        .addTokenIndices(0).addTokens(won).setConfidence(Confidence.create(0.7)).build();
    SituationGroup situations = new SituationGroup.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE)
        .putIdToSituationMap(situation.getUUID(), situation).build();
    Communication c = new Communication.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE)
        .setId("doc").setType("news").setText("won")
        .putIdToSituationMentionsMap(mentions.getUUID(), mentions)
        .putIdToSituationsMap(situations.getUUID(), situations).build();

    SituationMention readMention = c.getIdToSituationMentionsMap().get(mentions.getUUID())
        .getIdToSituationMentionMap().get(mentionId);
    // Arguments are kept in a list, so index 0 is the single argument added to the mention.
    Argument argument = readMention.getArguments().get(0);
    assertEquals(entityId, argument.getEntityId().get());
    assertEquals("agent", argument.getProperties().get(0).getValue());
    assertEquals(mentionId, readMention.getJustifications().get(0).getMentionId());
    Situation readSituation = c.getIdToSituationsMap().get(situations.getUUID())
        .getIdToSituationMap().get(situation.getUUID());
    assertEquals("PAST", readSituation.getTimeMLTense().get());
    // The situation holds the Token objects themselves as well as their indices, so the text is
    // read without going through the tokenization.
    assertEquals("won", readSituation.getTokens().get(0).getTokenText().get());
    assertEquals(c, Communication.Builder.from(c).build());
  }

  @Test
  public void mentionArgumentPointsAtAMentionInItsRole() {
    UUID mentionId = UUID.randomUUID();
    // The grouping's tokenization UUID is random and refers to no tokenization; only token index 2
    // is stored.
    FlatTokenGrouping grouping = new FlatTokenGrouping.Builder()
        .setTokenizationUUID(UUID.randomUUID()).addTokenIndices(2).build();
    MentionArgument argument = new MentionArgument.Builder()
        .setRole("Place").setEntityMentionId(mentionId).setTokenGrouping(grouping)
        .setConfidence(Confidence.create(0.6)).build();
    assertEquals(mentionId, argument.getEntityMentionId().get());
    // Casting to int makes the call resolve to the numeric assertEquals; with an int and an
    // Integer both the numeric and the Object overload would apply.
    assertEquals(2, (int) argument.getTokenGrouping().get().getTokenIndices().get(0));
    assertEquals(argument, MentionArgument.Builder.from(argument).build());
  }
}
