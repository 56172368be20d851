/*
 * Fills and drives one search-result view. bindViews finds the child views, wires their clicks and
 * prepares two alternative layout params for the pronunciation text, so it must run before any
 * other method. showSearchResult first resets everything through hideAll. It then fills in the
 * word, the audio button, the pronunciation and either the Collins panel or the free definition,
 * and posts LayoutAdjustTask. That task moves the pronunciation under the word when it would not
 * fit beside it, then posts ReadyNotifyTask. Further Collins senses are shown on request through
 * showOtherDefinitions and showCollinsDefinition, and user actions leave this class only through
 * the package-visible listener.
 */
package com.solvilix.community.word.searching;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.accent.VoiceAccent;
import com.solvilix.community.model.Collins;
import com.solvilix.community.model.Search;
import com.solvilix.community.media.AppletStatus;
import com.solvilix.community.media.FontUtils;
import com.solvilix.community.media.PronunciationUtils;
import com.solvilix.util.ThemeHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 维护搜索结果UI的视图持有器。
 */
public class SearchResultHolder implements View.OnClickListener {
    private View itemView;
    /**
     * Package-visible so LayoutAdjustTask can post to it; adjustPronLayout swaps its layout params
     * between the two prepared sets.
     */
    TextView pronunciation;
    /** 单词正文 */
    private TextView content;
    /** 免费释义 */
    private TextView definition;
    
    private TextView collinsStatus;
    private TextView collinsDefinitionTop;
    private TextView collinsDefinitionCnTop;

    /**
     * Its activated state marks the list of other senses as expanded: showOtherDefinitions sets
     * it, while a tap on the expanded arrow, hideAll and showCollinsDefinition clear it.
     */
    private View collinsArrow;
    private LinearLayout otherCollinsDefinitionsContainer;
    private LinearLayout wordContentContainer;
    private LinearLayout definitionContainer;
    private LinearLayout collinsDefinitionContainer;
    private View soundButton;

    private Context context;
    private Typeface notoSansTypeface;
    private Typeface segoeTypeface;
    /**
     * pronLayoutParams keeps the params from the inflated layout; alignedLayoutParams places the
     * pronunciation below the word, left-aligned, for when it does not fit beside it.
     */
    private RelativeLayout.LayoutParams pronLayoutParams;
    private RelativeLayout.LayoutParams alignedLayoutParams;

    /**
     * Also read by DefinitionClickListener and ReadyNotifyTask; while it is null, every event is
     * dropped.
     */
    OnSearchActionListener listener;
    /**
     * ARGB color used for <vocab> text; highlightVocab discards its alpha when writing the HTML
     * color.
     */
    private int highlightColor;

