package b.b.c.h;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Joins the given library versions and the registered ones into a single string of
 * "name/version" entries separated by spaces.
 */
public class c implements g {
  private final String a;
  private final d b_4;

  c(Set<e> libraryVersions, d registrar) {
    // The given set is joined once here, while b_4's set is read again on every call to a().
    this.a = a(libraryVersions);
    this.b_4 = registrar;
  }

  /**
   * Entries are joined with single spaces and no trailing space. For example, two entries with a()
   * "x", b() "1" and a() "y", b() "2" give "x/1 y/2". An empty set gives "".
   */
  private static String a(Set<e> libraryVersions) {
    StringBuilder libraryVersionString = new StringBuilder();
    for (Iterator<e> iter = libraryVersions.iterator(); iter.hasNext(); ) {
      e libraryVersion = iter.next();
      libraryVersionString.append(libraryVersion.a());
      libraryVersionString.append('/');
      libraryVersionString.append(libraryVersion.b());
      if (iter.hasNext()) {
        libraryVersionString.append(' ');
      }
    }
    return libraryVersionString.toString();
  }

  public static Component<g> b() {
    Component.Builder<g> builder =
        Component.builder(g.class);

    builder.add(Dependency.setOf(e.class));
    builder.factory(b_2.a());

    return builder.build();
  }

  @Override
  public String a() {
    // An empty set from b_4 returns the cached string alone, with no extra space.
    if (b_4.a().isEmpty()) {
      return a;
    } else {
      return a + " " + a(b_4.a());
    }
  }
}
