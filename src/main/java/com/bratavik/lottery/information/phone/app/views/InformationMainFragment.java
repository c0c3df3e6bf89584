/*
 * Home screen of the information app, with a banner of ads and a four-column grid of entrance
 * avatars above an embedded NoticeListFragment, all inside a pull-to-refresh frame. A pull, or the
 * single automatic refresh after the first layout, publishes an ActionHolder whose action ends the
 * refresh. The notice list reacts by reloading and calls that action once its request completes.
 * The loaded records come back as a HomeDataHolder event, which onDataLoaded stores in adList and
 * entranceList before refreshViews shows or hides the banner and grid. Pulling is allowed only
 * while the app bar is fully expanded, as tracked by appBarExpanded.
 */
package com.bratavik.lottery.information.phone.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.android.ui.widgets.ptr.PtrFrameLayout;
import com.bratavik.android.ui.widgets.ptr.PtrDefaultHandler;
import com.bratavik.android.ui.widgets.ptr.PtrHandler;
import com.bratavik.lottery.core.callbacks.Cancellable;
import com.bratavik.lottery.core.callbacks.Predicate;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.models.Entrances;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.AdHelper;
import com.bratavik.lottery.core.popup.ImageLoaders;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.ImageCycleView;
import com.bratavik.lottery.information.phone.app.event.HomeDataHolder;
import com.bratavik.lottery.information.phone.app.event.ActionHolder;
import com.bratavik.lottery.information.phone.app.binding.MainFragmentBinding;
import com.cwin28.zixun.R;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Implements ImageCycleView.OnItemClickListener so that banner taps are routed through
 * onItemClick, and Cancellable so that a hosted notice list can ask shouldStop.
 */
public class InformationMainFragment extends BaseLotteryFragment implements NoHeaderPage, Predicate, Cancellable, ImageCycleView.OnItemClickListener {

    private MainFragmentBinding binding;

    /**
     * Both stay null until the first HomeDataHolder arrives, and getItemCount and refreshViews
     * treat null the same as empty.
     */
    private ArrayWrapper<AdInfo> adList;
    private ArrayWrapper<Entrances> entranceList;

