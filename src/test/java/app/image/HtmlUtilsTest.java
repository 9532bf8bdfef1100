/*
 * Robolectric tests for HtmlUtils: sanitizeHtml's cleanup of post HTML, fromHtml on null, and each
 * branch of formatRelativeDate. The JVM's zone and locale are pinned before each test.
 */
package app.image;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text rules the article screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class HtmlUtilsTest {

    /**
     * Pins UTC and US English so parsed times, month names and AM/PM match the literal
     * expectations.
     */
    @Before
    public void utcAndEnglish() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
    }

    @Test
    public void sanitizeHtmlDropsTagsShortAndBoilerplateLinesAndDecodesEntities() {
        String html = "<h2>Short</h2>\n<p>Tom &amp; Jerry &#8211; <b>the chase</b> &#8230;</p>\n"
                + "<div class='x'>Please like & share: this story</div>\n<p>if a &lt; b then b wins</p>";
        // The short heading and the like-and-share line are dropped; &amp;, &#8211; and &#8230;
        // become &, - and ...; &lt; stays as written; and the kept paragraphs are joined by a
        // blank line.
        assertEquals("Tom & Jerry - the chase ...\n\nif a &lt; b then b wins", HtmlUtils.sanitizeHtml(html));
    }

    @Test
    public void fromHtmlOfNullIsEmpty() {
        assertEquals("", HtmlUtils.fromHtml(null).toString());
    }

    private static String iso(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
    }

    /** The text for a date of this year; a date of another year shows its date, year and time. */
    private static String expected(Date date, String thisYear) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // The relative text is expected only when the date falls in the current year, so the test
        // still holds early in January, when 5 minutes ago can fall in last year.
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                ? thisYear : new SimpleDateFormat("MMMM dd yyyy 'at' hh:mm a").format(date);
    }

    @Test
    public void formatRelativeDateBranches() throws Exception {
        long now = System.currentTimeMillis();
        Date minutes = new Date(now - 5 * 60_000), hours = new Date(now - 2 * 3_600_000);
        assertEquals(expected(minutes, "5 minutes ago"), HtmlUtils.formatRelativeDate(iso(minutes)));
        assertEquals(expected(hours, "2 hours ago"), HtmlUtils.formatRelativeDate(iso(hours)));
        // older than a day: the date and time of day
        Calendar days = Calendar.getInstance();
        // Three days back at 14:03 is expected as the month and day plus "at 02:03 PM", since hh
        // is the 12-hour clock.
        days.add(Calendar.DAY_OF_MONTH, -3);
        days.set(Calendar.HOUR_OF_DAY, 14);
        days.set(Calendar.MINUTE, 3);
        String day = new SimpleDateFormat("MMMM dd").format(days.getTime());
        assertEquals(expected(days.getTime(), day + " at 02:03 PM"), HtmlUtils.formatRelativeDate(iso(days.getTime())));
        // another year adds the year
        assertEquals("March 05 2020 at 09:30 AM", HtmlUtils.formatRelativeDate("2020-03-05T09:30:00"));
        // Text that does not parse as a date gives an empty string.
        assertEquals("", HtmlUtils.formatRelativeDate("yesterday"));
    }
}
