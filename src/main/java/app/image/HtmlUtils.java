package app.image;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.post.Post;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;

/* This class is for formatting HTML that will render natively within the app */

public class HtmlUtils {

    /* Sanitize HTML, keeping only basic formatting tags */
    public static String sanitizeHtml(String input) {
        // cleanText runs first. It strips every tag-shaped substring and drops short and
        // boilerplate lines, so the allowlist below sees text that has lost its markup. A null
        // input throws here.
        input = cleanText(input);
        // Safelist.basic() is the allowlist: a, b, blockquote, br, cite, code, dd, dl, dt, em, i,
        // li, ol, p, pre, q, small, span, strike, strong, sub, sup, u, ul; href on a and cite on
        // blockquote and q, limited to the ftp, http, https and mailto (a) or http and https
        // (blockquote, cite) schemes; rel="nofollow" enforced on a. The output is the cleaned
        // body, not pretty printed.
        String clean = Jsoup.clean(input, "", Safelist.basic(), new Document.OutputSettings().prettyPrint(false));
        // Every &amp; in the serialized body is turned back into a bare &.
        return clean.replaceAll("&amp;", "&");
    }

    /* Convert dp to px */
    public static int dpToPx(Context context, int dp) {
        // Returns 0 when context is null or reading the display metrics throws.
        int px = 0;
        if (context != null) {
            try {
                float density = context.getResources().getDisplayMetrics().density;
                // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at
                // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
                px = (int) (dp * density + 0.5f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return px;
    }

    /* Clean message text */
    public static String cleanText(String messageText) {
        // Removes anything shaped like <...>. A lone < without a closing > survives. A null input
        // throws.
        messageText = messageText.replaceAll("<[^>]+>", "");
        messageText = messageText.replace("\u00A0", " "); //Replace non-breaking spaces with regular spaces.
        // Turns the literal two-character sequences \n and \t into real newline and tab
        // characters.
        messageText = messageText.replace("\\n", "\n");
        messageText = messageText.replace("\\t", "\t");
        // Entities are decoded once and after tag stripping, so &amp;amp; becomes &amp;.
        messageText = messageText.replace("&#8211;", "-");
        messageText = messageText.replace("&#8230;", "...");
        messageText = messageText.replace("&amp;", "&");
        messageText = messageText.replace("&#038;", "&");

        // Splitting on runs of newlines drops blank lines. Lines of 10 characters or fewer and
        // share or config boilerplate are discarded, and the rest are joined with a blank line
        // between them. The result is empty if no line passes.
        String[] lines = messageText.split("\\n+");
        ArrayList<String> validLines = new ArrayList<>();

        for (int i = 0; i < lines.length; i++) {
            if (lines[i].length() > 10) {
                if (!lines[i].contains("title: ")
                        && !lines[i].contains("Please like & share:")
                        && !lines[i].contains("addthis_config")
                        && !lines[i].contains("url: ")) {
                    validLines.add(lines[i]);
                }
            }
        }
        return TextUtils.join("\n\n", validLines);
    }

    /* Cross-platform compatible method to get HTML */
    public static Spanned fromHtml(String html) {
        Spanned result = new SpannableString("");
        if (html != null) {
            // These entities are replaced as plain text before Html.fromHtml parses the string. The
            // curly quotes become ASCII apostrophes.
            html = html.replace("&#8211;", "-");
            html = html.replace("&#8230;", "...");
            html = html.replace("&amp;", "&");
            html = html.replace("&#038;", "&");
            html = html.replace("&#8216;", "'");    //left single quotation
            html = html.replace("&#8217;", "'");    //right single quotation
            html = html.replace("&#8212;", "—");    //em dash
            // Check if ≥ Android Nougat then FROM_HTML_MODE_LEGACY
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            } else {
                result = Html.fromHtml(html);
            }
        }
        return result;
    }

    /* Returns the first line of a longer text that is greater than 30 characters */
    public static String firstLongLine(String messageText) {
        messageText = messageText.replaceAll("<[^>]+>", "");
        messageText = messageText.replace("\\n", "\n");
        messageText = messageText.replace("\\t", "\t");

        // Uses the same filter as cleanText, but with a 30-character threshold and no entity
        // decoding. It returns the first match, or null when no line qualifies.
        String[] lines = messageText.split("\\n+");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].length() > 30) {
                if (!lines[i].contains("title: ")
                        && !lines[i].contains("Please like & share:")
                        && !lines[i].contains("addthis_config")
                        && !lines[i].contains("url: ")) {
                    return lines[i];
                }
            }
        }
        return null;
    }

    /* Format dates relative to now */
    public static String formatRelativeDate(String dateStr) {
        // date formatters
        SimpleDateFormat isoFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // All three formatters use the default locale and time zone.
        SimpleDateFormat shortDateFormatter = new SimpleDateFormat("MMMM dd");
        SimpleDateFormat longDateFormatter = new SimpleDateFormat("MMMM dd yyyy");

        // Adding the zone's offset at that time, daylight saving included, makes the relative span
        // treat the parsed time as UTC. The dates formatted later use the unadjusted value. The
        // span checks match English wording only.
        try {
            // create date from iso string
            Date date = isoFormatter.parse(dateStr);

            // get milliseconds
            long timeInMs = date.getTime();

            // get relative time span in ms
            String formattedTime = String.valueOf(
                    DateUtils.getRelativeTimeSpanString(
                            timeInMs + TimeZone.getDefault().getOffset(timeInMs),
                            System.currentTimeMillis(),
                            DateUtils.MINUTE_IN_MILLIS
                    )
            );

            // if outside of last day display as normal date
            if (formattedTime.contains("hour")
                    || formattedTime.contains("hours")
                    || formattedTime.contains("minute")
                    || formattedTime.contains("minutes")
                    || formattedTime.contains("yesterday")
                    || formattedTime.contains("Yesterday")) {
                // do nothing
            } else {
                // post is more than 1 day old
                formattedTime = shortDateFormatter.format(date);
            }

            // if post from previous year include year in short format
            Calendar postCalendar = Calendar.getInstance();
            Calendar nowCalendar = Calendar.getInstance();
            postCalendar.setTime(date);
            nowCalendar.setTime(new Date()); // current date
            boolean sameYear = postCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR);

            // A date from another year overrides even an hours span. For example, a post from
            // 23:30 on 31 December viewed at 00:30 shows the long date rather than a relative
            // time.
            if (!sameYear) {
                formattedTime = longDateFormatter.format(date);
            }

            // unless shown in hours or minutes, format as "January 10 at 02:03 PM"
            if (formattedTime.contains("hour")
                    || formattedTime.contains("hours")
                    || formattedTime.contains("minute")
                    || formattedTime.contains("minutes")) {
                // do nothing
            } else {
                // tag-on formatted time of day
                isoFormatter.applyPattern("hh:mm a");
                // isoFormatter is reused with the new pattern. The time is also appended to a
                // "Yesterday" span, giving for example "Yesterday at 02:03 PM".
                formattedTime += " at " + isoFormatter.format(date);
            }

            return formattedTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Input that fails to parse yields an empty string.
        return "";
    }

    public static String getFeaturedImageUrl(Post post) {
        // Get first photo in array, default to medium size if full is unavailable
        String imageUrl = null;
        // Needs embedded, featuredMedia and at least one entry, and reads only index 0. Returns
        // the full-size URL, else the medium one, else null. Null mediaDetails also gives null.
        if (post.embedded.featuredMedia.get(0).mediaDetails != null) {
            // Return full size if it exists
            if (post.embedded.featuredMedia.get(0).mediaDetails.sizes.full != null) {
                imageUrl = post.embedded.featuredMedia.get(0).mediaDetails.sizes.full.sourceUrl;    //set to full size as default
            } else { // Otherwise return medium size
                if (post.embedded.featuredMedia.get(0).mediaDetails.sizes.medium != null) {
                    imageUrl = post.embedded.featuredMedia.get(0).mediaDetails.sizes.medium.sourceUrl;
                } else {
                    // No images found? Return null
                    imageUrl = null;
                }
            }
        }
        return imageUrl;
    }

    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
