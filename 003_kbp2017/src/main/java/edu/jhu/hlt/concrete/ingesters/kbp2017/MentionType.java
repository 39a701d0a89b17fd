package edu.jhu.hlt.concrete.ingesters.kbp2017;

/**
 * Levels a Mention can hold in its type property: named, nominal, pronominal.
 */
public enum MentionType {
  NAM, NOM, PRO
}
