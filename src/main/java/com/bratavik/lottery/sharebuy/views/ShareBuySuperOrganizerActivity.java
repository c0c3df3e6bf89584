/*
 * Search screen that shows the super-organizer fragment under the shared search header. onCreate
 * replaces the container's content with a new fragment on every creation, including after restore,
 * and replace keeps a single fragment there. Searching here opens ShareBuySearchResultActivity
 * with the typed key instead of filtering in place.
 */
package com.bratavik.lottery.sharebuy.views;

import android.os.Bundle;
import android.view.View;

import com.bratavik.lottery.sharebuy.ShareBuyResources;
import com.bratavik.lottery.sharebuy.models.ShareBuySearchParams;

public class ShareBuySuperOrganizerActivity extends ShareBuyBaseSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //ShareBuySuperOrganizerFragment
        final ShareBuySuperOrganizerFragment fragment = ShareBuySuperOrganizerFragment.newInstance();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ShareBuyResources.ShareBuyIds.sharebuy_search_container, fragment, ShareBuySuperOrganizerFragment.SUPER_ORGANIZER_TAG)
                    .commit();
        }
    }

    @Override
    protected void onSearchAction(View rightButton) {
        // Reads the key the base class put into the button's tag from the search input.
        final String searchKey = (String) rightButton.getTag();
        startActivity(ShareBuySearchResultActivity.newIntent(new ShareBuySearchParams(searchKey)));
    }
}
