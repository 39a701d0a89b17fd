package edu.jhu.hlt.concrete.dictum;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * A group of tokens of one tokenization, by their indices.
 */
public abstract class FlatTokenGrouping {

  public static class Builder extends FlatTokenGrouping_Builder {

  }

  public abstract Optional<FlatTextSpan> getTextSpan();

  public abstract List<Integer> getTokenIndices();

  public abstract Optional<Integer> getAnchorTokenIndex();

  public abstract UUID getTokenizationUUID();

  /**
   * Package-private constructor, so only classes in this package can extend FlatTokenGrouping.
   */
  FlatTokenGrouping() {
  }

}
