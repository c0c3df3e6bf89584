/*
 * Shows a recovered username with a back control. newArguments stores the name under
 * EXTRA_USERNAME, restoreState reads it back, and bindViews shows it through RichText when it is
 * non-empty. A click on the back view calls finish.
 */
package com.bratavik.lottery.member.views.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.models.RichText;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources.Id;
import com.bratavik.lottery.member.MemberResources.Layout;

public class RetrieveUsernameSuccessFragment extends BaseLotteryFragment implements View.OnClickListener {

    private static final String EXTRA_USERNAME = "extra_retrieve_username";

    private String username;

    public RetrieveUsernameSuccessFragment() {

    }
    public static Bundle newArguments(String username) {
        // Capacity 1 matches the single entry stored.
        final Bundle args = new Bundle(1);
        args.putString(EXTRA_USERNAME, username);
        return args;
    }

    @Override
    protected void restoreState(Bundle arguments, Bundle savedInstanceState) {

        super.restoreState(arguments, savedInstanceState);
        // username is read only when a saved-state bundle exists. Otherwise it stays null and
        // bindViews leaves the text view as the layout set it.
        if(savedInstanceState != null) {
            this.username = savedInstanceState.getString(EXTRA_USERNAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.member_retrieve_username_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        view.findViewById(Id.member_retrieve_username_back).setOnClickListener(this);

        TextView retrieveUserName = (TextView) view.findViewById(Id.member_retrieve_username_list);
        // A null or empty username leaves the layout's text in place.
        if (!TextUtils.isEmpty(username)) {
            retrieveUserName.setText(RichText.toCharSequence(username));
        }
    }

    @Override
    public void onClick(View v) {
        // This fragment is the click listener, so the view id picks the action. Only the back view
        // is handled.
        if (v.getId() == Id.member_retrieve_username_back){
            finish();
        }
    }
}
