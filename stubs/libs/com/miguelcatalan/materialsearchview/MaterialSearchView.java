/*
 * Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview), which no registry
 * serves here: a FrameLayout holding one text field. Typing calls onQueryTextChange; the
 * keyboard's search or enter action submits the text unless it is blank; showSearch shows the
 * view and calls onSearchViewShown.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Forwards the one text field's edits and editor actions to whichever listeners are set.
 */
public class MaterialSearchView extends FrameLayout {
    private final EditText searchText;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchText = new EditText(context);
        searchText.setHint("Search");
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null)
                    queryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit();
                return true;
            }
        });
    }

    /**
     * Ignores onQueryTextSubmit's result; the library closes the search and clears the text when
     * it returns false.
     */
    private void submit() {
        CharSequence query = searchText.getText();
        if (queryTextListener != null && !TextUtils.isEmpty(query.toString().trim()))
            queryTextListener.onQueryTextSubmit(query.toString());
    }

    /**
     * animate is ignored; the library animates the reveal when it is true.
     */
    public void showSearch(boolean animate) {
        setVisibility(VISIBLE);
        if (searchViewListener != null)
            searchViewListener.onSearchViewShown();
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchText.setText(query);
        if (query != null)
            searchText.setSelection(searchText.length());
        if (submit)
            submit();
    }

    /**
     * Empty, unlike the library, which hides its suggestion list.
     */
    public void dismissSuggestions() {
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed(boolean isSuggestion);
    }
}
