package edu.jhu.hlt.concrete.dictum;

/** Flat metadata that also carries a UUID. */
public interface FlatMetadataWithUUID extends UUIDable, FlatMetadata {}
