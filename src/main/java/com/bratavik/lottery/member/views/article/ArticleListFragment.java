/*
 * Shows one page of articles of a single type as a paged list, and opens the article detail screen
 * when a row is tapped. The article type travels in a bundle under the key "TYPE". newInstance
 * puts it into the arguments, restoreState reads it back into the type field, onSaveInstanceState
 * writes it out again, and createPagingRequest passes the field to the request. Each row is filled
 * through a data binding held by its ArticleViewHolder.
 */
package com.bratavik.lottery.member.views.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment2;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.ArticleItemBinding;
import com.bratavik.lottery.member.models.ArticleInfo;
import com.bratavik.lottery.member.requests.ArticleListRequest;

public class ArticleListFragment extends PagedListFragment2<ArticleListFragment.ArticleViewHolder, ArticleInfo, PagedResults<ArticleInfo>> {
    /**
     * Stays 0 unless restoreState finds a "TYPE" entry.
     */
    private int type = 0;

    @Override
    protected BasePagingLotteryRequest<PagedResults<ArticleInfo>, ?> createPagingRequest() {
        // Reads the field at call time, so the request uses whatever type restoreState last set.
        return ArticleListRequest.create().setArticleType(type);
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无数据";
    }

    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    public static ArticleListFragment newInstance(int type) {
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(createArguments(type));
        return fragment;
    }

    public static Bundle createArguments(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("TYPE", type);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // A saved-state bundle wins over the arguments. If it exists but lacks "TYPE", the
        // arguments are not consulted and type keeps its current value.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : arguments;
        if (bundle != null && bundle.containsKey("TYPE")) {
            type = bundle.getInt("TYPE");
        }
    }

    @Override
    public ArticleViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ArticleViewHolder(inflater.inflate(MemberResources.Layout.member_article_item, parent, false));
    }

    @Override
    public void bind(ArticleViewHolder holder, ArticleInfo article, int position) {
        // A null item returns early, so the holder's binding still shows the article it had
        // before.
        if (article == null) {
            return;
        }
        holder.getBinding().setArticle(article);
    }

    @Override
    protected void onItemClick(ArticleInfo article, int position) {
        if (article == null) {
            return;
        }
        // The detail page gets the member article detail title and only the article id. The
        // IntentFactory registered in the ServiceLocator builds the intent from them.
        startActivity(ServiceLocator.get(IntentFactory.class).openArticle(getString(MemberResources.StringResources.member_article_detail_title), article.getArticleId()));
    }

    public static class ArticleViewHolder extends ViewHolder<View> {
        private final ArticleItemBinding binding;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            // Created once per inflated row and reused every time bind gives the holder a new
            // position.
            this.binding = ArticleItemBinding.bind(itemView);
        }

        public ArticleItemBinding getBinding() {
            return binding;
        }
    }

}
