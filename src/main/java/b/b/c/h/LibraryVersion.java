/*
 * Immutable name and version pair, formatted as name/version; it overrides neither equals nor
 * hashCode, so sets tell instances apart by identity.
 */
package b.b.c.h;

/**
 * A library's name and version, one entry of the user-agent string.
 */
public class LibraryVersion {
  private final String libraryName;
  private final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    this.version = version;
  }

  public String getLibraryName() {
    return libraryName;
  }

  public String getVersion() {
    return version;
  }
}
