package com.solvilix.reader.model;

import com.solvilix.reader.model.element.Element;
import com.solvilix.reader.model.element.RichBlankElement;
import com.solvilix.reader.model.element.RichTextElement;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a parsed article in place before it is laid out: inserts prompt paragraphs and labels,
 * and swaps words for blanks or highlighted words. Bad indexes and unknown ids change nothing.
 */
public class ContentProcesser {

    private Article article;

    /**
     * Paragraphs added by insertParaAtBehind. They are never matched by id, and several inserted
     * behind one paragraph keep the order they were inserted in.
     */
    private List<RichPara> insertedParas = new ArrayList<RichPara>();

    public ContentProcesser(Article article) {
        this.article = article;
    }

    /**
     * Replaces element elementIndex of group groupIndex of paragraph paraIndex (all counted from 0).
     */
    public void replaceElementByPos(int paraIndex, int groupIndex, int elementIndex, Element element) {
        List<Element> elements = elementsAt(paraIndex, groupIndex);
        if (elements != null && elementIndex >= 0 && elementIndex < elements.size()) {
            elements.set(elementIndex, element);
        }
    }

    /**
     * Inserts before element elementIndex; an index equal to the element count appends.
     */
    public void insertElementByPos(int paraIndex, int groupIndex, int elementIndex, Element element) {
        List<Element> elements = elementsAt(paraIndex, groupIndex);
        if (elements != null && elementIndex >= 0 && elementIndex <= elements.size()) {
            elements.add(elementIndex, element);
        }
    }

    /**
     * Inserts para right after the paragraph with id paraId, and after paragraphs inserted there
     * before it. With no such paragraph it goes to the end of the article.
     */
    public void insertParaAtBehind(String paraId, RichPara para) {
        List<RichPara> paras = article.getParas();
        int index = indexOfPara(paraId);
        if (index == -1) {
            paras.add(para);
        } else {
            index++;
            while (index < paras.size() && isInserted(paras.get(index))) {
                index++;
            }
            paras.add(index, para);
        }
        insertedParas.add(para);
    }

    /**
     * Replaces the first element of the sentence whose word position is pos. When a word is
     * replaced by a blank or another word without punctuation of its own, the old word's
     * punctuation is kept, so "fox." replaced by a blank for "fox" still ends the sentence.
     */
    public void replaceElementInSent(String paraId, String sentId, int pos, Element element) {
        RichSent sent = findSent(paraId, sentId);
        if (sent == null) {
            return;
        }
        List<Element> elements = sent.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).pos == pos) {
                keepPunctuation(elements.get(i), element);
                elements.set(i, element);
                return;
            }
        }
    }

    public void insertElementInSentAtFirst(String paraId, String sentId, Element element) {
        RichSent sent = findSent(paraId, sentId);
        if (sent != null) {
            sent.getElements().add(0, element);
        }
    }

    public void insertElementInSentAtLast(String paraId, String sentId, Element element) {
        RichSent sent = findSent(paraId, sentId);
        if (sent != null) {
            sent.getElements().add(element);
        }
    }

    private List<Element> elementsAt(int paraIndex, int groupIndex) {
        List<RichPara> paras = article.getParas();
        if (paraIndex < 0 || paraIndex >= paras.size()) {
            return null;
        }
        List<ElementGroup> groups = paras.get(paraIndex).getElementGroups();
        if (groupIndex < 0 || groupIndex >= groups.size()) {
            return null;
        }
        return groups.get(groupIndex).getElements();
    }

    private int indexOfPara(String paraId) {
        List<RichPara> paras = article.getParas();
        for (int i = 0; i < paras.size(); i++) {
            RichPara para = paras.get(i);
            if (!isInserted(para) && StringUtils.equals(para.getID(), paraId)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isInserted(RichPara para) {
        for (RichPara inserted : insertedParas) {
            if (inserted == para) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks in the paragraph paraId first, then, as sentence ids are unique in an article, in
     * every paragraph (a question may name the article instead of a paragraph).
     */
    private RichSent findSent(String paraId, String sentId) {
        int index = indexOfPara(paraId);
        if (index != -1) {
            RichSent sent = findSent(article.getParas().get(index), sentId);
            if (sent != null) {
                return sent;
            }
        }
        for (RichPara para : article.getParas()) {
            RichSent sent = findSent(para, sentId);
            if (sent != null) {
                return sent;
            }
        }
        return null;
    }

    private RichSent findSent(RichPara para, String sentId) {
        for (ElementGroup group : para.getElementGroups()) {
            if (group instanceof RichSent && StringUtils.equals(((RichSent) group).getId(), sentId)) {
                return (RichSent) group;
            }
        }
        return null;
    }

    private void keepPunctuation(Element old, Element replacement) {
        if (!(old instanceof RichTextElement)) {
            return;
        }
        List<Text> oldTexts = ((RichTextElement) old).textList;
        List<Text> lead = leading(oldTexts);
        List<Text> trail = trailing(oldTexts);
        if (replacement instanceof RichBlankElement) {
            List<Text> texts = ((RichBlankElement) replacement).textList;
            if (leading(texts).isEmpty()) {
                texts.addAll(0, lead);
            }
            if (trailing(texts).isEmpty()) {
                texts.addAll(trail);
            }
        } else if (replacement instanceof RichTextElement) {
            RichTextElement text = (RichTextElement) replacement;
            if (leading(text.textList).isEmpty() && !lead.isEmpty()) {
                text.textList.addAll(0, lead);
                text.word = join(lead) + text.word;
            }
            if (trailing(text.textList).isEmpty() && !trail.isEmpty()) {
                text.textList.addAll(trail);
                text.word = text.word + join(trail);
            }
        }
    }

    /**
     * Pieces before the first ClickableText; none if there is no ClickableText.
     */
    private static List<Text> leading(List<Text> texts) {
        List<Text> result = new ArrayList<Text>();
        for (Text text : texts) {
            if (text instanceof ClickableText) {
                return result;
            }
            result.add(new Text(text.chararcters));
        }
        return new ArrayList<Text>();
    }

    /**
     * Pieces after the last ClickableText; none if there is no ClickableText.
     */
    private static List<Text> trailing(List<Text> texts) {
        List<Text> result = new ArrayList<Text>();
        for (int i = texts.size() - 1; i >= 0; i--) {
            Text text = texts.get(i);
            if (text instanceof ClickableText) {
                return result;
            }
            result.add(0, new Text(text.chararcters));
        }
        return new ArrayList<Text>();
    }

    private static String join(List<Text> texts) {
        StringBuilder builder = new StringBuilder();
        for (Text text : texts) {
            builder.append(text.chararcters);
        }
        return builder.toString();
    }
}
