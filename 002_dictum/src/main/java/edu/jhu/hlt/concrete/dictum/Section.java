package edu.jhu.hlt.concrete.dictum;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/**
 * A section of a communication, holding its sentences.
 */
public abstract class Section implements UUIDable {

  public static class Builder extends Section_Builder {

  }

  public abstract Optional<FlatTextSpan> getTextSpan();

  public abstract Map<UUID, Sentence> getIdToSentenceMap();

  public abstract String getKind();

  public abstract Optional<String> getLabel();

  public abstract List<Integer> getNumbers();

  /**
   * Package-private constructor, so only classes in this package can extend Section.
   */
  Section() {
  }

}
