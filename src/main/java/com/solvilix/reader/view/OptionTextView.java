/*
 * Shows the options of a question as a list of labelled paragraphs, or in answer mode bolds the
 * bracketed labels already in the article. bindQuestions prepares the content, and
 * onParagraphAdded collects every page whose first span contains a bracketed label into
 * markedItems. setAnswer maps the user's option index to the page at the same position and scrolls
 * the nearest enclosing ScrollView to it, so the marked pages must appear in option order.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.solvilix.reader.model.Article;
import com.solvilix.reader.model.ArticleQuestion;
import com.solvilix.reader.model.ContentProcesser;
import com.solvilix.reader.model.ElementGroup;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.RichPara;
import com.solvilix.reader.model.RichSent;
import com.solvilix.reader.model.element.Element;
import com.solvilix.reader.model.element.RichRelativeSizeTextElement;
import com.solvilix.reader.model.element.RichTextElement;
import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.PageLayout;
import com.solvilix.reader.render.ScaledTextElement;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OptionTextView extends ArticleView {
    private List<PageLayout> markedItems = new ArrayList<PageLayout>();

    public OptionTextView(Context context, AttributeSet valueSet) {
        super(context, valueSet);
    }

    public OptionTextView(Context context, Article article) {
        super(context, article);
    }

    @Override
    protected void bindQuestions(List<ArticleQuestion> questions) {
        if (this.article == null) {
            return;
        }
        // In answer mode the article is kept as is. Any paragraph whose first word contains text
        // between brackets has that element replaced by a bold copy at 1.3 times size.
        if (isAnswerMode) {
            for (int i = 0; i < article.getParas().size(); i++) {
                RichPara para = article.getParas().get(i);
                if (para.getElementGroups().size() > 0) {
                    ElementGroup group = para.getElementGroups().get(0);
                    if (group instanceof RichSent) {
                        Element ele = ((RichSent) group).getElements().get(0);
                        if (ele instanceof RichTextElement) {
                            RichTextElement text = (RichTextElement) ele;
                            Pattern pattern = Pattern.compile("\\[.*\\]");
                            Matcher matcher = pattern.matcher(text.word);
                            boolean foundMatch = matcher.find();
                            if (foundMatch) {
                                contentProcesser.replaceElementByPos(i, 0, 0, new RichRelativeSizeTextElement(
                                        text.word,
                                        "-1",
                                        Typeface.BOLD,
                                        1.3f));
                            }
                        }
                    }
                }
            }
        } else {
            // don't support more than 1 question now
            ArticleQuestion q = questions.get(0);
            // Outside answer mode the view shows a fresh article built from the first question's
            // options, so paragraph i is option i. A new ContentProcesser is needed so that later
            // edits target this article.
            article = buildArticle(q.getOptions());
            contentProcesser = new ContentProcesser(article);
            for (int i = 0; i < article.getParas().size(); i++) {
                RichPara para = article.getParas().get(i);
                para.isCanChangeBg = false;
                if (para.getElementGroups().size() > 0) {
                    ElementGroup group = para.getElementGroups().get(0);
                    if (group instanceof RichSent) {
                        // Prefixes paragraph i with its option code, for example "[B]". This
                        // depends on paragraph i having been built from option i.
                        contentProcesser.insertElementByPos(i, 0, 0, new RichRelativeSizeTextElement(
                                "[" + q.getOptions().get(i).getCode() + "]",
                                "-1",
                                -1,
                                1.3f
                        ));
                    }
                }
            }
        }
    }

    /**
     * Expects at least one line with one span. A page is marked when that first span's word
     * contains "[" followed later by "]", matching the labels added or bolded in bindQuestions.
     */
    @Override
    protected void onParagraphAdded(PageLayout page) {
        LayoutElement e;
        e = page.lines.get(0).spans.get(0);
        if (e instanceof ScaledTextElement) {
            Pattern pattern = Pattern.compile("\\[.*\\]");
            Matcher matcher = pattern.matcher(((ScaledTextElement) e).getWord());
            boolean foundMatch = matcher.find();
            if (foundMatch) {
                markedItems.add(page);
            }
        }
    }

    @Override
    public void setAnswer(long qId) {
        // Holds the position of the first user option within the matching question's options, and
        // stays -1 when there is no match. If several questions share qId, the last one with a
        // user option wins.
        int answerIndex = -1;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getId() == qId) {
                ArticleQuestion articleQuestion = questions.get(i);
                for (int j = 0; j < articleQuestion.getOptions().size(); j++) {
                    Option option = articleQuestion.getOptions().get(j);
                    if (option.isUserOption()) {
                        answerIndex = j;
                        break;
                    }
                }
            }
        }
        if (answerIndex != -1) {
            // The option position is used directly as an index into markedItems. Option 2
            // therefore scrolls to the third marked page, offset less half its paragraph spacing.
            PageLayout page = markedItems.get(answerIndex);
            ViewParent parent = getParent();
            while (parent != null && !(parent instanceof ScrollView)) {
                parent = parent.getParent();
            }
            if (parent instanceof ScrollView) {
                int firstYDelta = (int) page.paragraphSpacing / 2;
                ((ScrollView) parent).smoothScrollTo(0, findOffset(page) - firstYDelta);
            }
        }
    }

    /**
     * This view keeps no per-question selection state, so answering needs no update here.
     */
    @Override
    public void onAnswer(long qId, boolean isSmooth) {

    }

    /**
     * Builds one paragraph with a single sentence for each option, in list order, holding the
     * option's content. An empty options list gives an article with no paragraphs.
     */
    private Article buildArticle(List<Option> options) {
        Article article = new Article("-1");
        for (Option o : options) {
            RichPara para = new RichPara("-1");
            RichSent sent = new RichSent("-1");
            sent.setSent(o.getContent());
            para.addElement(sent);
            article.addPara(para);
        }
        return article;
    }

}