    /**
     * Loads both typefaces and the themed highlight color but touches no views, so bindViews must
     * be called next.
     */
    public SearchResultHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
        notoSansTypeface = FontUtils.loadTypeface(this.context, "NotoSans-Regular.ttf");
        segoeTypeface = FontUtils.loadTypeface(this.context, "segoeui.ttf");
        highlightColor = ThemeHelper.getDayNightColor(context, R.color.biz_collins_highlight_text_color);
    }

    /**
     * Every view field stays null until this runs, so all other public methods depend on it having
     * been called once.
     */
    public void bindViews() {
        content = (TextView) itemView.findViewById(R.id.item_review_content);
        pronunciation = (TextView) itemView.findViewById(R.id.pron);
        definition = (TextView) itemView.findViewById(R.id.definition);
        collinsStatus = (TextView) itemView.findViewById(R.id.collins_status);
        collinsDefinitionTop = (TextView) itemView.findViewById(R.id.collins_definition_top);
        collinsDefinitionCnTop = (TextView) itemView.findViewById(R.id.collins_definition_cn_top);
        LinearLayout signContainer = (LinearLayout) itemView.findViewById(R.id.collins_sign_container);
        wordContentContainer = (LinearLayout) itemView.findViewById(R.id.word_content_container);
        definitionContainer = (LinearLayout) itemView.findViewById(R.id.definition_container);
        collinsDefinitionContainer = (LinearLayout) itemView.findViewById(R.id.collins_definition_container);
        otherCollinsDefinitionsContainer = (LinearLayout) itemView.findViewById(R.id.other_collins_definitions_container);

        soundButton= itemView.findViewById(R.id.btn_sound);
        collinsArrow = itemView.findViewById(R.id.collins_arrow);
        View checkCollins = itemView.findViewById(R.id.check_collins);

        content.setOnClickListener(this);
        pronunciation.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        collinsArrow.setOnClickListener(this);
        signContainer.setOnClickListener(this);
        checkCollins.setOnClickListener(this);

        // The arrow is dimmed to 60% opacity outside day mode.
        if (ThemeHelper.isDayMode(context)) {
            collinsArrow.setAlpha(1.0f);
        } else {
            collinsArrow.setAlpha(0.6f);
        }

        //设置字体
        collinsDefinitionTop.setTypeface(notoSansTypeface);
        collinsDefinitionCnTop.setTypeface(notoSansTypeface);
        pronunciation.setTypeface(segoeTypeface);

        //初始化布局参数
        pronLayoutParams = (RelativeLayout.LayoutParams) pronunciation.getLayoutParams();
        alignedLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        alignedLayoutParams.addRule(RelativeLayout.BELOW, content.getId());
        alignedLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, content.getId());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The word, the pronunciation and the sound button all report the same item click; the
        // listener tells them apart by the view passed in.
        if (id == R.id.btn_sound || id == R.id.item_review_content || id == R.id.pron) {
            if (listener != null) {
                listener.onItemClick(v);
            }

        } else if (id == R.id.collins_arrow) {
            // Not activated means collapsed, and expanding is left to the listener, which can call
            // showOtherDefinitions; collapsing is done here without notifying it.
            if (!v.isActivated()) {
                if (listener != null) {
                    listener.onCollinsArrowExpand();
                }
            } else {
                otherCollinsDefinitionsContainer.setVisibility(View.GONE);
                collinsArrow.setActivated(false);
            }

        } else if (id == R.id.check_collins) {
            if (listener != null) {
                listener.onCheckCollins();
            }

        } else if (id == R.id.collins_sign_container) {
            if (listener != null) {
                listener.onCollinsSignClick();
            }
        }
    }

    /**
     * Resets every optional part, including the arrow's expanded state and the sound button's
     * selection, so a reused holder shows nothing from the previous result.
     */
    public void hideAll() {
        pronunciation.setVisibility(View.GONE);
        wordContentContainer.setVisibility(View.GONE);
        collinsArrow.setVisibility(View.GONE);
        definitionContainer.setVisibility(View.GONE);
        otherCollinsDefinitionsContainer.setVisibility(View.GONE);
        collinsDefinitionContainer.setVisibility(View.GONE);

        collinsArrow.setActivated(false);
        soundButton.setVisibility(View.GONE);
        soundButton.setSelected(false);
    }
    public void showSearchResult(Search search) {
        hideAll();
        if (StringUtils.isNotBlank(search.audioName)) {
            soundButton.setVisibility(View.VISIBLE);
        }

        content.setText(StringUtils.trimToEmpty(search.content));
        // Posted before the pronunciation text below is set; it runs in a later UI-thread message,
        // by which time that text and its visibility are in place.
        pronunciation.post(new LayoutAdjustTask(this));

        // US is the default; the UK form replaces it whenever the auto-play accent is UK, even if
        // it is blank, and a blank form leaves the pronunciation hidden.
        String pron = search.pronunciations.us;
        // 用户选取英音模式则使用英音发音
        if (PronunciationUtils.getAutoPlayMode(context) == VoiceAccent.UK) {
            pron = search.pronunciations.uk;
        }

        if (StringUtils.isNotBlank(pron)) {
            // The pronunciation is wrapped in slashes and parsed as HTML, so a value p is
            // displayed as /p/.
            pronunciation.setText(Html.fromHtml("/" + pron + "/"));
            pronunciation.setVisibility(View.VISIBLE);
        }

        showDefinitionPanels(search);
    }

    /**
     * Measures the pronunciation text plus one extra W, giving one wide character of slack, then
     * adds the left margin, word width and sound-button width. For example, 120 + 8 + 200 + 48 =
     * 376: a 360-wide parent moves the pronunciation below the word, while a 400-wide parent keeps
     * its original place.
     */
    final void adjustPronLayout() {
        String ipaNotation = pronunciation.getText().toString() + "W";

        Rect bounds = new Rect();
        pronunciation.getPaint().getTextBounds(ipaNotation, 0, ipaNotation.length(), bounds);

        int pronWidth = bounds.width();
        int expectedSize = pronWidth + pronLayoutParams.leftMargin + content.getWidth() + soundButton.getWidth();
        ViewGroup parent  = (ViewGroup) pronunciation.getParent();

        RelativeLayout.LayoutParams newLayout = (expectedSize >= parent.getWidth()) ?
                alignedLayoutParams : pronLayoutParams;
        // Params are replaced only when they differ, so an unchanged placement does not request
        // another layout.
        if (newLayout != pronunciation.getLayoutParams()) {
            pronunciation.setLayoutParams(newLayout);
        }
    }
    
    private void showDefinitionPanels(Search search) {
        final int collinsStatus = AppletStatus.getCollinsStatus(context);
        
        //使用柯林斯释义
        if (collinsStatus == 2
                || collinsStatus == 1) {
            if (collinsStatus == 2) {
                this.collinsStatus.setText("正在使用");
            } else if (collinsStatus == 1) {
                this.collinsStatus.setText("正在试用");
            }

            //展示第一个收费释义
            if (StringUtils.isNotBlank(search.enDefinition.defn)) {
                StringBuilder builder = new StringBuilder();
                // The top sense is numbered only when several senses exist, matching
                // showOtherDefinitions, which numbers the rest from 2.
                if (search.numSense > 1) {
                    //如果sense数量大于1，要加序号
                    builder.append("1. ");
                }
                
                final String formattedDefinition = formatDefinition(
                        search.enDefinition.pos,
                        highlightVocab(search.enDefinition.defn));
                builder.append(formattedDefinition);
                
                this.collinsDefinitionTop.setText(Html.fromHtml(builder.toString()));
                // Reset to multi-line on every bind, overriding an earlier setSingleLine(true)
                // until it is called again.
                this.collinsDefinitionTop.setSingleLine(false);
                this.collinsDefinitionTop.setVisibility(View.VISIBLE);

            } else {
                this.collinsDefinitionTop.setVisibility(View.GONE);
            }

            if (StringUtils.isNotBlank(search.cnDefinition.defn)) {
                String cn = StringUtils.trimToEmpty(search.cnDefinition.defn);
                this.collinsDefinitionCnTop.setText(cn);
                this.collinsDefinitionCnTop.setVisibility(View.VISIBLE);

            } else {
                this.collinsDefinitionCnTop.setVisibility(View.GONE);
            }

            this.collinsDefinitionContainer.setVisibility(View.VISIBLE);
            
        } else { //使用免费释义
            definition.setText(StringUtils.trimToEmpty(search.definition));
            definitionContainer.setVisibility(View.VISIBLE);
        }
        
        // The word container is shown in both branches, while only one of the two definition
        // panels becomes visible.
        wordContentContainer.setVisibility(View.VISIBLE);
    }

    /** 展示其余收费释义 */
    public void showOtherDefinitions(List<Collins.Definition> other, long idToLookup) {
        // A negative id or a null list returns early and leaves both the list and the arrow
        // unchanged.
        if (idToLookup < 0 || other == null) {
            return;
        }
        
        otherCollinsDefinitionsContainer.removeAllViews();
        int count = 2; //计数器，第一个释义显示1. xxx,从2开始

        for (Collins.Definition definition : other) {
            // Skips the sense already shown at the top; for example, senses 5, 7 and 9 with id 7
            // produce items numbered 2 (sense 5) and 3 (sense 9).
            if (definition.senseId == idToLookup) {
                continue;
            }

            // Inflated without attaching so that addView places it; removeAllViews above means the
            // list is rebuilt from scratch on each call.
            View item = LayoutInflater.from(context).inflate(
                    R.layout.biz_layout_item_collins, otherCollinsDefinitionsContainer, false);
            TextView definitionContent= (TextView) item.findViewById(R.id.definition_content);
            TextView collinsDefinitionCn = (TextView) item.findViewById(R.id.collins_definition_cn);
            ImageView topDefinition = (ImageView) item.findViewById(R.id.top_definition);

            definitionContent.setTypeface(notoSansTypeface);
            collinsDefinitionCn.setTypeface(notoSansTypeface);
            
            if (StringUtils.isNotBlank(definition.endf)) {
                String formattedDefinition = formatDefinition(
                        definition.pos1,
                        highlightVocab(definition.endf));
                definitionContent.setText(Html.fromHtml(StringUtils.trimToEmpty(
                        count + ". " + formattedDefinition)));
                definitionContent.setVisibility(View.VISIBLE);

            } else {
                definitionContent.setVisibility(View.GONE);
            }
            
            if (StringUtils.isNotBlank(definition.cndf)) {
                collinsDefinitionCn.setText(definition.cndf);
                collinsDefinitionCn.setVisibility(View.VISIBLE);
            } else {
                collinsDefinitionCn.setVisibility(View.GONE);
            }

            // The tag is how DefinitionClickListener learns which sense was tapped, and each item
            // gets its own listener instance.
            topDefinition.setTag(definition);
            topDefinition.setOnClickListener(new DefinitionClickListener(this));

            otherCollinsDefinitionsContainer.addView(item);
            count++;
        }

        // Marked expanded and shown even when every entry was skipped and the list is empty.
        collinsArrow.setActivated(true);
        otherCollinsDefinitionsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Applies to both the free definition and the top Collins definition.
     */
    public void setSingleLine(boolean singleLine) {
        definition.setSingleLine(singleLine);
        collinsDefinitionTop.setSingleLine(singleLine);
    }

    public void showCollinsArrow() {
        collinsArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Collapses the list and puts the chosen sense at the top, always numbered 1 whatever the
     * sense count; the list itself is not rebuilt, so the next expansion needs another
     * showOtherDefinitions call.
     */
    public void showCollinsDefinition(Collins.Definition definition) {
        collinsArrow.setActivated(false);
        otherCollinsDefinitionsContainer.setVisibility(View.GONE);

        if (StringUtils.isNotBlank(definition.endf)) {
            String formattedDefinition = formatDefinition(
                    definition.pos1,
                    highlightVocab(definition.endf));
            String content = StringUtils.trimToEmpty("1. " + formattedDefinition);
            collinsDefinitionTop.setText(Html.fromHtml(content));
            collinsDefinitionTop.setVisibility(View.VISIBLE);

        } else {
            collinsDefinitionTop.setVisibility(View.GONE);
        }
        
        if (StringUtils.isNotBlank(definition.cndf)) {
            collinsDefinitionCnTop.setText(StringUtils.trimToEmpty(definition.cndf));
            collinsDefinitionCnTop.setVisibility(View.VISIBLE);

        } else {
            collinsDefinitionCnTop.setVisibility(View.GONE);
        }
    }
    
    /** 词性以斜体显示，后接释义 */
    private String formatDefinition(String posTag, String definition) {
        StringBuilder html = new StringBuilder();
        if (StringUtils.isNotBlank(posTag)) {
            html.append("<I>")
                .append(posTag)
                .append("</I>")
                .append("&nbsp;&nbsp;"); //词性结尾处添加两个空格
        }

        if (StringUtils.isNotBlank(definition)) {
            html.append(definition);
        }
        
        return html.toString();
    }
    
    /** 把<vocab></vocab>包裹的内容以高亮色显示 */
    private String highlightVocab(String definition) {
        // The match is non-greedy, so each pair is replaced separately: in a <vocab>x</vocab> b
        // <vocab>y</vocab>, x and y each get their own font tag, and b stays unhighlighted.
        // Because . does not match line breaks, a pair that spans lines is left as is.
        Pattern pattern = Pattern.compile("<vocab>(.*?)</vocab>");
        Matcher matcher = pattern.matcher(definition);
        
        // Masking drops the alpha byte, so 0xFFFF8800 becomes #ff8800.
        String color = "#" + Integer.toHexString(highlightColor & 0xffffff);
        return matcher.replaceAll("<font color=\"" + color + "\">$1</font>");
    }

    /**
     * Affects only text formatted after the call; text already on screen keeps its old color.
     */
    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setListener(OnSearchActionListener listener) {
        this.listener = listener;
    }
    
    /**
     * All of these callbacks arrive on the UI thread, from click handlers or from the posted
     * layout tasks.
     */
    public interface OnSearchActionListener {
        void onItemClick(View view);
        void onLayoutReady();
        void onCollinsArrowExpand();
        void onCheckCollins();
        void onCollinsSignClick();
        void onCollinsDefinitionClick(Collins.Definition definition);
    }

}
