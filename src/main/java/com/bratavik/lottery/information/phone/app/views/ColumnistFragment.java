/*
 * Shows the columnist tab: a collapsing app bar holds a four-column grid of entrance avatars above
 * a child article list, all inside a pull-to-refresh frame. Entrance data arrives as ShareArgs
 * events on the fragment's event subject and redraws the grid. A refresh posts an ActionWrapper
 * holding stopRefresh onto the same subject, so the refresh ends when whichever handler receives
 * that event runs the action. The first layout pass starts one automatic refresh.
 */
package com.bratavik.lottery.information.phone.app.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.android.ui.widgets.ptr.PtrDefaultHandler;
import com.bratavik.android.ui.widgets.ptr.PtrFrameLayout;
import com.bratavik.android.ui.widgets.ptr.PtrHandler;
import com.bratavik.lottery.core.models.Entrances;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.AdHelper;
import com.bratavik.lottery.core.popup.ImageLoaders;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.callbacks.Cancellable;
import com.bratavik.lottery.core.callbacks.Predicate;
import com.bratavik.lottery.information.phone.app.binding.ColumnistFragmentBinding;
import com.bratavik.lottery.member.params.ActionWrapper;
import com.bratavik.lottery.member.params.ShareArgs;
import com.bratavik.lottery.member.views.information.InformationArticleListFragment;
import com.cwin28.zixun.R;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action0;

public class ColumnistFragment extends BaseLotteryFragment implements NoHeaderPage, Predicate, Cancellable {
    private ColumnistFragmentBinding binding;
    /**
     * True while the app bar is fully expanded; pull-to-refresh is allowed only then.
     */
    private boolean appBarExpanded = true;
    /**
     * Null until the first ShareArgs event; the adapter reports zero items while it is null.
     */
    private ArrayWrapper<Entrances> entrances;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.information_columnist_fragment, container, false);
        // Kept for the view's lifetime and used by every later callback and by the adapter.
        binding = ColumnistFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.title.setOnClickListener(this::openAuthorList);
        // Offsets are 0 when the bar is fully expanded and negative as it collapses, so any
        // collapse sets appBarExpanded to false.
        binding.appBar.addOnOffsetChangedListener(this::onAppBarOffsetChanged);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false);
        binding.gridView.setLayoutManager(layoutManager);
        binding.gridView.setAdapter(new ExpertAdapter());

        // The subscription stops at view destruction, so later events do not reach the grid.
        getEventSubject()
                .ofType(ShareArgs.class)
                .compose(bindUntilDestroyView())
                .subscribe(this::onEntrancesLoaded);

        // Built once, so every refresh hands out the same action, which completes the frame's
        // refresh.
        final Action0 refreshAction = this::stopRefresh;

        binding.ptrFrame.setLastUpdateTimeKey(this.getClass().getName());
        binding.ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only if the app bar is expanded and the frame's default pull-down
                // check also passes.
                return appBarExpanded && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            private void emitAction(Action0 action) {
                getEventSubject().onNext(ActionWrapper.wrap(action));
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Posting defers the event until after onRefreshBegin returns. If no handler runs
                // the wrapped action, refreshComplete is never called and the frame keeps
                // refreshing.
                binding.ptrFrame.post(() -> emitAction(refreshAction));
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });

        // Start a refresh once, after the first layout pass
        binding.ptrFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean laidOut = false;

            @Override
            public void onGlobalLayout() {
                // The listener stays registered and runs on every layout, so this flag limits
                // autoRefresh to the first pass.
                if (laidOut) {
                    return;
                }
                laidOut = true;
                binding.ptrFrame.autoRefresh();
            }
        });

        getChildFragmentManager()
                .beginTransaction()
                .replace(binding.container.getId(),
                        InformationArticleListFragment.newInstance((Integer) null))
                .commitAllowingStateLoss();
    }

    private void openAuthorList(View view) {
        startActivity(ServiceLocator.get(IntentFactory.class).openColumnistAuthors());
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        appBarExpanded = verticalOffset >= 0;
    }

    private void onEntrancesLoaded(ShareArgs shareArgs) {
        entrances = shareArgs.getEntrances();
        // An empty list hides the grid and a non-empty one shows it; either way the whole adapter
        // is redrawn.
        binding.gridView.setVisibility(entrances.isEmpty() ? View.GONE : View.VISIBLE);
        binding.gridView.getAdapter().notifyDataSetChanged();
    }

    private void stopRefresh() {
        binding.ptrFrame.refreshComplete();
    }

    @Override
    public boolean isReady() {
        // Fixed answers for Predicate and Cancellable: never ready and always stop.
        return false;
    }

    @Override
    public boolean shouldStop() {
        return true;
    }

    private class ExpertAdapter extends RecyclerView.Adapter<ExpertViewHolder> {
        @Override
        public ExpertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.information_main_expert_item, parent, false);
            return new ExpertViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ExpertViewHolder holder, int position) {
            // This local name shadows the field, so the field is reached through
            // ColumnistFragment.this.
            final com.bratavik.lottery.core.models.Entrances entrances = ColumnistFragment.this.entrances.get(position);
            ImageLoaders.load(holder.getAvatarImage(), entrances.getImageUrl(), R.drawable.recommend_ic_user_default);
            holder.getNameText().setText(entrances.getName());
            // Each bind replaces the listener, so a recycled holder opens the route of the
            // entrance it now shows.
            holder.getAvatarImage().setOnClickListener((view) -> onEntranceClicked(entrances, view));
        }

        private void onEntranceClicked(com.bratavik.lottery.core.models.Entrances entrances, View view) {
            AdHelper.openRoute(getActivity(), entrances.getRouteTarget());
        }

        @Override
        public int getItemCount() {
            return entrances == null ? 0 : entrances.size();
        }
    }

    public final class ExpertViewHolder extends RecyclerView.ViewHolder {


        private CircleImageView avatarImage;
        private TextView nameText;

        /**
         * Looks up both child views once, so binding a row does no further lookups.
         */
        private ExpertViewHolder(View view) {
            super(view);
            avatarImage = (CircleImageView) view.findViewById(R.id.information_expert_item_image);
            nameText = (TextView) view.findViewById(R.id.information_expert_item_name);
        }

        public TextView getNameText() {
            return nameText;
        }

        public CircleImageView getAvatarImage() {
            return avatarImage;
        }
    }
}
