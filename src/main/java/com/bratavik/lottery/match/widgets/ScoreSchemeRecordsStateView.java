/*
 * A load-state view that shows an empty-records panel instead of its normal content whenever the
 * state is READY. The panel has an icon, a message and a button. bindEmptyState fills it for a
 * lottery type and sets the button's action, which is read when the button is clicked. The layout
 * comes from inflateLayout, and initView looks up the panel views once.
 */
package com.bratavik.lottery.match.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.core.defines.State;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.widgets.stateviews.SimpleLoadStateView;
import com.bratavik.lottery.match.R;
import com.bratavik.lottery.match.defines.ScoreLotteryType;

import rx.functions.Action1;

public class ScoreSchemeRecordsStateView extends SimpleLoadStateView {
	/**
	 * Set by the first initView, which the superclass constructor makes; no initializer, so the
	 * constructors' own calls find it set and do not build the views twice.
	 */
	boolean initialized;
	/**
	 * These fields also have no initializers, so views found during the superclass constructor's
	 * initView call are not reset afterwards.
	 */
	private View emptyView;
	private View contentView;
	private ImageView emptyIcon;
	private TextView emptyText;
	private Button emptyButton;
	private Action1<View> onEmptyClick;

	public ScoreSchemeRecordsStateView(Context context) {
		super(context);
		initView(context, null);
	}

	public ScoreSchemeRecordsStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public ScoreSchemeRecordsStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	/**
	 * The layout must contain every id looked up in initView; a missing empty button would fail
	 * when its listener is set.
	 */
	@Override
	protected void inflateLayout(Context context) {
		LayoutInflater.from(context).inflate(R.layout.match_score_scheme_records_loading_state, this, true);
	}

	@Override
	protected void initView(Context context, AttributeSet attrs) {
		if (initialized) {
			return;
		}
		initialized = true;
		super.initView(context, attrs);

		emptyView = findViewById(R.id.match_score_scheme_records_empty);
		contentView = findViewById(R.id.match_score_scheme_records_state);
		emptyIcon = (ImageView) findViewById(R.id.match_score_scheme_records_empty_icon);
		emptyText = (TextView) findViewById(R.id.match_score_scheme_records_empty_text);
		emptyButton = (Button) findViewById(R.id.match_score_scheme_records_empty_button);
		// The listener reads onEmptyClick when clicked, so a later bindEmptyState replaces the
		// action and a null action makes the button do nothing.
		emptyButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onEmptyClick != null) {
					onEmptyClick.call(v);
				}
			}
		});
	}

	@Override
	protected void updateView() {
		super.updateView();

		// READY shows the empty panel and every other state shows the normal state content.
		if (getState().equals(State.READY)) {
			contentView.setVisibility(GONE);
			emptyView.setVisibility(VISIBLE);
		} else {
			contentView.setVisibility(VISIBLE);
			emptyView.setVisibility(GONE);
		}
	}

	public void bindEmptyState(ScoreLotteryType target, Action1<View> onEmptyClick) {
		// Sports other than Football and Basketball keep whatever icon was set before.
		if (target.getSportType().equals(SportType.Football)) {
			emptyIcon.setImageResource(R.drawable.match_icon_football);
		} else if (target.getSportType().equals(SportType.Basketball)){
			emptyIcon.setImageResource(R.drawable.match_icon_basketball);
		}

		// The lottery name is formatted into both the message and the button text.
		emptyText.setText(String.format(getResources().getString(R.string.match_score_scheme_records_empty_text), target.getLotteryName()));
		emptyButton.setText(String.format(getResources().getString(R.string.match_score_scheme_records_empty_button), target.getLotteryName()));
		this.onEmptyClick = onEmptyClick;
	}
}
