/*
 * Builds each kind of token annotation a tokenization holds (a POS tag group, a constituent parse,
 * a dependency parse and a span link) and communication-level taggings and language IDs, then
 * reads each back through the maps and lists. The span link must carry the finished tokenization,
 * so it is added afterwards to a second tokenization derived with Builder.from.
 */
package edu.jhu.hlt.concrete.dictum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import edu.jhu.hlt.concrete.dictum.primitives.Confidence;
import edu.jhu.hlt.concrete.dictum.primitives.IntGreaterThanZero;
import edu.jhu.hlt.concrete.dictum.primitives.IntZeroOrGreater;
import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;

import java.util.List;
import java.util.UUID;

import org.junit.Test;

public class TokenAnnotationsTest {

  private static final NonEmptyNonWhitespaceString TOOL = NonEmptyNonWhitespaceString.create("test");
  private static final IntGreaterThanZero ONE = IntGreaterThanZero.create(1);

  @Test
  public void tokenizationHoldsTagsParsesAndLinks() {
    TaggedToken tagged = new TaggedToken.Builder()
        .setIndex(IntZeroOrGreater.create(0)).setTag("NNP").setConfidence(Confidence.create(0.9)).build();
    TaggedTokenGroup tags = new TaggedTokenGroup.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE)
        .setTaggingType("POS").putIndexToTaggedTokenMap(0, tagged).build();
    // Constituent declares no methods, so an empty anonymous class is enough; the assertSame check
    // below needs the identical object back.
    Constituent np = new Constituent() {};
    Parse parse = new Parse.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE).putConstituents(0, np).build();
    DependencyParse deps = new DependencyParse.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE)
        .addDependencies(new Dependency.Builder().setDependentIndex(0).setEdgeType("root").build())
        .addDependencies(new Dependency.Builder().setGovernorIndex(0).setDependentIndex(1).build())
        .build();
    Tokenization tokenization = new Tokenization.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE).setType("TOKEN_LIST")
        .putIndexToTokenMap(0, new Token.Builder().setIndex(IntZeroOrGreater.create(0)).setTokenText("Paris").build())
        .putIdToTokenTagGroupMap(tags.getUUID(), tags)
        .putIdToParseMap(parse.getUUID(), parse)
        .putIdToDependencyParseMap(deps.getUUID(), deps)
        .build();
    SpanLink link = new SpanLink.Builder()
        .setTokenizationUUID(tokenization.getUUID()).addTokenIndices(0)
        .setTokenization(tokenization).setLinkType("wiki").setExternalTarget("Paris_(city)").build();
    // The link needs the built tokenization, so it cannot be added while that tokenization is
    // being built; Builder.from starts a new builder from it and the link is added there.
    Tokenization linked = Tokenization.Builder.from(tokenization).addSpanLinks(link).build();

    assertEquals("NNP", linked.getIdToTokenTagGroupMap().get(tags.getUUID())
        .getIndexToTaggedTokenMap().get(0).getTag());
    assertSame(np, linked.getIdToParseMap().get(parse.getUUID()).getConstituents().get(0));
    List<Dependency> read = linked.getIdToDependencyParseMap().get(deps.getUUID()).getDependencies();
    // Only the second dependency, at list index 1, has a governor; calling get() on the first
    // one's empty Optional would throw NoSuchElementException.
    assertEquals(0, (int) read.get(1).getGovernorIndex().get());
    assertEquals("Paris_(city)", linked.getSpanLinks().get(0).getExternalTarget().get());
    assertEquals(List.of(0), linked.getSpanLinks().get(0).getTokenIndices());
  }

  @Test
  public void communicationHoldsTaggingsAndLanguageIDs() {
    CommunicationTagging tagging = new CommunicationTagging.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE)
        .setTaggingType("topic").putTagToConfidenceMap("sports", Confidence.create(0.8)).build();
    LanguageID language = new LanguageID.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE)
        .putLanguageToProbMap("eng", Confidence.create(0.99)).build();
    Communication c = new Communication.Builder()
        .setUUID(UUID.randomUUID()).setTool(TOOL).setKBest(ONE)
        .setId("doc").setType("news").setText("...")
        .addTags(tagging).addLanguageIDs(language).build();

    // Delta 0.0 demands exact equality, which holds because the stored score is the same double
    // passed to Confidence.create.
    assertEquals(0.8, c.getTags().get(0).getTagToConfidenceMap().get("sports").getScore(), 0.0);
    assertEquals(0.99, c.getLanguageIDs().get(0).getLanguageToProbMap().get("eng").getScore(), 0.0);
  }
}
