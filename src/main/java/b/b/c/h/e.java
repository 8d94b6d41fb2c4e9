package b.b.c.h;

/**
 * A library's name and version, one entry of the user-agent string.
 */
public class e {
  private final String a;
  private final String b;

  public e(String name, String version) {
    this.a = name;
    this.b = version;
  }

  public String a() {
    return a;
  }

  public String b() {
    return b;
  }
}
