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

    @Before
    public void utcAndEnglish() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
    }

    @Test
    public void sanitizeHtmlDropsTagsShortAndBoilerplateLinesAndDecodesEntities() {
        String html = "<h2>Short</h2>\n<p>Tom &amp; Jerry &#8211; <b>the chase</b> &#8230;</p>\n"
                + "<div class='x'>Please like & share: this story</div>\n<p>if a &lt; b then b wins</p>";
        assertEquals("Tom & Jerry - the chase ...\n\nif a &lt; b then b wins", HtmlUtils.sanitizeHtml(html));
    }

    private static String iso(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
    }

    @Test
    public void formatRelativeDateBranches() throws Exception {
        long now = System.currentTimeMillis();
        assertEquals("5 minutes ago", HtmlUtils.formatRelativeDate(iso(new Date(now - 5 * 60_000))));
        assertEquals("2 hours ago", HtmlUtils.formatRelativeDate(iso(new Date(now - 2 * 3_600_000))));
        // older than a day this year: the date and time of day (this case needs a date after 2 January)
        Calendar newYear = Calendar.getInstance();
        newYear.set(newYear.get(Calendar.YEAR), Calendar.JANUARY, 1, 14, 3, 0);
        assertEquals("January 01 at 02:03 PM", HtmlUtils.formatRelativeDate(iso(newYear.getTime())));
        // another year adds the year
        assertEquals("March 05 2020 at 09:30 AM", HtmlUtils.formatRelativeDate("2020-03-05T09:30:00"));
        assertEquals("", HtmlUtils.formatRelativeDate("yesterday"));
    }
}
