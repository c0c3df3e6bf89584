/*
 * Shows the logged-in user's score betting scheme records as a paged list inside a parent fragment
 * that implements ScoreSelectionView. That host supplies the lottery type, the stream of selected
 * columns and a shared scheme-amount holder. Loading does not start by itself: it starts when the
 * column stream emits the betting scheme column with a user logged in, or when the login screen
 * returns with a user logged in. Requests come from buildRequest, whose hasSchemeAmount flag is
 * raised only while loadData or loadPage calls into the base class. Every listener is created in
 * onViewCreated and released together in onDestroyView.
 */
package com.bratavik.lottery.match.views.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment2;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.match.R;
import com.bratavik.lottery.match.analysisapi.ScoreSelectionView;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.models.ScoreSchemeInfo;
import com.bratavik.lottery.match.models.ScoreSchemeRecordsData;
import com.bratavik.lottery.match.requests.ScoreSchemeRecordsRequest;
import com.bratavik.lottery.match.widgets.ScoreSchemeRecordsStateView;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ScoreSchemeRecordsFragment extends PagedListFragment2 {

    /**
     * 登陆请求
     */
    private static final int loginRequestCode = nextRequestCode();

    /**
     * 交易记录
     */
    private static final ScoreColumnType bettingSchemeColumn = ScoreColumnType.BettingScheme;

    /**
     * 未登陆视图
     */
    private View notLoginView;

    /**
     * 列表下拉刷新视图
     */
    private View listPullView;

    /**
     * 竞分宿主
     */
    private ScoreSelectionView scoreHost;

    /**
     * 添加事件到管道
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * 判断是否有交易量
     */
    private boolean hasSchemeAmount = false;

    /**
     * 是否已加载
     */
    private boolean columnLoaded = false;

    /**
     * 创建item
     *
     * @param group 父容器
     * @return ItemViewHolder
     */
    public ItemViewHolder createItemViewHolder(final ViewGroup group) {

        // attachToRoot is false so the list attaches the row itself; the four text views are found
        // once here and kept in the holder, so binding does not search the tree again.
        final LayoutInflater inflater = LayoutInflater.from(group.getContext());
        final View view = inflater.inflate(R.layout.match_score_scheme_records_item, group, false);
        final TextView lotteryName = (TextView) view.findViewById(R.id.match_score_scheme_records_item_lottery_name);
        final TextView schemeId = (TextView) view.findViewById(R.id.match_score_scheme_records_item_scheme_id);
        final TextView schemeInfo = (TextView) view.findViewById(R.id.match_score_scheme_records_item_scheme_info);
        final TextView schemeCost = (TextView) view.findViewById(R.id.match_score_scheme_records_item_cost);

        return new ItemViewHolder(view, lotteryName, schemeId, schemeInfo, schemeCost);
    }

    /**
     * 适配UI数据
     *
     * @param holder 条目视图持有者
     * @param item   竞分交易记录信息
     * @param index  索引
     */
    public void bindViewHolder(final ItemViewHolder holder, final ScoreSchemeInfo item, final int index) {

        holder.getLotteryNameView().setText(item.getLotteryName());
        // getString needs the fragment attached, so binding relies on rows being bound only while
        // the fragment is attached.
        holder.getSchemeIdView().setText(String.format(getString(R.string.match_score_scheme_records_item_scheme_id), item.getSchemeId()));
        holder.getSchemeInfoView().setText(item.getSchemeInfo());
        holder.getCostView().setText("\uffe5" + item.getCost());
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The host is taken from the parent fragment through TypeUtil; buildRequest, loadPage and
        // the listeners in onViewCreated all read it, so the parent must supply it while this
        // fragment is attached.
        this.scoreHost = TypeUtil.getInstance(ScoreSelectionView.class, getParentFragment());
    }

    @Override
    public void onDetach() {
        // Cleared on detach so this fragment keeps no reference to its parent afterwards.
        this.scoreHost = null;
        super.onDetach();
    }

    // 视图销毁时取消订阅
    @Override
    public void onDestroyView() {
        // Before the first view exists this is the empty subscription; afterwards it is the
        // composite from onViewCreated, so all five listeners stop together.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * 创建分页请求
     *
     * @return 竞分交易记录Request
     */
    @Override
    protected BasePagingLotteryRequest createPagingRequest() {
        // The paged and the plain request both come from buildRequest, so they carry the same
        // lottery type and the same flag.
        return buildRequest();
    }

    /**
     * 创建请求
     *
     * @return 竞分交易记录Request
     */
    @Override
    protected LotteryRequest createRequest() {
        return buildRequest();
    }

    /**
     * 创建获取初始化页面数据所需条件
     *
     * @return 竞分交易记录Request
     */
    protected ScoreSchemeRecordsRequest buildRequest() {

        // Reads the betting lottery type and the hasSchemeAmount flag at the moment the base class
        // asks for a request, so a request built while loadData or loadPage is inside super
        // carries true and any other request carries false.
        return ScoreSchemeRecordsRequest.create().setLotteryType(this.scoreHost.getLotteryTypes().get().getBettingLotteryType()).setHasSchemeAmount(hasSchemeAmount);
    }

    /**
     * item点击事件
     *
     * @param item    竞分交易记录信息
     * @param viewKey 索引
     */
    protected void onSchemeClicked(final ScoreSchemeInfo item, final int viewKey) {

        // The base handler runs first; then, for example with 10 items, viewKey 10 or more returns
        // before anything opens.
        super.onItemClick(item, viewKey);
        // 索引超出条目数量时不处理
        if (viewKey >= getItemCount()) {
            return;
        }

        // Opens the scheme score page for the clicked item's scheme id through the IntentFactory
        // from ServiceLocator.
        startActivity(ServiceLocator.get(IntentFactory.class).openSchemeScore(item.getSchemeId()));
    }

    /**
     * 登录页面返回处理
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        //登录页面返回
        if (loginRequestCode == requestCode && UserLoginManager.getInstance().isLoggedIn()) {
            // A login result with no user logged in changes nothing, so the not-logged-in view
            // stays visible.
            this.notLoginView.setVisibility(View.GONE);
            this.listPullView.setVisibility(View.VISIBLE);
            reload();
        }
    }

    public static ScoreSchemeRecordsFragment newInstance() {
        return new ScoreSchemeRecordsFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout must contain the not-login view and button, core_list_pull and a
        // ScoreSchemeRecordsStateView with id core_loading_state, because onViewCreated looks them
        // up by these ids.
        return inflater.inflate(R.layout.match_score_scheme_records, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.notLoginView = view.findViewById(R.id.match_score_scheme_records_not_login);
        final Button notLoginButton = (Button) view.findViewById(R.id.match_score_scheme_records_not_login_button);
        this.listPullView = view.findViewById(R.id.core_list_pull);
        final ScoreSchemeRecordsStateView loadingStateLayout = (ScoreSchemeRecordsStateView) view.findViewById(R.id.core_loading_state);

        // A new composite replaces the field, so the five listeners added below are released
        // together in onDestroyView.
        final CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;
        // The empty state shows the host's lottery types, and its action opens the betting page
        // for the betting lottery type, read again from the host at click time, with both extra
        // arguments null.
        loadingStateLayout.bindEmptyState(this.scoreHost.getLotteryTypes().get(), new Action1<View>() {
            @Override
            public void call(final View view) {
                openBettingPage(view);
            }

            public void openBettingPage(final View view) {
                startActivity(ServiceLocator.get(IntentFactory.class).openBetting(ScoreSchemeRecordsFragment.this.scoreHost.getLotteryTypes().get().getBettingLotteryType(), null, null));
            }
        });
        // The login screen starts for a result under loginRequestCode, so onActivityResult can
        // react when it returns.
        subscription.add(com.jakewharton.rxbinding.view.RxView.clicks(notLoginButton).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                onLoginClick(aVoid);
            }

            public void onLoginClick(final Void aVoid) {
                startActivityForResult(ServiceLocator.get(IntentFactory.class).openLogin(), loginRequestCode);
            }
        }));
        // Only a null user info is acted on: it clears the list and shows the not-logged-in view.
        // A non-null user does not reload here; reloading comes from the login result or from the
        // column listener.
        subscription.add(UserLoginManager.getInstance().getUserInfoChanges().subscribe(new Action1<UserInfo>() {
            @Override
            public void call(final UserInfo userInfo) {
                onUserInfoChanged(userInfo);
            }

            public void onUserInfoChanged(final UserInfo userInfo) {
                if (userInfo == null) {
                    resetAdapter();
                    ScoreSchemeRecordsFragment.this.notLoginView.setVisibility(View.VISIBLE);
                    ScoreSchemeRecordsFragment.this.listPullView.setVisibility(View.GONE);
                }
            }
        }));
        // Column changes drive the first load, since shouldAutoLoad returns false.
        subscription.add(this.scoreHost.getColumnTypes().replayLast().subscribe(new Action1<ScoreColumnType>() {

            @Override
            public void call(final ScoreColumnType scoreColumnType) {
                onColumnChanged(scoreColumnType);
            }

            public void onColumnChanged(final ScoreColumnType scoreColumnType) {
                // 当前分类不是交易记录则不加载
                if (!scoreColumnType.equals(ScoreSchemeRecordsFragment.bettingSchemeColumn)) {
                    return;
                }

                // 未登录处理
                if (!UserLoginManager.getInstance().isLoggedIn()) {
                    resetAdapter();
                    ScoreSchemeRecordsFragment.this.notLoginView.setVisibility(View.VISIBLE);
                    ScoreSchemeRecordsFragment.this.listPullView.setVisibility(View.GONE);
                    return;
                }

                ScoreSchemeRecordsFragment.this.notLoginView.setVisibility(View.GONE);
                ScoreSchemeRecordsFragment.this.listPullView.setVisibility(View.VISIBLE);

                // Reloads on the first showing, or whenever the list is null or empty. For
                // example, the first selection finds columnLoaded false, so it sets the flag and
                // reloads; selecting the column again with 20 items loaded keeps them and sends no
                // request.
                if (!ScoreSchemeRecordsFragment.this.columnLoaded || getItems() == null || getItems().size() == 0) {
                    ScoreSchemeRecordsFragment.this.columnLoaded = true;
                    reload();
                }
            }
        }));
        // Each value from the base class's dataCache is cast to ScoreSchemeRecordsData and passed
        // to ScoreSchemeRecordsManager.notifyChanged.
        subscription.add(dataCache.values().subscribe(data -> ScoreSchemeRecordsManager.notifyChanged((ScoreSchemeRecordsData) data)));
        // Pushes the scheme amount from each records update into the host's scheme amount. A
        // null amount leaves it unchanged.
        subscription.add(ScoreSchemeRecordsManager.getSchemeRecordChanges().subscribe(new Action1<ScoreSchemeRecordsData>() {

            @Override
            public void call(final ScoreSchemeRecordsData scoreSchemeRecordsData) {
                onSchemeRecordsReceived(scoreSchemeRecordsData);
            }

            /**
             * 分析交易量数据
             * @param scoreSchemeRecordsData 交易记录数据
             */
            public void onSchemeRecordsReceived(final ScoreSchemeRecordsData scoreSchemeRecordsData) {

                // The stored amount is what loadPage checks to decide whether later pages still
                // ask for it.
                if (scoreSchemeRecordsData.getSchemeAmount() != null) {
                    ScoreSchemeRecordsFragment.this.scoreHost.getSchemeAmounts().set(scoreSchemeRecordsData.getSchemeAmount());
                }
            }
        }));
    }

    @Override
    protected CharSequence getEmptyTips() {
        // No tip text is given; the state view bound in onViewCreated carries the betting-page
        // action for the empty case.
        return null;
    }

    @Override
    protected boolean shouldAutoLoad() {
        // Turns off the automatic first load, so the first request waits for the column listener
        // or the login result to call reload.
        return false;
    }

    @Override
    protected boolean isItemClickEnabled() {
        // Enables clicks so that onItemClick below receives them.
        return true;
    }

    @Override
    protected void loadData() {
        // The flag is raised only for the length of super.loadData, so a request built during it
        // asks for the scheme amount, and it is lowered again afterwards.
        this.hasSchemeAmount = true;
        super.loadData();
        this.hasSchemeAmount = false;
    }

    @Override
    protected void loadPage(final Boolean isLoadBeforePage, final Integer pageIndex, final Integer beforePageIndex, final Action1 onResult) {
        // While the host has no scheme amount yet, the next page request also asks for the
        // scheme amount.
        if (this.scoreHost.getSchemeAmounts().get() == null) {
            this.hasSchemeAmount = true;
        }

        super.loadPage(isLoadBeforePage, pageIndex, beforePageIndex, onResult);
        // Lowered after every page. For example, while the host amount is null, page 2 asks for
        // the amount; once a response has set it, page 3 does not.
        this.hasSchemeAmount = false;
    }

    @Override
    protected void onItemClick(final Object item, final int adapterViewKey) {
        // Every adapter item must be a ScoreSchemeInfo, or this cast throws.
        onSchemeClicked((ScoreSchemeInfo) item, adapterViewKey);
    }

    @Override
    public void bind(final ViewHolder holder, final Object item, final int index) {
        // The holder always comes from createViewHolder below, so the cast to ItemViewHolder
        // holds.
        bindViewHolder((ItemViewHolder) holder, (ScoreSchemeInfo) item, index);
    }

    @Override
    public ViewHolder createViewHolder(final ViewGroup group) {
        return createItemViewHolder(group);
    }

    /**
     * 交易记录条目视图持有者
     */
    public static class ItemViewHolder extends ViewHolder<View> {

        /**
         * 彩种名称
         */
        private final TextView lotteryNameView;
        /**
         * 方案编号
         */
        private final TextView schemeIdView;
        /**
         * 方案信息
         */
        private final TextView schemeInfoView;
        /**
         * 金额
         */
        private final TextView costView;

        /**
         * Keeps the row's text views, found once when the row is created, so bindViewHolder can
         * set them without looking them up again.
         */
        public ItemViewHolder(final View view, final TextView lotteryNameView, final TextView schemeIdView, final TextView schemeInfoView, final TextView costView) {
            super(view);
            this.lotteryNameView = lotteryNameView;
            this.schemeIdView = schemeIdView;
            this.schemeInfoView = schemeInfoView;
            this.costView = costView;
        }

        public TextView getLotteryNameView() {
            return this.lotteryNameView;
        }

        public TextView getSchemeIdView() {
            return this.schemeIdView;
        }

        public TextView getSchemeInfoView() {
            return this.schemeInfoView;
        }

        public TextView getCostView() {
            return this.costView;
        }
    }
}
