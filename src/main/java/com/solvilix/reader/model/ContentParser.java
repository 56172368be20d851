package com.solvilix.reader.model;

import android.util.Xml;

import com.solvilix.reader.model.element.RichFlagElement;
import com.solvilix.reader.model.element.RichTextElement;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds an Article from the XML of ArticleContent.contentEn:
 * <pre>
 * &lt;article id="a1"&gt;
 *   &lt;p id="p1"&gt;
 *     &lt;h id="h1"&gt;A subtitle&lt;/h&gt;
 *     &lt;s id="s1"&gt;First sentence, word by word.&lt;/s&gt;
 *     &lt;s id="s2"&gt;A flag &lt;flag/&gt; between two words.&lt;/s&gt;
 *     &lt;img src="http://host/pic.jpg" width="400" height="300"/&gt;
 *   &lt;/p&gt;
 * &lt;/article&gt;
 * </pre>
 * Paragraph and sentence ids are the ones quizzes, word groups and the last read sentence name.
 * Words are split on white space and numbered from 0 in each sentence; flags take no number.
 * The article root may be left out. Text directly in a p is a sentence with the paragraph's id,
 * other tags inside s and h are dropped with their text kept, and text outside any p is plain
 * text split into paragraphs at blank lines.
 */
public class ContentParser {

    /**
     * Null or blank content gives an article with no paragraphs.
     */
    public Article parse(String content) throws XmlPullParserException, IOException {
        if (content == null || content.trim().length() == 0) {
            return new Article("");
        }

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(wrap(content)));

        String articleId = "";
        List<RichPara> paras = new ArrayList<RichPara>();
        StringBuilder looseText = new StringBuilder();

        RichPara para = null;
        // the open sentence; implicit when made from text directly in the paragraph
        RichSent sent = null;
        boolean implicitSent = false;
        StringBuilder words = new StringBuilder();
        int pos = 0;
        // the open subtitle
        String subtitleId = null;
        StringBuilder subtitleText = null;

        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (para == null) {
                    if ("article".equals(name) && parser.getAttributeValue(null, "id") != null) {
                        articleId = parser.getAttributeValue(null, "id");
                    } else if ("p".equals(name)) {
                        addPlainParas(paras, looseText);
                        para = new RichPara(attr(parser, "id"));
                    }
                } else if ("flag".equals(name) && subtitleText == null) {
                    if (sent == null) {
                        sent = new RichSent(para.getID());
                        implicitSent = true;
                        pos = 0;
                    }
                    pos = addWords(sent, words, pos);
                    sent.getElements().add(new RichFlagElement(sent.getId(), -1));
                } else if (sent == null && subtitleText == null || implicitSent) {
                    if ("s".equals(name) || "h".equals(name) || "img".equals(name)) {
                        if (implicitSent) {
                            addWords(sent, words, pos);
                            para.addElement(sent);
                            sent = null;
                            implicitSent = false;
                        }
                        if ("s".equals(name)) {
                            sent = new RichSent(attr(parser, "id"));
                            pos = 0;
                        } else if ("h".equals(name)) {
                            subtitleId = attr(parser, "id");
                            subtitleText = new StringBuilder();
                        } else {
                            para.addElement(new RichImg(parser.getAttributeValue(null, "src"),
                                    intAttr(parser, "width"), intAttr(parser, "height")));
                        }
                    }
                }
            } else if (event == XmlPullParser.TEXT) {
                String text = parser.getText();
                if (para == null) {
                    looseText.append(text);
                } else if (subtitleText != null) {
                    subtitleText.append(text);
                } else if (sent != null) {
                    words.append(text);
                } else if (text.trim().length() > 0) {
                    sent = new RichSent(para.getID());
                    implicitSent = true;
                    pos = 0;
                    words.append(text);
                }
            } else if (event == XmlPullParser.END_TAG && para != null) {
                String name = parser.getName();
                if ("s".equals(name) && sent != null && !implicitSent) {
                    addWords(sent, words, pos);
                    para.addElement(sent);
                    sent = null;
                } else if ("h".equals(name) && subtitleText != null) {
                    para.addElement(new RichSubtitle(subtitleId, subtitleText.toString()));
                    subtitleText = null;
                } else if ("p".equals(name)) {
                    if (sent != null) {
                        // an implicit sentence, or an s left open
                        addWords(sent, words, pos);
                        para.addElement(sent);
                        sent = null;
                        implicitSent = false;
                    }
                    paras.add(para);
                    para = null;
                }
            }
            event = parser.next();
        }
        addPlainParas(paras, looseText);

        Article article = new Article(articleId);
        for (RichPara p : paras) {
            article.addPara(p);
        }
        return article;
    }

    /**
     * Splits text on white space, no-break spaces included; empty pieces are dropped.
     */
    static List<String> splitWords(String text) {
        List<String> words = new ArrayList<String>();
        if (text == null) {
            return words;
        }
        for (String word : text.split("[\\s\\u00A0]+")) {
            if (word.length() > 0) {
                words.add(word);
            }
        }
        return words;
    }

    /**
     * Drops any XML declaration and puts the content under one root, so a bare list of
     * paragraphs parses too.
     */
    private static String wrap(String content) {
        String body = content.trim();
        if (body.startsWith("<?xml")) {
            int end = body.indexOf("?>");
            body = end == -1 ? "" : body.substring(end + 2);
        }
        return "<content>" + body + "</content>";
    }

    /**
     * Turns the buffered text into words from position pos on, empties the buffer and returns
     * the next position.
     */
    private static int addWords(RichSent sent, StringBuilder words, int pos) {
        for (String word : splitWords(words.toString())) {
            sent.getElements().add(new RichTextElement(word, sent.getId(), pos++));
        }
        words.setLength(0);
        return pos;
    }

    /**
     * Plain text outside paragraphs: one paragraph per block between blank lines, each a single
     * sentence without ids.
     */
    private static void addPlainParas(List<RichPara> paras, StringBuilder text) {
        for (String block : text.toString().split("\\n[\\s\\u00A0]*\\n")) {
            if (block.trim().length() == 0) {
                continue;
            }
            RichPara para = new RichPara("");
            RichSent sent = new RichSent("");
            sent.setSent(block);
            para.addElement(sent);
            paras.add(para);
        }
        text.setLength(0);
    }

    private static String attr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? "" : value;
    }

    private static int intAttr(XmlPullParser parser, String name) {
        try {
            return Integer.parseInt(attr(parser, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
