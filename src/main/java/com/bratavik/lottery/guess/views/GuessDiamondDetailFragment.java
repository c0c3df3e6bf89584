/*
 * Shows the user's diamond transaction records as a paged, data-bound list, with the current
 * balance in a header. onCreateView keeps the generated binding. onViewCreated then either hides
 * the header when AppEnvironment reports the recommend app or subscribes to user info changes to
 * update the balance title, and after that refreshes the list. The ViewFactory methods supply a
 * back button that finishes the screen and an image button that opens the gift-diamonds screen.
 */
package com.bratavik.lottery.guess.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.android.ui.views.ItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.widgets.holder.BindingRecyclerAdapter;
import com.bratavik.lottery.guess.BR;
import com.bratavik.lottery.guess.GuessResourceIds;
import com.bratavik.lottery.guess.binding.GuessDiamodDetailBinding;
import com.bratavik.lottery.guess.diamond.DiamondDetailViewModel;
import com.bratavik.lottery.guess.models.GuessDiamondDetailItem;
import com.bratavik.lottery.guess.requests.GuessDiamondDetailRequest;

public class GuessDiamondDetailFragment extends ItemView
        implements ActivityCallbacks, ViewFactory {

    /**
     * Set in onCreateView. onViewCreated and showDiamondBalance rely on it being non-null by the
     * time they run.
     */
    private GuessDiamodDetailBinding binding;


    @Override
    protected ObservableListAdapter createAdapter() {
        return createDetailAdapter();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(GuessResourceIds.LayoutRes.lottery_guess_diamod_detail, container, false);
        binding = GuessDiamodDetailBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In the recommend app the whole balance header is hidden and no user info subscription is
        // made.
        if (AppEnvironment.isRecommendApp()){
            binding.detailContainer.setVisibility(View.GONE);
        }else {
            //观察用户钻钻变化并显示
            UserLoginManager.getInstance().getUserInfoChanges()
                    .compose(bindUntilDestroyView())
                    .subscribe(userInfo -> showDiamondBalance(userInfo));
        }

        // Runs in both branches, so the record list loads whether or not the header shows.
        refresh();
    }

    private void showDiamondBalance(UserInfo userInfo) {
        // A null user leaves the previous title in place. A diamond count of 20 shows as 钻石 X 20.
        if (userInfo != null) {
            String text = "钻石 X " + userInfo.getDiamond();
            binding.detailTitle.setText(text);
        }
    }

    protected SimpleBindingAdapter<GuessDiamondDetailItem> createDetailAdapter() {
        // Each item is wrapped in a DiamondDetailViewModel and bound to the layout's VIEW_MODEL
        // variable.
        return BindingRecyclerAdapter.create(GuessResourceIds.LayoutRes.lottery_guess_diamond_detail_item,
                BR.VIEW_MODEL,
                item -> createDetailPresenter(item),
                null);
    }

    private DiamondDetailViewModel createDetailPresenter(GuessDiamondDetailItem item){
        // The view model receives this fragment along with the item.
        return new DiamondDetailViewModel(this,item);
    }

    @Override
    protected PagedRequest<PagedResults<GuessDiamondDetailItem>> createDataSource() {
        return GuessDiamondDetailRequest.create();
    }


    private void closeFragment() {
        // Wraps finish so it can be passed as a method reference to the back button.
        finish();
    }


    @Override
    public View createContentView(Context context) {
        return PopupMenus.createBackButton(context, this::closeFragment);
    }


    @Override
    public View createPlaceholderView(Context context) {
        ImageButton diamondView = (ImageButton) PopupMenus.createImageButton(context);
        diamondView.setImageResource(GuessResourceIds.MipmapRes.lottery_give_diamond);
        diamondView.setOnClickListener(this::onGiveClick);
        return diamondView;
    }

    private void onGiveClick(View v) {
        // The gift-diamonds intent comes from the IntentFactory looked up through ServiceLocator.
        Intent intent = ServiceLocator.get(IntentFactory.class).openGiftDiamonds();
        startActivity(intent);
    }


}
