/*
 * Renders one selectable betting option for the ranking bet screen as a team logo, name and odds,
 * inflated from a layout into this view. Every constructor calls init to inflate the layout and
 * cache the child views, so bind, setEnabled and setChecked work only after construction. bind
 * fills the content, sizes the text by play type, then applies the enabled and checked state.
 * Checked state is pushed to the root layout and both text views but read back only from the root
 * layout.
 */
package com.bratavik.lottery.betting.sports.jc.rank.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.lottery.betting.sports.jc.rank.NumberFormats;
import com.bratavik.lottery.betting.sports.jc.rank.ResourceIds;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.config.tc.JcRankPlayTypeConfig;

import jp.yokomark.widget.compound.CompoundLinearLayout;

/**
 * 竞彩排行投注用选项面板, 包含Logo, 名称, 赔率
 */
public class JcRankOptionView extends RelativeLayout {

    private CompoundLinearLayout mRootLayout;

    private NetworkImageView mTeamLogoView;

    private CheckedTextView mTeamNameView;

    private CheckedTextView mOddsView;

    public JcRankOptionView(Context context) {
        super(context);
        init(context, null);
    }

    public JcRankOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public JcRankOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The layout is inflated with this view as its parent, so the ids below are found among the
     * inflated children; the default image shows while a logo loads or when no URL is set.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(ResourceIds.Layout.betting_sports_jc_rank_option, this);
        mRootLayout = (CompoundLinearLayout) findViewById(ResourceIds.Id.betting_sports_jc_rank_option_root);
        mTeamLogoView = (NetworkImageView) findViewById(ResourceIds.Id.betting_sports_jc_rank_option_logo);
        mTeamLogoView.setDefaultImageResId(ResourceIds.Drawables.betting_sports_jc_rank_team_logo_default);
        mTeamNameView = (CheckedTextView) findViewById(ResourceIds.Id.betting_sports_jc_rank_option_name);
        mOddsView = (CheckedTextView) findViewById(ResourceIds.Id.betting_sports_jc_rank_option_odds);
    }

    public void bind(Integer playType, String teamLogoUrl, CharSequence teamName, float odds, boolean disabled, boolean checked) {
        // An empty or null URL starts no image request and hides the logo view; a non-empty one is
        // loaded through the shared image loader.
        if (!TextUtils.isEmpty(teamLogoUrl)) {
            mTeamLogoView.setImageUrl(teamLogoUrl, RequestManager.getInstance().getImageLoader());
        }
        mTeamLogoView.setVisibility(TextUtils.isEmpty(teamLogoUrl) ? GONE : VISIBLE);
        mTeamNameView.setText(teamName);
        mOddsView.setText(NumberFormats.oddsFormat.format(odds));

        // The champion play type gets medium text for both name and odds, and every other play
        // type gets small text; sizes are set in pixels because getDimension already returns pixel
        // values.
        if (playType == JcRankPlayTypeConfig.Champion.getCode()) {
            mTeamNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResourceIds.Dimen.core_text_medium));
            mOddsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResourceIds.Dimen.core_text_medium));
        } else {
            mTeamNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResourceIds.Dimen.core_text_small));
            mOddsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResourceIds.Dimen.core_text_small));
        }

        // The disabled flag is negated here because setEnabled takes the positive flag.
        setEnabled(!disabled);
        setChecked(checked);
    }

    /**
     * Forwards the enabled state to the root layout and both text views so their state-based
     * styling follows this view; the logo view is not updated.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mRootLayout.setEnabled(enabled);
        mTeamNameView.setEnabled(enabled);
        mOddsView.setEnabled(enabled);
    }

    /**
     * Checked state is kept in the root layout and the two checkable text views, and all three are
     * set together so their styles stay in step.
     */
    public void setChecked(boolean checked) {
        mRootLayout.setChecked(checked);
        mTeamNameView.setChecked(checked);
        mOddsView.setChecked(checked);
    }

    /**
     * Flips based on the root layout, the same view isChecked reads, so the root layout is the one
     * source of the checked state.
     */
    public void toggle() {
        setChecked(!mRootLayout.isChecked());
    }

    public boolean isChecked() {
        return mRootLayout.isChecked();
    }
}
