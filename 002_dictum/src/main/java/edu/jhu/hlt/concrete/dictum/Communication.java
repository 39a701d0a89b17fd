/*
 * Declares the root record of a document: its id, type and text, optional start and end times,
 * tags, key-value pairs and language IDs, plus its sections and four annotation groups, each kept
 * in a map keyed by the group's UUID. Values come from the nested Builder, and the package-private
 * constructor keeps subclasses inside this package.
 */
package edu.jhu.hlt.concrete.dictum;

import edu.jhu.hlt.concrete.dictum.primitives.UnixTimestamp;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/**
 * A document or other unit of text, with its sections and annotations.
 */
public abstract class Communication implements FlatMetadataWithUUID {

  public static class Builder extends Communication_Builder {

  }

  public abstract String getId();

  public abstract String getType();

  public abstract String getText();

  public abstract Optional<UnixTimestamp> getStartTime();

  public abstract Optional<UnixTimestamp> getEndTime();

  public abstract List<CommunicationTagging> getTags();

  public abstract Map<String, String> getKVs();

  public abstract List<LanguageID> getLanguageIDs();

  public abstract Map<UUID, Section> getIdToSectionMap();

  public abstract Map<UUID, InDocEntityMentionGroup> getIdToEntityMentionsMap();

  /**
   * An entity group can name the mention group it draws on through its mention-set UUID, which is
   * a key into the map above.
   */
  public abstract Map<UUID, InDocEntityGroup> getIdToEntitiesMap();

  public abstract Map<UUID, SituationMentionGroup> getIdToSituationMentionsMap();

  public abstract Map<UUID, SituationGroup> getIdToSituationsMap();

  /**
   * Package-private constructor, so only classes in this package can extend Communication.
   */
  Communication() {
  }

}
