/*
 * Fills a team row inside a RelativeLayout: the team name, a handicap in brackets, a red-card
 * count and a network logo. Every constructor calls initView, which inflates the row layout into
 * this view and caches its four children, so the setters work only after construction. The three
 * convenience setters all end in setTeam and pass null for the parts they leave out, so each call
 * resets the handicap, the red cards and the logo instead of keeping earlier values.
 */
package com.bratavik.lottery.match.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.analysis.MatchScoreNotifier;

public class ScoreTeamView extends RelativeLayout {

    private NetworkImageView logoView;

    private TextView teamNameView;

    private TextView rfView;
    private TextView redCardView;

    private int customMaxWidth = 0;

    public ScoreTeamView(Context context) {
        super(context);
        initView(context);
    }

    public ScoreTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoreTeamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    /**
     * Passing this as the root attaches the inflated children directly to this layout, which is
     * why findViewById on this view finds them; an id missing from the layout leaves its field
     * null and the first setTeam call would throw.
     */
    private void initView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(MatchResources.Layout.match_score_match_team, this);
        teamNameView = (TextView) findViewById(MatchResources.Id.match_score_match_team);
        rfView = (TextView) findViewById(MatchResources.Id.match_score_match_rf);
        redCardView = (TextView) findViewById(MatchResources.Id.match_score_match_red_card);
        logoView = (NetworkImageView) findViewById(MatchResources.Id.match_score_match_team_logo);
    }


    /**
     * rf that is null or zero hides the handicap, and redCard that is null or below 1 hides the
     * card count. A null logoUrl clears an earlier team's logo, so the default image shows.
     */
    public void setTeam(boolean isHome, String teamName, Float rf, Integer redCard, boolean isHighLight, String logoUrl) {
       // The side-specific placeholder is set before the URL so that NetworkImageView can show it
       // while the image loads or when the URL is null.
       int defaultDrawable = isHome ? MatchResources.Drawable.match_ic_home_team : MatchResources.Drawable.match_ic_guest_team;
        logoView.setDefaultImageResId(defaultDrawable);


        if (logoUrl != null) {
            logoView.setImageUrl(logoUrl, RequestManager.getInstance().getImageLoader());
        } else {
            logoView.setImageUrl(null, RequestManager.getInstance().getImageLoader());
        }

        // The Float unboxes and compares numerically, so both 0.0 and -0.0 count as no handicap.
        // For rf = 1.5 the text is formatSigned's output in brackets with colour match_rf_plus;
        // for -0.5 the colour is match_rf_negative.
        if (rf != null && rf != 0) {
            rfView.setText(String.format("(%s)", MatchScoreNotifier.formatSigned(rf)));
            int color = rf > 0 ? MatchResources.Color.match_rf_plus : MatchResources.Color.match_rf_negative;
            rfView.setTextColor(ContextCompat.getColor(getContext(), color));
        }
        // The same test is repeated so that a reused row with no handicap hides the view; the old
        // text stays but is GONE.
        int visibility = rf != null && rf != 0 ? VISIBLE : GONE;
        rfView.setVisibility(visibility);

        // For redCard = 2 the view shows "2"; 0, negative values and null hide it.
        if (redCard != null && redCard > 0) {
            redCardView.setText(String.valueOf(redCard));
            redCardView.setVisibility(VISIBLE);
        } else {
            redCardView.setVisibility(GONE);
        }
        teamNameView.setText(teamName);


    }

    public void setCustomMaxWidth(int maxWidth) {
        this.customMaxWidth = maxWidth;
    }


    /**
     * Routes through setTeamWithRedCards with null, so the handicap, red cards and logo URL all
     * end up null.
     */
    public void setTeamSimple(boolean isHome, String teamName, boolean isHighLight) {
        setTeamWithRedCards(isHome, teamName, null, isHighLight);
    }

    public void setTeamWithLogo(boolean isHome, String teamName, boolean isHighLight, String logoUrl) {
        setTeam(isHome, teamName, null, null, isHighLight, logoUrl);
    }

    public void setTeamWithRedCards(boolean isHome, String teamName, Integer redCards, boolean isHighLight) {
        setTeam(isHome, teamName, null, redCards, isHighLight, null);
    }

}
