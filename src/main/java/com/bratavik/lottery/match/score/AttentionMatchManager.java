/*
 * Keeps per-lottery-type lists of followed match ids, stored in MatchScoreSettings, in step with
 * the server. Toggling or cancelling builds a complete new id list and sends it through
 * requestAttention; only after the server succeeds is that list copied into the stored one, the
 * settings saved and an AttentionChange published on the changes subject. removeAttention skips
 * the server and edits the stored list directly. A pending map lets rapid toggles for the same
 * lottery type build on each other's unconfirmed lists. Callers reach the single instance through
 * getInstance.
 */
package com.bratavik.lottery.match.score;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bratavik.android.core.reactive.EventBus;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.requests.AttentionMatchRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;

/**
 * 赛事关注管理器
 */
public class AttentionMatchManager {

    /**
     * Guards first creation of the singleton in getInstance.
     */
    private final static Object LOCK = new Object();

    private static AttentionMatchManager instance = null;

    /**
     * Creates the manager on first call; the null check repeated inside the lock stops two threads
     * that both saw null from each building an instance and loading settings twice.
     */
    public static AttentionMatchManager getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            } else {
                instance = new AttentionMatchManager();
            }
        }

        return instance;
    }

    /**
     * Gets one AttentionChange after each confirmed toggle, each confirmed cancel and each local
     * removal; subscribers reach it through getChanges.
     */
    private final ValueSubject<AttentionChange> attentionChanges = ValueSubject.create();

    private final MatchScoreSettings settings;

    /**
     * Per lottery type, the id list of the latest toggle request whose reply has not arrived; it
     * is dropped on success only if it is still that request's list, and dropped on any request
     * error.
     */
    private final Map<ScoreLotteryType, List<Integer>> pending = new HashMap<>();

    public MatchScoreSettings getSettings() {
        return settings;
    }

    private AttentionMatchManager() {
        settings = MatchScoreSettings.load();
    }

    /**
     * 切换赛程关注
     */
    public void toggleAttention(final Context context,
                                final ScoreLotteryType scoreLotteryType, final Integer matchId, Action0 callback) {
        // Null inputs are ignored silently, and the callback is not run.
        if (scoreLotteryType == null || matchId == null) {
            return;
        }

        // The stored list is fetched, or created and registered in the settings map, so the
        // success callback below can refill this very object.
        final List<Integer> current;
        if (settings.getScoreSubscriptions().containsKey(scoreLotteryType)) {
            current = settings.getScoreSubscriptions().get(scoreLotteryType);
        } else {
            current = new ArrayList<>();
            settings.getScoreSubscriptions().put(scoreLotteryType, current);
        }

        final List<Integer> updated = new ArrayList<>();
        // Starts from the unconfirmed list when one exists, so quick repeated taps build on each
        // other. Example: stored [1, 2]; toggling 3 leaves pending [1, 2, 3]; toggling 1 before
        // that reply yields [2, 3], which is what the second request sends.
        List<Integer> base = pending.containsKey(scoreLotteryType) ? pending.get(scoreLotteryType) : current;
        for (Integer i : base) {
            updated.add(i);
        }

        // matchId is an Integer, so updated.remove resolves to remove(Object) and deletes that
        // value rather than the element at that index.
        final boolean added = !updated.contains(matchId);
        if (added) {
            updated.add(matchId);
        } else {
            updated.remove(matchId);
        }
        pending.put(scoreLotteryType, updated);


        requestAttention(context, scoreLotteryType, updated, "正在" + (added ? "添加" : "取消") + "关注赛事...", (added ? "添加" : "取消") + "关注赛事失败", new Action0() {
            @Override
            public void call() {
                // Refills the existing list in place instead of replacing the map entry, so lists
                // already handed out by getAttention show the new ids.
                current.clear();
                current.addAll(updated);
                // Compared by identity: if a later toggle has already stored its own list, that
                // newer pending entry is kept.
                if (pending.get(scoreLotteryType) == updated) {
                    pending.remove(scoreLotteryType);
                }

                settings.saveSetting();

                // The change carries only the toggled id, and added tells whether it was followed
                // or unfollowed.
                attentionChanges.set(new AttentionChange(scoreLotteryType, new Integer[]{matchId}, added));

                if (callback != null) {
                    callback.call();
                }
            }
        });

    }

    /**
     * 取消关注
     */
    public void cancelAttention(final Activity activity,
                                final ScoreLotteryType scoreLotteryType,
                                final Integer[] matchIds, Action0 callback) {
        if (matchIds == null || matchIds.length == 0) {
            return;
        }

        final List<Integer> current;
        if (settings.getScoreSubscriptions().containsKey(scoreLotteryType)) {
            current = settings.getScoreSubscriptions().get(scoreLotteryType);
        } else {
            current = new ArrayList<>();
            settings.getScoreSubscriptions().put(scoreLotteryType, current);
        }

        // Unlike toggleAttention, this starts from the stored list and ignores any pending toggle
        // list; removeAll drops every occurrence of each given id.
        final List<Integer> updated = new ArrayList<>();
        for (Integer i : current) {
            updated.add(i);
        }
        updated.removeAll(Arrays.asList(matchIds));

        requestAttention(activity, scoreLotteryType, updated, "正在取消关注赛事...", "取消关注赛事失败", new Action0() {
            @Override
            public void call() {
                // The same removal reaches the stored list only after the server succeeds; here
                // the caller's callback runs before the change is published, the reverse of
                // toggleAttention's order.
                current.removeAll(Arrays.asList(matchIds));
                settings.saveSetting();

                if (callback != null) {
                    callback.call();
                }

                attentionChanges.set(new AttentionChange(scoreLotteryType, matchIds, false));
            }
        });
    }

    /**
     * Shows a status message, sends the complete id list under the lottery type's id, and hides
     * the status again when the request terminates either way. On success a non-empty server
     * message is shown before callback runs; on error the pending entry for the type is discarded,
     * so the next toggle starts again from the stored list, and ErrorHandler reports errorMessage.
     */
    private void requestAttention(final Context context,
                                  final ScoreLotteryType scoreLotteryType,
                                  final List<Integer> updated,
                                  final String attentionMessage,
                                  final String errorMessage,
                                  final Action0 callback) {

        EventBus.getInstance().post(StatusEvent.ofMessage(true, attentionMessage));

        new SerialSubscription()
                .set(AttentionMatchRequest.create()
                        .setParams(AttentionMatchRequest.Params.create(scoreLotteryType.getId(), updated))
                        .asSimpleObservable()
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                EventBus.getInstance().post(StatusEvent.of(false));
                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                pending.remove(scoreLotteryType);
                            }
                        })
                        .subscribe(new Action1<LotteryResponse<Void>>() {
                            @Override
                            public void call(LotteryResponse<Void> response) {
                                if (!TextUtils.isEmpty(response.getMessage())) {
                                    AppUtil.showMessage(context, response.getMessage());
                                }

                                if (callback != null) {
                                    callback.call();
                                }
                            }
                        }, ErrorHandler.createWithMessage(context, errorMessage)));
    }

    /**
     * 将指定赛事从本地关注中移除
     */
    public void removeAttention(final ScoreLotteryType scoreLotteryType, final Integer[] matchIds) {
        // Changes local state only: no request is sent; the ids leave the stored list, settings
        // are saved and a not-added change is published.
        if (matchIds == null || matchIds.length == 0) {
            return;
        }

        final List<Integer> current;
        if (settings.getScoreSubscriptions().containsKey(scoreLotteryType)) {
            current = settings.getScoreSubscriptions().get(scoreLotteryType);
        } else {
            current = new ArrayList<>();
            settings.getScoreSubscriptions().put(scoreLotteryType, current);
        }

        current.removeAll(Arrays.asList(matchIds));
        settings.saveSetting();

        attentionChanges.set(new AttentionChange(scoreLotteryType, matchIds, false));
    }

    /**
     * Returns the stored list itself, which later confirmed changes mutate in place; a type with
     * no entry gets a fresh empty list that is not stored.
     */
    public List<Integer> getAttention(ScoreLotteryType scoreLotteryType) {
        if (settings.getScoreSubscriptions().containsKey(scoreLotteryType)) {
            return settings.getScoreSubscriptions().get(scoreLotteryType);
        }

        return new ArrayList<>();
    }

    public ValueSubject<AttentionChange> getChanges() {
        return attentionChanges;
    }

    /**
     * Its fields are final, but getMatchIds returns the very array passed in.
     */
    public static class AttentionChange {
        public AttentionChange(ScoreLotteryType scoreLotteryType, Integer[] matchIds, boolean added) {
            this.scoreLotteryType = scoreLotteryType;
            this.matchIds = matchIds;
            this.added = added;
        }

        private final ScoreLotteryType scoreLotteryType;


        public ScoreLotteryType getScoreLotteryType() {
            return scoreLotteryType;
        }

        private final Integer[] matchIds;

        public Integer[] getMatchIds() {
            return matchIds;
        }

        private final boolean added;

        public boolean isAdded() {
            return added;
        }
    }
}
