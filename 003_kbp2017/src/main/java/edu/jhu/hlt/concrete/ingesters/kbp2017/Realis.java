/*
 * Declares a fixed set of three realis constants with no extra data.
 */
package edu.jhu.hlt.concrete.ingesters.kbp2017;

public enum Realis {

    GENERIC,

    OTHER,

    ACTUAL;
}
