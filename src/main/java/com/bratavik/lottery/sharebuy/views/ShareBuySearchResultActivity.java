/*
 * Shows share-buy search results under the shared search header. onCreate takes the search params
 * from saved state when present, otherwise from the extra written by newIntent, fills the input
 * with the key and searches. performSearch stores fresh params and either hands them to the
 * content fragment found by CONTENT_TAG, which reloads, or puts in a new one. onSaveInstanceState
 * keeps the latest params so a recreated screen repeats the last search rather than the original
 * one.
 */
package com.bratavik.lottery.sharebuy.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import com.bratavik.lottery.sharebuy.ShareBuyResources;
import com.bratavik.lottery.sharebuy.models.ShareBuySearchParams;

public class ShareBuySearchResultActivity extends ShareBuyBaseSearchActivity {

    private static final String EXTRA_SEARCH_KEY = "KEY_SEARCH_KEY";

    private ShareBuySearchParams searchParams;

    public static Intent newIntent(ShareBuySearchParams searchParams) {
        final Intent intent = newIntent(ShareBuySearchResultActivity.class);
        final Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_SEARCH_KEY, searchParams);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText searchInput = (EditText) findViewById(ShareBuyResources.ShareBuyIds.sharebuy_search_input);

        // Saved state is checked first, so after recreation the last searched key wins over the
        // key the intent was started with.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_SEARCH_KEY)) {
            searchParams = savedInstanceState.getParcelable(EXTRA_SEARCH_KEY);
        } else {
            searchParams = getIntent().getParcelableExtra(EXTRA_SEARCH_KEY);
        }

        String key = null;
        if (searchParams != null) {
            key = searchParams.getKey();
            searchInput.setText(key);
            // Puts the cursor after the restored key, for example at 5 for a five-character key.
            searchInput.setSelection(key.length());
        }

        // Runs even when no params were found, searching with a null key; after recreation the
        // existing fragment is found by tag and reused.
        performSearch(key);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_SEARCH_KEY, searchParams);
    }

    @Override
    protected void onSearchAction(View rightButton) {
        // The base class stores the input text in this tag just before calling here.
        final String searchKey = (String) rightButton.getTag();
        performSearch(searchKey);
    }

    private void performSearch(String searchKey) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final ShareBuySearchParams params = new ShareBuySearchParams(searchKey);
        // Replaced on every search so onSaveInstanceState always saves the most recent key.
        searchParams = params;

        // The lookup by tag reuses a fragment that is already present, including one the manager
        // restored, instead of adding a second one.
        final ShareBuySearchContentFragment contentFragment = (ShareBuySearchContentFragment) fragmentManager.findFragmentByTag(ShareBuySearchContentFragment.CONTENT_TAG);
        if (contentFragment != null) {
            contentFragment.setRequestParams(params);
        } else {
            final ShareBuySearchContentFragment schemeFragment = ShareBuySearchContentFragment.newInstance(params);
            if (schemeFragment != null) {
                fragmentManager.beginTransaction()
                        .replace(ShareBuyResources.ShareBuyIds.sharebuy_search_container, schemeFragment, ShareBuySearchContentFragment.CONTENT_TAG)
                        .commit();
            }
        }
    }
}
