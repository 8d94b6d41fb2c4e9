/*
 * Fixes Time's two formats: toString rounds the seconds to the nearest minute and carries the
 * result through hours, while formatHoursMinutes drops the seconds.
 */
package app.astro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeTest {

  @Test
  public void toStringRoundsSecondsAndCarriesIntoMinutesHoursAndDay() {
    assertEquals("09:05", new Time(9, 5, 10).toString());
    assertEquals("12:30", new Time(12, 30, 59.4).toString());
    assertEquals("12:31", new Time(12, 30, 59.6).toString());
    // 59.5 seconds rounds up, so 12:59 becomes 13:00.
    assertEquals("13:00", new Time(12, 59, 59.5).toString());
    // The carry past 23:59 wraps to 00:00, with no day shown in the text.
    assertEquals("00:00", new Time(23, 59, 59.6).toString());
  }

  @Test
  public void formatHoursMinutesPadsAndIgnoresSeconds() {
    assertEquals("07:05", new Time(7, 5, 0).formatHoursMinutes());
    assertEquals("23:59", new Time(23, 59, 59.9).formatHoursMinutes());
  }
}
