/*
 * Pulls plain-text pieces out of HTML content with precompiled regular expressions: the first
 * image source, a short text summary, and a bracketed video tag. The patterns are compiled once in
 * the static initializer. extractSummary passes its result to toPlainText, which decodes entities
 * and tags.
 */
package app.util.support;

import android.os.Build;
import android.text.Html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlTextUtils
{

  public static Pattern IMG_TAG_PATTERN;

  public static Pattern SRC_ATTR_PATTERN;

  public static Pattern HTML_TAG_PATTERN;

  public static Pattern BRACKET_PATTERN;

  public static Pattern VIDEO_TAG_PATTERN;

  static {
    // Flag 2 is Pattern.CASE_INSENSITIVE, so <IMG matches as well. The greedy .* can span several
    // tags, so each match is searched again with SRC_ATTR_PATTERN.
    IMG_TAG_PATTERN =  Pattern.compile("<img.*src\\s*=\\s*(.*?)[^>]*?>",
        2);
    SRC_ATTR_PATTERN =  Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
    HTML_TAG_PATTERN =  Pattern.compile("(<a.*href=.+?>.+?</a>)|(<.+?>)|(</.+?>)|(\\[:sxz-zs-video-.+?])");
    BRACKET_PATTERN =  Pattern.compile("\\[.+?]", 2);
    VIDEO_TAG_PATTERN =  Pattern.compile("(sxz-zs-video-)|(])|(\\[:)");
  }


  /**
   * Input must be non-null. The text is wrapped in a paragraph and decoded with Html.fromHtml, and
   * all newlines are removed so the result is a single line.
   */
  public static String toPlainText(String html) {
    // Every space becomes &nbsp; so that Html.fromHtml keeps runs of spaces instead of collapsing
    // them.
    html = html.trim().replace(" ", "&nbsp;");
    String rtnPlain = "";
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      rtnPlain = Html.fromHtml("<p>" + html + "</p>", 63).toString();
    } else {
      rtnPlain = Html.fromHtml("<p>" + html + "</p>").toString();
    }

    return rtnPlain.replaceAll("\n", "");
  }

  public static String extractImageSrc(String html) {
    Matcher m = IMG_TAG_PATTERN.matcher(html);

    while(m.find()) {
      String temp = m.group();
      Matcher n = SRC_ATTR_PATTERN.matcher(temp);
      if (n.find()) {
        return n.group(1);
      }
    }

    return "";
  }

  /**
   * Replaces links, tags and video markers with <p>, takes the first non-empty piece between them,
   * and keeps at most 200 characters before decoding. For example, "<b>Hi</b> there" becomes
   * "<p>Hi<p> there" and yields "Hi".
   */
  public static String extractSummary(String html) {
    Matcher m = HTML_TAG_PATTERN.matcher(html);

    while (m.find()) {
      html = m.replaceAll("<p>").trim();
    }

    if (html != null && html.length() != 0) {
      String[] paragraphs = html.split("<p>");
      String showContent = "";
      int count = paragraphs.length;

      // first non-empty paragraph
      for(int index = 0; index < count; ++index) {
        String paragraph = paragraphs[index];
        if (paragraph.length() > 0) {
          showContent = paragraph;
          break;
        }
      }

      // Only content longer than 200 characters is cut.
      if (showContent.length() >= 201) {
        showContent = showContent.substring(0, 200);
      }

      return HtmlTextUtils.toPlainText(showContent);
    } else {
      return html;
    }
  }

  //视频标签
  public static String extractVideoTag(String html) {
    // Returns the first bracketed token that contains sxz-zs-video-. That marker, "[:" and "]" are
    // replaced by spaces and then every space is removed, so "[:sxz-zs-video-abc]" gives "abc".
    Matcher m = BRACKET_PATTERN.matcher(html);
    while(m.find()) {
      String temp = m.group();
      Matcher n = VIDEO_TAG_PATTERN.matcher(temp);
      if (temp.contains("sxz-zs-video-")) {
        return n.replaceAll(" ").replace(" ", "");
      }
    }
    return "";
  }
}
