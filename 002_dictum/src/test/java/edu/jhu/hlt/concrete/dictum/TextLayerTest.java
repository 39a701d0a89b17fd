/*
 * Checks the text layer: a communication holds sections, a section holds sentences, and a sentence
 * holds a tokenization of tokens. The shared helper builds that chain down to two tokens but
 * leaves the id unset, so each test decides whether to set it; one test walks the tree and
 * round-trips the value, the other expects build to refuse the missing id.
 */
package edu.jhu.hlt.concrete.dictum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import edu.jhu.hlt.concrete.dictum.primitives.IntGreaterThanZero;
import edu.jhu.hlt.concrete.dictum.primitives.IntZeroOrGreater;
import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

public class TextLayerTest {

  private static Token token(int index, String text) {
    return new Token.Builder().setIndex(IntZeroOrGreater.create(index)).setTokenText(text).build();
  }

  private static Communication.Builder communication() {
    Tokenization tokenization = new Tokenization.Builder()
        .setUUID(UUID.randomUUID())
        .setTool(NonEmptyNonWhitespaceString.create("tokenizer"))
        .setKBest(IntGreaterThanZero.create(1))
        .setType("TOKEN_LIST")
        .putIndexToTokenMap(0, token(0, "Hello"))
        .putIndexToTokenMap(1, token(1, "world"))
        .build();
    Sentence sentence = new Sentence.Builder()
        .setUUID(UUID.randomUUID())
        .setPowerTokenization(tokenization)
        .build();
    Section section = new Section.Builder()
        .setUUID(UUID.randomUUID())
        .setKind("passage")
        .putIdToSentenceMap(sentence.getUUID(), sentence)
        .build();
    // Returns the builder without an id, which the refusal test depends on; callers wanting a
    // valid communication must call setId before build.
    return new Communication.Builder()
        .setUUID(UUID.randomUUID())
        .setTool(NonEmptyNonWhitespaceString.create("ingester"))
        .setKBest(IntGreaterThanZero.create(1))
        .setType("news")
        .setText("Hello world")
        .putIdToSectionMap(section.getUUID(), section);
  }

  @Test
  public void communicationHoldsTokensThroughItsTree() {
    Communication c = communication().setId("doc-1").build();

    List<String> words = new ArrayList<>();
    // Each token becomes "index:text", for example "0:Hello"; the expected list needs the token
    // map to yield index 0 before index 1.
    for (Section section : c.getIdToSectionMap().values())
      for (Sentence sentence : section.getIdToSentenceMap().values())
        for (Token t : sentence.getPowerTokenization().get().getIndexToTokenMap().values())
          words.add(t.getIndex().getVal() + ":" + t.getTokenText().get());
    assertEquals(List.of("0:Hello", "1:world"), words);
    assertEquals(c, Communication.Builder.from(c).build());
  }

  @Test
  public void communicationWithoutIdIsRefused() {
    try {
      communication().build();
      fail();
    } catch (IllegalStateException e) {
      // The message names the one required property left unset; setting id is the only step the
      // helper skips.
      assertEquals("Not set: [id]", e.getMessage());
    }
  }

  @Test
  public void dictumTextSpanCarriesItsText() {
    // Offsets 0 to 5 cover the five characters of "Hello", the text passed alongside them.
    DictumTextSpan span = new DictumTextSpan.Builder()
        .setStart(0).setEnd(5).setTextFromDocument("Hello").build();
    assertEquals("Hello", span.getTextFromDocument());
    assertEquals(5, span.getEnd());
  }
}
