package com.solvilix.community.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvilix.community.R;
import com.solvilix.util.AppInitializer;

/**
 * A search bar that covers the screen when shown: a back button, the input and a clear button
 * over a dimming mask. Submitting (the keyboard's search action) goes to the query listener;
 * back and a tap on the mask close it. It starts hidden.
 */
public class SolvilixSearchView extends FrameLayout {

    /**
     * Told what the user types and submits, and when the bar closes.
     */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        boolean onClose();
    }

    /**
     * Told when the bar has been shown or closed.
     */
    public interface OnSearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    /**
     * The end of the show or close animation.
     */
    interface AnimationListener {
        void onAnimationEnd();
    }

    /**
     * Told after the clear button has emptied the input.
     */
    interface ClearListener {
        void onClear();
    }

    private static final int ANIMATION_DURATION = 200;

    final ImageView backButton;
    final ImageView clearButton;
    final EditText inputText;
    final View maskView;

    AnimationListener animationListener;
    ClearListener clearListener;

    private OnQueryTextListener queryTextListener;
    private OnSearchViewListener searchViewListener;

    public SolvilixSearchView(Context context) {
        this(context, null);
    }

    public SolvilixSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.biz_view_solvilix_search, this, true);
        backButton = (ImageView) findViewById(R.id.search_back);
        clearButton = (ImageView) findViewById(R.id.search_clear);
        inputText = (EditText) findViewById(R.id.search_input);
        maskView = findViewById(R.id.search_mask);

        SearchClickListener clickListener = new SearchClickListener(this);
        backButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        inputText.setOnClickListener(clickListener);
        maskView.setOnClickListener(clickListener);
        inputText.setOnEditorActionListener(new SearchEditorActionListener(this));
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setVisibility(View.GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(OnSearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setSearchHint(String hint) {
        inputText.setHint(hint);
    }

    /**
     * Shows the bar with the keyboard up. anchor is the view that opened it, e.g. the toolbar's
     * search button; it may be null.
     */
    public void showSearch(View anchor) {
        if (isExpanded()) {
            return;
        }
        animationListener = null;
        setAlpha(0f);
        setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addListener(new SearchAnimatorListener(this));
        animator.start();
        AppInitializer.showKeyboard(getContext(), inputText);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    /**
     * Hides the bar and the keyboard; the typed text stays.
     */
    public void closeSearch() {
        if (!isExpanded()) {
            return;
        }
        AppInitializer.hideKeyboard(getContext(), inputText);
        animationListener = new AnimationListener() {
            @Override
            public void onAnimationEnd() {
                animationListener = null;
                setVisibility(View.GONE);
            }
        };
        ViewCompat.animate(this).alpha(0f).setDuration(ANIMATION_DURATION)
                .setListener(new SearchTransitionListener(this));
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
        if (queryTextListener != null) {
            queryTextListener.onClose();
        }
    }

    public boolean isExpanded() {
        return getVisibility() == View.VISIBLE;
    }

    public void clearQuery() {
        inputText.setText("");
    }

    /**
     * Passes the typed text to the query listener.
     */
    void submitSearch() {
        if (queryTextListener != null) {
            queryTextListener.onQueryTextSubmit(inputText.getText().toString());
        }
    }
}
