package b.b.c.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;

public class UserAgentTest {

  @Test
  public void joinsContainerAndRegisteredVersions() {
    ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
        .addComponent(c.b())
        .addComponent(Component.intoSet(new e("x", "1"), e.class))
        .addComponent(Component.intoSet(new e("y", "2"), e.class))
        .build();
    g publisher = runtime.get(g.class);
    String ua = publisher.a();
    assertTrue(ua, ua.equals("x/1 y/2") || ua.equals("y/2 x/1"));

    e registered = new e("z", "3");
    d.b().a().add(registered);
    try {
      assertEquals(ua + " z/3", publisher.a());
    } finally {
      d.b().a().remove(registered);
    }
  }
}
