/*
 * Turns a text into a one-sentence communication with one token per whitespace-separated word, and
 * prints each token's index and text. It then builds a knowledge base with one entity whose
 * mention is the first word and prints it as JSON. Next it wraps the communication's UUID, ID and
 * type with the text in a text communication and prints that. Finally it prints whether the
 * communication's UUID string passes Util.isValidUUIDString.
 */
package edu.jhu.hlt.concrete.example;

import com.fasterxml.jackson.databind.ObjectMapper;

import edu.jhu.hlt.concrete.dictum.Communication;
import edu.jhu.hlt.concrete.dictum.Section;
import edu.jhu.hlt.concrete.dictum.Sentence;
import edu.jhu.hlt.concrete.dictum.Token;
import edu.jhu.hlt.concrete.dictum.Tokenization;
import edu.jhu.hlt.concrete.dictum.primitives.IntGreaterThanZero;
import edu.jhu.hlt.concrete.dictum.primitives.IntZeroOrGreater;
import edu.jhu.hlt.concrete.dictum.primitives.NonEmptyNonWhitespaceString;
import edu.jhu.hlt.concrete.ingesters.kbp2017.Entity;
import edu.jhu.hlt.concrete.ingesters.kbp2017.EntityType;
import edu.jhu.hlt.concrete.ingesters.kbp2017.Mention;
import edu.jhu.hlt.concrete.ingesters.kbp2017.MentionType;
import edu.jhu.hlt.concrete.ingesters.kbp2017.Provenance;
import edu.jhu.hlt.concrete.ingesters.kbp2017.SubmittedKB;
import edu.jhu.hlt.concrete.ingesters.kbp2017.TextSpan;
import edu.jhu.hlt.concrete.miscommunication.comms.JavaCommunication;
import edu.jhu.hlt.concrete.miscommunication.comms.TextCommunication;
import edu.jhu.hlt.concrete.util.Util;

import java.util.UUID;

/**
 * Builds a small communication, knowledge base and text communication from a text given on the
 * command line (or a default sentence) and prints them.
 */
public class Example {

  public static void main(String[] args) throws Exception {
    // Arguments are joined with single spaces; with none, the default sentence is used.
    String text = args.length > 0 ? String.join(" ", args) : "Johns Hopkins is in Baltimore";
    NonEmptyNonWhitespaceString tool = NonEmptyNonWhitespaceString.create("example");

    Tokenization.Builder tokenization = new Tokenization.Builder()
        .setUUID(UUID.randomUUID()).setTool(tool).setKBest(IntGreaterThanZero.create(1)).setType("TOKEN_LIST");
    // Trimming first keeps leading whitespace from producing an empty first word; for blank text
    // split still returns one empty element, so words[0] always exists.
    String[] words = text.trim().split("\\s+");
    for (int i = 0; i < words.length; i++) {
      // Map key and token index are both i, counting from 0.
      tokenization.putIndexToTokenMap(i,
          new Token.Builder().setIndex(IntZeroOrGreater.create(i)).setTokenText(words[i]).build());
    }
    Sentence sentence = new Sentence.Builder()
        .setUUID(UUID.randomUUID()).setPowerTokenization(tokenization.build()).build();
    Section section = new Section.Builder()
        .setUUID(UUID.randomUUID()).setKind("passage").putIdToSentenceMap(sentence.getUUID(), sentence).build();
    Communication comm = new Communication.Builder()
        .setUUID(UUID.randomUUID()).setTool(tool).setKBest(IntGreaterThanZero.create(1))
        .setId("example-1").setType("example").setText(text)
        .putIdToSectionMap(section.getUUID(), section).build();

    // Both optionals read here were set above, so get() finds a value; with the default text one
    // line reads 0: Johns.
    for (Section s : comm.getIdToSectionMap().values())
      for (Sentence st : s.getIdToSentenceMap().values())
        for (Token t : st.getPowerTokenization().get().getIndexToTokenMap().values())
          System.out.println(t.getIndex().getVal() + ": " + t.getTokenText().get());

    // The span runs from 0 to the first word's length, 0 to 5 for Johns, and names the
    // communication ID as its document.
    Mention mention = new Mention.Builder().setType(MentionType.NAM).setText(words[0])
        .setProvenance(new Provenance.Builder().setDocumentID(comm.getId())
            .setTextSpan(new TextSpan.Builder().setStart(0).setEnd(words[0].length()).build()).build())
        .build();
    Entity entity = new Entity.Builder().setID(":Entity_1").setType(EntityType.ORG).addMentions(mention).build();
    SubmittedKB kb = new SubmittedKB.Builder().putEntityMap(entity.getID(), entity).setKBName("example").build();
    System.out.println(new ObjectMapper().writeValueAsString(kb));

    // Copies UUID, ID and type from comm so both objects describe the same communication.
    JavaCommunication javaComm = new JavaCommunication.Builder()
        .setUUID(comm.getUUID()).setID(comm.getId()).setType(comm.getType()).build();
    System.out.println(new TextCommunication.Builder().setText(text).setCommunication(javaComm).build());

    // UUID.toString yields the lowercase hyphenated form.
    System.out.println("valid UUID: " + Util.isValidUUIDString(comm.getUUID().toString()));
  }
}
