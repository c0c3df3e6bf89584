/*
 * Shows one ArticleInfo in an article list item: its image URL goes to imageView, its title to
 * titleView, its lottery name to summaryView and its add time to dateView. setArticle, or
 * setVariable with BR.data, stores the article, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later takes and clears the bits under the lock and pushes the values to the
 * views. The constructor calls invalidateAll, so the first pass runs on bit 0x2 even before any
 * article is set.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.ui.binding.BindingAdapters;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.models.ArticleInfo;

public class ArticleItemBinding2 extends ArticleItemBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sNullIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewIdMap;

    static {
        sViewIdMap = new SparseIntArray();
        // Slot 5 of the mapped views is found by this id rather than by a binding tag, and the
        // private constructor casts it to RelativeLayout.
        sViewIdMap.put(R.id.article_item_container, 5);
    }

    private long dirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final LinearLayout container2;

    public ArticleItemBinding2(@android.support.annotation.Nullable DataBindingComponent bindingComponent,
                               @android.support.annotation.NonNull View root) {
        // mapBindings fills a 6-entry array: slots 0 to 4 come from tagged views and slot 5 from
        // sViewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                sNullIncludes, sViewIdMap));
    }

    private ArticleItemBinding2(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Zero local observable fields are declared, so no field registration ever reaches
        // onFieldChange.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // The tags were needed only by mapBindings to find these views, so they are cleared once
        // the fields hold the views.
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.summaryView.setTag(null);
        this.dateView.setTag(null);
        this.container2 = (LinearLayout) bindings[0];
        this.container2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is replaced by 0x2. The 0x3 mask in
            // executeBindings still rebinds everything.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            // Any other variable id leaves the binding unchanged and returns false. A value of the
            // wrong type makes this cast throw ClassCastException.
            setArticle((ArticleInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setArticle(@android.support.annotation.Nullable ArticleInfo Article) {
        this.article = Article;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setArticle during the pass sets fresh
            // bits that the next pass handles.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String articleName = null;
        java.lang.String articleContent = null;
        com.bratavik.lottery.member.models.ArticleInfo article = this.article;
        java.lang.String articleTime = null;
        java.lang.String articlePic = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null article all four values stay null, and those nulls are passed to the
            // view setters.
            if (article != null) {
                articleName = article.getLotteryName();
                articleContent = article.getTitle();
                articleTime = article.getAddTime();
                articlePic = article.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same default drawable is passed for both drawable arguments of setImageUrl.
            BindingAdapters.setImageUrl(this.imageView, articlePic, getDrawableFromResource(this.imageView, R.drawable.member_article_image_default),
                    getDrawableFromResource(this.imageView, R.drawable.member_article_image_default));
            TextViewBindingAdapter.setText(this.titleView, articleContent);
            TextViewBindingAdapter.setText(this.summaryView, articleName);
            TextViewBindingAdapter.setText(this.dateView, articleTime);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
