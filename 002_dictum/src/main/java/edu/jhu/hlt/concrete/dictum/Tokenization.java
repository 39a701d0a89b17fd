package edu.jhu.hlt.concrete.dictum;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The tokens of a sentence, with the parses, tags and links over them.
 */
public abstract class Tokenization implements FlatMetadataWithUUID {

  public static class Builder extends Tokenization_Builder {

  }

  public abstract Map<UUID, Parse> getIdToParseMap();

  public abstract Map<UUID, DependencyParse> getIdToDependencyParseMap();

  public abstract Map<UUID, TaggedTokenGroup> getIdToTokenTagGroupMap();

  public abstract List<SpanLink> getSpanLinks();

  public abstract Map<Integer, Token> getIndexToTokenMap();

  public abstract String getType();

  /**
   * Package-private constructor, so only classes in this package can extend Tokenization.
   */
  Tokenization() {
  }

}
