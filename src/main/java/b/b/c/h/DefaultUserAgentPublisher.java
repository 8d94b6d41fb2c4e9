/*
 * Builds the user-agent string from LibraryVersion objects. component() declares a
 * UserAgentPublisher that depends on every LibraryVersion in the component container, and its
 * factory passes that set and the global registrar to the constructor. The container's set is
 * formatted once, and each getUserAgent call appends whatever the registrar holds at that moment.
 */
package b.b.c.h;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

/**
 * Joins the given library versions and the registered ones into a single string of
 * "name/version" entries separated by spaces.
 */
public class DefaultUserAgentPublisher implements UserAgentPublisher {
  private final String libraryUserAgent;
  private final GlobalLibraryVersionRegistrar registrar;

  DefaultUserAgentPublisher(Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar registrar) {
    // The given set is joined once here, while the registrar's set is read again on every call to
    // getUserAgent().
    this.libraryUserAgent = toUserAgent(libraryVersions);
    this.registrar = registrar;
  }

  /**
   * Entries are joined with single spaces and no trailing space. For example, two entries with
   * name "x", version "1" and name "y", version "2" give "x/1 y/2". An empty set gives "".
   */
  private static String toUserAgent(Set<LibraryVersion> libraryVersions) {
    StringBuilder libraryVersionString = new StringBuilder();
    for (Iterator<LibraryVersion> iter = libraryVersions.iterator(); iter.hasNext(); ) {
      LibraryVersion libraryVersion = iter.next();
      libraryVersionString.append(libraryVersion.getLibraryName());
      libraryVersionString.append('/');
      libraryVersionString.append(libraryVersion.getVersion());
      if (iter.hasNext()) {
        libraryVersionString.append(' ');
      }
    }
    return libraryVersionString.toString();
  }

  public static Component<UserAgentPublisher> component() {
    Component.Builder<UserAgentPublisher> builder =
        Component.builder(UserAgentPublisher.class);

    // This is a set dependency, so the container gathers every LibraryVersion component; the
    // factory reads the same set back through container.setOf.
    builder.add(Dependency.setOf(LibraryVersion.class));
    builder.factory(DefaultUserAgentPublisherFactory.getInstance());

    return builder.build();
  }

  @Override
  public String getUserAgent() {
    // An empty registered set returns the cached string alone, with no extra space.
    if (registrar.getRegisteredVersions().isEmpty()) {
      return libraryUserAgent;
    } else {
      // For example, a cached "x/1" and one registered entry "z/3" give "x/1 z/3". Several
      // registered entries follow the registrar's HashSet iteration order, which is unspecified.
      return libraryUserAgent + " " + toUserAgent(registrar.getRegisteredVersions());
    }
  }
}
