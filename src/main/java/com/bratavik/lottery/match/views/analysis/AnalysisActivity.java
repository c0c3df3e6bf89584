/*
 * Shows a match analysis screen for one scheduled match, with a header of team and score details,
 * a tab pager of analysis pages and an optional video entry. readArguments resolves the sport
 * type, schedule id and sport config first, and nothing else is wired if that fails. loadData
 * sends the request into dataSubject, and each result fans out through onDataLoaded to
 * matchInfoSubject, the one-time tab setup and videoSubject, whose subscribers bind the header
 * views. The selected tab code, the match info and the config are exposed through the
 * MatchAnalysisView getters, while the app bar offset switches between the expanded header and a
 * compact title.
 */
package com.bratavik.lottery.match.views.analysis;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetBuilder;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.utils.UiUtil;
import com.bratavik.android.ui.widgets.stateviews.StateView;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.callbacks.Predicate;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.events.SingletonEvent;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.popup.ImageLoaders;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.core.widgets.SensitiveViewPager;
import com.bratavik.lottery.core.widgets.indicator.FixedIndicatorView;
import com.bratavik.lottery.core.widgets.indicator.IndicatorFragmentPagerAdapter;
import com.bratavik.lottery.core.widgets.indicator.IndicatorViewPager;
import com.bratavik.lottery.match.R;
import com.bratavik.lottery.match.analysisapi.MatchAnalysisView;
import com.bratavik.lottery.match.fragments.FragmentFactory;
import com.bratavik.lottery.match.models.AnalysisMatchData;
import com.bratavik.lottery.match.models.AnalysisMatchInfo;
import com.bratavik.lottery.match.requests.AnalysisMatchDataRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class AnalysisActivity extends BaseActivity implements Predicate, MatchAnalysisView {
    /**
     * These keys serve both as intent extras in createIntent and as saved-state keys in
     * onSaveInstanceState, so readArguments can read either source with the same names.
     */
    private static final String SCHEDULE_ID_KEY = "SCHEDULE_ID";
    private static final String SPORT_TYPE_ID_KEY = "SPORT_TYPE_ID";
    private static final String DEFAULT_CODE_ID_KEY = "KEY_DEFAULT_CODE_ID";


    private SportType sportType;
    private int scheduleId;
    /**
     * Null means no default code was given; it is passed as is to the request in loadData.
     */
    private Integer defaultCode;

    /**
     * Set by readArguments from the global match analysis config for the sport; after a successful
     * readArguments it is non-null.
     */
    private BasicData.MatchAnalysisSportConfig sportConfig;

    /**
     * Setting a new request here unsubscribes the previous one, so a refresh replaces a load still
     * in flight instead of running beside it.
     */
    private final SerialSubscription requestSubscription = new SerialSubscription();
    private final ValueSubject<Integer> selectedCodeSubject = ValueSubject.create();
    private final ValueSubject<AnalysisMatchInfo> matchInfoSubject = ValueSubject.create();
    private final ValueSubject<AnalysisMatchData.VideoInfo> videoSubject = ValueSubject.create();
    /**
     * Receives the request outcome: values() drives the screen through onDataLoaded and errors()
     * feeds the state view.
     */
    private final ResultSubject<AnalysisMatchData> dataSubject = ResultSubject.createReplay();
    /**
     * Tracks loading state only for loads lifted with its operator, which loadData does when show
     * is true.
     */
    private final State.Reference stateReference = State.Reference.create();
    /**
     * Starts empty so onDestroy can unsubscribe even when onCreate returned early after
     * readArguments failed.
     */
    private Subscription subscription = Subscriptions.empty();
    /**
     * Tabs are built from the first data with non-empty settings only; later refreshes leave the
     * existing tabs alone.
     */
    private boolean tabsInitialized = false;
    /**
     * expanded mirrors whether the app bar is fully open, and wasExpanded is the last state
     * applied, so header styling is redone only on a transition.
     */
    private boolean expanded = true;
    private boolean wasExpanded = expanded;
    /**
     * Tags the live source action sheet so onEvent can tell its result from other dialogs.
     */
    private static final String VIDEO_TAG = "AnalysisActivity_VIDEO";

    /**
     * defaultCode is left out when null; readArguments treats a missing extra as -1, so no default
     * code reaches the request.
     */
    public static Intent createIntent(SportType sportType, int scheduleId, Integer defaultCode) {
        final Intent intent = newIntent(AnalysisActivity.class);
        intent.putExtra(SPORT_TYPE_ID_KEY, sportType.getId());
        intent.putExtra(SCHEDULE_ID_KEY, scheduleId);

        if (defaultCode != null) {
            intent.putExtra(DEFAULT_CODE_ID_KEY, defaultCode);
        }

        return intent;
    }

    /**
     * readArguments prefers the intent extras and falls back to these saved values only when the
     * intent lacks them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SPORT_TYPE_ID_KEY, sportType.getId());
        outState.putInt(SCHEDULE_ID_KEY, scheduleId);

        if (defaultCode != null) {
            outState.putInt(DEFAULT_CODE_ID_KEY, defaultCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_activity_analysis);

        // readArguments has already shown a message and called finish on failure, so view wiring
        // and loading are skipped.
        if (!readArguments(savedInstanceState)) {
            return;
        }

        final PublishSubject refreshSubject = getEventSubject();

        final View content = findViewById(R.id.match_analysis_collapsing_toolbar_layout);
        final StateView stateView = (StateView) findViewById(R.id.core_loading_state);

        final View header = findViewById(R.id.match_analysis_header);
        final View info = findViewById(R.id.match_analysis_info);
        final FixedIndicatorView indicator = (FixedIndicatorView) findViewById(R.id.match_analysis_activity_pager_indicator);
        final SensitiveViewPager pager = (SensitiveViewPager) findViewById(R.id.match_analysis_content);
        final View back = findViewById(R.id.match_analysis_back);
        final View refresh = findViewById(R.id.match_analysis_refresh);

        final View matchInfo = findViewById(R.id.match_analysis_match_info_container);
        final TextView video = (TextView) findViewById(R.id.match_analysis_video);
        final TextView title = (TextView) findViewById(R.id.match_analysis_title);
        final CircleImageView homeLogo = (CircleImageView) findViewById(R.id.match_analysis_home_team_logo);
        final TextView homeTeam = (TextView) findViewById(R.id.match_analysis_home_team);
        final CircleImageView guestLogo = (CircleImageView) findViewById(R.id.match_analysis_guest_team_logo);
        final TextView guestTeam = (TextView) findViewById(R.id.match_analysis_guest_team);
        final TextView startTime = (TextView) findViewById(R.id.match_analysis_match_name_start_time);
        final TextView homeScore = (TextView) findViewById(R.id.match_analysis_home_score);
        final TextView state = (TextView) findViewById(R.id.match_analysis_match_state);
        final TextView guestScore = (TextView) findViewById(R.id.match_analysis_guest_score);
        final TextView hScore = (TextView) findViewById(R.id.match_analysis_half_score);
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.match_analysis_app_bar_layout);
        appBarLayout.addOnOffsetChangedListener((bar, verticalOffset) -> onAppBarOffsetChanged(header, indicator, title, video, bar, verticalOffset));

        // Only football and basketball get themed backgrounds; any other sport keeps the layout's
        // defaults.
        if (sportType.equals(SportType.Football)) {
            info.setBackgroundResource(R.drawable.match_analysis_football);
            indicator.setBackgroundResource(R.drawable.match_analysis_football_indicator);
            header.setBackgroundResource(R.drawable.match_analysis_football_head);

        } else if (sportType.equals(SportType.Basketball)) {
            info.setBackgroundResource(R.drawable.match_analysis_basketball);
            indicator.setBackgroundResource(R.drawable.match_analysis_basketball_indicator);
            header.setBackgroundResource(R.drawable.match_analysis_basketball_head);
        }

        // The pager starts without touch interception; onTabSelected turns it on only for the tab
        // whose code is 3.
        pager.setIsInterceptTouch(false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int screenWidth = displayMetrics.widthPixels;
        final int infoWidth = matchInfo.getLayoutParams().width;
        // Each team name gets half the width left beside the center info box, minus two medium
        // spacings; with a 1080 px screen, a 400 px box and 24 px spacing it is (1080 - 400) / 2 -
        // 48 = 292.
        final float teamNameWidth = (screenWidth - infoWidth) / 2 - getResources().getDimensionPixelSize(R.dimen.core_spa_medium) * 2;

        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        compositeSubscription.add(com.jakewharton.rxbinding.view.RxView.clicks(back).subscribe(aVoid -> onBackClicked(aVoid)));

        compositeSubscription.add(com.jakewharton.rxbinding.view.RxView.clicks(refresh).subscribe(aVoid -> onRefreshClicked(refreshSubject, aVoid)));

        // Captures the indicator and pager so onDataLoaded can build the tabs without keeping
        // these views in fields.
        final Action1<AnalysisMatchData.Setting> setupTabs =
                setting -> setupTabs(indicator, pager, setting);

        compositeSubscription.add(dataSubject.values()
            .subscribe(data -> onDataLoaded(setupTabs, data)));

        compositeSubscription.add(matchInfoSubject.subscribe(analysisMatchInfo -> bindMatchInfo(homeLogo, guestLogo, homeTeam, teamNameWidth, guestTeam, startTime, homeScore, state, guestScore, hScore, analysisMatchInfo)));

        compositeSubscription.add(videoSubject.subscribe(videoInfo -> bindVideo(video, videoInfo)));

        compositeSubscription.add(com.jakewharton.rxbinding.view.RxView.clicks(video).subscribe(aVoid -> onVideoClicked(aVoid)));

        // The state view may be absent from the layout, in which case load errors and state
        // changes are not shown.
        if (stateView != null) {
            stateView.setOnReloadListener(() -> onReloadClicked());

            compositeSubscription.add(stateView.errorSubject.bind(dataSubject.errors()));
            // replayLast applies the latest state at once, so the loading state set by the first
            // loadData is reflected immediately.
            compositeSubscription.add(stateReference.replayLast()
                .subscribe(appState -> applyState(stateView, header, content, appState)));
        }

        // The first load passes true so the state view covers the header and content until data is
        // ready.
        loadData(true);
    }

    /**
     * The offset is 0 when the bar is fully open and negative while collapsing, so even a 1 px
     * collapse counts as collapsed. When collapsed, the header and indicator turn black and the
     * compact title shows; when expanded, the sport drawables return, with any non-basketball
     * sport getting the football ones.
     */
    private void onAppBarOffsetChanged(View header, FixedIndicatorView indicator, TextView title, TextView video, AppBarLayout appBarLayout, int verticalOffset) {
        expanded = verticalOffset >= 0;
        if (wasExpanded != expanded) {
            wasExpanded = expanded;
            if (expanded) {
                header.setBackgroundResource(sportType.equals(SportType.Basketball) ? R.drawable.match_analysis_basketball_head : R.drawable.match_analysis_football_head);
                indicator.setBackgroundResource(sportType.equals(SportType.Basketball) ? R.drawable.match_analysis_basketball_indicator : R.drawable.match_analysis_football_indicator);

            } else {
                header.setBackgroundColor(ContextCompat.getColor(this, R.color.core_black));
                indicator.setBackgroundColor(ContextCompat.getColor(this, R.color.core_black));
            }

            title.setVisibility(expanded ? View.GONE : View.VISIBLE);
            title.setText(expanded ? null : buildTitle());
            // The video entry shows only while expanded and only when video info has arrived.
            video.setVisibility(expanded && videoSubject.get() != null ? View.VISIBLE : View.GONE);
        }
    }

    private void onBackClicked(Void aVoid) {
        finish();
    }

    /**
     * Refresh reloads without the state operator, so the current content stays visible, and also
     * emits an event on the activity's event subject.
     */
    private void onRefreshClicked(PublishSubject refreshSubject, Void aVoid) {
        loadData(false);
        refreshSubject.onNext(SingletonEvent.create());
    }

    private void setupTabs(FixedIndicatorView indicator, SensitiveViewPager pager, AnalysisMatchData.Setting setting) {
        // Runs once, on the first call whose setting has items; a null or empty setting leaves the
        // tabs unbuilt so a later result can still build them.
        if (!tabsInitialized && setting != null && !ArrayWrapper.isNullOrEmpty(setting.getItems())) {
            tabsInitialized = true;
            final ArrayWrapper<AnalysisMatchData.SettingItem> settings = setting.getItems();
            final IndicatorViewPager tabs = new IndicatorViewPager(indicator, pager);
            tabs.setAdapter(new TabAdapter(getSupportFragmentManager(), settings));
            tabs.setOnIndicatorPageChangeListener((preItem, currentItem) -> onTabSelected(settings, pager, preItem, currentItem));
            // A default index past the end falls back to 0; with 4 tabs a default of 2 selects
            // index 2, while a default of 5 selects index 0.
            int index = setting.getDefaultIndex() != null && setting.getDefaultIndex() <= settings.size() - 1 ? setting.getDefaultIndex() : 0;
            // The code is published before the pager moves, so pages read the intended code
            // through getIdEnumerator from the start.
            selectedCodeSubject.set(settings.get(index).getCode());
            tabs.setCurrentItem(index, false);
        }
    }

    /**
     * Ignores positions beyond the settings. Selecting the code 3 tab enables pager touch
     * interception, and every valid selection publishes its code.
     */
    private void onTabSelected(ArrayWrapper<AnalysisMatchData.SettingItem> settings, SensitiveViewPager pager, int preItem, int currentItem) {
        if (currentItem > settings.size() - 1) {
            return;
        }
        pager.setIsInterceptTouch(settings.get(currentItem).getCode() == 3);
        selectedCodeSubject.set(settings.get(currentItem).getCode());
    }

    private void onDataLoaded(Action1<AnalysisMatchData.Setting> setupTabs, AnalysisMatchData analysisMatchData) {
        // Match info goes out before the tabs are built, so pages created by setupTabs can already
        // read it from matchInfoSubject.
        matchInfoSubject.set(analysisMatchData.getMatchInfo());
        setupTabs.call(analysisMatchData.getSetting());
        videoSubject.set(analysisMatchData.getVideo());
    }

    private void bindMatchInfo(CircleImageView homeLogo, CircleImageView guestLogo, TextView homeTeam, float teamNameWidth, TextView guestTeam, TextView startTime, TextView homeScore, TextView state, TextView guestScore, TextView hScore, AnalysisMatchInfo matchInfo) {
        // A result without match info leaves the header as it was.
        if (matchInfo == null) {
            return;
        }

        // Placeholder logos follow the sport, with any non-football sport using the basketball
        // ones.
        final int homeResource = sportType.equals(SportType.Football) ? R.drawable.match_home_team_logo_football : R.drawable.match_home_team_logo_basketball;
        final int guestResource = sportType.equals(SportType.Football) ? R.drawable.match_guest_team_logo_football : R.drawable.match_guest_team_logo_basketball;

        ImageLoaders.load(homeLogo, matchInfo.gethLogoLink(), homeResource);
        ImageLoaders.load(guestLogo, matchInfo.getgLogoLink(), guestResource);
        homeTeam.setText(UiUtil.getTextViewText(matchInfo.getHomeTeam(), homeTeam, teamNameWidth));
        guestTeam.setText(UiUtil.getTextViewText(matchInfo.getGuestTeam(), guestTeam, teamNameWidth));
        startTime.setText(matchInfo.getMatchName() + " " + AppEnvironment.createDateFormat("MM-dd HH:mm").format(matchInfo.getStartTime()));
        // A missing score shows as "-", and the same applies to the guest score.
        homeScore.setText(matchInfo.gethScore() != null ? matchInfo.gethScore().toString() : "-");
        state.setText(matchInfo.getStateText());
        guestScore.setText(matchInfo.getgScore() != null ? matchInfo.getgScore().toString() : "-");
        if (sportType.equals(SportType.Football)) {
            // The half-time line is set for football only, and needs both half scores; home 1 and
            // guest 0 give the label followed by "1-0", otherwise "-".
            hScore.setText("半场 " + (matchInfo.gethHScore() != null && matchInfo.getgHScore() != null ? matchInfo.gethHScore().toString() + "-" + matchInfo.getgHScore() : "-"));
        }
    }

    private void bindVideo(TextView video, AnalysisMatchData.VideoInfo videoInfo) {
        // Visibility also depends on expanded, matching onAppBarOffsetChanged; text is only
        // replaced when info is present.
        video.setVisibility(expanded && videoInfo != null ? View.VISIBLE : View.GONE);
        if (videoInfo != null) {
            video.setText(videoInfo.getWord());
        }
    }

    /**
     * Picks one action by priority: open the collection URL, else offer the live sources in an
     * action sheet, else show the tips text; with none of these the click does nothing.
     */
    private void onVideoClicked(Void aVoid) {
        if (videoSubject.get() == null) {
            return;
        }

        if (!TextUtils.isEmpty(videoSubject.get().getCollectionUrl())) {
            final String videoUrl = videoSubject.get().getCollectionUrl();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));

        } else if (!ArrayWrapper.isNullOrEmpty(videoSubject.get().getLiveSource())) {
            // The sheet's selection comes back through onEvent, matched by VIDEO_TAG.
            ActionSheetBuilder.create(DirectionType.Bottom, getString(R.string.match_analysis_video_title),
                    buildLiveSources(videoSubject.get().getLiveSource().toList()), null).create()
                    .show(getSupportFragmentManager(), VIDEO_TAG);

        } else if (!TextUtils.isEmpty(videoSubject.get().getTips())) {
            showMessage(videoSubject.get().getTips());
        }
    }

    private void onReloadClicked() {
        loadData(true);
    }

    /**
     * Only READY hides the state view and shows the header and collapsing toolbar; every other
     * state shows the state view and hides both.
     */
    private static void applyState(
            StateView stateView,
            View header,
            View collapsingToolbar,
            State state) {
        stateView.setState(state);
        stateView.setVisibility(State.READY.equals(state) ? View.GONE : View.VISIBLE);

        header.setVisibility(State.READY.equals(state) ? View.VISIBLE : View.GONE);
        collapsingToolbar.setVisibility(State.READY.equals(state) ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns null for a null or empty list. Entries missing a name or URL are dropped, so the
     * list can be empty; each kept entry maps URL to key and name to value, and onEvent opens the
     * key.
     */
    private ArrayList<KeyValueInfo> buildLiveSources(ArrayList<AnalysisMatchData.LiveSourceInfo> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }

        final ArrayList<KeyValueInfo> result = new ArrayList<>();
        for (AnalysisMatchData.LiveSourceInfo item : items) {
            if (!TextUtils.isEmpty(item.getName()) && !TextUtils.isEmpty(item.getUrl())) {
                result.add(new KeyValueInfo(item.getUrl(), item.getName()));
            }
        }

        return result;
    }

    /**
     * Builds the collapsed title from the current match info, or an empty string before any
     * arrives; a missing score becomes a single space, e.g. "Riverside" vs "Dale" at 2 and no
     * guest score gives "River…    2 -      Dale".
     */
    private String buildTitle() {
        if (matchInfoSubject.get() == null) {
            return "";
        }

        return String.format("%s    %s - %s    %s",
                abbreviateTeamName(matchInfoSubject.get().getHomeTeam()),
                matchInfoSubject.get().gethScore() == null ? " " : String.valueOf(matchInfoSubject.get().gethScore()),
                matchInfoSubject.get().getgScore() == null ? " " : String.valueOf(matchInfoSubject.get().getgScore()),
                abbreviateTeamName(matchInfoSubject.get().getGuestTeam()));
    }

    private String abbreviateTeamName(String teamName) {
        if (TextUtils.isEmpty(teamName)) {
            return "";
        }

        // Names longer than five characters are cut to five plus an ellipsis; "Riverside" becomes
        // "River…".
        return teamName.length() > 5 ? teamName.substring(0, 5) + "\u2026" : teamName;
    }

    @Override
    protected void onDestroy() {
        // Cancels any request in flight as well as every view and subject subscription made in
        // onCreate.
        requestSubscription.unsubscribe();
        subscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Resolves the sport type, then the schedule id, then the global and per-sport config,
     * stopping at the first failure with a message, finish and false.
     */
    private boolean readArguments(Bundle bundle) {
        // -1 marks a missing extra, since createIntent skips a null default code.
        int defaultCodeTemp = getIntent().getIntExtra(DEFAULT_CODE_ID_KEY, -1);

        if (defaultCodeTemp != -1) {
            this.defaultCode = defaultCodeTemp;
        }

        int sportTypeId = getIntent().getIntExtra(SPORT_TYPE_ID_KEY, -1);
        if (sportTypeId > -1) {
            sportType = SportType.getSportType(sportTypeId);
        }

        // The saved bundle is consulted only when the intent gave no usable sport type.
        if (sportType == null && bundle != null) {
            sportType = SportType.getSportType(bundle.getInt(SPORT_TYPE_ID_KEY));
        }

        if (sportType == null) {
            showMessage(R.string.match_score_error_sport_type_not_found);
            finish();
            return false;
        }

        scheduleId = getIntent().getIntExtra(SCHEDULE_ID_KEY, -1);
        if (scheduleId == -1 && bundle != null) {
            scheduleId = bundle.getInt(SCHEDULE_ID_KEY);
        }

        if (scheduleId == -1) {
            showMessage(R.string.match_score_error_schedule_id_not_found);
            finish();
            return false;
        }

        // The whole match analysis config must already be loaded globally; without it the screen
        // cannot pick a sport config.
        if (BaseDataManager.getInstance().getData() == null ||
                BaseDataManager.getInstance().getData().getMatchAnalysis() == null) {
            showMessage(R.string.match_error_config_not_found);
            finish();
            return false;
        }

        // Only football and basketball have configs here, so any other sport leaves sportConfig
        // null and fails below.
        if (sportType.equals(SportType.Football)) {
            sportConfig =  BaseDataManager.getInstance().getData().getMatchAnalysis().getFootball();
        } else if (sportType.equals(SportType.Basketball)) {
            sportConfig = BaseDataManager.getInstance().getData().getMatchAnalysis().getBasketball();
        }

        if (sportConfig == null) {
            showMessage(R.string.match_error_config_not_found);
            finish();
            return false;
        }

        return true;
    }

    /**
     * show decides whether this load drives the state view; the request is built from the current
     * sport type, schedule id and default code.
     */
    private void loadData(boolean show) {
        final Observable<AnalysisMatchData> source = AnalysisMatchDataRequest.create()
            .setSportType(sportType).setScheduleId(scheduleId).setDefaultCode(defaultCode).asBodyObservable();

        final Observable<AnalysisMatchData> state = show ? source.lift(stateReference.operator()) : source;
        // Results and errors flow into dataSubject, and set replaces and unsubscribes any earlier
        // request.
        requestSubscription.set(state.subscribe(dataSubject));
    }

    @Override
    public SportType getSportType() {
        return sportType;
    }

    @Override
    public int getScheduleId() {
        return scheduleId;
    }

    @Override
    public ValueSubject<Integer> getIdEnumerator() {
        return selectedCodeSubject;
    }

    @Override
    public ValueSubject<AnalysisMatchInfo> getAnalysisMatches() {
        return matchInfoSubject;
    }

    @Override
    public BasicData.MatchAnalysisSportConfig getSportConfig() {
        return sportConfig;
    }

    @Override
    public void onEvent(DialogFragment sender, BaseDialogFragment.Event event) {
        // Handles only the live source sheet: the selected key, a URL placed by buildLiveSources,
        // is opened after dismissing the sheet; other dialogs go to the base class.
        if (VIDEO_TAG.equals(sender.getTag())) {
            if (ActionSheetResult.class.isInstance(event)) {
                final ActionSheetResult result = (ActionSheetResult) event;
                sender.dismiss();
                final String key = (String) result.getItem().getKey();

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(key)));
            }
        } else {
            super.onEvent(sender, event);
        }
    }

    @Override
    public boolean isReady() {
        return expanded;
    }

    /**
     * Gives one tab per setting item and picks each page's fragment from the item's URL or code.
     */
    private class TabAdapter extends IndicatorFragmentPagerAdapter {


        private LayoutInflater inflater = LayoutInflater.from(AnalysisActivity.this);
        private ArrayWrapper<AnalysisMatchData.SettingItem> settings;

        private TabAdapter(FragmentManager fm, ArrayWrapper<AnalysisMatchData.SettingItem> settings) {
            super(fm, AnalysisActivity.this);
            this.settings = settings;
        }

        @Override
        public int getCount() {
            return settings.size();
        }

        @Override
        public View getTabView(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.match_analysis_tab_layout_item_tab, container, false);
            }

            final TextView title = (TextView) convertView.findViewById(R.id.match_analysis_tab_layout_item_tab_title);
            // Positions past the settings get an empty title instead of failing.
            title.setText(position > settings.size() - 1 ? null : settings.get(position).getName());

            return convertView;
        }

        /**
         * Returns null for out-of-range positions, null items and unknown codes. An item with a
         * URL always gets a web page, whatever its code.
         */
        @Override
        public Fragment getItem(int position) {
            if (position > settings.size() - 1) {
                return null;
            }

            final AnalysisMatchData.SettingItem settingItem = settings.get(position);

            if (settingItem == null) {
                return null;
            }

            final int code = settingItem.getCode();

            if (!TextUtils.isEmpty(settingItem.getUrl())) {
                return AnalysisWebFragment.newInstance(settingItem.getUrl(), code);
            }

            // Code 1 depends on the sport, 2 and 3 map to fixed fragments, and 6 or an unmatched
            // sport on code 1 falls through to the factory.
            switch (code) {
                case 1:
                    if (sportType.equals(SportType.Football)) {
                        return FootballMatchInfoFragment.create();
                    } else if (sportType.equals(SportType.Basketball)) {
                        return BasketballAnalysisFragment.newInstance();
                    }
                    break;
                case 2:
                    return MatchAnalysisFragment.create();
                case 3:
                    return MatchIndexFragment.newInstance();
                case 6:
                    break;
                default:
                    return null;
            }

            // Code 6 and an unmatched sport type on code 1 both use the injected factory
            FragmentFactory fragmentFactory = ServiceLocator.get(FragmentFactory.class);
            // The factory receives only the schedule id.
            return fragmentFactory.createFragment(scheduleId);
        }
    }
}
