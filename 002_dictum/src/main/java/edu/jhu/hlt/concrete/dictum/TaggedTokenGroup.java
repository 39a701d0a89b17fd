package edu.jhu.hlt.concrete.dictum;

import java.util.Map;
import java.util.Optional;

/**
 * Tagged tokens of a tokenization, by token index.
 */
public abstract class TaggedTokenGroup implements FlatMetadataWithUUID {

  public static class Builder extends TaggedTokenGroup_Builder {

  }

  public abstract Optional<String> getTaggingType();

  public abstract Map<Integer, TaggedToken> getIndexToTaggedTokenMap();

  /**
   * Package-private constructor, so only classes in this package can extend TaggedTokenGroup.
   */
  TaggedTokenGroup() {
  }

}
