package b.b.c.h;

import java.util.HashSet;
import java.util.Set;

/**
 * The global registrar of library versions, added to every user-agent string.
 */
public class d {
  private static final d a = new d();

  private final Set<e> libraryVersions = new HashSet<e>();

  private d() {
  }

  public static d b() {
    return a;
  }

  public Set<e> a() {
    return libraryVersions;
  }
}
