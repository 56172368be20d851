/*
 * Shows an article as a scrollable list of sentences, each with play and stop indicators, and
 * highlights whichever sentence the audio is playing. onCreate binds the views and requests the
 * article's timed sentences. loadPendingWords then sends one word per request until its list runs
 * out, after which buildSentenceViews inflates one FullTextItem per sentence. Taps on a sentence's
 * sound area and AudioPlayer progress callbacks both go to every FullTextItem, and each one uses
 * its own index or time range to decide whether to play, pause, highlight or reset. sentences and
 * articleTitleText are package-visible and are only read by the code here.
 */
package com.solvilix.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvilix.community.media.FontUtils;
import com.solvilix.community.word.searching.SearchingPanelController;
import com.solvilix.community.word.searching.WordSearchingView;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.model.ArticleSentenceInfo;
import com.solvilix.reader.navigation.AudioPlayer;
import com.solvilix.reader.view.SoundPlayView;
import com.solvilix.reader.view.SoundStopView;
import com.solvilix.widget.IndicatorWrapper;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FullTextActivity extends ReaderActivity implements View.OnClickListener, AudioPlayer.ProgressListener {
    private static final String ARTICLE_ID_KEY = "article_id";
    private static final String ARTICLE_NAME_KEY = "article_name";

    private LinearLayout sentenceContainer;

    private ScrollView scrollView;
    private IndicatorWrapper indicatorWrapper;

    /**
     * One holder per sentence, in the same order as sentences; a holder's index equals its
     * position, which is also the tag on its sound container.
     */
    List<FullTextItem> sentenceViewHolders = new ArrayList<>();
    List<ArticleSentenceInfo.Sentence> sentences = new ArrayList<>();

    SearchingPanelController wordSearcher;

    /**
     * Stays -1 when the intent has no article id extra.
     */
    long articleId = -1;
    String articleTitleText = "";
    private AudioPlayer audioPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_text);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        articleId = getIntent().getLongExtra(ARTICLE_ID_KEY, -1);

        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new FullTextIndicatorListener(this));

        sentenceContainer = (LinearLayout) findViewById(R.id.container);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        ((TextView) findViewById(R.id.article_name)).setText(getIntent().getStringExtra(ARTICLE_NAME_KEY));
        findViewById(R.id.exit).setOnClickListener(this);

        audioPlayer = new AudioPlayer(this, true);
        wordSearcher = new SearchingPanelController(this);
        // Runs last because showLoading, called inside it, needs indicatorWrapper to be bound
        // already.
        loadArticle(articleId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    /**
     * Shows the loading indicator, then asks ReadingApi for the article's timed sentences; the
     * result goes to an ArticleSentenceCallback built with this activity.
     */
    void loadArticle(long articleId) {
        showLoading();
        ((ReadingApi) client).getArticleLrc(this
                , articleId
                , new ArticleSentenceCallback(this, ArticleSentenceInfo.class));
    }

    /**
     * Handles one word per call: it removes the first entry from the caller's own list, so the
     * list shrinks with each request, and hands the shortened list to an ArticleAudioCallback. A
     * null or empty list, or a blank article name, ends the chain by hiding the indicator and
     * building the sentence views.
     */
    void loadPendingWords(String articleName, List<String> pendingWords) {
        if (pendingWords == null || pendingWords.size() <= 0 || StringUtils.isBlank(articleName)) {
            hideIndicator();
            buildSentenceViews();
        } else {
            String nextWord = pendingWords.remove(0);
            ((ReadingApi) client).requestEncoded(nextWord
                    , articleName, new ArticleAudioCallback(this, articleName, pendingWords));
        }
    }

    /**
     * Inflates one row per sentence into sentenceContainer and records a matching FullTextItem;
     * rows and holders are appended and never cleared, so each call adds a complete new set.
     */
    final void buildSentenceViews() {
        Typeface typeface = FontUtils.loadTypeface(this, "NotoSerif-Regular.ttf");
        for (int i = 0; i < sentences.size(); i++) {
            ArticleSentenceInfo.Sentence sentence = sentences.get(i);
            SentenceRange range = new SentenceRange();
            range.startTime = sentence.start;
            range.endTime = sentence.end;
            // A sentence lasts until the next one starts
            if (i + 1 < sentences.size()) {
                // For starts 0, 3000, 7000 with own ends 2500, 6800, 9000 the ranges become
                // [0,3000), [3000,7000) and [7000,9000); only the last sentence keeps its own end.
                range.endTime = sentences.get(i + 1).start;
            }
            range.content = articleTitleText;

            View itemView;
            itemView = LayoutInflater.from(this).inflate(R.layout.item_full_text, null);
            FrameLayout soundContainer = (FrameLayout) itemView.findViewById(R.id.sound_container);
            // The tag carries the row index that onClick reads back to know which sentence was
            // tapped.
            soundContainer.setTag(i);
            soundContainer.setOnClickListener(this);
            SoundPlayView soundPlayView = (SoundPlayView) itemView.findViewById(R.id.sound_play);
            SoundStopView soundStopView = (SoundStopView) itemView.findViewById(R.id.sound_stop);
            WordSearchingView wordSearchingView = (WordSearchingView) itemView.findViewById(R.id.span_view);
            wordSearchingView.setTag(i);
            wordSearchingView.setTypeface(typeface);
            wordSearchingView.setLineSpacing(0, 1.2f);
            wordSearchingView.setContent(sentence.content);
            wordSearchingView.setWordClickable(true);
            wordSearchingView.setOnWordClickListener(new WordSearchListener(this));

            FullTextItem sentenceViewHolder;
            // setRange must come after setPlayView and setStopView because it passes the range
            // length to both views as their maximum progress.
            sentenceViewHolder = new FullTextItem()
                    .setPlaying(false)
                    .setItemView(itemView)
                    .setTextView(wordSearchingView)
                    .setPlayView(soundPlayView)
                    .setStopView(soundStopView)
                    .setRange(range)
                    .setIndex(i);

            sentenceViewHolders.add(sentenceViewHolder);
            sentenceContainer.addView(itemView);
        }
        // The first holder is idle, so selecting index 0 on it calls playSound and playback of the
        // first sentence starts as soon as the views exist; an empty article skips this.
        if (!sentenceViewHolders.isEmpty()) {
            sentenceViewHolders.get(0).onSentenceSelected(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Every holder receives the tapped index: the others reset and go idle, and the tapped one
        // pauses if it is playing or otherwise starts playback from its range start.
        if (v.getId() == R.id.sound_container) {
            int selectedIndex = (Integer) v.getTag();

            for (FullTextItem sentenceViewHolder : sentenceViewHolders) {
                sentenceViewHolder.onSentenceSelected(selectedIndex);
            }
        } else if (v.getId() == R.id.exit) {
            finish();
        }
    }

    // Scrolls down by one item height once the item reaches the bottom edge of the scroll view
    private void scrollToVisible(int locationY, int height) {
        int[] scrollViewLocation = new int[2];
        scrollView.getLocationOnScreen(scrollViewLocation);
        // With the scroll view at screen y 100 and 800 tall, its bottom is 900; an item at y 820
        // that is 100 tall ends at 920, so the view scrolls down 100. It only ever scrolls down.
        if (scrollViewLocation[1] + scrollView.getHeight() <= locationY + height) {
            scrollView.scrollBy(0, height);
        }
    }

    @Override
    public void onProgress(long time) {
        for (FullTextItem sentenceViewHolder : sentenceViewHolders) {
            sentenceViewHolder.onProgress(time);
        }
    }

    /**
     * Does nothing if the player is null; passing the activity as listener is what routes progress
     * ticks into onProgress.
     */
    private void playSound(String content, long startTime) {
        if (audioPlayer != null) {
            audioPlayer.play(content, startTime, this);
        }
    }

    private void showLoading() {
        indicatorWrapper.showIndicator();
    }

    final void showContent() {
        indicatorWrapper.showContent();
    }

    final void hideIndicator() {
        indicatorWrapper.hideIndicator();
    }

    /**
     * The sentences could not be loaded; tapping the failure view loads them again.
     */
    final void onLoadFailed() {
        indicatorWrapper.showFailure();
    }

    /**
     * Builds the intent whose extras onCreate reads; both keys must match there, and a missing id
     * falls back to -1.
     */
    public static Intent createIntent(Context context, long articleId, String articleName) {
        Intent intent = new Intent(context, FullTextActivity.class);
        intent.putExtra(ARTICLE_ID_KEY, articleId);
        intent.putExtra(ARTICLE_NAME_KEY, articleName);
        return intent;
    }

    /**
     * Non-static holder for one sentence row that uses the activity's resources, audio player and
     * scroll helper directly. playing is its only state, and the setters return this so a holder
     * is built in one chain.
     */
    class FullTextItem {
        private View itemView;
        private TextView textView;
        private SoundPlayView playView;
        private SoundStopView stopView;
        private SentenceRange range;
        private int index;
        private boolean playing;

        private FullTextItem() {
        }

        public FullTextItem applyNormalTextColor() {
            if (textView != null) {
                textView.setTextColor(getResources().getColor(R.color.base_content_primary_color));
            }
            return this;
        }

        public FullTextItem applyHighlightTextColor() {
            if (textView != null) {
                textView.setTextColor(getResources().getColor(android.R.color.white));
            }
            return this;
        }

        public FullTextItem setItemView(View itemView) {
            this.itemView = itemView;
            return this;
        }

        public FullTextItem setPlayView(SoundPlayView playView) {
            this.playView = playView;
            return this;
        }

        public FullTextItem setStopView(SoundStopView stopView) {
            this.stopView = stopView;
            return this;
        }

        public TextView getTextView() {
            return textView;
        }

        public FullTextItem setTextView(TextView textView) {
            this.textView = textView;
            return this;
        }

        public FullTextItem setIndex(int index) {
            this.index = index;
            return this;
        }

        public FullTextItem setPlaying(boolean playing) {
            this.playing = playing;
            return this;
        }

        public FullTextItem setRange(SentenceRange range) {
            this.range = range;
            playView.setMaxProgress(this.range.endTime - this.range.startTime);
            stopView.setMaxProgress(this.range.endTime - this.range.startTime);
            return this;
        }

        /**
         * Playing shows playView and hides stopView with white text; idle is the reverse with the
         * primary content colour. The colour is set before invalidate so the row redraws with it.
         */
        private void updateState(boolean playing) {
            if (playing) {
                applyHighlightTextColor();
                textView.invalidate();
                playView.setVisibility(View.VISIBLE);
                stopView.setVisibility(View.INVISIBLE);
                this.playing = true;
            } else {
                applyNormalTextColor();
                textView.invalidate();
                playView.setVisibility(View.INVISIBLE);
                stopView.setVisibility(View.VISIBLE);
                this.playing = false;
            }
        }

        private boolean isPlaying() {
            return playing;
        }

        /**
         * Half-open range: a time equal to endTime belongs to the next sentence, so two adjacent
         * ranges never both match.
         */
        private boolean isInRange(long time) {
            return time >= range.startTime && time < range.endTime;
        }

        /**
         * Converts player time to a position inside the sentence; time 4500 in [3000,7000) gives
         * 1500 out of a maximum of 4000.
         */
        private long toLocalPosition(long time) {
            return time - range.startTime;
        }

        /**
         * When out of range, the holder resets both views and goes idle on every tick. When in
         * range, only the first tick highlights and scrolls, because isPlaying is true afterwards;
         * later ticks only advance progress.
         */
        public void onProgress(long time) {
            if (!isInRange(time)) {
                playView.reset();
                stopView.reset();
                updateState(false);
            } else {
                if (!isPlaying()) {
                    updateState(true);
                    int[] location = new int[2];
                    itemView.getLocationOnScreen(location);
                    scrollToVisible(location[1], itemView.getHeight());
                }
                if (playView.getVisibility() == View.VISIBLE) {
                    playView.setProgress(toLocalPosition(time));
                    stopView.setProgress(toLocalPosition(time));
                }
            }
        }

        /**
         * Tapping the playing sentence pauses the shared player, and tapping an idle one starts it
         * at the range start. The holder is not marked playing here; onProgress does that once a
         * tick falls in its range.
         */
        public void onSentenceSelected(int selectedIndex) {
            if (selectedIndex != index) {
                updateState(false);
                playView.reset();
                stopView.reset();
            } else {
                if (playing) {
                    updateState(false);
                    audioPlayer.pause();
                } else {
                    playSound(range.content, range.startTime);
                }
            }
        }
    }

    /**
     * Time span of one sentence, start inclusive and end exclusive, plus the content handed to the
     * audio player.
     */
    private class SentenceRange {
        public long startTime;
        public long endTime;
        public String content;
    }
}
