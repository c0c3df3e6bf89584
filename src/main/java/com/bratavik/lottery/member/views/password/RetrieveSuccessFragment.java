/*
 * Lists the usernames from a comma-separated string and lets the user pick one. It then returns
 * RESULT_OK to the calling activity with the chosen name as an extra. onViewCreated splits the
 * string into rows of a RecyclerView. UsernameAdapter reads and writes the outer selectedUsername
 * field, and onConfirmClick copies that field into the result intent. When the string is null or
 * empty, the list is hidden and confirm returns no name.
 */
package com.bratavik.lottery.member.views.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.utils.VectorUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.MemberRetrieveSuccessFragmentBinding;

public class RetrieveSuccessFragment extends BaseLotteryFragment implements NoHeaderPage {

    private MemberRetrieveSuccessFragmentBinding binding;

    /**
     * Key shared by createArguments and restoreState.
     */
    private static final String KEY_RETRIEVE_USERNAME = "extra_retrieve_username";

    /**
     * Null until a row is tapped. While null, onConfirmClick omits the USER_NAME extra and no row
     * is checked.
     */
    private String selectedUsername;

    private String username;

    /**
     * Stores the comma-separated username string under KEY_RETRIEVE_USERNAME.
     */
    public static Bundle createArguments(String username) {
        Bundle args = new Bundle();
        args.putString(KEY_RETRIEVE_USERNAME, username);
        return args;
    }

    @Override
    protected void restoreState(Bundle args, Bundle savedInstanceState) {
        super.restoreState(args, savedInstanceState);
        if (savedInstanceState != null) {
            username = savedInstanceState.getString(KEY_RETRIEVE_USERNAME);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                MemberResources.Layout.member_retrieve_success_fragment, container, false);
        binding = MemberRetrieveSuccessFragmentBinding.bind(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.backImage.setOnClickListener(this::onBackClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);

        // For example, "a,b" gives two rows. String.split drops trailing empty pieces, so "a,b,"
        // also gives two, while "a,,b" gives three, including an empty row.
        if (!TextUtils.isEmpty(username)) {
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            binding.usernameList.setLayoutManager(linearLayoutManager);
            binding.usernameList.setAdapter(new UsernameAdapter(username.split(",")));
        } else {
           // With no usernames there is nothing to pick, so the list takes no space.
           binding.usernameList.setVisibility(View.GONE);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onConfirmClick(View view) {

        Intent intent = new Intent();
        if (!TextUtils.isEmpty(selectedUsername)) {
            intent.putExtra(AppConstants.ExtraKeys.USER_NAME, selectedUsername);
        }
        // RESULT_OK is set even when nothing was selected; the caller tells the two cases apart by
        // whether USER_NAME is present.
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Holds the split names in order, and position n shows usernames[n].
     */
    private class UsernameAdapter extends RecyclerView.Adapter<UsernameViewHolder> {
        String[] usernames;

        private UsernameAdapter(String[] usernames) {
            this.usernames = usernames;
        }

        @Override
        public int getItemCount() {
            return usernames.length;
        }

        @Override
        public void onBindViewHolder(UsernameViewHolder holder, int position) {
            final String username = usernames[position];
            // TextUtils.equals is null-safe, so with nothing selected every row is unchecked.
            final boolean usernameSelected = TextUtils.equals(username,  selectedUsername);
            holder.usernameCheck.setChecked(usernameSelected);
            holder.usernameCheck.setText(username);
            // Rebinding sets a new listener that captures this row's own name, so recycled holders
            // never keep a stale name.
            holder.itemView.setOnClickListener(v -> selectUsername(username, v));
            // The selected row gets a tinted check icon. Other rows get null, which clears an icon
            // left on a recycled holder.
            holder.usernameIcon.setImageDrawable(usernameSelected ? VectorUtil.tintDrawableColorResId(getContext(),
                    MemberResources.Drawable.core_ic_drop_down_filter_popup_window_item_selected,
                    MemberResources.Color.core_main) : null);
        }

        @Override
        public UsernameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getActivity())
                    .inflate(MemberResources.Layout.member_username_list_item, parent, false);
            return new UsernameViewHolder(view);
        }

        /**
         * Rebinds every row, so the previous selection loses its check and only one row is
         * selected at a time.
         */
        private void selectUsername(String username, View view) {
            selectedUsername = username;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the two child views once per holder, so binding does not search the row again.
     */
    public final class UsernameViewHolder extends RecyclerView.ViewHolder {
        private CheckedTextView usernameCheck;

        private ImageView usernameIcon;

        private UsernameViewHolder(View view) {

            super(view);
            usernameCheck = (CheckedTextView) view.findViewById(MemberResources.Id.member_username_list_item_name);
            usernameIcon = (ImageView)view.findViewById(MemberResources.Id.member_username_list_item_img);
        }
    }
}
