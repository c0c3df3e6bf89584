/*
 * Shows one recommendation's detail in the recommend_content_detail layout and lets the user rate
 * it. onCreateView binds the layout, getViews hands the bound views to the inherited detail logic,
 * and createDetailAction makes the inherited loader pass each fetched RecommendMatchDetail to
 * showDetail. Tapping the like count submits a positive rating at once. Tapping the not-like count
 * first opens a confirmation dialog, whose result arrives in onEvent. Both paths go through
 * evaluate, which raises a busy status, sends the request, lowers the status when it ends and
 * reloads the detail on success, so showDetail redraws the counts and icons.
 */
package com.bratavik.lottery.recommend.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.popup.ImageLoaders;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.action.RecommendActionHelper;
import com.bratavik.lottery.recommend.databinding.ContentDetailBinding;
import com.bratavik.lottery.recommend.defines.PlayType;
import com.bratavik.lottery.recommend.models.RecommendMatchDetail;
import com.bratavik.lottery.recommend.requests.RecommendEvaluateRequest;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import rx.functions.Action1;

public class RecommendDetailFragment2 extends RecommendDetailFragment {
    /**
     * Tag given to the confirmation dialog so that onEvent can tell its results apart from other
     * dialogs' results.
     */
    private static final String BAD_EVALUATE_TAG = "EVALUATE_BAD_TAG";
    /**
     * Set in onCreateView. getViews, showDetail and the click setup all read it, so they need the
     * view to exist first.
     */
    private ContentDetailBinding binding;

