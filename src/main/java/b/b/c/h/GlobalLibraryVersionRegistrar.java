/*
 * Process-wide holder of extra library versions, created eagerly as a static final singleton and
 * read by every DefaultUserAgentPublisher.
 */
package b.b.c.h;

import java.util.HashSet;
import java.util.Set;

/**
 * The global registrar of library versions, added to every user-agent string.
 */
public class GlobalLibraryVersionRegistrar {
  private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();

  private final Set<LibraryVersion> registeredVersions = new HashSet<LibraryVersion>();

  private GlobalLibraryVersionRegistrar() {
  }

  public static GlobalLibraryVersionRegistrar getInstance() {
    return INSTANCE;
  }

  /**
   * Returns the live set itself, so anything added through it appears in every later user-agent
   * string.
   */
  public Set<LibraryVersion> getRegisteredVersions() {
    return registeredVersions;
  }
}
