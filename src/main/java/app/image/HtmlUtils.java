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

import c.f.c1;

import f.a.c.g;
import f.a.c.i;
import f.a.c.j;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jsoup.nodes.h;
import org.jsoup.nodes.k;

/* This class is for formatting HTML that will render natively within the app */

public class HtmlUtils {

    /*===========================Helpers==============================*/

    /* Sanitize HTML, keeping only basic formatting tags */
    public static String sanitizeHtml(String input) {
        org.jsoup.nodes.f_2.a_2 outputSettings = new org.jsoup.nodes.f_2.a_2();
        outputSettings.c = false;
        // cleanText runs first. It strips every tag-shaped substring and drops short and
        // boilerplate lines, so the allowlist below sees text that has lost its markup. A null
        // input throws here.
        input = cleanText(input);
        f.a.d.b_2 tags = new f.a.d.b_2();
        String[] basicTags = {"a", "b", "blockquote", "br", "cite", "code", "dd", "dl", "dt", "em", "i", "li", "ol", "p",
                "pre", "q", "small", "span", "strike", "strong", "sub", "sup", "u", "ul"};
        c1.a(basicTags);
        for (String tag : basicTags) {
            c1.b(tag);
            tags.a.add(new f.a.d.b_2.d_2(tag));
        }
        // Allows href on a and cite on blockquote and q. The lines after it limit those attributes
        // to the listed URL schemes.
        tags.a("a", new String[]{"href"});
        tags.a("blockquote", new String[]{"cite"});
        tags.a("q", new String[]{"cite"});
        tags.a("a", "href", new String[]{"ftp", "http", "https", "mailto"});
        tags.a("blockquote", "cite", new String[]{"http", "https"});
        tags.a("cite", "cite", new String[]{"http", "https"});
        c1.b("a");
        c1.b("rel");
        c1.b("nofollow");
        // Enforces rel="nofollow" on a. It adds a to the allowed tags if it is missing, then
        // merges the rule into the map already held for a or creates a new map.
        f.a.d.b_2.d_2 relTag = new f.a.d.b_2.d_2("a");
        if (!tags.a.contains(relTag))  tags.a.add(relTag);
        f.a.d.b_2.a_2 attrs = new f.a.d.b_2.a_2("rel");
        f.a.d.b_2.b_3 attrSpec = new f.a.d.b_2.b_3("nofollow");
        if (tags.c_4.containsKey(relTag)) {
            tags.c_4.get(relTag).put(attrs, attrSpec);
        } else {
            Map<f.a.d.b_2.a_2, f.a.d.b_2.b_3> attrMap = new HashMap<f.a.d.b_2.a_2, f.a.d.b_2.b_3>();
            attrMap.put(attrs, attrSpec);
            tags.c_4.put(relTag, attrMap);
        }
        // This is an empty shell document. Its body element, held in dirty, is the context the
        // fragment is parsed into and later cleaned from.
        org.jsoup.nodes.f_2 doc = org.jsoup.nodes.f_2.e("");
        h dirty = doc.j();

        // parse the text as a fragment inside the body
        f.a.c.b_2 parser = new f.a.c.b_2();
        f.a.c.e_2 errors = new f.a.c.e_2(0, 0);
        f.a.c.f_2 settings = f.a.c.f_2.c;
        parser.k_2 = f.a.c.c_2.Initial;
        if (input == null) {
            throw new IllegalArgumentException("String input must not be null");
        }
        parser.c_4 = new org.jsoup.nodes.f_2("");
        parser.h = settings;
        parser.a = new f.a.c.a_2(input);
        parser.g_2 = errors;
        parser.b = new i(parser.a, errors);
        parser.d = new ArrayList<>(32);
        parser.e = "";
        parser.p = dirty;
        parser.v = true;
        k root = null;
        if (dirty != null) {
            if (dirty.f() != null) {
                parser.c_4.i_2 = dirty.f().i_2;
            }
            // The tokeniser's start state follows the context element's name. title and textarea
            // start in Rcdata, raw-text elements in Rawtext, script in ScriptData, and everything
            // else in Data.
            String contextName = dirty.g_2.a;
            j state;
            if (f.a.b.c_2.a(contextName, "title", "textarea")) {
                state = j.Rcdata;
            } else if (f.a.b.c_2.a(contextName, "iframe", "noembed", "noframes", "style", "xmp")) {
                state = j.Rawtext;
            } else if (contextName.equals("script")) {
                state = j.ScriptData;
            } else {
                if (!contextName.equals("noscript")) {
                    contextName.equals("plaintext");
                }
                state = j.Data;
            }
            parser.b.c_4 = state;
            // A synthetic html root is pushed onto the open-element stack. Parsed nodes collect
            // under it and are read back from it after the loop.
            root = new h(g.a("html", settings), "");
            parser.c_4.c(root);
            ((ArrayList) parser.d).add(root);
            parser.h();
            f.a.e.a_2 parents = new f.a.e.a_2();
            h.a(dirty, parents);
            parents.add(0, dirty);
            Iterator<h> iterator = parents.iterator();
            // Walks the context element and then its ancestors, and stops at the first one that is
            // an org.jsoup.nodes.j.
            while (iterator.hasNext()) {
                h parent = iterator.next();
                if (parent instanceof org.jsoup.nodes.j) {
                    parser.o = (org.jsoup.nodes.j) parent;
                    break;
                }
            }
        }
        f.a.c.h token;
        // The tokeniser is read until it emits. Buffered characters go out before a pending
        // string, and both before a queued token. The loop ends once the EOF token has been passed
        // to the parser.
        do {
            i tokeniser = parser.b;
            if (!tokeniser.p) {
                tokeniser.c("Self closing flag not acknowledged");
                tokeniser.p = true;
            }
            while (!tokeniser.e) {
                tokeniser.c_4.read(tokeniser, tokeniser.a);
            }
            if (tokeniser.g.length() > 0) {
                String chars = tokeniser.g.toString();
                StringBuilder buffer = tokeniser.g;
                buffer.delete(0, buffer.length());
                tokeniser.f_3 = null;
                // The character token object is reused on every pass, so it is handled and reset
                // before the next iteration.
                f.a.c.h.b_2 charToken = tokeniser.l;
                token = charToken;
                charToken.b = chars;
            } else if (tokeniser.f_3 != null) {
                f.a.c.h.b_2 charToken = tokeniser.l;
                charToken.b = tokeniser.f_3;
                tokeniser.f_3 = null;
                token = charToken;
            } else {
                tokeniser.e = false;
                token = tokeniser.d;
            }
            parser.a(token);
            token.g();
        } while (token.a != f.a.c.h.i.EOF);
        List nodes;
        // Nodes come from the synthetic root when a context element was present, and from the
        // parser's document otherwise.
        if (dirty != null && root != null) {
            nodes = root.a();
        } else {
            nodes = parser.c_4.a();
        }
        // The nodes are copied into an array first because detaching and appending change the live
        // child list while it is walked.
        k[] nodesArray = (k[]) nodes.toArray(new k[nodes.size()]);
        for (int idx = nodesArray.length - 1; idx > 0; idx--) {
            nodesArray[idx].h();
        }
        for (k node : nodesArray) {
            dirty.c(node);
        }

        // copy only the allowed nodes into a clean document
        f.a.d.a_2 cleaner = new f.a.d.a_2(tags);
        c1.a(doc);
        org.jsoup.nodes.f_2 clean = org.jsoup.nodes.f_2.e(doc.d);
        if (doc.j() != null) {
            h source = doc.j();
            h destination = clean.j();
            f.a.d.a_2.b_2 visitor = cleaner.new b_2(source, destination, null);
            k node = source;
            int depth = 0;
            // Depth-first walk without recursion. visitor.a runs on entering a node and visitor.b
            // on leaving it. depth counts the levels below source, so the climb never goes past
            // it.
            while (node != null) {
                visitor.a(node, depth);
                if (node.b.size() > 0) {
                    node = node.b.get(0);
                    depth++;
                    continue;
                }
                for (; node.b() == null && depth > 0; node = node.a, depth--) {
                    visitor.b(node, depth);
                }
                visitor.b(node, depth);
                // Reaching source again means its whole subtree has been visited.
                if (node == source) {
                    break;
                }
                node = node.b();
            }
        }
        c1.a(outputSettings);
        clean.h = outputSettings;
        // Every &amp; in the serialized body is turned back into a bare &.
        return clean.j().i().replaceAll("&amp;", "&");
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
        // These entities are replaced as plain text before Html.fromHtml parses the string. The
        // curly quotes become ASCII apostrophes.
        html = html.replace("&#8211;", "-");
        html = html.replace("&#8230;", "...");
        html = html.replace("&amp;", "&");
        html = html.replace("&#038;", "&");
        html = html.replace("&#8216;", "'");    //left single quotation
        html = html.replace("&#8217;", "'");    //right single quotation
        html = html.replace("&#8212;", "—");    //em dash
        Spanned result = new SpannableString("");
        if (html != null) {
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

        // Adding the zone's raw offset, which leaves out daylight saving, makes the relative span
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
                            timeInMs + TimeZone.getDefault().getRawOffset(),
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
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal1.setTime(date);
            cal2.setTime(new Date()); // current date
            boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);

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

    public static String getArticleText(Post post) {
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