    public static RecommendDetailFragment2 newInstance(int recommendId) {
        RecommendDetailFragment2 fragment = new RecommendDetailFragment2();
        fragment.setArguments(newArguments(recommendId));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.recommend_content_detail, container, false);
        binding = ContentDetailBinding.bind(view);
        return view;
    }

    @Override
    protected DetailViews getViews() {
        // The views are passed by position in the order the DetailViews constructor expects. Two
        // views of the same type swapped here would still compile and wire the wrong view.
        return new DetailViews(binding.recordFrame, binding.recordProgress, binding.recordTipsText,
                binding.recordTimeText, binding.recordImage, binding.recordContainer, binding.attentionIcon,
                binding.noticeText, binding.statusText, binding.infoContainer, binding.evaluateContainer,
                binding.evaluateText, binding.nameText, binding.masterLevelText, binding.userContainer,
                binding.avatar, binding.tagsView);
    }

    @Override
    protected Action1<RecommendMatchDetail> createDetailAction() {
        return this::showDetail;
    }

    private void showDetail(RecommendMatchDetail recommendMatchDetail) {
        // A null detail shows an error message and ends the screen, so nothing below runs with
        // missing data.
        if (recommendMatchDetail == null) {
            showMessage("获取推荐数据失败");
            finish();
            return;
        }
        // getCanEvaluate yields a Boolean that may be null. Null counts as false, which hides both
        // evaluation views.
        boolean canEvaluate = recommendMatchDetail.getCanEvaluate() != null && recommendMatchDetail.getCanEvaluate();
        binding.evaluateContainer.setVisibility(canEvaluate ? View.VISIBLE : View.GONE);
        binding.evaluateText.setVisibility(canEvaluate ? View.VISIBLE : View.GONE);
        binding.userContainer.setVisibility(View.VISIBLE);
        if (recommendMatchDetail.getPoster() != null) {
            ImageLoaders.load(binding.avatar, recommendMatchDetail.getPoster().getAvatar(),
                    Integer.valueOf(R.drawable.recommend_ic_user_default));
            binding.nameText.setText(recommendMatchDetail.getPoster().getName());
            binding.masterLevelText.setText(recommendMatchDetail.getPoster().getMasterLevel());
        }

        // Type 0 picks the tips string and any other value picks the evaluated string. The click
        // handlers below likewise allow a new rating only at type 0.
        binding.evaluateText.setText(recommendMatchDetail.getEvaluateType() == 0 ?
                getString(R.string.recommend_evaluate_tips) : getString(R.string.recommend_evaluated_text));

        // Old badge views are cleared first so that a reload does not stack a second set of tags.
        binding.tagsView.removeAllViews();
        if (recommendMatchDetail.getPoster() != null && recommendMatchDetail.getPoster().getBadges() != null) {
            TagsUtils.setTagContainer(getActivity(), binding.tagsView, recommendMatchDetail.getPoster().getBadges().toList());
        }
        // The info block hides only when the status text is empty and there are no badges. For
        // example, empty text with a poster that has badges still shows it.
        binding.infoContainer.setVisibility(TextUtils.isEmpty(recommendMatchDetail.getLastTenStatusText())
                && (recommendMatchDetail.getPoster() == null || recommendMatchDetail.getPoster().getBadges() == null) ?
                View.GONE : View.VISIBLE);
        binding.statusText.setText(RichTextUtil.fromHtml(recommendMatchDetail.getLastTenStatusText()));
        // A null or zero voice length hides the recording block.
        binding.recordContainer.setVisibility(recommendMatchDetail.getVoiceSecond() == null
                || recommendMatchDetail.getVoiceSecond() == 0 ? View.GONE : View.VISIBLE);

        binding.likeCountText.setText(String.valueOf(recommendMatchDetail.getFavourableCount()));
        // Type 1 highlights the like icon and type 2 highlights the not-like icon. Any other type
        // shows both icons plain.
        binding.likeCountText.setCompoundDrawablesWithIntrinsicBounds(0, recommendMatchDetail.getEvaluateType() == 1 ?
                R.drawable.recommend_content_like_select : R.drawable.recommend_content_like, 0, 0);
        binding.notLikeCountText.setText(String.valueOf(recommendMatchDetail.getNegativeCount()));
        binding.notLikeCountText.setCompoundDrawablesWithIntrinsicBounds(0, recommendMatchDetail.getEvaluateType() == 2 ?
                R.mipmap.recommend_content_not_like_select : R.mipmap.recommend_content_not_like, 0, 0);
        // The attention icon shows only for a poster whose user id differs from the logged-in
        // user's id.
        binding.attentionIcon.setVisibility(recommendMatchDetail.getPoster() != null
                && UserLoginManager.getInstance().getUserInfo().getUserId() != recommendMatchDetail.getPoster().getUserId() ?
                View.VISIBLE : View.GONE);
        // A null concern flag counts as false and shows the plain attention image.
        binding.attentionIcon.setImageResource(recommendMatchDetail.getIsConcern() != null
                && recommendMatchDetail.getIsConcern() ?
                R.mipmap.recommend_content_cancel_attention : R.mipmap.recommend_content_attention);
        binding.noticeText.setVisibility(View.VISIBLE);

        // Without a voice URL, the play state and progress bar are left as they were.
        if (!TextUtils.isEmpty(recommendMatchDetail.getVoiceUrl())) {
            playState.set(PlayType.STOP);
            // A null length gives 60; otherwise the maximum is length times ten plus five, so 12
            // gives 125. The progress is then set to that same maximum.
            int max = recommendMatchDetail.getVoiceSecond() == null ? 60 : recommendMatchDetail.getVoiceSecond() * 10 + 5;
            binding.recordProgress.setProgressMax(max);
            binding.recordProgress.setFloatProgress(max, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This check runs after super.onViewCreated. Without an id the screen closes before either
        // click listener is attached.
        if (recommendId == null) {
            finish();
            return;
        }
        binding.likeCountText.setOnClickListener(this::togglePlay);
        binding.notLikeCountText.setOnClickListener(this::onShareClicked);
    }

    private void togglePlay(View view) {
        // Clicks before the first detail has loaded are ignored.
        if (recommendDetail != null) {
            if (recommendDetail.getEvaluateType() == 0) {
                evaluate(1);
            } else {
                showMessage("已评价");
            }
        }
    }

    private void onShareClicked(View view) {
        if (recommendDetail != null) {
            if (recommendDetail.getEvaluateType() == 0) {
                RecommendActionHelper.showSimpleDialog(this, getString(R.string.recommend_evaluate_bad_tips),
                        getString(R.string.core_cancel), getString(R.string.core_ok), BAD_EVALUATE_TAG);
            } else {
                showMessage("已评价");
            }
        }
    }

    private void evaluate(int type) {
        // Raises the busy status. onPlayError lowers it through doOnTerminate, which runs after
        // both success and error.
        getEventSubject().onNext(StatusEvent.of(true));

        // The request is held in the inherited followSubscription. Success goes to
        // onFollowResponse, and an error shows a failure message instead.
        followSubscription.set(RecommendEvaluateRequest.create()
                .setRecommendId(recommendId)
                .setType(type)
                .asSimpleObservable()
                .doOnTerminate(this::onPlayError)
                .subscribe(this::onFollowResponse, throwable -> showMessage("评价失败")));
    }

    private void onPlayError() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void onFollowResponse(LotteryResponse response) {
        // The response message is shown only when non-empty, but the detail reloads either way so
        // that showDetail picks up the new evaluate type and counts.
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        reloadAction.call();
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // Events from any other dialog fall through to the superclass.
        if (BAD_EVALUATE_TAG.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonClickedEvent buttonClicked = (BaseDialogFragment.ButtonClickedEvent) event;
                // Only a button event whose id equals Integer.MAX_VALUE submits rating type 2.
                // Other buttons of this dialog get no handling here.
                if (Integer.MAX_VALUE == buttonClicked.getButtonId()) {
                    dialog.dismiss();
                    evaluate(2);
                }
            }
        } else {
            super.onEvent(dialog, event);
        }
    }
}
