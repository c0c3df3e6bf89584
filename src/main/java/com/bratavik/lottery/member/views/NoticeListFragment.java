/*
 * Shows one notice category as a paged list. The category code and title arrive as fragment
 * arguments and are kept across recreation through the instance state. They feed both the paging
 * request and the empty-page message. The base list fragment pages through createPagingRequest,
 * builds rows in createViewHolder and fills them in bind, and a click on a row opens the notice
 * detail screen for that item's id.
 */
package com.bratavik.lottery.member.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment2;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.models.NoticeInfo;
import com.bratavik.lottery.member.models.NoticeRecords;
import com.bratavik.lottery.member.requests.NoticeListRequest;

public class NoticeListFragment extends PagedListFragment2<NoticeListFragment.NoticeViewHolder, NoticeInfo, NoticeRecords> {

    private static final String KEY_CODE = "CODE";
    private static final String KEY_TITLE = "TITLE";

    private Integer code;
    private String title;

    /**
     * 创建{@link NoticeListFragment}实例。
     *
     * @param code  指定要查询的公告分类。
     * @param title 指定要查询的公告类型，用于空页面的提示。
     * @return 返回{@link NoticeListFragment}实例。
     */
    public static NoticeListFragment newInstance(Integer code, String title) {
        // The arguments are attached before the fragment is returned, so restoreState can read
        // code and title from them when there is no saved state.
        NoticeListFragment fragment = new NoticeListFragment();
        fragment.setArguments(createArguments(code, title));
        return fragment;
    }

    /**
     * 创建{@link NoticeListFragment}需要的{@link Bundle}。
     *
     * @param code  指定要查询的公告分类。
     * @param title 指定要查询的公告类型，用于空页面的提示。
     * @return 返回{@link NoticeListFragment}需要的{@link Bundle}。
     */
    public static Bundle createArguments(Integer code, String title) {
        Bundle bundle = new Bundle();
        // A null code or an empty title is left out of the bundle, so restoreState leaves the
        // matching field null rather than storing a default.
        if (code != null) {
            bundle.putInt(KEY_CODE, code);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString(KEY_TITLE, title);
        }
        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys as createArguments, so restoreState reads both sources the same
        // way; null or empty values are again left out.
        if (code != null) {
            outState.putInt(KEY_CODE, code);
        }
        if (!TextUtils.isEmpty(title)) {
            outState.putString(KEY_TITLE, title);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // Saved state wins outright: when it exists the arguments are not read at all, which
        // relies on onSaveInstanceState having copied code and title into it.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : arguments;
        if (bundle != null) {
            // The containsKey guards keep the fields null when a key is absent, since getInt would
            // otherwise yield 0 and make a missing code look like category 0.
            if (bundle.containsKey(KEY_CODE)) {
                code = bundle.getInt(KEY_CODE);
            }
            if (bundle.containsKey(KEY_TITLE)) {
                title = bundle.getString(KEY_TITLE);
            }
        }
    }

    @Override
    protected CharSequence getEmptyTips() {
        // With title "X" the tip reads "暂无X"; without a title a generic notice tip is shown.
        return !TextUtils.isEmpty(title) ? "暂无" + title : "暂无公告";
    }

    @Override
    protected BasePagingLotteryRequest<NoticeRecords, NoticeListRequest> createPagingRequest() {
        // Each call builds a fresh request for the current code, which can still be null here when
        // no category was supplied.
        return NoticeListRequest.create().setCode(code);
    }

    @Override
    protected LotteryRequest createRequest() {
        // Delegates so that the plain and the paging request paths query the same category.
        return createPagingRequest();
    }

    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    @Override
    @SuppressWarnings("all")
    protected void onItemClick(NoticeInfo item, int position) {
        // Null items are ignored. Otherwise the detail intent comes from the IntentFactory
        // registered with ServiceLocator, keyed by the item id.
        if (item == null) {
            return;
        }
        startActivity(ServiceLocator.get(IntentFactory.class).openNoticeDetail(item.getId()));
    }

    /**
     * 创建一个<code>ViewHolder</code>。
     *
     * @param container 同<code>ViewHolder</code>。
     * @return 同<code>ViewHolder</code>。
     */
    @Override
    public NoticeViewHolder createViewHolder(final ViewGroup container) {
        // Inflated with attachToRoot false so the list decides when to attach the row. The four
        // child views are looked up once here and cached in the holder, so bind does no lookups.
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.member_notice_item, container, false);
        final TextView titleView = (TextView) view.findViewById(R.id.member_news_title);
        final TextView timeView = (TextView) view.findViewById(R.id.member_news_time);
        final TextView sourceView = (TextView) view.findViewById(R.id.member_news_from);
        final NetworkImageView logoView = (NetworkImageView) view.findViewById(R.id.member_news_item_icon);
        return new NoticeViewHolder(view, titleView, timeView, logoView, sourceView);
    }

    /**
     * 绑定一个<code>ViewHolder</code>。
     */
    @Override
    public void bind(NoticeViewHolder holder, final NoticeInfo item, final int position) {
        // A null item leaves the recycled row showing whatever it displayed last.
        if (item == null) {
            return;
        }
        holder.getSourceView().setText(item.getTypeText());
        holder.getTitleView().setText(item.getTitle());
        holder.getTimeView().setText(item.getTimeText());
        // The placeholder and error images are set before setImageUrl, so the default image shows
        // while the logo loads and if loading fails; the shared image loader comes from
        // RequestManager.
        holder.getLogoView().setErrorImageResId(R.drawable.member_news_image_default);
        holder.getLogoView().setDefaultImageResId(R.drawable.member_news_image_default);
        holder.getLogoView().setImageUrl(item.getLogoUrl(), RequestManager.getInstance().getImageLoader());
    }

    /**
     * Holds the row's title, time, source and logo views so bind can reach them directly.
     */
    protected static class NoticeViewHolder extends ViewHolderAdapter.SimpleViewHolder<View> {
        private final TextView titleView;
        private final TextView timeView;
        private final NetworkImageView logoView;
        private final TextView sourceView;

        public NoticeViewHolder(final View itemView,
                                final TextView titleView,
                                final TextView timeView,
                                final NetworkImageView logoView,
                                final TextView sourceView) {
            super(itemView);
            this.titleView = titleView;
            this.timeView = timeView;
            this.logoView = logoView;
            this.sourceView = sourceView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public NetworkImageView getLogoView() {
            return logoView;
        }

        public TextView getSourceView() {
            return sourceView;
        }
    }
}
