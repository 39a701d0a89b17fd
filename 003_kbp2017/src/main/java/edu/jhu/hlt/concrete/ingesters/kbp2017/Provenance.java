package edu.jhu.hlt.concrete.ingesters.kbp2017;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * Where a mention or relation was found: a document and a span of it.
 */
@JsonDeserialize(builder = Provenance.Builder.class)
public abstract class Provenance {

  public static class Builder extends Provenance_Builder {

  }

  public abstract String getDocumentID();

  public abstract TextSpan getTextSpan();

  /**
   * Package-private constructor, so only classes in this package can extend Provenance.
   */
  Provenance() {
  }

}
