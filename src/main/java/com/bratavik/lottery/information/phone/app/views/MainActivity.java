/*
 * Configures the main screen's bottom tabs. When the channel list is missing or empty, four fixed
 * tabs are used. Otherwise each channel becomes a tab, in list order, by mapping its code to a
 * ChannelType and picking a fragment class; a non-empty channel URL always gives a web fragment.
 * Known channel types get an icon drawable plus selected and unselected images, others get none,
 * and channels with no fragment class are dropped.
 */
package com.bratavik.lottery.information.phone.app.views;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.defines.ChannelType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.guess.views.GuessHomeFragment;
import com.bratavik.lottery.main.views.BettingMainFragment;
import com.bratavik.lottery.main.views.ClassicBaseMainActivity;
import com.bratavik.lottery.main.views.HeaderWebFragment;
import com.bratavik.lottery.match.views.information.ScoreInformationFragment;
import com.bratavik.lottery.recommend.views.RecommendFragment;
import com.cwin28.zixun.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ClassicBaseMainActivity {
    private static final TabConfig informationTab = new TabConfig(ChannelType.Information, InformationMainFragment.class, R.drawable.information_tab_icon_main);
    private static final TabConfig scoreTab = new TabConfig(ChannelType.Score, ScoreInformationFragment.class, R.drawable.information_tab_icon_match);
    private static final TabConfig columnistTab = new TabConfig(ChannelType.Columnist, ColumnistFragment.class, R.drawable.information_tab_icon_columnist);
    private static final TabConfig mineTab = new TabConfig(ChannelType.Mine, InformationSettingFragment.class, R.drawable.information_tab_icon_setting);
    /**
     * Fallback tab order: information, score, columnist, mine.
     */
    private static final TabConfig[] defaultTabs = new TabConfig[]{informationTab, scoreTab, columnistTab, mineTab};


    private TabConfig[] buildTabs() {
        ArrayWrapper<BasicData.AppMainChannel> channels = getChannels();
        // A null or empty channel list returns the shared defaultTabs array itself.
        if (ArrayWrapper.isNullOrEmpty(channels)) {
            return defaultTabs;
        } else {
            List<TabConfig> tabs = new ArrayList<>();

            for (BasicData.AppMainChannel channel : channels) {
                ChannelType channelType = ChannelType.getChannelType(channel.getCode());
                // findFragmentClass checks the URL first, so a URL can override the channel type.
                Class<? extends Fragment> fragmentClass = findFragmentClass(channelType, channel.getUrl());

                // A channel with neither a known type nor a URL gives null and is skipped.
                // Example: channels for Score, an unknown code with a URL and an unknown code
                // without one give two tabs, a Score tab and a web tab without icons.
                if (fragmentClass != null) {
                    if (channelType == null) {
                        // A URL-only channel has no type, so its tab carries no icons.
                        tabs.add(new TabConfig(null, fragmentClass, null, channel, null, null));
                    } else {
                        switch (channelType) {
                            case Information:
                                // Known types pass their drawable as the third argument and their
                                // selected and unselected mipmaps as the last two.
                                tabs.add(new TabConfig(channelType,
                                        fragmentClass,
                                        R.drawable.information_tab_icon_main,
                                        channel,
                                        R.mipmap.information_tab_icon_main_selected,
                                        R.mipmap.information_tab_icon_main_unselected));
                                break;

                            case Score:
                                tabs.add(new TabConfig(channelType,
                                        fragmentClass,
                                        R.drawable.information_tab_icon_match,
                                        channel,
                                        R.mipmap.information_tab_icon_match_selected,
                                        R.mipmap.information_tab_icon_match_unselected));
                                break;

                            case Columnist:
                                tabs.add(new TabConfig(channelType,
                                        fragmentClass,
                                        R.drawable.information_tab_icon_columnist,
                                        channel,
                                        R.mipmap.information_tab_icon_columnist_selected,
                                        R.mipmap.information_tab_icon_columnist_unselected));
                                break;

                            case Mine:
                                tabs.add(new TabConfig(channelType,
                                        fragmentClass,
                                        R.drawable.information_tab_icon_setting,
                                        channel,
                                        R.mipmap.information_tab_icon_setting_selected,
                                        R.mipmap.information_tab_icon_setting_unselected));
                                break;

                            case Lottery:
                                tabs.add(new TabConfig(channelType, fragmentClass, R.drawable.information_tab_icon_lottery, channel,
                                        R.mipmap.information_tab_icon_lottery_selected, R.mipmap.information_tab_icon_lottery_unselected));
                                break;

                            case Guess:
                                tabs.add(new TabConfig(channelType, fragmentClass, R.drawable.information_tab_icon_guess, channel,
                                        R.mipmap.information_tab_icon_guess_selected, R.mipmap.information_tab_icon_guess_unselected));
                                break;

                            case Recommend:
                                tabs.add(new TabConfig(channelType, fragmentClass, R.drawable.information_tab_icon_recommend, channel,
                                        R.mipmap.information_tab_icon_recommend_selected, R.mipmap.information_tab_icon_recommend_unselected));
                                break;

                            // Reached by any ChannelType not listed above; it gets a tab without
                            // icons when a fragment class was found.
                            default:
                                tabs.add(new TabConfig(null, fragmentClass, null, channel, null, null));
                                break;
                        }
                    }
                }
            }


            // If every channel was skipped, the result is an empty array rather than defaultTabs.
            return tabs.toArray(new TabConfig[tabs.size()]);
        }
    }

    private Class<? extends Fragment> findFragmentClass(ChannelType channelType, String linkUrl) {
        // A non-empty URL wins over any channel type, so even an Information channel with a URL
        // opens HeaderWebFragment.
        if (!TextUtils.isEmpty(linkUrl)) {
            return HeaderWebFragment.class;
        }
        if (channelType == null) {
            // Unknown codes without a URL produce no tab.
            return null;
        }
        switch (channelType) {
            case Information:
                return InformationMainFragment.class;

            case Score:
                return ScoreInformationFragment.class;

            case Columnist:
                return ColumnistFragment.class;

            case Mine:
                return InformationSettingFragment.class;

            // The channels that the routes, the force-update targets and the dark bar name
            // (LotteryMain, GuessMain, RecommendMain) when the base data lists them.
            case Lottery:
                return BettingMainFragment.class;

            case Guess:
                return GuessHomeFragment.class;

            case Recommend:
                return RecommendFragment.class;

            default:
                // The URL is always empty by this point, so this case yields null.
                return TextUtils.isEmpty(linkUrl) ? null : HeaderWebFragment.class;
        }
    }

    @Override
    protected ChannelType getDefaultChannel() {
        return ChannelType.Information;
    }

    @Override
    protected TabConfig[] getTabConfigs() {
        // Builds a new array on every call, except when the shared fallback array is returned.
        return buildTabs();
    }

}
