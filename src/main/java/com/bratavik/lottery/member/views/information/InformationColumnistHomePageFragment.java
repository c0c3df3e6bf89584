/*
 * Shows a columnist's home page: a collapsing header with name, bio and avatar, above a child
 * InformationArticleListFragment for the same author id. The id is kept in arguments and saved
 * state and passed to the child whenever the view is created. ShareArgs arriving on the event
 * subject fill the header and keep the share info, which the right button turns into a ShareInfo
 * for the share dialog. App bar offset changes set the toolbar title once author info is known.
 */
package com.bratavik.lottery.member.views.information;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.callbacks.Predicate;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.popup.ImageLoaders;
import com.bratavik.lottery.core.popup.ShareHelper;
import com.bratavik.lottery.member.binding.ColumnistHomePageBinding;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.models.InformationArticleRecords;
import com.bratavik.lottery.member.models.InformationAuthorInfo;
import com.bratavik.lottery.member.params.ShareArgs;

public class InformationColumnistHomePageFragment extends BaseFragment implements NoHeaderPage, Predicate {

    private static final String ARG_AUTHOR_ID = "InformationColumnistHomePageFragment_authorId";

    /**
     * Tag passed with the share dialog.
     */
    private static final String SHARE_TAG = "SHARE";

    private ColumnistHomePageBinding binding;

    private Integer authorId;

    /**
     * Null until the first ShareArgs arrives; until then the share button only shows a message.
     */
    private InformationArticleRecords.ShareInfo shareInfo;

    /**
     * Also gates onToolbarOffsetChanged: nothing changes until an author has been loaded.
     */
    private InformationAuthorInfo authorInfo;

    public static InformationColumnistHomePageFragment newInstance(Integer authorId) {
        InformationColumnistHomePageFragment fragment = new InformationColumnistHomePageFragment();
        fragment.setArguments(createArguments(authorId));
        return fragment;
    }

    public static Bundle createArguments(Integer authorId) {
        Bundle bundle = new Bundle();
        if (authorId != null) {
            bundle.putInt(ARG_AUTHOR_ID, authorId);
        }
        return bundle;
    }

    @Override
    protected void restoreState(Bundle state, Bundle arguments) {
        super.restoreState(state, arguments);
        Bundle args = state != null ? state : arguments;
        if (args != null && args.containsKey(ARG_AUTHOR_ID)) {
            authorId = args.getInt(ARG_AUTHOR_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (authorId != null) {
            outState.putInt(ARG_AUTHOR_ID, authorId);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.information_columnist_home_page, container, false);
        binding = ColumnistHomePageBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.leftButton.setOnClickListener(this::onBackClick);
        binding.rightButton.setOnClickListener(this::onShareClick);
        getEventSubject().ofType(ShareArgs.class)
                .compose(this.<ShareArgs>bindUntilDestroyView())
                .subscribe(this::onColumnistLoaded);
        binding.appBar.addOnOffsetChangedListener(this::onToolbarOffsetChanged);
        // The child is replaced on every view creation and gets this page's id, so a null id gives
        // an unlimited list; commitAllowingStateLoss avoids an exception if state was already
        // saved.
        getChildFragmentManager().beginTransaction()
                .replace(binding.recommendContainer.getId(), InformationArticleListFragment.newInstance(authorId))
                .commitAllowingStateLoss();
        // The cast needs the host activity to be a BaseActivity, or it throws ClassCastException.
        ShareHelper.bindActivityResult(((BaseActivity)getActivity()));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onShareClick(View view) {
        if (shareInfo == null) {
            showMessage("还未有获取到分享信息，请稍后再试");
            return;
        }

        // The share text is the title and page URL joined without a separator, so title "A" and
        // URL "u" give "Au".
        ShareInfo fullShareInfo = new ShareInfo(shareInfo.getTitle(),
                shareInfo.getBrief(), shareInfo.getPageUrl(),
                shareInfo.getImageUrl(), AppEnvironment.getLogoResId(), shareInfo.getTitle() + shareInfo.getPageUrl());
        // Without a fragment manager (for example after detach) the click does nothing.
        if ( getFragmentManager() != null) {
            ShareHelper.showShareDialog(getFragmentManager(), this, fullShareInfo, SHARE_TAG);
        }
    }

    private void onColumnistLoaded(ShareArgs shareArgs) {
        shareInfo = shareArgs.getShareInfo();
        authorInfo = shareArgs.getAuthorInfo();
        // With no author, name and bio are hidden and the avatar is given a null URL with the
        // default user icon in both drawable slots.
        if (authorInfo != null) {
            binding.nameText.setText(authorInfo.getName());
            binding.bioText.setText(authorInfo.getIntro());
            binding.nameText.setVisibility(View.VISIBLE);
            binding.bioText.setVisibility(View.VISIBLE);
            ImageLoaders.load(binding.avatar, authorInfo.getImageUrl(),
                    R.drawable.core_icon_user_default, R.drawable.core_icon_user_default);
        }else {
            binding.nameText.setVisibility(View.GONE);
            binding.bioText.setVisibility(View.GONE);
            ImageLoaders.load(binding.avatar, null,
                    R.drawable.core_icon_user_default, R.drawable.core_icon_user_default);
        }
    }

    /**
     * The offset is 0 when the app bar is fully open and falls to minus the total scroll range
     * when fully collapsed. With a range of 300, offset -300 sets the name as title and fades the
     * header from 0.75 to full opacity over 500 ms; offset -150 changes nothing, and offset 0
     * clears the title.
     */
    private void onToolbarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (authorInfo != null) {
            if (verticalOffset >= 0) {
                binding.titleText.setText("");
            } else if (appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset)) {
                binding.titleText.setText(authorInfo.getName());
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.75f, 1.0f);
                alphaAnimation.setDuration(500);
                binding.headerContainer.startAnimation(alphaAnimation);
            }
        }
    }

    /**
     * Always false, whatever has loaded.
     */
    @Override
    public boolean isReady() {
        return false;
    }
}
