/*
 * Shows the draw result of the SuperLotto lottery, with its own header layout and its own layout
 * of prize tiers. fillBonusDetails gives every tier except the last a two-part row. Entry 0 of
 * that tier's details fills the base columns, and entry 1 fills the add columns. The last tier
 * gets a simpler row that takes its name, bonus and units text from the tier itself.
 */
package com.bratavik.lottery.results.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.models.DigitResultsData;

/**
 * 大乐透 开奖结果
 */
public class SuperLottoResultsFragment extends DigitResultsBaseFragment {
    public static SuperLottoResultsFragment newInstance(){
        return new SuperLottoResultsFragment();
    }
    /**
     * baseName, addCount, addMoney and addName, together with the inherited awardText, moneyText
     * and countText, point at the views of the row built most recently. Each loop pass overwrites
     * them.
     */
    private TextView baseName;
    private TextView addCount;
    private TextView addMoney;
    private TextView addName;
    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.SuperLotto;
    }

    @Override
    protected View createHeaderView() {
        return  View.inflate(getActivity(), ResultResources.Layout.results_supper_lotter_header,null);
    }
    @Override
    protected void fillBonusDetails(ViewGroup bonusDetailsContainer, DigitResultsData.BonusDetails[] bonusDetailses) {

        // A null or empty array leaves the container as it is, including any rows it already
        // holds.
        if (bonusDetailses != null && bonusDetailses.length > 0) {

            // Cleared before rows are added, so a second call does not add the tiers twice.
            bonusDetailsContainer.removeAllViews();
            //创建除最后一项外的奖项条目
            int length = bonusDetailses.length;
            // The loop stops before the last tier. For example, 6 tiers give five two-part rows
            // (indexes 0 to 4) plus one last row for index 5, and 1 tier gives only the last row.
            for (int i = 0; i < length - 1; i++) {
                View header = View.inflate(getActivity(), ResultResources.Layout.results_supper_details_item,null);
                awardText = (TextView) header.findViewById(ResultResources.Id.result_award);
                baseName = (TextView) header.findViewById(ResultResources.Id.result_base);
                moneyText = (TextView) header.findViewById(ResultResources.Id.result_money);
                countText = (TextView) header.findViewById(ResultResources.Id.result_count);
                addCount = (TextView) header.findViewById(ResultResources.Id.result_add_count);
                addMoney = (TextView) header.findViewById(ResultResources.Id.result_add_money);
                addName = (TextView) header.findViewById(ResultResources.Id.result_add);
                DigitResultsData.BonusDetails details = bonusDetailses[i];
               // A null tier still adds its row, left with the layout's default text.
               if (details!=null){
                   awardText.setText(details.getName());
                   // Every tier except the last needs at least two details entries; with fewer,
                   // the access to index 1 throws ArrayIndexOutOfBoundsException.
                   baseName.setText(details.getDetails()[0].getName());
                   moneyText.setText(details.getDetails()[0].getBonusText());
                   countText.setText(details.getDetails()[0].getUnitsText());
                   addName.setText(details.getDetails()[1].getName());
                   addMoney.setText(details.getDetails()[1].getBonusText());
                   addCount.setText(details.getDetails()[1].getUnitsText());
               }
                bonusDetailsContainer.addView(header);
            }
            //创建最后一个奖项条目
            View lastOne = View.inflate(getActivity(), ResultResources.Layout.results_supper_lotter_lastest_item,null);
            awardText = (TextView) lastOne.findViewById(ResultResources.Id.result_award);
            moneyText = (TextView) lastOne.findViewById(ResultResources.Id.result_money);
            countText = (TextView) lastOne.findViewById(ResultResources.Id.result_count);
            // The last tier's bonus and units come from the tier object itself and not from its
            // details array.
            DigitResultsData.BonusDetails details = bonusDetailses[length - 1];
            if (details!=null){
                awardText.setText(details.getName());
                moneyText.setText(details.getBonusText());
                countText.setText(details.getUnitsText());
            }
            bonusDetailsContainer.addView(lastOne);
        }
    }
}
