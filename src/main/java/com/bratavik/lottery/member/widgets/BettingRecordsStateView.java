/*
 * Load-state view for the betting records list that also offers a grid of buttons, one per lottery
 * that is on sale and not hidden, each opening the betting screen for its lottery. initView builds
 * the grid once from BaseDataManager's data and sizes the buttons from the display width and the
 * grid's column count. updateView shows the grid and its separator only when the state is READY.
 */
package com.bratavik.lottery.member.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.widgets.stateviews.SimpleLoadStateView;
import com.bratavik.lottery.member.MemberResources;

import java.util.ArrayList;
import java.util.List;

public class BettingRecordsStateView extends SimpleLoadStateView {
    private View buyRoot;
    private View buySeparator;

    /**
     * Set on the first initView run; later runs repeat only the base class setup and add no
     * buttons.
     */
    boolean initialized = false;

    public BettingRecordsStateView(final Context context) {
        super(context);
        initView(context, null);
    }

    public BettingRecordsStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BettingRecordsStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    @Override
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(MemberResources.Layout.member_betting_records_loading_state, this, true);
    }

    @Override
    protected void initView(final Context context, final AttributeSet attrs) {
        // The base setup runs on every call, before the flag check.
        super.initView(context, attrs);
        if (initialized) {
            return;
        }
        initialized = true;
        // These two views are looked up before the data checks, so updateView can toggle them even
        // when the grid stays empty.
        this.buySeparator = findViewById(MemberResources.Id.member_betting_records_loading_state_buy_separator);
        this.buyRoot = findViewById(MemberResources.Id.member_betting_records_buy_root);
        final GridLayout buyContainer = (GridLayout) findViewById(MemberResources.Id.member_betting_records_buy);

        final BasicData data = BaseDataManager.getInstance().getData();
        if (data == null || data.getLotterySalesInfos() == null) {
            return;
        }
        final List<LotteryType> lotteryTypes = new ArrayList<>();
        for (BasicData.LotterySalesInfo salesInfo : data.getLotterySalesInfos()) {
            // Disabled or hidden entries are skipped, as are entries whose type code
            // LotteryType.getLotteryType returns null for.
            if (salesInfo.isDisable() || salesInfo.isHide()) {
                continue;
            }
            final LotteryType lotteryType = LotteryType.getLotteryType(salesInfo.getLotteryType());
            if (lotteryType == null) {
                continue;
            }
            lotteryTypes.add(lotteryType);
        }

        // The gap between buttons is 6 dp in pixels. It is used both in the width formula and as
        // the left and top margins between cells.
        final int padding = DensityUtil.dip2px(context, 6);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The display width, less buyRoot's horizontal padding and the gaps between columns, is
        // split evenly across the columns. Example: 1080 px display, 30 px padding on each side, 3
        // columns, 18 px gap gives (1080 - 60 - 2*18) / 3 = 328 px; integer division drops any
        // remainder.
        final int btnWidth = (displayMetrics.widthPixels - buyRoot.getPaddingLeft() - buyRoot.getPaddingRight() - (buyContainer.getColumnCount() - 1) * padding) / buyContainer.getColumnCount();
        int row = 0;
        int column = 0;
        for (int i = 0, size = lotteryTypes.size(); i < size; i++) {
            final LotteryType lotteryType = lotteryTypes.get(i);
            final Button br = new Button(context);
            br.setText(lotteryType.getName());
            br.setBackgroundDrawable(context.getResources().getDrawable(MemberResources.Drawable.core_button1));
            br.setTextColor(context.getResources().getColor(MemberResources.Color.core_text_secondary));
            br.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(MemberResources.Dimen.core_text_medium));
            br.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // lotteryType is final for each loop pass, so each button opens its own
                    // lottery; the two extra arguments are passed as null.
                    context.startActivity(ServiceLocator.get(IntentFactory.class).openBetting(lotteryType.getId(), null, null));
                }
            });

            final GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column));
            params.width = btnWidth;
            // Margins go only between cells, so the first column and first row sit flush against
            // the grid's edges.
            if (column > 0) {
                params.leftMargin = padding;
            }
            if (row > 0) {
                params.topMargin = padding;
            }
            params.setGravity(Gravity.FILL);
            buyContainer.addView(br, params);
            // Cells fill left to right and wrap after the last column; with 3 columns the fourth
            // button goes to row 1, column 0.
            if (column == buyContainer.getColumnCount() - 1) {
                column = 0;
                row++;
            } else {
                column++;
            }
        }

    }

    @Override
    protected void updateView() {
        super.updateView();
        // In any state other than READY, the buy grid and its separator are gone.
        if (getState().equals(State.READY)) {
            this.buySeparator.setVisibility(View.VISIBLE);
            this.buyRoot.setVisibility(View.VISIBLE);
        } else {
            this.buySeparator.setVisibility(View.GONE);
            this.buyRoot.setVisibility(View.GONE);
        }
    }
}
