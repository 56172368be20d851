/*
 * Quiz view over an article: it enlarges a paragraph's first word when that word contains a
 * bracketed token, and scrolls the enclosing ScrollView to such a paragraph when an answer is set
 * or revealed. bindQuestions changes paragraph data through the content processor.
 * onParagraphAdded then records each laid-out paragraph whose first span matches the same bracket
 * pattern, in the order the paragraphs arrive. setAnswer and onAnswer turn a question's chosen or
 * correct option index into a position in that recorded list.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.solvilix.reader.model.Article;
import com.solvilix.reader.model.ArticleQuestion;
import com.solvilix.reader.model.ElementGroup;
import com.solvilix.reader.model.RichPara;
import com.solvilix.reader.model.RichSent;
import com.solvilix.reader.model.element.Element;
import com.solvilix.reader.model.element.RichRelativeSizeTextElement;
import com.solvilix.reader.model.element.RichTextElement;
import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.PageLayout;
import com.solvilix.reader.render.ScaledTextElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class ArticleQuizView extends ArticleView {
    /**
     * Filled only by onParagraphAdded. setAnswer and onAnswer index it by option index, so option
     * 0 selects the first recorded bracket paragraph, option 1 the second, and so on.
     */
    private List<PageLayout> bracketParagraphs = new ArrayList();

    public ArticleQuizView(Context context, Article article) {
        super(context, article);
    }

    public ArticleQuizView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void bindQuestions(List<ArticleQuestion> list) {
        if (this.article == null) {
            return;
        }
        for (int i = 0; i < this.article.getParas().size(); i++) {
            RichPara richPara = this.article.getParas().get(i);
            // Stays true only if every group in the paragraph is a RichSent; a paragraph with no
            // groups also keeps it true.
            boolean z = true;
            Iterator<ElementGroup> it = richPara.getElementGroups().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (!(it.next() instanceof RichSent)) {
                    z = false;
                    break;
                }
            }

            if (z) {
                // Only all-sentence paragraphs are marked, so mixed paragraphs keep the flag as it
                // was.
                richPara.isCanChangeBg = false;
            }
            // Only the first element of the first group is examined, and only when that group is a
            // RichSent.
            if (richPara.getElementGroups().size() > 0) {
                ElementGroup group = richPara.getElementGroups().get(0);
                if (group instanceof RichSent) {
                    Element element = ((RichSent) group).getElements().get(0);
                    if (element instanceof RichTextElement) {
                        RichTextElement richTextElement = (RichTextElement) element;
                        // The pattern needs an opening bracket followed later by a closing one
                        // anywhere in the word, so "[A]" and "x[1]y" both match but "[A" does not.
                        // A match replaces element 0 of group 0 in paragraph i with the same word
                        // at relative size 1.3f.
                        if (Pattern.compile("\\[.*\\]").matcher(richTextElement.word).find()) {
                            this.contentProcesser.replaceElementByPos(i, 0, 0, new RichRelativeSizeTextElement(richTextElement.word, "-1", -1, 1.3f));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onParagraphAdded(PageLayout pageLayout) {
        // Both checks are needed before reading the first span of the first line; an empty layout
        // or an empty first line is skipped.
        if (!pageLayout.lines.isEmpty() && !pageLayout.lines.get(0).spans.isEmpty()) {
            LayoutElement layoutElement = pageLayout.lines.get(0).spans.get(0);
            // Uses the same bracket pattern as bindQuestions, but tests the laid-out word of the
            // first span.
            if (layoutElement != null && (layoutElement instanceof ScaledTextElement) && Pattern.compile("\\[.*\\]").matcher(((ScaledTextElement) layoutElement).getWord()).find()) {
                this.bracketParagraphs.add(pageLayout);
            }
        }
    }

    @Override
    public void setAnswer(long j) {
        // Stays -1 when no question has this id or the matching question has no user option; then
        // no scrolling happens.
        int i = -1;
        // The loop does not stop at the first id match, so a later question with the same id and a
        // user option overwrites i.
        for (int i2 = 0; i2 < this.questions.size(); i2++) {
            if (this.questions.get(i2).getId() == j) {
                ArticleQuestion question = this.questions.get(i2);
                // Index of the user's option within the matching question
                for (int i3 = 0; i3 < question.getOptions().size(); i3++) {
                    if (question.getOptions().get(i3).isUserOption()) {
                        i = i3;
                        break;
                    }
                }
            }
        }
        if (i != -1) {
            PageLayout pageLayout = this.bracketParagraphs.get(i);
            ViewParent parent = getParent();
            // Climbs the parent chain one level at a time until it reaches a ScrollView ancestor.
            while (!(parent instanceof ScrollView)) {
                parent = parent.getParent();
            }
            // The target y is the paragraph's offset minus half its spacing. With an offset of 800
            // and a spacing of 40, the view scrolls to 780, so a little space shows above the
            // paragraph.
            if (parent instanceof ScrollView) {
                ((ScrollView) parent).smoothScrollTo(0, findOffset(pageLayout) - (((int) pageLayout.paragraphSpacing) / 2));
            }
        }
    }

    @Override
    public void onAnswer(long j, boolean z) {
        // Outside answer mode the answer notification is ignored entirely.
        if (this.isAnswerMode) {
            int i = -1;
            for (int i2 = 0; i2 < this.questions.size(); i2++) {
                if (this.questions.get(i2).getId() == j) {
                    ArticleQuestion question = this.questions.get(i2);
                    // Index of the correct option within the matching question
                    for (int i3 = 0; i3 < question.getOptions().size(); i3++) {
                        if (question.getOptions().get(i3).isAnswer()) {
                            i = i3;
                            break;
                        }
                    }
                }
            }
            // Here i is the index of the correct option, not the user's choice, so the view moves
            // to the correct option's paragraph.
            if (i != -1) {
                PageLayout pageLayout = this.bracketParagraphs.get(i);
                ViewParent parent = getParent();
                while (!(parent instanceof ScrollView)) {
                    parent = parent.getParent();
                }
                // The scroll happens only when the caller passes z as true; the paragraph lookup
                // and the parent walk still run when it is false.
                if ((parent instanceof ScrollView) && z) {
                    ((ScrollView) parent).smoothScrollTo(0, findOffset(pageLayout) - (((int) pageLayout.paragraphSpacing) / 2));
                }
            }
        }
    }
}
