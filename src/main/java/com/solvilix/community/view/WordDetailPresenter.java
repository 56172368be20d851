/*
 * Fills the word-detail layout inside parentView from a Search result. initViews() must run first,
 * because it looks up every view and wires the listeners. bindSearch() then sets the sound,
 * pronunciation and word, and bindDefinitions() picks Collins mode or plain mode through
 * isCollinsMode(). In Collins mode the first sense sits on top, and showCollinsDefinitions() and
 * showTopCollinsDefinition() expand or collapse the other senses under collinsArrow. In plain mode
 * a Chinese definition and toggleable English definitions, grouped by part of speech, are shown,
 * and adjustPronWidth() moves the pronunciation below the word when the two don't fit side by
 * side.
 */
package com.solvilix.community.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solvilix.community.R;
import com.solvilix.community.accent.VoiceAccent;
import com.solvilix.community.media.AppletStatus;
import com.solvilix.community.media.FontUtils;
import com.solvilix.community.media.PronunciationUtils;
import com.solvilix.community.model.Collins;
import com.solvilix.community.model.Search;
import com.solvilix.util.ThemeHelper;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Responsible for showing word detail views
 */
public class WordDetailPresenter {
    protected Activity activity;
    protected ViewGroup parentView;
    protected Typeface primaryTypeface;
    protected Typeface secondaryTypeface;
    protected LinearLayout wordContentContainer;
    protected RelativeLayout cnDefinitionContainer;
    protected LinearLayout enDefinitionContainer;
    protected LinearLayout collinsDefinitionContainer;
    protected LinearLayout otherCollinsContainer;
    protected TextView contentText;
    protected TextView definitionText;
    protected TextView pronText;
    protected ImageButton soundButton;
    /**
     * pronLayoutParams holds the pron view's params from the layout, and belowWordLayoutParams is
     * the alternative built in initViews. adjustPronWidth swaps between these two objects and
     * compares them by reference.
     */
    protected RelativeLayout.LayoutParams pronLayoutParams;
    protected RelativeLayout.LayoutParams belowWordLayoutParams;
    protected ToggleButton enToggle;
    protected TextView collinsTopText;
    protected TextView collinsCnTopText;
    protected ImageView collinsArrow;
    WordDetailCallback callback;

    public WordDetailPresenter(Activity activity, ViewGroup parentView) {
        this.activity = activity;
        this.parentView = parentView;
        // Loaded once per presenter. The primary typeface goes to the word and definition texts,
        // and the secondary one to the pronunciation.
        primaryTypeface = FontUtils.loadTypeface(activity, "NotoSans-Regular.ttf");
        secondaryTypeface = FontUtils.loadTypeface(activity, "segoeui.ttf");
    }

    /**
     * Must run after parentView holds the inflated layout and before any bind or show method,
     * because every view field stays null until then.
     */
    public void initViews() {
        wordContentContainer = (LinearLayout) parentView
                .findViewById(R.id.word_content_container);

        cnDefinitionContainer = (RelativeLayout) parentView
                .findViewById(R.id.cn_definition_container);

        enDefinitionContainer = (LinearLayout) parentView
                .findViewById(R.id.en_definition_container);

        collinsDefinitionContainer = (LinearLayout) parentView
                .findViewById(R.id.colloins_definition_container);

        otherCollinsContainer = (LinearLayout) parentView
                .findViewById(R.id.other_colloins_definition_container);

        contentText = (TextView) parentView.findViewById(R.id.content);

        pronText = (TextView) parentView.findViewById(R.id.pron);

        soundButton = (ImageButton) parentView.findViewById(R.id.btn_sound_in_word);

        definitionText = (TextView) parentView.findViewById(R.id.definition);

        enToggle = (ToggleButton) parentView.findViewById(R.id.toggle_en);

        collinsTopText = (TextView) parentView.findViewById(R.id.collins_definition_top);

        collinsCnTopText = (TextView) parentView
                .findViewById(R.id.collins_definition_cn_top);

        collinsArrow = (ImageView) parentView.findViewById(R.id.collins_arrow);

        // Keeps the layout's own params for the side-by-side case before anything replaces them.
        pronLayoutParams = (RelativeLayout.LayoutParams) pronText.getLayoutParams();
        // These params place the pronunciation under the word and align it to the word's left
        // edge.
        RelativeLayout.LayoutParams aboveWordLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        aboveWordLayoutParams.addRule(RelativeLayout.BELOW, contentText.getId());
        aboveWordLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, contentText.getId());
        belowWordLayoutParams = aboveWordLayoutParams;

