/*
 * Exposes the views of the recommend_match_content layout as public final fields, so callers reach
 * each widget without findViewById. Callers normally obtain an instance through the static inflate
 * and bind methods, which hand the work to DataBindingUtil and cast the result. The constructor
 * only stores views that a concrete subclass, such as RecommendPublishBinding, has already located
 * and cast. Overloads without a DataBindingComponent fall back to
 * DataBindingUtil.getDefaultComponent(). Inflating yields a new view tree, while bind wraps a tree
 * that already exists.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.core.widgets.imageviews.NetworkImageView;
import com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.widget.LabelEditText;

/**
 * 视图绑定自动生成类
 * 
 */
public abstract class RecommendMatchContentBinding extends ViewDataBinding {

    /**
     * Each view field is final and set exactly once in the constructor. The NonNull marks tell
     * callers they need no null checks, so a subclass must pass a real view for every argument.
     */
    @android.support.annotation.NonNull
    public final LabelEditText matchAnalysisInput;
    @android.support.annotation.NonNull
    public final InfoDisplayRegionView infoRegion;
    @android.support.annotation.NonNull
    public final SwitchButton switchFee;
    @android.support.annotation.NonNull
    public final RelativeLayout relativeContainer;
    @android.support.annotation.NonNull
    public final TextView textFee;
    @android.support.annotation.NonNull
    public final SwitchButton switchGeneralize;
    @android.support.annotation.NonNull
    public final TextView textGeneralize;
    @android.support.annotation.NonNull
    public final LinearLayout groupContainer;
    @android.support.annotation.NonNull
    public final LinearLayout infoContainer;
    @android.support.annotation.NonNull
    public final SwitchButton switchLimit;
    @android.support.annotation.NonNull
    public final TextView textLimit;
    @android.support.annotation.NonNull
    public final TextView textDate;
    @android.support.annotation.NonNull
    public final NetworkImageView imageGuestLogo;
    @android.support.annotation.NonNull
    public final TextView textGuestName;
    @android.support.annotation.NonNull
    public final TextView textGuestRanking;
    @android.support.annotation.NonNull
    public final NetworkImageView imageLogo;
    @android.support.annotation.NonNull
    public final TextView textHomeName;
    @android.support.annotation.NonNull
    public final TextView textHomeRanking;
    @android.support.annotation.NonNull
    public final TextView textMatchName;
    @android.support.annotation.NonNull
    public final TextView textMatchNo;
    @android.support.annotation.NonNull
    public final RadioGroup radioGroup;
    @android.support.annotation.NonNull
    public final RoundProgressBar progressBar;
    @android.support.annotation.NonNull
    public final LinearLayout layoutRecord;
    @android.support.annotation.NonNull
    public final RadioButton radioButtonAudio;
    @android.support.annotation.NonNull
    public final FrameLayout frameContainer;
    @android.support.annotation.NonNull
    public final ImageView imageRecord;
    @android.support.annotation.NonNull
    public final TextView textRecordRestart;
    @android.support.annotation.NonNull
    public final TextView textRecordTime;
    @android.support.annotation.NonNull
    public final TextView textRecordTips;
    @android.support.annotation.NonNull
    public final Button buttonSubmit;
    @android.support.annotation.NonNull
    public final SwitchButton switchTop;
    @android.support.annotation.NonNull
    public final TextView textTop;
    @android.support.annotation.NonNull
    public final RadioButton radioButtonWrite;

