/*
 * Lists the member's messages as a paged, auto-refreshing list and offers one bulk delete. A
 * header back button closes the page, and a delete button appears only when the last refresh
 * returned messages. Pressing delete opens a confirmation dialog targeted at this fragment, and
 * the matching button event in onEvent starts the delete request. While the request runs,
 * StatusEvents on the event subject show and hide a blocking loading dialog. A successful delete
 * refreshes the list.
 */
package com.bratavik.lottery.member.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageButton;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.android.ui.views.ItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.widgets.holder.BindingRecyclerAdapter;
import com.bratavik.lottery.member.BindingModes;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.avatar.MessageViewModel;
import com.bratavik.lottery.member.models.MessageItem;
import com.bratavik.lottery.member.requests.MessageDeleteRequest;
import com.bratavik.lottery.member.requests.MessageListRequest;

import java.util.List;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class MessageListFragment extends ItemView implements ActivityCallbacks, ViewFactory {

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // show or hide the loading dialog on status events
        getEventSubject().ofType(StatusEvent.class).subscribe(this::onLoadingEvent);

        autoRefreshOnLayout();
    }

    private Dialog loadingDialog;

    /**
     * An enabled event shows a loading dialog the user can't cancel. A disabled one dismisses it
     * if it is still showing, ignoring anything dismiss throws, and then drops the reference so a
     * later disabled event does nothing.
     */
    private void onLoadingEvent(StatusEvent statusEvent) {
        if(statusEvent.isEnabled()) {
            loadingDialog = LoadingDialogs.show(getActivity());
            loadingDialog.setCancelable(false);
        } else {
            if(loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    // ignore
                }
            }

            loadingDialog = null;
        }
    }

    @Override
    protected ObservableListAdapter createAdapter() {
        return createItemAdapter();
    }

    protected SimpleBindingAdapter<MessageItem> createItemAdapter() {
        // Each MessageItem is bound to the message item layout through a MessageViewModel that
        // holds this fragment.
        return BindingRecyclerAdapter.create(MemberResources.Layout.member_message_item, BindingModes.MODE_ALTERNATE, item -> createViewModel(item), null);
    }

    private MessageViewModel createViewModel(MessageItem item) {
        return new MessageViewModel(this, item);
    }

    @Override
    protected PagedRequest<PagedResults<MessageItem>> createDataSource() {
        return MessageListRequest.create();
    }

    @Override
    protected void showRefreshResult(PageData data) {
        // The base passes a raw PageData; the cast routes it to the typed overload below.
        showRefreshResult((PagedResults) data);
    }

    protected void showRefreshResult(PagedResults<MessageItem> items) {
        List<MessageItem> data = items.getRecords().toList();
        // deleteButton is created in createPlaceholderView, which must run before the first
        // refresh result arrives. The button shows only when the records list is non-null and
        // non-empty.
        deleteButton.setVisibility(data != null && !data.isEmpty() ? View.VISIBLE : View.GONE);
        super.showRefreshResult(items);
    }

    @Override
    public View createContentView(Context context) {
        return PopupMenus.createBackButton(context, this::closePage);
    }

    private void closePage() {
        finish();
    }

    private final SerialSubscription deleteSubscription = new SerialSubscription();
    private static final String TAG_MESSAGE_DELETE = "MESSAGE_DELETE";

    private ImageButton deleteButton;

    @Override
    public View createPlaceholderView(Context context) {
        // The button starts hidden; showRefreshResult reveals it once messages exist.
        deleteButton = (ImageButton) PopupMenus.createImageButton(context);
        deleteButton.setVisibility(View.GONE);
        deleteButton.setImageResource(MemberResources.Drawable.member_message_del);
        deleteButton.setOnClickListener(this::confirmDelete);
        return deleteButton;
    }

    private void confirmDelete(View button) {
        DialogFragment dialog = ((MessageDialog.ConfirmDialogBuilder) ((MessageDialog.ConfirmDialogBuilder) MessageDialog.ConfirmDialogBuilder.builder()
                .setMessage("将删除超过60天所有站内信息，且不可恢复")
                .addCancelButton())
                .addOkButton())
                .create();

        // Targeting this fragment sends the dialog's button events to onEvent; the dialog is shown
        // only while a fragment manager is attached.
        dialog.setTargetFragment(this, 0);
        if(getFragmentManager() != null)
            dialog.show(getFragmentManager(), TAG_MESSAGE_DELETE);
    }

    @Override
    public void onDestroyView() {
        // Replacing the SerialSubscription's current delete with an empty one stops a pending
        // delete from calling back into a destroyed view, while a recreated view can still delete.
        deleteSubscription.set(Subscriptions.empty());
        // Any loading dialog still open is dismissed here so it does not outlive the view.
        onLoadingEvent(StatusEvent.of(false));
        super.onDestroyView();
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // Every event from the delete dialog stops here and never reaches super. Only a button
        // click whose id is Integer.MAX_VALUE dismisses the dialog and starts the delete; other
        // buttons or events just return.
        if(TAG_MESSAGE_DELETE.equals(dialog.getTag())) {
            if(BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)
                    && Integer.MAX_VALUE == ((BaseDialogFragment.ButtonClickedEvent) event).getButtonId()) {
                dialog.dismiss();
                deleteMessages();
            }
            return;
        }

        super.onEvent(dialog, event);
    }

    private void deleteMessages() {
        // The loading dialog is raised through the same event path that onLoadingEvent listens to.
        // Setting the new request on the SerialSubscription unsubscribes any earlier delete still
        // in flight. doOnTerminate hides the loading dialog after either success or error, and
        // errors surface as a message.
        getEventSubject().onNext(StatusEvent.of(true));
        deleteSubscription.set(MessageDeleteRequest
                .create()
                .setId(null)
                .asBodyObservable()
                .doOnTerminate(this::hideDeleteLoading)
                .subscribe(this::onDeleteSuccess, ErrorHandler.createWithMessage(getActivity(), "删除站内短信失败")));
    }

    private void hideDeleteLoading() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void onDeleteSuccess(Void aVoid) {
        showMessage("删除成功！");
        refresh();
    }
}
