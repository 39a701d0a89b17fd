/*
 * Names the five entity kinds that Entity_Builder.setType accepts; null is rejected.
 */
package edu.jhu.hlt.concrete.ingesters.kbp2017;

public enum EntityType {
  PER, ORG, GPE, LOC, FAC
}