    /**
     * Takes the views in this fixed parameter order, which a subclass must match argument for
     * argument; RecommendPublishBinding, for instance, passes bindings[15] first for
     * matchAnalysisInput and bindings[23] second for infoRegion. Swapping two arguments of the
     * same type, such as two TextViews, still compiles but wires the wrong widget to the field.
     */
    protected RecommendMatchContentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LabelEditText matchAnalysisInput
        , InfoDisplayRegionView infoRegion
        , SwitchButton switchFee
        , RelativeLayout relativeContainer
        , TextView textFee
        , SwitchButton switchGeneralize
        , TextView textGeneralize
        , LinearLayout groupContainer
        , LinearLayout infoContainer
        , SwitchButton switchLimit
        , TextView textLimit
        , TextView textDate
        , NetworkImageView imageGuestLogo
        , TextView textGuestName
        , TextView textGuestRanking
        , NetworkImageView imageLogo
        , TextView textHomeName
        , TextView textHomeRanking
        , TextView textMatchName
        , TextView textMatchNo
        , RadioGroup radioGroup
        , RoundProgressBar progressBar
        , LinearLayout layoutRecord
        , RadioButton radioButtonAudio
        , FrameLayout frameContainer
        , ImageView imageRecord
        , TextView textRecordRestart
        , TextView textRecordTime
        , TextView textRecordTips
        , Button buttonSubmit
        , SwitchButton switchTop
        , TextView textTop
        , RadioButton radioButtonWrite
    ) {
        // ViewDataBinding keeps the component and root view and sizes its tracking of observable
        // fields from localFieldCount; RecommendPublishBinding passes 0, so no fields are
        // observed.
        super(bindingComponent, root, localFieldCount);
        this.matchAnalysisInput = matchAnalysisInput;
        this.infoRegion = infoRegion;
        this.switchFee = switchFee;
        this.relativeContainer = relativeContainer;
        this.textFee = textFee;
        this.switchGeneralize = switchGeneralize;
        this.textGeneralize = textGeneralize;
        this.groupContainer = groupContainer;
        this.infoContainer = infoContainer;
        this.switchLimit = switchLimit;
        this.textLimit = textLimit;
        this.textDate = textDate;
        this.imageGuestLogo = imageGuestLogo;
        this.textGuestName = textGuestName;
        this.textGuestRanking = textGuestRanking;
        this.imageLogo = imageLogo;
        this.textHomeName = textHomeName;
        this.textHomeRanking = textHomeRanking;
        this.textMatchName = textMatchName;
        this.textMatchNo = textMatchNo;
        this.radioGroup = radioGroup;
        this.progressBar = progressBar;
        this.layoutRecord = layoutRecord;
        this.radioButtonAudio = radioButtonAudio;
        this.frameContainer = frameContainer;
        this.imageRecord = imageRecord;
        this.textRecordRestart = textRecordRestart;
        this.textRecordTime = textRecordTime;
        this.textRecordTips = textRecordTips;
        this.buttonSubmit = buttonSubmit;
        this.switchTop = switchTop;
        this.textTop = textTop;
        this.radioButtonWrite = radioButtonWrite;
    }
    /**
     * Convenience form using the default component: with attachToRoot true the new tree is added
     * to root, and with false root only supplies layout parameters.
     */
    @android.support.annotation.NonNull
    public static RecommendMatchContentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates recommend_match_content and builds the binding class registered for
     * that layout; the cast assumes that class extends RecommendMatchContentBinding and throws
     * ClassCastException if it does not.
     */
    @android.support.annotation.NonNull
    public static RecommendMatchContentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (RecommendMatchContentBinding)DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_match_content, root, attachToRoot, bindingComponent);
    }
    /**
     * Same as the next overload, with the default component.
     */
    @android.support.annotation.NonNull
    public static RecommendMatchContentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and attachToRoot false, so the tree comes back detached and the layout
     * parameters on its root element are not applied until the caller adds it to a parent.
     */
    @android.support.annotation.NonNull
    public static RecommendMatchContentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (RecommendMatchContentBinding)DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_match_content, null, false, bindingComponent);
    }
    /**
     * Wraps an existing view tree instead of inflating one, using the default component.
     */
    public static RecommendMatchContentBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Calls ViewDataBinding's static bind with this layout's id; the view must be the root of a
     * tree inflated from recommend_match_content, and the result is cast the same way as in
     * inflate.
     */
    public static RecommendMatchContentBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (RecommendMatchContentBinding)bind(bindingComponent, view, R2.RecommendLayouts.recommend_match_content);
    }
}