    /**
     * Read by checkCanDoRefresh so that a pull inside a partly collapsed header scrolls instead of
     * refreshing.
     */
    private boolean appBarExpanded = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.information_main_fragment, container, false);
        binding = MainFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final InformationMainFragment fragment = this;
        binding.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onMoreClick(v);
            }
        });
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                fragment.onOffsetChanged(appBarLayout, verticalOffset);
            }
        });
        // Four spans per row, so five entrances, for example, lay out as a row of four and a row
        // of one.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        binding.gridView.setLayoutManager(layoutManager);
        binding.gridView.setAdapter(new ExpertAdapter());
        // Receives the ads and entrances that the notice list publishes after each load, with the
        // subscription tied to the view lifecycle through bindUntilDestroyView.
        getEventSubject().ofType(HomeDataHolder.class)
                .compose(this.<HomeDataHolder>bindUntilDestroyView())
                .subscribe(new Action1<HomeDataHolder>() {
                    @Override
                    public void call(HomeDataHolder homeDataHolder) {
                        fragment.onDataLoaded(homeDataHolder);
                    }
                });
        // Stops the pull-to-refresh indicator. It is handed to the notice list so that it runs
        // only after the list's request has finished.
        final Action0 completeAction = new Action0() {
            @Override
            public void call() {
                fragment.completeRefresh();
            }
        };
        // Uses the fully qualified class name as the key for this frame's last update time.
        binding.ptrFrame.setLastUpdateTimeKey(getClass().getName());
        binding.ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Both conditions must hold. When the header is collapsed by 10 pixels the offset
                // is -10 and appBarExpanded is false, so the pull is refused even if the content
                // is at its top.
                return appBarExpanded && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
            private void postAction(Action0 action){
                // the notice list reloads and runs the action once its request completes
                getEventSubject().onNext(ActionHolder.of(action));
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The publish is deferred through post to a later main-thread pass instead of
                // running inside the frame's begin callback.
                binding.ptrFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        postAction(completeAction);
                    }
                });
            }
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // Load-more is switched off for this frame.
                return false;
            }
        });
        binding.ptrFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Global layout fires repeatedly, so this flag limits autoRefresh to the first pass.
            // That refresh is what starts the initial notice load.
            boolean laidOut = false;
            @Override
            public void onGlobalLayout() {
                if (!laidOut) {
                    laidOut = true;
                    binding.ptrFrame.autoRefresh();
                }
            }
        });
        // Places the notice list in mainContainer. commitAllowingStateLoss lets the transaction go
        // through even after state has been saved, but such a commit is not part of the saved
        // state.
        getChildFragmentManager()
                .beginTransaction()
                .replace(binding.mainContainer.getId(), NoticeListFragment.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * Asks the IntentFactory from the ServiceLocator for the news screen, passing null as its
     * argument.
     */
    private void onMoreClick(View view) {
        IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
        Intent intent = intentFactory.openNews(null);
        startActivity(intent);
    }

    /**
     * Holds the avatar and name views of one grid cell so that binding does not look them up
     * again.
     */
    public final class ExpertViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarImage;
        private TextView nameText;

        private ExpertViewHolder(View itemView) {
            super(itemView);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.information_expert_item_image);
            nameText = (TextView) itemView.findViewById(R.id.information_expert_item_name);
        }

        public TextView getNameText() {
            return nameText;
        }

        public CircleImageView getAvatarImage() {
            return avatarImage;
        }
    }

    /**
     * Reads entranceList from the enclosing fragment on every call, so notifyDataSetChanged in
     * refreshViews is enough to show new data.
     */
    private class ExpertAdapter extends RecyclerView.Adapter<ExpertViewHolder> {

        @Override
        public void onBindViewHolder(ExpertViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public ExpertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return entranceList == null ? 0 : entranceList.size();
        }
        public ExpertViewHolder createHolder(ViewGroup parent, int viewType) {
            // Create a new view.
            View v = LayoutInflater.from(getActivity())
                    .inflate(R.layout.information_main_expert_item, parent, false);
            return new ExpertViewHolder(v);
        }

        public void bindHolder(ExpertViewHolder holder, int position) {
            final Entrances entrances = entranceList.get(position);
            // Passes the default user drawable along with the URL for the avatar image.
            ImageLoaders.load(holder.getAvatarImage(), entrances.getImageUrl(), R.drawable.recommend_ic_user_default);
            holder.getNameText().setText(entrances.getName());
            // A new listener is set on every bind because recycled holders move between positions.
            // Each listener captures the entrance for the current position.
            holder.getAvatarImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEntrance(entrances, v);
                }
            });
        }

        private void openEntrance(Entrances entrances, View v) {
            // Uses the same AdHelper route opening as the banner taps in onItemClick.
            AdHelper.openRoute(getActivity(), entrances.getRouteTarget());
        }

    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports 0 when fully expanded and negative values as the header collapses,
        // so only 0 counts as expanded.
        appBarExpanded = verticalOffset >= 0;
    }

    /**
     * Replaces both lists on every event, so an event without ads hides the banner even if earlier
     * events had some.
     */
    private void onDataLoaded(HomeDataHolder ds){
        this.adList = ds.getAdInfos();
        this.entranceList = ds.getEntrances();
        refreshViews();
    }

    /**
     * Reached through the action that the notice list calls when its request completes.
     */
    private void completeRefresh() {
        binding.ptrFrame.refreshComplete();
    }

    @Override
    public void onItemClick(int index, View view) {
        if (view == null) {
            return;
        }
        AdInfo adInfo = (AdInfo) view.getTag();
        if (adInfo == null) {
            return;
        }
        AdHelper.openRoute(getActivity(), adInfo.getRouteTarget());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner cycles only between onResume and onStop.
        binding.banner.startImageCycle();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.banner.stopImageCycle();
    }
    /**
     * 更新UI刷新
     */
    private void refreshViews() {
        // For example, zero ads and five entrances hide the banner and its separator but show the
        // grid. New images go to the banner only when the ad list is non-empty.
        boolean emptyBanner = ArrayWrapper.isNullOrEmpty(adList);
        binding.banner.setVisibility(emptyBanner ? View.GONE : View.VISIBLE);
        binding.advertisementSeparator.setVisibility(emptyBanner ? View.GONE : View.VISIBLE);
        if (!emptyBanner) {
            binding.banner.setImageResources(adList.toList(),this, 3000);
        }
        boolean emptyGrid = ArrayWrapper.isNullOrEmpty(entranceList);
        binding.gridSeparator.setVisibility(emptyGrid ? View.GONE : View.VISIBLE);
        binding.gridView.setVisibility(emptyGrid ? View.GONE : View.VISIBLE);
        if (!emptyGrid) {
            // The adapter is notified only when there are entrances to show.
            binding.gridView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean shouldStop() {
        return true;
    }

}