        // English definitions start collapsed. The state is set before the listener is attached,
        // so no change callback fires for it.
        enToggle.setChecked(false);

        enToggle.setOnCheckedChangeListener(new WordDetailCheckedListener(this));
        // The arrow is dimmed to 60% in night mode.
        if (ThemeHelper.isDayMode(activity)) {
            collinsArrow.setAlpha(1f);
        } else {
            collinsArrow.setAlpha(0.6f);
        }
        collinsArrow.setOnClickListener(new CollinsArrowClickListener(this));

        contentText.setTypeface(primaryTypeface);
        pronText.setTypeface(secondaryTypeface);
        collinsTopText.setTypeface(primaryTypeface);
        collinsCnTopText.setTypeface(primaryTypeface);
    }

    /**
     * A null search leaves every view as it was.
     */
    public void bindSearch(final Search search) {
        if (search != null) {

            if (StringUtils.isBlank(search.audioName)) {
                // INVISIBLE keeps the button's space, so the layout keeps the same shape for words
                // with and without audio.
                soundButton.setVisibility(View.INVISIBLE);
                // Clearing the listener does not undo the clickable flag that an earlier
                // setOnClickListener turned on, so the flag is reset explicitly.
                wordContentContainer.setOnClickListener(null);
                wordContentContainer.setClickable(false);
            } else {
                soundButton.setVisibility(View.VISIBLE);
                wordContentContainer.setOnClickListener(new WordSoundClickListener(this, search));
            }

            //pron
            String pron = search.pronunciations.us;
            // The US pronunciation is used unless the auto-play accent is UK. For example, pron
            // "run" is shown as "/run/", parsed as HTML.
            if (PronunciationUtils.getAutoPlayMode(activity) == VoiceAccent.UK) {
                pron = search.pronunciations.uk;
            }

            if (StringUtils.isNotBlank(pron)) {
                pronText.setText(Html.fromHtml("/" + pron + "/"));
            } else {
                pronText.setText("");
            }
            // Posted rather than run now, so it runs later on the UI thread, after the content
            // text below has been set.
            pronText.post(new PronLayoutRunnable(this));
            // content
            contentText.setText(search.content);

            // definitions
            bindDefinitions(search);

            // The arrow appears only when the word has more than one sense.
            setCollinsArrowVisible(search.numSense > 1);
        }
    }

    private void bindDefinitions(Search search) {
        // collins mode
        if (isCollinsMode()) {
            cnDefinitionContainer.setVisibility(View.GONE);
            enDefinitionContainer.setVisibility(View.GONE);

            if (StringUtils.isNotBlank(search.enDefinition.defn)) {
                StringBuilder sb = new StringBuilder();
                // The "1. " prefix is added only when other senses exist, matching the numbering
                // from 2 in showCollinsDefinitions.
                if (search.numSense > 1) {
                    sb.append("1. ");
                }
                sb.append(
                        formatPosDefinition(search.enDefinition.pos, highlightVocab(search.enDefinition.defn)));
                collinsTopText.setText(Html.fromHtml(sb.toString()));
                collinsTopText.setVisibility(View.VISIBLE);

            } else {
                collinsTopText.setVisibility(View.GONE);
            }

            if (StringUtils.isNotBlank(search.cnDefinition.defn)) {
                // Surrounding whitespace is trimmed before display.
                collinsCnTopText.setText(StringUtils.trimToEmpty(search.cnDefinition.defn));
                collinsCnTopText.setVisibility(View.VISIBLE);
            } else {
                collinsCnTopText.setVisibility(View.GONE);
            }
            collinsDefinitionContainer.setVisibility(View.VISIBLE);

        } else {
            // plain definition mode
            collinsDefinitionContainer.setVisibility(View.GONE);

            if (StringUtils.isNotBlank(search.definition)) {
                definitionText.setText(StringUtils.trimToEmpty(search.definition));
                cnDefinitionContainer.setVisibility(View.VISIBLE);
            } else {
                cnDefinitionContainer.setVisibility(View.GONE);
            }

            // show EN definitions
            if (search.enDefinitions == null || search.enDefinitions.isEmpty()) {
                enToggle.setVisibility(View.GONE);
                enDefinitionContainer.setVisibility(View.GONE);
            } else {
                // Rows are rebuilt on every bind so that rows from a previous word don't remain.
                enDefinitionContainer.removeAllViews();
                for (Map.Entry<String, List<String>> entry : search.enDefinitions.entrySet()) {
                    List<String> definitions = entry.getValue();
                    String pos = entry.getKey();
                    // Inflated with the container as parent for its layout params but not
                    // attached; addView attaches it at the end of the loop.
                    View rowView = activity.getLayoutInflater().inflate(
                            R.layout.biz_layout_en_definition, enDefinitionContainer,
                            false);
                    TextView posText = (TextView) rowView.findViewById(
                            R.id.en_definition_pos);
                    TextView definitionContent = (TextView) rowView.findViewById(
                            R.id.en_definition);
                    definitionContent.setTypeface(primaryTypeface);
                    // show pos
                    posText.setText(Html.fromHtml(italicize(pos)));
                    // show EN definitions
                    int i = 1;
                    // Numbering restarts at 1 for each part of speech, so ["a","b"] gives "<b>1.
                    // </b>a<br><b>2. </b>b<br>".
                    StringBuilder sb = new StringBuilder();
                    for (String defn : definitions) {
                        sb.append("<b>" + i + ". </b>");
                        sb.append(defn);
                        sb.append("<br>");
                        i++;
                    }
                    definitionContent.setText(Html.fromHtml(sb.toString()));
                    enDefinitionContainer.addView(rowView);
                }
                enToggle.setVisibility(View.VISIBLE);
                // Visibility follows the toggle's current state, which carries over from one bind
                // to the next.
                if (enToggle.isChecked()) {
                    enDefinitionContainer.setVisibility(View.VISIBLE);
                } else {
                    enDefinitionContainer.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Uses real widths of contentText and its parent, so it needs laid-out views. One "W" is
     * appended to the measured text as slack, and the left margin is added. Example: word 200 px,
     * pron 120 px, container 300 px; 320 >= 300, so the pronunciation goes below the word.
     */
    final void adjustPronWidth() {
        String pron = pronText.getText().toString() + "W";
        Rect pronBounds = new Rect();
        pronText.getPaint().getTextBounds(pron, 0, pron.length(), pronBounds);
        int pronWidth = pronBounds.width() + pronLayoutParams.leftMargin;

        ViewGroup container = (ViewGroup) pronText.getParent();
        RelativeLayout.LayoutParams desired = null;

        if (contentText.getWidth() + pronWidth >= container.getWidth()) {
            desired = belowWordLayoutParams;
        } else {
            desired = pronLayoutParams;
        }

        // Set only when different, because setLayoutParams requests a new layout.
        if (desired != pronText.getLayoutParams()) {
            pronText.setLayoutParams(desired);
        }
    }

    /**
     * Also marks the arrow as collapsed. Content must be bound again before anything shows.
     */
    protected void hideAll() {
        wordContentContainer.setVisibility(View.GONE);
        cnDefinitionContainer.setVisibility(View.GONE);
        enDefinitionContainer.setVisibility(View.GONE);
        collinsDefinitionContainer.setVisibility(View.GONE);
        otherCollinsContainer.setVisibility(View.GONE);
        collinsArrow.setVisibility(View.GONE);
        collinsArrow.setActivated(false);
    }

    /**
     * Either part may be blank. The pos is italic and followed by two non-breaking spaces, as in
     * "<I>n.</I>&nbsp;&nbsp;text".
     */
    private String formatPosDefinition(String pos, String definition) {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotBlank(pos)) {
            sb.append(italicize(pos));
            sb.append("&nbsp;&nbsp;");
        }
        if (StringUtils.isNotBlank(definition)) {
            sb.append(definition);
        }
        // Both parts blank give an empty string, and a blank pos gives the definition alone.
        return sb.toString();
    }

    private String italicize(String pos) {
        return "<I>" + pos + "</I>";
    }

    /**
     * Read on every bind, so a change in the Collins setting applies at the next bindSearch.
     */
    protected boolean isCollinsMode() {
        return AppletStatus.isCollinsActive(activity);
    }

    /**
     * Runs on every bind. It drops any expanded senses left from the previous word and resets the
     * arrow to collapsed before choosing its visibility.
     */
    private void setCollinsArrowVisible(boolean visible) {
        otherCollinsContainer.removeAllViews();
        collinsArrow.setActivated(false);
        if (visible) {
            collinsArrow.setVisibility(View.VISIBLE);
        } else {
            collinsArrow.setVisibility(View.GONE);
        }
    }

    /**
     * The mask drops the alpha byte so the hex is plain RGB, so 0xFF3366CC becomes "3366cc". The
     * lazy group replaces each <vocab> pair separately, so two tagged words get two font tags
     * rather than one span across both. "." doesn't match line breaks, so a tag pair split across
     * lines is left unchanged.
     */
    private String highlightVocab(String html) {
        int color = ThemeHelper.getDayNightColor(activity,
                R.color.biz_collins_highlight_text_color) & 0xffffff;
        Pattern pattern = Pattern.compile("<vocab>(.*?)</vocab>");
        return pattern.matcher(html)
                .replaceAll("<font color=\"#" + Integer.toHexString(color) + "\">$1</font>");
    }

    /**
     * A negative selectedSenseId or a null list returns with nothing changed. Every sense except
     * the selected one gets a row, numbered from 2 because the selected sense is the "1." at the
     * top. The arrow is then marked activated to show that the list is open.
     */
    public void showCollinsDefinitions(List<Collins.Definition> definitions, long selectedSenseId) {
        if (selectedSenseId < 0 || definitions == null) {
            return;
        }
        otherCollinsContainer.removeAllViews();
        int i = 2;
        for (final Collins.Definition definition : definitions) {
            if (definition.senseId == selectedSenseId) {
                continue;
            }
            View rowView = LayoutInflater.from(activity).inflate(
                    R.layout.biz_layout_item_collins, otherCollinsContainer, false);

            TextView definitionContent = (TextView) rowView.findViewById(
                    R.id.definition_content);
            TextView chineseDefinition = (TextView) rowView.findViewById(
                    R.id.collins_definition_cn);
            ImageView topImage = (ImageView) rowView.findViewById(R.id.top_definition);
            definitionContent.setTypeface(primaryTypeface);
            chineseDefinition.setTypeface(primaryTypeface);
            // A row with blank English text hides that line but still uses up a number.
            if (StringUtils.isNotBlank(definition.endf)) {
                definitionContent.setText(Html.fromHtml(
                        StringUtils.trimToEmpty(
                                i + ". " + formatPosDefinition(definition.pos1,
                                        highlightVocab(definition.endf)))));
                definitionContent.setVisibility(View.VISIBLE);
            } else {
                definitionContent.setVisibility(View.GONE);
            }

            if (StringUtils.isNotBlank(definition.cndf)) {
                chineseDefinition.setText(definition.cndf);
                chineseDefinition.setVisibility(View.VISIBLE);
            } else {
                chineseDefinition.setVisibility(View.GONE);
            }

            // The row's definition is stored as the image's tag, and the listener is built with
            // only this presenter.
            topImage.setTag(definition);

            topImage.setOnClickListener(new TopDefinitionClickListener(this));

            otherCollinsContainer.addView(rowView);
            i++;
        }
        collinsArrow.setActivated(true);
        otherCollinsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Collapses the list and rewrites the top English line with the given definition as "1.". The
     * Chinese top line and the arrow's visibility stay as they were.
     */
    public void showTopCollinsDefinition(Collins.Definition definition) {
        collinsArrow.setActivated(false);
        otherCollinsContainer.setVisibility(View.GONE);
        String definitionString = "1. " + formatPosDefinition(definition.pos1,
                highlightVocab(definition.endf));
        collinsTopText.setText(Html.fromHtml(StringUtils.trimToEmpty(definitionString)));
    }

    /**
     * Holds one callback, and a later call replaces it.
     */
    public void setCallback(WordDetailCallback callback) {
        this.callback = callback;
    }

    public interface WordDetailCallback {
        void onDefinitionSelected(Collins.Definition definition);

        void onCollapse();
    }
}
