package b.b.c.h;

/**
 * Publishes the user-agent string.
 */
public interface g {
  String a();
}
