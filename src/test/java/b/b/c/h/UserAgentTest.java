/*
 * Builds a Firebase ComponentRuntime holding DefaultUserAgentPublisher and two LibraryVersion set
 * entries. It checks that the user agent joins each name/version pair with spaces. Versions later
 * added to the global registrar must be appended after the container's entries.
 */
package b.b.c.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.junit.Test;

public class UserAgentTest {

  @Test
  public void joinsContainerAndRegisteredVersions() {
    // Runnable::run as the executor runs any eager initialisation on the calling thread.
    ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
        .addComponent(DefaultUserAgentPublisher.component())
        .addComponent(Component.intoSet(new LibraryVersion("x", "1"), LibraryVersion.class))
        .addComponent(Component.intoSet(new LibraryVersion("y", "2"), LibraryVersion.class))
        .build();
    UserAgentPublisher publisher = runtime.get(UserAgentPublisher.class);
    String ua = publisher.getUserAgent();
    // Set order isn't fixed, so both orders pass; ua doubles as the failure message.
    assertTrue(ua, ua.equals("x/1 y/2") || ua.equals("y/2 x/1"));

    LibraryVersion registered = new LibraryVersion("z", "3");
    // The registrar is a process-wide singleton, so the entry is removed in finally to keep it out
    // of other tests.
    GlobalLibraryVersionRegistrar.getInstance().getRegisteredVersions().add(registered);
    try {
      // The registrar is read again on each call, and its entries follow the container's.
      assertEquals(ua + " z/3", publisher.getUserAgent());
    } finally {
      GlobalLibraryVersionRegistrar.getInstance().getRegisteredVersions().remove(registered);
    }
  }
}
