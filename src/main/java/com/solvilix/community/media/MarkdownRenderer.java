/*
 * Converts Markdown to HTML with one markdown4j processor shared by all calls.
 */
package com.solvilix.community.media;

import org.apache.commons.lang.StringUtils;
import org.markdown4j.Markdown4jProcessor;

public class MarkdownRenderer {
    private static Markdown4jProcessor processor = new Markdown4jProcessor();

    public static String toHtml(String markdown) {
        String html;
        try {
            html = processor.process(markdown);
        } catch (Exception e) {
            // On a processing error, the raw Markdown is returned as is.
            html = markdown;
            e.printStackTrace();
        }
        // Null or whitespace-only output becomes an empty string, so callers never receive null.
        if (StringUtils.isNotBlank(html)) {
            return html;
        } else {
            return "";
        }
    }
}
