/*
 * Full-area panel that reflects a load state with an icon, a title, an optional subtitle and an
 * action button, or with a separate empty-predicate panel of tips and an operate button. Each
 * State maps to an immutable StateItem in stateItems; defaults for READY, PENDING and FAILED are
 * filled at construction, and callers change them through configureState or setStateDrawable.
 * updateView reads the current state, the empty predicate, the empty tips and the three show flags
 * and updates the children, returning early where a panel is hidden. The button runs the item's
 * listener or resets and reloads, and tapping the title in FAILED opens the network error screen.
 */
package com.bratavik.lottery.core.widgets.stateviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.android.ui.widgets.stateviews.LoadStateView;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.AppResources.AnimRes;
import com.bratavik.lottery.core.AppResources.DrawableIds;
import com.bratavik.lottery.core.AppResources.Id;
import com.bratavik.lottery.core.AppResources.Layout;
import com.bratavik.lottery.core.AppResources.StringIds;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class SimpleLoadStateView extends LoadStateView implements View.OnClickListener {

    /**
     * Immutable content for one state; a null subtitle or button text hides that view.
     */
    private static class StateItem {
        final Drawable icon;
        final CharSequence title;
        final CharSequence subtitle;
        final CharSequence buttonText;
        final OnClickListener clickListener;

        private StateItem(Drawable icon, CharSequence title, CharSequence subtitle, CharSequence buttonText, OnClickListener clickListener) {
            this.icon = icon;
            this.title = title;
            this.subtitle = subtitle;
            this.buttonText = buttonText;
            this.clickListener = clickListener;
        }
    }

    /**
     * Mutable copy of a StateItem handed to configureState's callback; its constructor and build()
     * are private, so it is only created and turned into an item there.
     */
    public static class StateItemBuilder {

        Drawable          icon;
        CharSequence      title;
        CharSequence      subtitle;
        CharSequence      buttonText;
        OnClickListener   clickListener;

        /**
         * A null item, for a state with no entry yet, starts the builder with every field null.
         */
        private StateItemBuilder(StateItem item) {
            if (item != null) {
                this.icon = item.icon;
                this.title = item.title;
                this.subtitle = item.subtitle;
                this.buttonText = item.buttonText;
                this.clickListener = item.clickListener;
            }
        }

        public StateItemBuilder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public StateItemBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public StateItemBuilder setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public StateItemBuilder setButtonText(CharSequence buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public StateItemBuilder setClickListener(OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        private StateItem build() {
            return new StateItem(icon, title, subtitle, buttonText, clickListener);
        }

    }

    private View                              loadingView;
    private ImageView                         iconView;
    private TextView                          textView;
    private TextView                          subTextView;
    private Button                            actionButton;
    private View                              containerView;
    private View                              emptyPredicateContainer;
    private TextView                          emptyTipsView;
    private Button                            emptyOperateButton;

    /**
     * Replaces the item subtitle in FAILED when not empty.
     */
    private String							  subText;

    /**
     * Keyed by State; a state with no entry makes updateView keep the previous display and onClick
     * do nothing.
     */
    private final Map<State, StateItem> stateItems = new HashMap<>();

    /**
     * showView hides the whole panel, showEmptyView hides it only in READY, and showIcon skips the
     * icon.
     */
    private boolean                           showIcon       = true;
    private boolean                           showEmptyView  = true;
    private boolean                           showView       = true;

    public SimpleLoadStateView(Context context) {
        super(context);
        initView(context, null);
    }

    public SimpleLoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SimpleLoadStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    protected void inflateLayout(Context context) {
        LayoutInflater.from(context)
                .inflate(Layout.core_load_state, this, true);
    }

    /**
     * Defaults are registered before inflation; only FAILED has button text, so the action button
     * shows only there until configured.
     */
    protected void initView(Context context, AttributeSet attrs) {
        stateItems.put(State.READY,
                new StateItem(ContextCompat.getDrawable(context, DrawableIds.core_icon_state_empty),
                        getResources().getString(StringIds.core_records_empty),
                        null,
                        null,
                        null));
        stateItems.put(State.PENDING,
                new StateItem(ContextCompat.getDrawable(context, DrawableIds.core_icon_state_pending),
                        getResources().getString(StringIds.core_loading),
                        null,
                        null,
                        null));
        stateItems.put(State.FAILED,
                new StateItem(ContextCompat.getDrawable(context, DrawableIds.core_icon_state_failed),
                        getResources().getString(StringIds.core_err_network_connection),
                        null,
                        getResources().getString(StringIds.core_reload),
                        null));

        // An override of inflateLayout must provide the same ids, since the text view and both
        // buttons are used right after lookup.
        inflateLayout(context);
        this.loadingView = findViewById(Id.core_loading_state);
        this.iconView = (ImageView) findViewById(Id.core_loading_state_icon);
        if (!showIcon) {
            this.iconView.setVisibility(View.GONE);
        }

        this.textView = (TextView) findViewById(Id.core_loading_state_text);
        this.subTextView = (TextView) findViewById(Id.core_loading_state_subtext);
        this.actionButton = (Button) findViewById(Id.core_loading_state_button);
        // The layout editor preview skips the click wiring.
        if (!isInEditMode()) {
            this.actionButton.setOnClickListener(this);
        }

        this.textView.setOnClickListener(v -> onReloadClick(context, v));
        this.containerView = findViewById(Id.core_loading_state_container);

        this.emptyPredicateContainer = findViewById(Id.core_loading_state_empty_predicate_container);
        this.emptyTipsView = (TextView) findViewById(Id.core_paging_empty_tips);
        this.emptyOperateButton = (Button) findViewById(Id.core_paging_empty_operate);
        this.emptyOperateButton.setOnClickListener(v -> onEmptyOperateClick(v));
    }

    /**
     * Only acts in FAILED; in other states a tap on the title does nothing. The intent comes from
     * the IntentFactory registered in ServiceLocator.
     */
    private void onReloadClick(Context context, View view) {
        if (getState().equals(State.FAILED)) {
            context.startActivity(ServiceLocator.get(IntentFactory.class)
                    .openNetworkError());
        }
    }

    private void onEmptyOperateClick(View view) {
        // emptyOperate is the inherited callback; without one the button does nothing.
        if (emptyOperate != null) {
            emptyOperate.call(getEmptyPredicate());
        }
    }

    @Override
    protected void updateView() {
        // Both hide checks come before the item lookup, so loadingView is hidden even when the
        // state has no item.
        if (!showView) {
            loadingView.setVisibility(GONE);
            return;
        } else if (!showEmptyView && getState().equals(State.READY)) {
            loadingView.setVisibility(GONE);
            return;
        }

        StateItem item = getItem();
        // No item for the state: visibility and contents are left as they were.
        if (item == null) {
            return;
        }

        loadingView.setVisibility(VISIBLE);

        DataPredicate emptyPredicate = getEmptyPredicate();

        // An empty predicate replaces the normal panel in any state that has an item, not only
        // READY, and returns before icon, title and button are touched.
        containerView.setVisibility(emptyPredicate == null ? VISIBLE : GONE);
        emptyPredicateContainer.setVisibility(emptyPredicate == null ? GONE : VISIBLE);
        if(emptyPredicate != null) {
            emptyTipsView.setText(emptyPredicate.getTips());
            emptyTipsView.setVisibility(TextUtils.isEmpty(emptyPredicate.getTips()) ? GONE : VISIBLE);
            // Falls back to the default empty-operate string when the predicate has no operate
            // tips.
            emptyOperateButton.setText(TextUtils.isEmpty(emptyPredicate.getOperateTips()) ?
                    getContext().getString(StringIds.core_paging_empty_operate) : emptyPredicate.getOperateTips());
            return;
        }


        if (showIcon) {
            iconView.setImageDrawable(item.icon);
            // Spins the icon only while PENDING; other states stop any running spin.
            if (getState().equals(State.PENDING)) {
                iconView.startAnimation(AnimationUtils.loadAnimation(iconView.getContext(), AnimRes.core_indicator_ring_rotate));
            } else {
                iconView.clearAnimation();
            }
        }

        CharSequence emptyTips = getEmptyTips();
        // In READY, non-empty empty tips replace the item title; with tips "No bets" the text
        // reads that instead of the empty-records string.
        if(getState().equals(State.READY) && !TextUtils.isEmpty(emptyTips)) {
            textView.setText(emptyTips);
        } else {
            textView.setText(item.title);
        }

        if (getState().equals(State.FAILED)) {

            // FAILED adds a help icon at the end of the title, matching the title tap that opens
            // the network error screen; 0 means no drawable on a side.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.core_help_small, 0);

        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Example: FAILED with subText set shows subText; with subText empty it shows the item
        // subtitle, null by default, so the line hides.
        CharSequence subTextToShow = getState() == State.FAILED && !TextUtils.isEmpty(subText) ?
                subText : item.subtitle;
        subTextView.setText(subTextToShow);
        subTextView.setVisibility(TextUtils.isEmpty(subTextToShow) ? GONE : VISIBLE);

        actionButton.setText(item.buttonText);
        // Visibility follows the button text alone, so a listener without text has no visible
        // button.
        actionButton.setVisibility(TextUtils.isEmpty(item.buttonText) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Uses the item for the state at click time, so configureState calls made after
        // construction apply.
        StateItem item = getItem();
        if (item == null) {
            return;
        }

        // A listener configured for the state wins. Otherwise the button resets the view and asks
        // the owner's reload listener to load again.
        if (item.clickListener != null) {
            item.clickListener.onClick(view);
        } else {
            reset();
            notifyReload();
        }
    }

    public void configureState(State state, Action1<StateItemBuilder> stateItemBuilder) {
        // Seeding from the existing item means only the fields the callback sets change:
        // configureState(State.FAILED, b -> b.setSubtitle(s)) keeps the failed icon, title and
        // reload text. Nothing is redrawn here; the change shows at the next updateView.
        StateItemBuilder builder = new StateItemBuilder(stateItems.get(state));
        stateItemBuilder.call(builder);
        stateItems.put(state, builder.build());
    }

    private StateItem getItem() {
        return stateItems.get(getState());
    }

    @Override
    protected void refreshEmptyTips() {
        // Updates only the title, and only in READY with non-empty tips; otherwise the current
        // text stays.
        if(!getState().equals(State.READY)) {
            return;
        }
        CharSequence emptyTips = getEmptyTips();
        if(!TextUtils.isEmpty(emptyTips)) {
            textView.setText(emptyTips);
        }
    }

    /**
     * 设置空布局是否显示
     *
     * @param isShowEmptyView 是否显示空布局
     */
    public void setIsShowEmptyView(boolean isShowEmptyView) {
        this.showEmptyView = isShowEmptyView;
        // Redraws at once, so the flag takes effect without a state change.
        updateView();
    }

    /**
     * 设置布局是否显示
     *
     * @param isShowView 是否显示
     */
    public void setIsShowView(boolean isShowView) {
        this.showView = isShowView;
        updateView();
    }

    /**
     * 修改某个状态的图标
     *
     * @param state    状态
     * @param drawable drawable的id.
     */
    public void setStateDrawable(State state, int drawable) {
        // Replaces the whole item, not just the icon: the title becomes the empty-records string
        // and subtitle, button text and listener are cleared, so for FAILED the reload button
        // hides.
        stateItems.put(state,
                       new StateItem(getResources().getDrawable(drawable),
                                     getResources().getString(StringIds.core_records_empty),
                                     null,
                                     null,
                                     null));
        updateView();
    }

    /**
     * Errors are not shown by this view, so the input is ignored.
     */
    @Override
    public void setError(Throwable error) {
        // do nothing
    }


}
