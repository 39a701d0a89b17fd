/*
 * Defines a one-method contract for any object that can report a UUID.
 */
package edu.jhu.hlt.concrete.dictum;

import java.util.UUID;

public interface UUIDable {

    UUID getUUID();
}
