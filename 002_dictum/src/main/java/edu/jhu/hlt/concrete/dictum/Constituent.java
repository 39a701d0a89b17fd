package edu.jhu.hlt.concrete.dictum;

/**
 * A constituent of a {@link Parse}. A Parse only stores the constituents it is given, in
 * insertion order.
 */
public interface Constituent {
}
