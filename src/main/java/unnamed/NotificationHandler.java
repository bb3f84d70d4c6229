/*
 * Serves the chat.pon/notifications method channel and posts chat message notifications, one per
 * chat, plus a summary per slot. showMessage merges each incoming message into a short per-chat
 * queue of lines, then hands a numbered snapshot of that queue to postChatNotification.
 * postChatNotification builds a messaging-style card and posts it only if no newer snapshot for
 * the chat has been recorded. The other half of the class manages one notification channel per
 * tone, gives a channel a new versioned id when its sound no longer matches, and moves active
 * notifications off the old channels before deleting them. All chat state is static and shared by
 * every instance; where both locks are needed, notifyLock is always taken before messageQueues.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import chat.pon.app.MainActivity;
import chat.pon.app.PonChatEntry;
import chat.pon.app.PonChatNotificationDismissed;
import chat.pon.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every field below except the last five is static, so several instances see the same chat queues,
 * posting records and channel map.
 */
public final class NotificationHandler implements MethodCallHandler {
    /**
     * Holds the tone-to-channel-id map. recreateToneChannel replaces it as a whole object under
     * channelLock and never edits it in place. When it is null, recreateToneChannel first rebuilds
     * it from the ids of the existing channels.
     */
    public static volatile Map channelOverrides;
    /**
     * Uptime in milliseconds of the most recent notify by this class. moveNotificationsToChannel
     * spaces its re-posts 300 ms after this value. A value of 0 or less means nothing has been
     * posted yet, so no wait is needed.
     */
    public static volatile long lastPostedAt;
    /**
     * Guards the replacement of channelOverrides. recreateToneChannel takes it only while already
     * holding notifyLock.
     */
    public static final Object channelLock = new Object();
    /**
     * Makes "check what was posted, then post or cancel" one step. Without it, a cancel could
     * remove a notification that another thread has just re-posted. Code that also needs
     * messageQueues takes this lock first.
     */
    public static final Object notifyLock = new Object();
    // Last post per notification id: the channel it went to, when, and whether it was a re-post.
    public static final LinkedHashMap postedNotices = new LinkedHashMap<>();
    public static final LazyValue sharedLazy = new LazyValue(new SwitchSupplier(12));
    /**
     * Supplies the Handler that receives the one-time channel setup task, the delayed clean-up
     * after a channel is recreated, and the clean-up retries.
     */
    public static final LazyValue handlerLazy = new LazyValue(new SwitchSupplier(13));
    // Tone key to its raw sound resource.
    public static final Map toneResources = MapUtils.mapOf(new Pair2[]{
            new Pair2("ponchat_incoming", R.raw.ponchat_incoming),
            new Pair2("ponchat_tone_drop", R.raw.ponchat_tone_drop),
            new Pair2("ponchat_tone_chime", R.raw.ponchat_tone_chime),
            new Pair2("ponchat_tone_ding", R.raw.ponchat_tone_ding),
            new Pair2("ponchat_tone_chord", R.raw.ponchat_tone_chord),
            new Pair2("ponchat_tone_marimba", R.raw.ponchat_tone_marimba),
            new Pair2("ponchat_tone_pulse", R.raw.ponchat_tone_pulse),
            new Pair2("ponchat_tone_rise", R.raw.ponchat_tone_rise)
    });
    // Message texts that announce a missed call.
    public static final Set missedCallLabels = SetUtils.setOf(new String[]{"未接来电", "未接视频通话", "Missed call", "Missed video call", "Missed Call", "Missed Video Call"});
    // Pending call events per chat key.
    public static final LinkedHashMap callHistory = new LinkedHashMap<>();
    // Recent lines per chat key; also the lock for the chat state below.
    public static final LinkedHashMap messageQueues = new LinkedHashMap<>();
    // Last delivery time per chat, so a burst updates the notification quietly while the first message alerts.
    public static final LinkedHashMap lastAlertTimes = new LinkedHashMap<>();
    /**
     * Sequence source for snapshots. buildSnapshot and dismissChat raise offset by one for each
     * use. putIfNewer(sequence, key) tells postChatNotification whether a snapshot is still the
     * newest for its chat. offset is only changed while messageQueues is held.
     */
    public static final OffsetDelegatingSource idSequence = new OffsetDelegatingSource(2);
    /**
     * Account label per slot, stored by postChatNotification and shown by updateGroupSummary as
     * the summary's subtext. The slot's entry is removed when a chat posts with no account label.
     */
    public static final LinkedHashMap slotSenders = new LinkedHashMap<>();
    // Last request map per chat key, used to rebuild its notification.
    public static final LinkedHashMap slotLabels = new LinkedHashMap<>();
    /**
     * Holds "slot|chat:messageId" keys, so a message id that has already left the short queue is
     * still recognised as a repeat. The set keeps insertion order and is trimmed to 512 entries by
     * dropping the oldest.
     */
    public static final LinkedHashSet seenMessageKeys = new LinkedHashSet<>();
    // Notification id to the uptime at which it was cancelled.
    public static final LinkedHashMap pendingCancels = new LinkedHashMap<>();
    /**
     * Ensures the setup task in setupChannels is posted only once per process, even when several
     * threads call setupChannels at the same moment.
     */
    public static final AtomicBoolean channelsSetUp = new AtomicBoolean(false);
    /**
     * The result waiting for the notification permission answer. While it is set, further
     * "request" calls are answered with null at once instead of opening a second prompt.
     */
    public RestorationResultHandler permissionResult;
    public final Context appContext;
    public final Activity activity;
    /**
     * Null when no messenger was given. The instance then gets no method calls but can still be
     * used directly.
     */
    public final MethodChannel methodChannel;
    /**
     * All chat and summary notifications are posted and cancelled through this helper, under the
     * ids worked out from ChannelHelper.hashToId or from the slot hash.
     */
    public final NotificationManagerCompat notifications;

    public NotificationHandler(Context context, MainActivity activity, BinaryMessenger messenger) {
        this.appContext = context;
        this.activity = activity;
        this.methodChannel = messenger != null ? new MethodChannel(messenger, "chat.pon/notifications") : null;
        this.notifications = NotificationManagerCompat.from(context);
        // The handler is only registered when a channel exists, so a null messenger never leads to
        // a null dereference.
        if (this.methodChannel != null) {
            this.methodChannel.setMethodCallHandler(this);
        }
    }

    // Cancels a notification unless it is a fresh post, and drops the slot's summary once no chat of the slot is left.
    public static final void cancelNotification(NotificationHandler handler, int id, String slot) {
        // The lookup in postedNotices and the cancel happen under one lock, so a post from
        // postChatNotification or moveNotificationsToChannel cannot land between them.
        synchronized (notifyLock) {
            QueuedMove posted = (QueuedMove) postedNotices.get(id);
            // A record with moved false is a regular post from postChatNotification or
            // updateGroupSummary, and it is kept. Ids with no record, or whose last post was a
            // re-post by moveNotificationsToChannel, are cancelled.
            if (posted == null || posted.moved) {
                handler.notifications.cancel(id);
            }
            if (slot != null) {
                // The summary id is the low byte of the slot's hash plus 7400, so it lies between
                // 7400 and 7655. Example: a slot whose hashCode is 0x1234 gives 0x34 = 52, so the
                // id is 7452. updateGroupSummary uses the same formula.
                QueuedMove summary = (QueuedMove) postedNotices.get((slot.hashCode() & 0xff) + 7400);
                // The summary is only looked at when its last post was a re-post, which mirrors
                // the rule for the chat notification above.
                if (summary != null && summary.moved) {
                    boolean noChats = true;
                    // messageQueues is nested inside notifyLock here, which is the lock order used
                    // throughout the class.
                    synchronized (messageQueues) {
                        for (Object chatKey : messageQueues.keySet()) {
                            // Chat keys are "slot|chatId", as built in showMessage. Adding the bar
                            // to the prefix stops slot "a" from matching a chat of slot "ab".
                            if (StringUtils.startsWith((String) chatKey, slot + "|", false)) {
                                noChats = false;
                                break;
                            }
                        }
                    }
                    if (noChats) {
                        // With no chats left for the slot, updateGroupSummary cancels the summary
                        // once no member of the group is visible. No labels are needed for that
                        // path.
                        handler.updateGroupSummary(slot, null);
                    }
                }
            }
        }
    }

    // Runs the call through ChannelHelper and passes its outcome to the result.
    public static void runAsync(RestorationResultHandler result, Callback call) {
        Holder answer = new Holder();
        Holder done = new Holder();
        // Both MediaTask objects get the same two holders, which is how the task wrapping call and
        // the task wrapping result share the answer and the completion state.
        // ChannelHelper.executeOnBackground decides which thread each one runs on.
        ChannelHelper.executeOnBackground(new MediaTask(done, result, answer, 5), new MediaTask(answer, call, done, 6));
    }

    // Copies the conversation channels of an old parent channel under a new parent that lacks them.
    public static void copyConversationChannels(NotificationManager manager, NotificationChannel oldParent, String newParentId, String oldParentId) {
        // Parent and conversation ids on channels exist only from API 30. A null old parent id
        // would match channels that have no parent at all.
        if (Build.VERSION.SDK_INT < 30 || oldParentId == null) {
            return;
        }
        // One listing of the channels serves all three scans below, so the copies and the check
        // for existing copies see the same state.
        List<NotificationChannel> channels = manager.getNotificationChannels();
        NotificationChannel newParent = null;
        for (NotificationChannel candidate : channels) {
            if (Equality.equal(candidate.getId(), newParentId)) {
                newParent = candidate;
                break;
            }
        }
        // Without the new parent there is nothing to attach the copies to, so the method does
        // nothing.
        if (newParent == null) {
            return;
        }
        ArrayList donors = new ArrayList<>();
        for (NotificationChannel child : channels) {
            if (Equality.equal(child.getParentChannelId(), newParentId)) {
                donors.add(child);
            }
        }
        // These are the conversation ids that already have a channel under the new parent.
        // Skipping them makes the method safe to call again for the same pair.
        ArrayList conversationIds = new ArrayList<>();
        for (Object donor : donors) {
            String str = ((NotificationChannel) donor).getConversationId();
            if (str != null) {
                conversationIds.add(str);
            }
        }
        Set existing = CollectionUtils.toSet(conversationIds);
        // cleanupChannels passes a null old parent for orphaned conversations. In that case every
        // copy takes the new parent's importance and sound, because there is no old parent default
        // to compare against.
        boolean hasOldParent = oldParent != null;
        for (NotificationChannel conv : channels) {
            if (!Equality.equal(conv.getParentChannelId(), oldParentId)) {
                continue;
            }
            String convId = conv.getConversationId();
            if (convId == null || existing.contains(convId)) {
                continue;
            }
            // A conversation still on the old parent's setting follows the new parent.
            Number importance = conv.getImportance();
            Integer oldImportance = oldParent != null ? Integer.valueOf(oldParent.getImportance()) : null;
            Number parentImportance = newParent.getImportance();
            // Example: old parent importance 4, conversation importance 4 and new parent
            // importance 3 give the copy 3. A conversation the user set to 2 keeps 2.
            if (!hasOldParent || Equality.equal(importance, oldImportance)) {
                importance = parentImportance;
            }
            NotificationChannel copy = null;
            // If building the channel throws, copy stays null and this conversation is skipped
            // while the loop goes on.
            try {
                CharSequence name = conv.getName();
                // The copy's id joins the new parent id and the conversation id with " : ". A
                // conversation with no name is named after its id.
                copy = new NotificationChannel(newParentId + " : " + convId, name == null ? convId : name, importance.intValue());
            } catch (Exception e) {
            }
            if (copy != null) {
                copy.setConversationId(newParentId, convId);
                Uri sound = conv.getSound();
                Uri oldSound = oldParent != null ? oldParent.getSound() : null;
                Uri parentSound = newParent.getSound();
                // The same rule as for importance: a sound left at the old parent's default is
                // replaced by the new parent's sound, and a custom sound is kept.
                if (!hasOldParent || Equality.equal(sound, oldSound)) {
                    sound = parentSound;
                }
                // If the chosen sound is the new parent's, the new parent's audio attributes go
                // with it. A kept custom sound keeps the conversation's own attributes.
                copy.setSound(sound, Equality.equal(sound, newParent.getSound()) ? newParent.getAudioAttributes() : conv.getAudioAttributes());
                // The vibration pattern is copied only when the conversation vibrates and has a
                // pattern. The vibration flag itself is then set in every case.
                if (conv.shouldVibrate()) {
                    long[] vibration = conv.getVibrationPattern();
                    if (vibration != null) {
                        copy.setVibrationPattern(vibration);
                    }
                }
                copy.enableVibration(conv.shouldVibrate());
                copy.enableLights(conv.shouldShowLights());
                copy.setLightColor(conv.getLightColor());
                copy.setShowBadge(conv.canShowBadge());
            }
            if (copy != null) {
                try {
                    // A copy that the system rejects is skipped, so the other conversations are
                    // still copied.
                    manager.createNotificationChannel(copy);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Callers hold messageQueues, because the read-increment-write of offset below is not atomic
     * by itself. Example: with offset 41 the snapshot gets sequence 42 and offset becomes 42.
     */
    public static NotificationSnapshot buildSnapshot(List lines, boolean onlyAlertOnce) {
        OffsetDelegatingSource sequence = idSequence;
        return new NotificationSnapshot(CollectionUtils.toList(lines), onlyAlertOnce, sequence.offset = sequence.offset + 1L);
    }

    /**
     * Clears a chat's notification and makes any snapshot of that chat built before this call
     * count as stale in postChatNotification.
     */
    public final void dismissChat(String key) {
        synchronized (notifyLock) {
            synchronized (messageQueues) {
                ChannelHelper.invalidateChannel(key);
                // Recording a new, higher sequence for the key means that a snapshot built
                // earlier, but posted after this, fails putIfNewer and is not shown.
                idSequence.putIfNewer(idSequence.offset += 1L, key);
            }
            // This is the same id postChatNotification posts under, because both use
            // ChannelHelper.hashToId on the chat key.
            notifications.cancel(ChannelHelper.hashToId(key));
        }
        // The slot is the part of the key before the bar. The summary is updated after notifyLock
        // has been released.
        this.updateGroupSummary(TextUtils2.substringBefore(key, '|'), null);
    }

    /**
     * Maps each tone that has a channel to a display title; the title is empty or taken from the
     * channel's sound. Tones without a channel, or with a classification other than 1 or 2, are
     * left out.
     */
    public final LinkedHashMap getToneTitles() {
        Context ctx = appContext;
        Object systemService = ctx.getSystemService("notification");
        NotificationManager manager = (NotificationManager) systemService;
        LinkedHashMap result = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) toneResources.entrySet()) {
            String id = (String) entry.getKey();
            int resource = ((Number) entry.getValue()).intValue();
            // The channel id comes from ChannelHelper.getChannelId, so a tone whose channel was
            // recreated under a versioned id is looked up under that id.
            NotificationChannel notificationChannel = manager.getNotificationChannel(ChannelHelper.getChannelId(ctx, id));
            if (notificationChannel == null) {
                continue;
            }
            Uri sound = notificationChannel.getSound();
            String soundUri = sound != null ? sound.toString() : null;
            int importance = notificationChannel.getImportance();
            String packageName = ctx.getPackageName();
            // The classification depends on the channel's current sound, importance, tone key, raw
            // resource and package. Value 1 keeps the empty title, value 2 derives a title from
            // the sound, and any other value skips the tone.
            int state = ChannelHelper.classifyResourceUri(soundUri, importance, id, resource, packageName);
            String title = "";
            if (state != 1) {
                if (state != 2) {
                    continue;
                }
                Uri uri = notificationChannel.getSound();
                if (uri != null) {
                    String fromQuery = null;
                    try {
                        // A title query parameter on the sound URI wins. A blank value counts as
                        // absent, and a URI whose query cannot be read is treated the same way.
                        fromQuery = uri.getQueryParameter("title");
                        if (fromQuery != null && TextUtils2.isBlank(fromQuery)) {
                            fromQuery = null;
                        }
                    } catch (Exception e) {
                        fromQuery = null;
                    }
                    if (fromQuery != null) {
                        title = fromQuery;
                    } else {
                        Ringtone ringtone;
                        try {
                            // The next fallback is the ringtone's own title. A URI that
                            // RingtoneManager cannot resolve leaves ringtone null.
                            ringtone = RingtoneManager.getRingtone(ctx, uri);
                        } catch (Exception e2) {
                            ringtone = null;
                        }
                        String fromRingtone = null;
                        if (ringtone != null) {
                            try {
                                fromRingtone = ringtone.getTitle(ctx);
                            } catch (Exception e3) {
                                fromRingtone = null;
                            } finally {
                                try {
                                    // The ringtone is stopped in the finally block, whether or not
                                    // reading the title worked, and any error from stop is
                                    // ignored.
                                    ringtone.stop();
                                } catch (Exception e4) {
                                }
                            }
                        }
                        if (fromRingtone != null && !TextUtils2.isBlank(fromRingtone)) {
                            title = fromRingtone;
                        } else {
                            // The last fallback is the last path segment of the URI, or the whole
                            // URI string when it has no path.
                            title = uri.getLastPathSegment();
                            if (title == null) {
                                title = uri.toString();
                            }
                        }
                    }
                }
            }
            result.put(id, title);
        }
        return result;
    }

    /**
     * Returns the channel id for a tone and makes sure that channel exists with the given title.
     * Unknown or null tones use ponchat_incoming.
     */
    public final String ensureToneChannel(String requestedTone, String title) {
        String tone;
        if (requestedTone != null) {
            // Only keys of toneResources are accepted. Any other name becomes ponchat_incoming, so
            // a raw resource name is never built from outside input.
            if (!toneResources.containsKey(requestedTone)) {
                requestedTone = null;
            }
            tone = requestedTone != null ? requestedTone : "ponchat_incoming";
        } else {
            tone = "ponchat_incoming";
        }
        Context ctx = appContext;
        // The default tone's channel is managed by setupChannels, so its id is returned without
        // creating or renaming anything.
        if (tone.equals("ponchat_incoming")) {
            return ChannelHelper.getIncomingChannelId(ctx);
        }
        String id = ChannelHelper.getChannelId(ctx, tone);
        if (title == null) {
            title = tone;
        }
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService("notification");
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(id);
        // createNotificationChannel is called only when the channel is missing or its name differs
        // from title. For an existing channel this updates the name and keeps the user's settings.
        // Example: a missing channel gives null versus "Drop", so it is created.
        if (!Equality.equal(notificationChannel != null ? notificationChannel.getName() : null, title)) {
            notificationManager.createNotificationChannel(createToneChannel(tone, title, id));
        }
        return id;
    }

    /**
     * Creates or renames the ponchat_incoming and unheard channels. Names passed in labels win
     * over the current names, which win over the English defaults.
     */
    public final void setupChannels(Map labels) {
        Object systemService = appContext.getSystemService("notification");
        NotificationManager m = (NotificationManager) systemService;
        // Only the first call in the process posts the setup task, and the handler runs it later,
        // off this call.
        if (channelsSetUp.compareAndSet(false, true)) {
            Handler handler = (Handler) handlerLazy.getValue();
            handler.post(new ActionTask(15, m, this));
        }
        synchronized (notifyLock) {
            String incomingId = ChannelHelper.getIncomingChannelId(appContext);
            NotificationChannel incoming = m.getNotificationChannel(incomingId);
            CharSequence name;
            String oldMessagesName;
            // The current names are read so they can be compared with the wanted names, and kept
            // when no label is given.
            if (incoming != null && (name = incoming.getName()) != null) {
                oldMessagesName = name.toString();
            } else {
                oldMessagesName = null;
            }
            NotificationChannel unheardChannel = m.getNotificationChannel("ponchat_messages_unheard");
            CharSequence name2;
            String oldUnheardName;
            if (unheardChannel != null && (name2 = unheardChannel.getName()) != null) {
                oldUnheardName = name2.toString();
            } else {
                oldUnheardName = null;
            }
            Object obj = labels != null ? labels.get("channelMessages") : null;
            String messagesName = obj instanceof String ? (String) obj : null;
            if (messagesName == null) {
                messagesName = oldMessagesName != null ? oldMessagesName : "Messages";
            }
            Object obj2 = labels != null ? labels.get("channelUnheard") : null;
            String unheardName = obj2 instanceof String ? (String) obj2 : null;
            if (unheardName == null) {
                unheardName = oldUnheardName != null ? oldUnheardName : "Messages without sound";
            }
            // Returns when nothing would change. Example: labels is null and both channels exist,
            // so each wanted name equals its current name and no channel call is made. If the
            // unheard channel is missing, null differs from "Messages without sound" and both
            // channels are written.
            if (Equality.equal(oldMessagesName, messagesName) && Equality.equal(oldUnheardName, unheardName)) {
                return;
            }
            NotificationChannel tone = createToneChannel("ponchat_incoming", messagesName, incomingId);
            // The unheard channel has no sound and no vibration but still shows a badge.
            // postChatNotification posts quiet chats to it.
            NotificationChannel unheard = new NotificationChannel("ponchat_messages_unheard", unheardName, 4);
            unheard.setSound(null, null);
            unheard.enableVibration(false);
            unheard.setShowBadge(true);
            // Both channels are written in one call. For channels that already exist, only the
            // name changes, so the user's sound and importance settings stay as they are.
            m.createNotificationChannels(ListUtil.listOf(new NotificationChannel[]{tone, unheard}));
        }
    }

    // Re-posts the active notifications of one channel onto the target channel, keeping posts 300 ms apart.
    public final void moveNotificationsToChannel(NotificationManager nm, String oldChannelId, String targetChannelId, LinkedHashMap moveTries, ArrayList moveStates) {
        // This first listing only picks which notifications to try. Each one is looked up again
        // under the lock, because the wait below can leave the list out of date.
        StatusBarNotification[] activeNotifications = nm.getActiveNotifications();
        ArrayList onOldChannel = new ArrayList<>();
        for (StatusBarNotification it : activeNotifications) {
            if (Equality.equal(it.getNotification().getChannelId(), oldChannelId)) {
                onOldChannel.add(it);
            }
        }
        ArrayList keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(onOldChannel, 10));
        for (Object item : onOldChannel) {
            StatusBarNotification it2 = (StatusBarNotification) item;
            // The attempt counter key is "tag|id", and a null tag appears as "null". moveTries
            // belongs to the cleanupChannels caller and carries over between retry rounds.
            keys.add(new Pair2(it2.getTag(), Integer.valueOf(it2.getId())));
        }
        for (Object element : keys) {
            Pair2 pair = (Pair2) element;
            String tag = (String) pair.first;
            int id = ((Number) pair.second).intValue();
            String key = tag + "|" + id;
            Integer num = (Integer) moveTries.get(key);
            int attemptsSoFar = num != null ? num.intValue() : 0;
            long wait = 0L;
            // A wait is worked out only while attempts remain. Example: lastPostedAt 10000 and now
            // 10120 give a wait of 180 ms. If now is 10400, the result is negative and becomes 0.
            if (attemptsSoFar < 3) {
                long lastPosted = NotificationHandler.lastPostedAt;
                long now = SystemClock.uptimeMillis();
                wait = lastPosted <= 0L ? 0L : (lastPosted + 300L) - now;
                if (wait < 0L) {
                    wait = 0L;
                }
            }
            if (wait > 0L) {
                try {
                    // The sleep happens outside notifyLock, so other posts are not held up. An
                    // interrupted sleep only shortens the wait.
                    Thread.sleep(wait);
                } catch (Exception e) {
                }
            }
            synchronized (notifyLock) {
                // If the notification is gone or already off the old channel, WAIT is recorded.
                // cleanupChannels then retries, and the next round no longer lists that
                // notification at all.
                StatusBarNotification[] current = nm.getActiveNotifications();
                StatusBarNotification activeNotification = null;
                for (StatusBarNotification candidate : current) {
                    if (candidate.getId() == id && Equality.equal(candidate.getTag(), tag) && Equality.equal(candidate.getNotification().getChannelId(), oldChannelId)) {
                        activeNotification = candidate;
                        break;
                    }
                }
                if (activeNotification == null) {
                    moveStates.add(AgentState.WAIT);
                } else {
                    Long cancelledAt;
                    // The cancel time is read under messageQueues, which is the lock
                    // postChatNotification and updateGroupSummary use when writing pendingCancels.
                    synchronized (messageQueues) {
                        cancelledAt = (Long) pendingCancels.get(id);
                    }
                    QueuedMove lastMove = (QueuedMove) postedNotices.get(id);
                    String postGroupKey = activeNotification.getNotification().getGroup();
                    boolean summaryVisibleOther = false;
                    // A group summary keeps waiting while members of its group sit on another channel.
                    if ((activeNotification.getNotification().flags & 0x200) != 0) {
                        for (StatusBarNotification other : current) {
                            if (Equality.equal(other.getNotification().getGroup(), postGroupKey) && !Equality.equal(other.getNotification().getChannelId(), oldChannelId)) {
                                summaryVisibleOther = true;
                                break;
                            }
                        }
                    }
                    String last = lastMove != null ? lastMove.channelName : null;
                    long since = lastMove != null ? lastMove.position : 0L;
                    long now2 = SystemClock.uptimeMillis();
                    AgentState decision;
                    // WAIT when this id went to another channel less than 1000 ms ago, or was
                    // cancelled at most 3000 ms ago. MOVE while fewer than 3 attempts were made.
                    // After that, WAIT for a summary whose group has members elsewhere, and
                    // otherwise STUCK. Example: the fourth try on a plain chat notification gives
                    // STUCK.
                    if (last != null && !last.equals(oldChannelId) && now2 - since < 1000L
                            || cancelledAt != null && now2 - cancelledAt <= 3000L) {
                        decision = AgentState.WAIT;
                    } else if (attemptsSoFar < 3) {
                        decision = AgentState.MOVE;
                    } else if (summaryVisibleOther) {
                        decision = AgentState.WAIT;
                    } else {
                        decision = AgentState.STUCK;
                    }
                    moveStates.add(decision);
                    if (decision == AgentState.MOVE) {
                        // The attempt is counted before posting, so a build or notify that throws
                        // still uses up one of the three attempts.
                        moveTries.put(key, attemptsSoFar + 1);
                        try {
                            // The builder is recovered from the posted notification, so only the
                            // channel changes. Alert-once keeps the move from sounding or
                            // vibrating again.
                            Notification notification = Notification.Builder.recoverBuilder(appContext, activeNotification.getNotification()).setChannelId(targetChannelId).setOnlyAlertOnce(true).build();
                            try {
                                nm.notify(tag, id, notification);
                                long posted = SystemClock.uptimeMillis();
                                // The re-post is marked moved true, so cancelNotification will
                                // cancel it on request, and lastPostedAt paces the next move.
                                postedNotices.put(id, new QueuedMove(posted, targetChannelId, true));
                                NotificationHandler.lastPostedAt = posted;
                            } catch (Exception e2) {
                            }
                        } catch (Exception e3) {
                        }
                    }
                }
            }
        }
    }

    // Returns the first message channel the user has turned off, or null.
    public final String findSilentChannel(NotificationManager nm) {
        Context ctx = appContext;
        String incoming = ChannelHelper.getIncomingChannelId(ctx);
        NotificationChannel n = nm.getNotificationChannel(incoming);
        // The default message channel is checked before the other tones, so it wins when several
        // are turned off.
        if (n != null && n.getImportance() == 0) {
            return incoming;
        }
        ArrayList otherTones = new ArrayList<>();
        // Every other tone's channel id is worked out, and the channels are checked in the
        // iteration order of toneResources' keys. Tones whose channel does not exist are passed
        // over.
        for (Object tone : toneResources.keySet()) {
            if (!Equality.equal((String) tone, "ponchat_incoming")) {
                otherTones.add(tone);
            }
        }
        ArrayList channelIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(otherTones, 10));
        for (Object tone : otherTones) {
            channelIds.add(ChannelHelper.getChannelId(ctx, (String) tone));
        }
        for (Object channelId : channelIds) {
            NotificationChannel nc = nm.getNotificationChannel((String) channelId);
            if (nc != null && nc.getImportance() == 0) {
                return (String) channelId;
            }
        }
        return null;
    }

    /**
     * Builds the chat's messaging-style card from the snapshot and the request map saved by
     * showMessage. It posts the card only if the snapshot is still the newest for key. Nothing is
     * posted when chat, title or the snapshot's lines are missing.
     */
    public final void postChatNotification(String key, Map meta, NotificationSnapshot snapshot) {
        List snapshotLines = snapshot.lines;
        Object obj = meta.get("labels");
        Map labels = obj instanceof Map ? (Map) obj : null;
        Object obj2 = meta.get("slot");
        String slot = obj2 instanceof String ? (String) obj2 : null;
        // A missing slot becomes the empty string, which still forms a valid group key and summary
        // id.
        String slot2 = slot != null ? slot : "";
        Object obj3 = meta.get("chat");
        String chatId = obj3 instanceof String ? (String) obj3 : null;
        if (chatId == null) {
            return;
        }
        Object obj4 = meta.get("title");
        String chatTitle = obj4 instanceof String ? (String) obj4 : null;
        if (chatTitle == null) {
            return;
        }
        Object obj5 = meta.get("group");
        boolean isGroup = obj5 instanceof Boolean ? ((Boolean) obj5).booleanValue() : false;
        Object obj6 = meta.get("silent");
        boolean silent = obj6 instanceof Boolean ? ((Boolean) obj6).booleanValue() : false;
        Object obj7 = meta.get("secret");
        boolean secret = obj7 instanceof Boolean ? ((Boolean) obj7).booleanValue() : false;
        // The newest line gives the collapsed text, the sender shown in groups, and the card's
        // timestamp.
        ChatLine chatLine = (ChatLine) (snapshotLines.isEmpty() ? null : snapshotLines.get(snapshotLines.size() - 1));
        if (chatLine == null) {
            return;
        }
        String lastText = chatLine.text;
        String lastSender = chatLine.sender;
        long lastTime = chatLine.time;
        boolean onlyAlertOnce = snapshot.onlyAlertOnce;

        Object obj8 = labels != null ? labels.get("you") : null;
        String you = obj8 instanceof String ? (String) obj8 : null;
        if (you == null) {
            you = "You";
        }
        // The user's own Person; lines marked mine are added with a null sender and therefore
        // shown as this person.
        Person selfPerson = new Person.Builder()
                .setName(you)
                .setIcon(null)
                .setUri(null)
                .setKey(null)
                .setBot(false)
                .setImportant(false).build();
        LinkedHashMap people = new LinkedHashMap<>();
        Object obj9 = meta.get("avatar");
        byte[] avatarBytes = obj9 instanceof byte[] ? (byte[]) obj9 : null;
        Bitmap bitmap = null;
        if (avatarBytes != null) {
            try {
                bitmap = BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.length);
                // Images larger than 192 px on a side are scaled down to fit, keeping their shape.
                // Example: 400×300 uses scale 0.48 and becomes 192×144. For 1000×4 the height
                // works out to 0.768, truncates to 0, and is raised to 1.
                if (bitmap != null && (bitmap.getWidth() > 192 || bitmap.getHeight() > 192)) {
                    float scale = 192.0f / Math.max(bitmap.getWidth(), bitmap.getHeight());
                    int targetWidth = (int) (bitmap.getWidth() * scale);
                    if (targetWidth < 1) {
                        targetWidth = 1;
                    }
                    int targetHeight = (int) (bitmap.getHeight() * scale);
                    if (targetHeight < 1) {
                        targetHeight = 1;
                    }
                    bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                }
            } catch (Exception e) {
                bitmap = null;
            }
        }
        // Without a usable avatar, draw the initials on the chat colour.
        if (bitmap == null) {
            try {
                Object obj10 = meta.get("initials");
                String initials = obj10 instanceof String ? (String) obj10 : null;
                if (initials == null || initials.length() <= 0) {
                    initials = null;
                }
                Object obj11 = meta.get("color");
                Number colorNum = obj11 instanceof Number ? (Number) obj11 : null;
                Long color = colorNum != null ? Long.valueOf(colorNum.longValue()) : null;
                // Both non-empty initials and a colour are needed. With either missing, the chat
                // has no avatar.
                if (initials != null && color != null) {
                    Bitmap result = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    // The OR sets the alpha byte, so a colour sent without alpha is drawn opaque.
                    // Example: 0x3366cc becomes 0xff3366cc.
                    canvas.drawColor((int) color.longValue() | 0xff000000);
                    Paint paint = new Paint(1);
                    paint.setColor(-1);
                    paint.setTextSize(56.470585f);
                    paint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
                    paint.setTextAlign(Paint.Align.CENTER);
                    // Subtracting half of (descent + ascent) from the centre puts the text's
                    // vertical middle at 96. Example: ascent -52 and descent 14 give a baseline of
                    // 96 + 19 = 115.
                    canvas.drawText(initials, 96.0f, 96.0f - (paint.descent() + paint.ascent()) / 2.0f, paint);
                    bitmap = result;
                }
            } catch (Exception e2) {
                bitmap = null;
            }
        }
        NotificationCompat.MessagingStyle msgStyle = new NotificationCompat.MessagingStyle(selfPerson);
        Object obj12 = meta.get("account");
        String account = obj12 instanceof String ? (String) obj12 : null;
        if (account == null || account.length() <= 0) {
            account = null;
        }
        // Group chats show "title · account" as the conversation title. One-to-one chats show the
        // account label as the title only when there is one.
        if (isGroup) {
            msgStyle.setConversationTitle(account != null ? Strings.concat(chatTitle, " \u00b7 ", account) : chatTitle);
            msgStyle.setGroupConversation(true);
        } else if (account != null) {
            msgStyle.setConversationTitle(account);
        }

        // The style keeps at most 25 messages, dropping the oldest when a 26th is added.
        for (Object element : snapshotLines) {
            ChatLine line = (ChatLine) element;
            if (line.mine) {
                NotificationCompat.MessagingStyle.Message message = new NotificationCompat.MessagingStyle.Message(line.text, line.time, (Person) null);
                List messages = msgStyle.getMessages();
                messages.add(message);
                if (messages.size() > 25) {
                    messages.remove(0);
                }
            } else {
                String sender = line.sender;
                // People are keyed by sender name, so every line from one sender shares one
                // Person.
                Object known = people.get(sender);
                if (known == null) {
                    String senderName = line.sender;
                    // One-to-one chats carry the avatar on the sender. Group chats use it as the
                    // card's large icon below instead.
                    IconCompat iconCompat = !isGroup && bitmap != null ? IconCompat.createWithBitmap(bitmap) : null;
                    Person person = new Person.Builder()
                            .setName(senderName)
                            .setIcon(iconCompat)
                            .setUri(null)
                            .setKey(senderName)
                            .setBot(false)
                            .setImportant(false).build();
                    people.put(sender, person);
                    known = person;
                }
                Person sender2 = (Person) known;
                NotificationCompat.MessagingStyle.Message message = new NotificationCompat.MessagingStyle.Message(line.text, line.time, sender2);
                List messages = msgStyle.getMessages();
                messages.add(message);
                if (messages.size() > 25) {
                    messages.remove(0);
                }
            }
        }
        // This id is shared with dismissChat, the stale check and the delete intent, because all
        // of them hash the same chat key.
        int id = ChannelHelper.hashToId(key);
        int invokeFlags = PonChatEntry.NO_FLAGS;
        Intent intent = new Intent("chat.pon.app.OPEN_NOTIFICATION").putExtra("ponchat.chat", chatId).putExtra("ponchat.slot", slot2);
        String tokenState = TokenHelper.current;
        Intent open = intent.putExtra("ponchat.token", TokenHelper.token(appContext)).putExtra("ponchat.notice", ChannelHelper.hashToId(key));
        Object obj14 = meta.get("thread");
        Number threadId = obj14 instanceof Number ? (Number) obj14 : null;
        long threadIdLong = threadId != null ? threadId.longValue() : 0L;
        // A thread id is added only when it is positive. 0 and missing both mean no thread.
        if (threadIdLong > 0L) {
            open.putExtra("ponchat.thread", threadIdLong);
        }
        // Using the notification id as request code gives each chat its own content PendingIntent,
        // so opening one chat does not reuse another chat's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, id, IntentHelper.buildLaunchIntent(appContext, open), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Swiping the card away sends the chat key to PonChatNotificationDismissed.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(appContext, ChannelHelper.hashToId(key),
                new Intent(appContext, PonChatNotificationDismissed.class).setPackage(appContext.getPackageName())
                        .putExtra("chat.pon.notification.key", key), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Object obj15 = meta.get("channelSilent");
        Boolean channelSilent = obj15 instanceof Boolean ? (Boolean) obj15 : null;
        // channelSilent, when present, decides the channel, and silent also silences the card
        // itself. Example: silent true with channelSilent false posts to the tone channel but as a
        // silent card.
        boolean quiet = channelSilent != null ? channelSilent.booleanValue() : silent;
        String channelId;
        if (quiet) {
            channelId = "ponchat_messages_unheard";
        } else {
            Object toneObj = meta.get("tone");
            String tone = toneObj instanceof String ? (String) toneObj : null;
            if (tone != null) {
                if (!toneResources.containsKey(tone)) {
                    tone = null;
                }
                if (tone == null) {
                    tone = "ponchat_incoming";
                }
            } else {
                tone = "ponchat_incoming";
            }
            // This is the first choice of channel. It can be replaced before posting by the id
            // ensureToneChannel returns.
            channelId = ChannelHelper.getChannelId(appContext, tone);
        }

        NotificationCompat.Builder card = new NotificationCompat.Builder(appContext, channelId);
        card.setSmallIcon(R.drawable.ic_ponchat_call);
        card.setColor(appContext.getColor(R.color.ponchat_brand));
        card.setStyle(msgStyle);
        card.setContentTitle(chatTitle);
        card.setContentText(isGroup ? Strings.concat(lastSender, ": ", lastText) : lastText);
        card.setWhen(lastTime);
        card.setShowWhen(true);
        card.setAutoCancel(true);
        card.setCategory("msg");
        card.setPriority(1);
        // The group key is per slot, matching the key updateGroupSummary gives the slot's summary
        // and counts.
        card.setGroup("ponchat.messages.".concat(slot2));
        card.setContentIntent(contentIntent);
        card.setDeleteIntent(deleteIntent);
        // The count is the number of lines in the snapshot, which showMessage keeps at seven or
        // fewer.
        card.setNumber(snapshotLines.size());
        if (isGroup && bitmap != null) {
            card.setLargeIcon(bitmap);
        }
        if (silent) {
            card.setSilent(true);
        }
        // The account label is stored under messageQueues, so updateGroupSummary reads a
        // consistent value.
        synchronized (messageQueues) {
            if (account != null) {
                slotSenders.put(slot2, account);
            } else {
                slotSenders.remove(slot2);
            }
        }
        Object obj16 = meta.get("actions");
        String actions = obj16 instanceof String ? (String) obj16 : null;
        if (actions == null) {
            actions = "none";
        }
        ArrayList incomingLines = new ArrayList<>();
        for (Object element : snapshotLines) {
            if (!((ChatLine) element).mine) {
                incomingLines.add(element);
            }
        }
        // lastMessageId is the largest id among incoming lines, and it is 0 when there are none.
        // Example: incoming ids 10, 14 and 12 give 14, which the action intents carry.
        ArrayList incomingIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(incomingLines, 10));
        for (Object element : incomingLines) {
            incomingIds.add(Long.valueOf(((ChatLine) element).message));
        }
        long lastMessageId = 0L;
        for (Object element : incomingIds) {
            long value = ((Number) element).longValue();
            if (value > lastMessageId) {
                lastMessageId = value;
            }
        }
        // Reply and read actions appear only for "reply" or "read", when an incoming message id
        // exists, the chat is not secret, and the ponchat_push preferences are not marked locked.
        if ((actions.equals("reply") || actions.equals("read")) && lastMessageId > 0L && !secret) {
            PushChannelHandler pushState = PushChannelHandler.instance;
            if (!appContext.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE).getBoolean("locked", false)) {
                NotificationActions actionHelper = NotificationActions.INSTANCE;
                Object obj17 = meta.get("user");
                Number userNum = obj17 instanceof Number ? (Number) obj17 : null;
                long userId = userNum != null ? userNum.longValue() : 0L;
                boolean reply = actions.equals("reply");
                ArrayList built = new ArrayList<>();
                if (reply) {
                    // On API 31 and above the reply intent is built mutable, as the system needs
                    // it to be to add the typed reply text.
                    int mutable = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
                    PendingIntent replyIntent = PendingIntent.getBroadcast(appContext, 1,
                            NotificationActions.buildIntent(appContext, slot2, chatId, lastMessageId, userId, "chat.pon.app.NOTIFICATION_REPLY"),
                            mutable | PendingIntent.FLAG_UPDATE_CURRENT);
                    HashSet allowedData = new HashSet<>();
                    Bundle inputExtras = new Bundle();
                    Object obj18 = labels != null ? labels.get("replyPlaceholder") : null;
                    String placeholder = obj18 instanceof String ? (String) obj18 : null;
                    if (placeholder == null) {
                        String language = LocaleInfo.language;
                        // A language stored in LocaleInfo decides the text. Otherwise the device
                        // language does, and "zh" selects the Chinese text over the English one.
                        if (language != null ? !language.equals("zh") : !Equality.equal(Locale.getDefault().getLanguage(), "zh")) {
                            placeholder = "Write a message\u2026";
                        } else {
                            placeholder = "\u5199\u4e00\u6761\u6d88\u606f\u2026";
                        }
                    }
                    RemoteInput input = new RemoteInput.Builder(NotificationActions.REPLY_TEXT).setLabel(placeholder).addExtras(inputExtras).build();
                    IconCompat replyIcon = IconCompat.createWithResource(appContext, R.drawable.ic_ponchat_reply);
                    Object obj19 = labels != null ? labels.get("reply") : null;
                    String replyLabel = obj19 instanceof String ? (String) obj19 : null;
                    if (replyLabel == null) {
                        String language = LocaleInfo.language;
                        if (language != null ? !language.equals("zh") : !Equality.equal(Locale.getDefault().getLanguage(), "zh")) {
                            replyLabel = "Reply";
                        } else {
                            replyLabel = "\u56de\u590d";
                        }
                    }
                    NotificationCompat.Action.Builder replyAction = new NotificationCompat.Action.Builder(replyIcon, replyLabel, replyIntent);
                    replyAction.addRemoteInput(input);
                    replyAction.setAllowGeneratedReplies(false);
                    replyAction.setSemanticAction(1);
                    replyAction.setShowsUserInterface(false);
                    built.add(replyAction.build());
                }
                PendingIntent readIntent = PendingIntent.getBroadcast(appContext, 2,
                        NotificationActions.buildIntent(appContext, slot2, chatId, lastMessageId, userId, "chat.pon.app.NOTIFICATION_READ"),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                IconCompat readIcon = IconCompat.createWithResource(appContext, R.drawable.ic_ponchat_read);
                Object obj20 = labels != null ? labels.get("markRead") : null;
                String readLabel = obj20 instanceof String ? (String) obj20 : null;
                // The read label starts with the Chinese text and is switched to "Mark Read"
                // unless the language is "zh", the same choice as for the reply labels.
                if (readLabel == null) {
                    readLabel = "\u6807\u4e3a\u5df2\u8bfb";
                    String language = LocaleInfo.language;
                    if (language != null ? !language.equals("zh") : !Equality.equal(Locale.getDefault().getLanguage(), "zh")) {
                        readLabel = "Mark Read";
                    }
                }
                NotificationCompat.Action.Builder readAction = new NotificationCompat.Action.Builder(readIcon, readLabel, readIntent);
                readAction.setSemanticAction(2);
                readAction.setShowsUserInterface(false);
                built.add(readAction.build());
                // Only the actions that were built are added, so "read" gives one action and
                // "reply" gives two.
                for (Object element : built) {
                    NotificationCompat.Action action = (NotificationCompat.Action) element;
                    if (action != null) {
                        card.addAction(action);
                    }
                }
            }
        }
        // The card's own visibility is set here, and publicVersion below supplies the text the
        // lock screen shows in its place.
        card.setVisibility(0);
        // Lock-screen version without the message contents.
        NotificationCompat.Builder redactedCard = new NotificationCompat.Builder(appContext, channelId);
        redactedCard.setSmallIcon(R.drawable.ic_ponchat_call);
        redactedCard.setColor(appContext.getColor(R.color.ponchat_brand));
        Object appObj = labels != null ? labels.get("app") : null;
        String appLabel = appObj instanceof String ? (String) appObj : null;
        redactedCard.setContentTitle(appLabel == null ? "PonChat" : appLabel);
        Object newMessageObj = labels != null ? labels.get("newMessage") : null;
        String newMessageLabel = newMessageObj instanceof String ? (String) newMessageObj : null;
        redactedCard.setContentText(newMessageLabel == null ? "New message" : newMessageLabel);
        redactedCard.setWhen(lastTime);
        redactedCard.setShowWhen(true);
        redactedCard.setCategory("msg");
        redactedCard.setNumber(snapshotLines.size());
        card.setPublicVersion(redactedCard.build());
        // Set from the snapshot, so edits, paired call lines and quick follow-ups update the card
        // without alerting again.
        if (onlyAlertOnce) {
            card.setOnlyAlertOnce(true);
        }
        String shortcutId = "ponchat-chat:".concat(chatId);
        // A shortcut link is used only for non-secret chats without an account label. It is set
        // only if a shortcut with that id is already listed, so the card never names a missing
        // shortcut.
        if (!secret && account == null) {
            List shortcuts = ShortcutManagerCompat.getDynamicShortcuts(appContext);
            boolean found = false;
            for (Object element : shortcuts) {
                if (Equality.equal(((ShortcutInfoCompat) element).getId(), shortcutId)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                card.setShortcutId(shortcutId);
            }
        }
        Bundle extras = new Bundle();
        extras.putString("ponchat.slot", slot2);
        extras.putString("ponchat.chat", chatId);
        ArrayList identified = new ArrayList<>();
        // Only incoming lines with a positive id are listed in the extras under ponchat.messages.
        for (Object element : snapshotLines) {
            ChatLine line = (ChatLine) element;
            if (!line.mine && line.message > 0L) {
                identified.add(element);
            }
        }
        ArrayList messageIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(identified, 10));
        for (Object element : identified) {
            messageIds.add(Long.valueOf(((ChatLine) element).message));
        }
        extras.putLongArray("ponchat.messages", CollectionUtils.toLongArray(messageIds));
        // The extras are merged into any the builder already has, rather than replacing them.
        Bundle it3 = card.getExtras();
        if (it3 == null) {
            card.setExtras(new Bundle(extras));
        } else {
            it3.putAll(extras);
        }
        try {
            boolean stale;
            // The newness check and the post happen under one lock, so a newer snapshot cannot be
            // posted and then overwritten by this older one.
            synchronized (notifyLock) {
                boolean newest;
                synchronized (messageQueues) {
                    newest = idSequence.putIfNewer(snapshot.sequence, key);
                }
                // A snapshot whose sequence is not newer than the last recorded for the key is not
                // posted.
                if (!newest) {
                    stale = true;
                } else {
                    String channel;
                    if (quiet) {
                        channel = "ponchat_messages_unheard";
                    } else {
                        Object toneObj = meta.get("tone");
                        String tone = toneObj instanceof String ? (String) toneObj : null;
                        Object toneChannelObj = meta.get("toneChannel");
                        // ensureToneChannel runs under the lock and may create or rename the
                        // tone's channel. It falls back to ponchat_incoming for unknown tones.
                        channel = ensureToneChannel(tone, toneChannelObj instanceof String ? (String) toneChannelObj : null);
                    }
                    if (!channel.equals(channelId)) {
                        card.setChannelId(channel);
                    }
                    synchronized (messageQueues) {
                        // Clearing the recent-cancel mark makes updateGroupSummary count this id
                        // as visible again.
                        Long pendingCancelAt = (Long) pendingCancels.remove(Integer.valueOf(ChannelHelper.hashToId(key)));
                    }
                    notifications.notify(ChannelHelper.hashToId(key), card.build());
                    int id2 = ChannelHelper.hashToId(key);
                    long now = SystemClock.uptimeMillis();
                    // Recorded with moved false, so cancelNotification leaves it.
                    // moveNotificationsToChannel also waits 1000 ms before moving it if it sits on
                    // another channel.
                    postedNotices.put(id2, new QueuedMove(now, channel, false));
                    NotificationHandler.lastPostedAt = now;
                    updateGroupSummary(slot2, labels);
                    stale = false;
                }
            }
            // A newer snapshot got ahead of this one: post the chat's current state instead.
            if (stale && !snapshot.onlyAlertOnce) {
                NotificationSnapshot latest;
                Object latestMeta;
                synchronized (messageQueues) {
                    List list = (List) messageQueues.get(key);
                    latest = list != null ? buildSnapshot(list, false) : null;
                    latestMeta = slotLabels.get(key);
                }
                Map map = (Map) latestMeta;
                if (latest != null && map != null) {
                    postChatNotification(key, map, latest);
                }
            }
        } catch (SecurityException e4) {
        }
    }

    // Moves a tone's channel whose sound no longer matches to a new versioned channel id.
    public final void recreateToneChannel(String tone) {
        Object systemService = appContext.getSystemService("notification");
        NotificationManager manager = (NotificationManager) systemService;
        String oldId = ChannelHelper.getChannelId(appContext, tone);
        NotificationChannel existing = manager.getNotificationChannel(oldId);
        if (existing == null) {
            return;
        }
        Integer num = (Integer) toneResources.get(tone);
        if (num == null) {
            return;
        }
        int resource = num.intValue();
        Uri sound = existing.getSound();
        String soundUri = sound != null ? sound.toString() : null;
        int importance = existing.getImportance();
        String packageName = appContext.getPackageName();
        int state = ChannelHelper.classifyResourceUri(soundUri, importance, tone, resource, packageName);
        if (state == 0) {
            return;
        }
        // A channel's sound cannot be changed once the channel exists, so a new id is made.
        // Example: if parseChannelVersion returns 3 the new id ends in ".4", and if it returns
        // null the new id ends in ".2".
        Integer num2 = ChannelHelper.parseChannelVersion(oldId, tone);
        String newId = "ponchat_messages." + tone + "." + ((num2 != null ? num2.intValue() : 1) + 1);
        CharSequence it = existing.getName();
        String title;
        if (it == null || (title = it.toString()) == null) {
            title = tone;
        }
        NotificationChannel fresh = createToneChannel(tone, title, newId);
        // Importance is carried over only from 3 upward. Example: an old channel at 2 gives a new
        // channel at 4, the importance createToneChannel uses.
        if (existing.getImportance() >= 3) {
            fresh.setImportance(existing.getImportance());
        }
        if (existing.shouldVibrate()) {
            long[] vibration = existing.getVibrationPattern();
            if (vibration != null) {
                fresh.setVibrationPattern(vibration);
            }
        }
        fresh.enableVibration(existing.shouldVibrate());
        fresh.setShowBadge(existing.canShowBadge());
        fresh.enableLights(existing.shouldShowLights());
        fresh.setLightColor(existing.getLightColor());
        // The new channel must exist before copyConversationChannels runs, because that method
        // does nothing when the new parent is missing.
        manager.createNotificationChannel(fresh);
        try {
            copyConversationChannels(manager, existing, newId, existing.getId());
        } catch (Exception e) {
        }
        synchronized (notifyLock) {
            synchronized (channelLock) {
                // The map is replaced as a copy, never edited in place. Example: {drop → drop.2}
                // becomes {drop → drop.2, tone → newId}. An empty map becomes an immutable
                // one-entry map.
                Map current = channelOverrides;
                if (current == null) {
                    List<NotificationChannel> channels = manager.getNotificationChannels();
                    ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channels, 10));
                    for (NotificationChannel channel : channels) {
                        ids.add(channel.getId());
                    }
                    current = ChannelHelper.buildChannelMap(ids);
                }
                Map next;
                if (current.isEmpty()) {
                    next = Collections.singletonMap(tone, newId);
                } else {
                    LinkedHashMap copy = new LinkedHashMap<>(current);
                    next = copy;
                    copy.put(tone, newId);
                }
                channelOverrides = next;
            }
        }
        Handler handler = (Handler) handlerLazy.getValue();
        // The follow-up task for this tone is posted 1500 ms later on the handler thread, after
        // the new channel is in place.
        handler.postDelayed(new ActionTask(14, this, tone), 1500L);
    }

    // Moves notifications off channels older than the tone's current one and deletes those channels once nothing is left waiting to move.
    public final void cleanupChannels(String tone, int tries, LinkedHashMap moveTries) {
        Context ctx = appContext;
        Object systemService = ctx.getSystemService("notification");
        NotificationManager nm = (NotificationManager) systemService;
        // The tone's current channel id; every notification still on an older channel for this
        // tone is moved here.
        String targetChannelId = ChannelHelper.getChannelId(ctx, tone);
        List<NotificationChannel> allChannels = nm.getNotificationChannels();
        if (allChannels.isEmpty()) {
            return;
        }
        boolean found = false;
        for (NotificationChannel it : allChannels) {
            if (Equality.equal(it.getId(), targetChannelId)) {
                found = true;
                break;
            }
        }
        // If the current channel does not exist, nothing is moved or deleted, so notifications are
        // never sent to a missing channel.
        if (!found) {
            return;
        }
        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allChannels, 10));
        for (NotificationChannel it2 : allChannels) {
            ids.add(it2.getId());
        }
        Set allIds = CollectionUtils.toSet(ids);
        Map children;
        // Conversation channels whose old parent is already gone, grouped by that parent.
        if (Build.VERSION.SDK_INT >= 30) {
            ArrayList orphans = new ArrayList<>();
            for (NotificationChannel ch : allChannels) {
                String parent = ch.getParentChannelId();
                Pair2 pair;
                // An orphan is a conversation channel whose parent id is no longer a channel and
                // which filterOlderThan counts as older than the target. Such channels are grouped
                // under that parent id.
                if (parent != null && !allIds.contains(parent) && !ChannelHelper.filterOlderThan(tone, targetChannelId, ListUtil.listOfOne(parent)).isEmpty()) {
                    pair = new Pair2(parent, ch.getId());
                } else {
                    pair = null;
                }
                if (pair != null) {
                    orphans.add(pair);
                }
            }
            LinkedHashMap grouped = new LinkedHashMap<>();
            children = grouped;
            for (Object element : orphans) {
                Pair2 pair = (Pair2) element;
                String parent = (String) pair.first;
                Object group = grouped.get(parent);
                if (group == null) {
                    group = new ArrayList<>();
                    children.put(parent, group);
                }
                ((List) group).add((String) pair.second);
            }
        } else {
            // Below API 30 channels have no parents, so there are no orphans to handle.
            children = EmptyMap.INSTANCE;
        }
        ArrayList channelIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allChannels, 10));
        for (NotificationChannel it3 : allChannels) {
            channelIds.add(it3.getId());
        }
        List stale = ChannelHelper.filterOlderThan(tone, targetChannelId, channelIds);
        if (children.isEmpty() && stale.isEmpty()) {
            return;
        }
        ArrayList states = new ArrayList<>();
        // Orphans are copied with no old parent, so they take the target's sound and importance.
        // The move then starts from the old parent's id, and each step's errors are ignored.
        for (String childId : (Set<String>) children.keySet()) {
            try {
                copyConversationChannels(nm, null, targetChannelId, childId);
            } catch (Exception e) {
            }
            try {
                moveNotificationsToChannel(nm, childId, targetChannelId, moveTries, states);
            } catch (Exception e2) {
            }
        }
        for (String staleId : (List<String>) stale) {
            try {
                NotificationChannel source = null;
                for (NotificationChannel it4 : allChannels) {
                    if (Equality.equal(it4.getId(), staleId)) {
                        source = it4;
                        break;
                    }
                }
                // For a stale channel, the channel itself serves as the old parent. Conversations
                // still on its defaults then take the target's settings.
                copyConversationChannels(nm, source, targetChannelId, staleId);
            } catch (Exception e3) {
            }
            try {
                moveNotificationsToChannel(nm, staleId, targetChannelId, moveTries, states);
            } catch (Exception e4) {
            }
        }
        // Any state other than STUCK means something may still move, including WAIT for a
        // notification that has just vanished. An empty list means nothing was waiting.
        boolean pending = false;
        for (Object state : states) {
            if ((AgentState) state != AgentState.STUCK) {
                pending = true;
                break;
            }
        }
        if (pending) {
            // The retry runs 1000 ms later with the same moveTries. When tries is 0 no retry is
            // scheduled, and the old channels are kept.
            if (tries > 0) {
                Handler handler = (Handler) handlerLazy.getValue();
                handler.postDelayed(new RetryRunnable(this, tone, tries, moveTries, 2), 1000L);
            }
            return;
        }
        // Channels are deleted only when nothing is pending, that is when every listed
        // notification is STUCK or none was found.
        Iterable groups = children.values();
        ArrayList orphanIds = new ArrayList<>();
        for (Iterable group : (Iterable<Iterable>) groups) {
            CollectionUtils.addAll(group, orphanIds);
        }
        for (Object orphanId : orphanIds) {
            try {
                nm.deleteNotificationChannel((String) orphanId);
            } catch (Exception e5) {
            }
        }
        for (String staleId2 : (List<String>) stale) {
            // The conversation channels under each stale parent are deleted before the parent
            // itself.
            if (Build.VERSION.SDK_INT >= 30) {
                for (NotificationChannel it6 : nm.getNotificationChannels()) {
                    if (Equality.equal(it6.getParentChannelId(), staleId2)) {
                        try {
                            nm.deleteNotificationChannel(it6.getId());
                        } catch (Exception e6) {
                        }
                    }
                }
            }
            try {
                nm.deleteNotificationChannel(staleId2);
            } catch (Exception e7) {
            }
        }
    }

    /**
     * Adds one incoming message or call event to the chat's queue and posts the result. Edits,
     * duplicates and paired call lines are handled before the normal insert.
     */
    public final void showMessage(Map meta, boolean silent) {
        // When the user has turned notifications off for the app, the message is ignored and no
        // state is changed.
        if (notifications.areNotificationsEnabled()) {
            Object obj = meta.get("labels");
            // Channel names are brought up to date first, so the channels posted to below carry
            // the caller's labels.
            setupChannels(obj instanceof Map ? (Map) obj : null);
            Object obj2 = meta.get("slot");
            String slot = obj2 instanceof String ? (String) obj2 : null;
            String slot2 = slot != null ? slot : "";
            Object obj3 = meta.get("chat");
            String chatId = obj3 instanceof String ? (String) obj3 : null;
            if (chatId == null) {
                return;
            }
            Object obj4 = meta.get("title");
            String senderInit = obj4 instanceof String ? (String) obj4 : null;
            if (senderInit == null) {
                return;
            }
            Object obj5 = meta.get("text");
            String text = obj5 instanceof String ? (String) obj5 : null;
            if (text == null) {
                return;
            }
            Object obj6 = meta.get("time");
            Number number = obj6 instanceof Number ? (Number) obj6 : null;
            long time = number != null ? number.longValue() : System.currentTimeMillis();
            Object obj7 = meta.get("sender");
            String sender = obj7 instanceof String ? (String) obj7 : null;
            // A non-empty sender name replaces the chat title as the line's sender. Otherwise the
            // title is used.
            if (sender != null) {
                String str = sender.length() > 0 ? sender : null;
                if (str != null) {
                    senderInit = str;
                }
            }
            String sender2 = senderInit;
            Object obj8 = meta.get("message");
            Number number2 = obj8 instanceof Number ? (Number) obj8 : null;
            long messageValue = number2 != null ? number2.longValue() : 0L;
            Object obj9 = meta.get("call");
            String call = obj9 instanceof String ? (String) obj9 : null;
            String safeCall = (call == null || call.length() <= 0) ? null : call;
            String key = Strings.concat(slot2, "|", chatId);
            // elapsedRealtime drives call pairing and burst detection. pendingCancels uses
            // uptimeMillis instead; each clock is only compared with itself.
            long now = SystemClock.elapsedRealtime();
            NotificationSnapshot state;
            synchronized (messageQueues) {
                Object obj10 = messageQueues.get(key);
                if (obj10 == null) {
                    obj10 = new ArrayList<>();
                    messageQueues.put(key, obj10);
                }
                List queue = (List) obj10;
                // The "push" chat keeps only its newest line, because the queue is emptied before
                // every insert.
                if (chatId.equals("push")) {
                    queue.clear();
                }
                compose:
                {
                    if (messageValue != 0L) {
                        int existing = 0;
                        Iterator iterator = queue.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                existing = -1;
                                break;
                            }
                            if (((ChatLine) iterator.next()).message == messageValue) {
                                break;
                            }
                            existing++;
                        }
                        // A known message id is an edit: only a changed text replaces the line.
                        if (existing >= 0) {
                            // Re-sending a known id changes the line only when the text differs
                            // and the call is not silent. The line keeps its time, id, call and
                            // own-message flag, and the post is alert-once. Any other repeat
                            // returns without posting.
                            if (!silent && !Equality.equal(((ChatLine) queue.get(existing)).text, text)) {
                                ChatLine it2 = (ChatLine) queue.get(existing);
                                queue.set(existing, new ChatLine(text, sender2, it2.time, it2.message, it2.call, it2.mine));
                                slotLabels.put(key, meta);
                                state = buildSnapshot(queue, true);
                                break compose;
                            }
                            return;
                        }
                        // An id that has left the queue but is still in seenMessageKeys is a
                        // duplicate. Removing an empty queue stops the dropped message from
                        // leaving an empty chat entry behind.
                        if (!seenMessageKeys.add(key + ":" + messageValue)) {
                            if (queue.isEmpty()) {
                                messageQueues.remove(key);
                            }
                            return;
                        }
                        if (seenMessageKeys.size() > 512) {
                            seenMessageKeys.remove(CollectionUtils.first(seenMessageKeys));
                        }
                    }
                    // A call event and its missed-call message pair up into one line.
                    if (safeCall != null || messageValue != 0L && missedCallLabels.contains(text)) {
                        Object obj11 = callHistory.get(key);
                        if (obj11 == null) {
                            obj11 = new ArrayList<>();
                            callHistory.put(key, obj11);
                        }
                        List list = (List) obj11;
                        // Entries are pruned by TimedFilter against the current time before
                        // matching.
                        CollectionUtils.removeAll(list, new TimedFilter(now, 1));
                        CallEntry existingEntry = null;
                        for (Object element : list) {
                            CallEntry entry = (CallEntry) element;
                            // Each side looks for the other: a call event matches a pending
                            // message entry (null call type), and a message matches a pending call
                            // entry.
                            if (safeCall != null ? entry.callType == null : entry.callType != null) {
                                existingEntry = entry;
                                break;
                            }
                        }
                        if (existingEntry != null) {
                            list.remove(existingEntry);
                            int anchor = -1;
                            // Only a message replaces a line: it takes the place of the queued
                            // call line without an id whose call equals the matched entry's type.
                            // A call event whose message has already arrived finds no anchor and
                            // is dropped.
                            if (safeCall == null) {
                                int index2 = 0;
                                for (Object element : queue) {
                                    ChatLine line = (ChatLine) element;
                                    if (line.message == 0L && Equality.equal(line.call, existingEntry.callType)) {
                                        anchor = index2;
                                        break;
                                    }
                                    index2++;
                                }
                            }
                            if (anchor < 0) {
                                if (queue.isEmpty()) {
                                    messageQueues.remove(key);
                                }
                                return;
                            }
                            queue.set(anchor, new ChatLine(text, sender2, time, messageValue, null, 48));
                            slotLabels.put(key, meta);
                            state = buildSnapshot(queue, true);
                            break compose;
                        }
                        // With no partner yet, this side is remembered with its time and then
                        // queued as a normal line below.
                        list.add(new CallEntry(now, safeCall));
                    }
                    // Lines stay ordered by message id; lines without one go last.
                    int index;
                    // Lines are kept in message-id order. Example: ids [10, 12, 0] plus 11 give
                    // index 1, so the queue becomes [10, 11, 12, 0]. Lines without an id go last.
                    if (messageValue > 0L) {
                        int position = 0;
                        index = -1;
                        for (Object element : queue) {
                            if (((ChatLine) element).message > messageValue) {
                                index = position;
                                break;
                            }
                            position++;
                        }
                        if (index < 0) {
                            index = queue.size();
                        }
                    } else {
                        index = queue.size();
                    }
                    queue.add(index, new ChatLine(text, sender2, time, messageValue, safeCall, 32));
                    // The oldest lines are dropped from the front, so at most seven remain.
                    while (queue.size() > 7) {
                        queue.remove(0);
                    }
                    Long lastAlertAt = (Long) lastAlertTimes.get(key);
                    // A message within 3000 ms of the chat's last one updates quietly. The time is
                    // always refreshed, so messages at t=0, 2000 and 4500 alert, stay quiet, and
                    // stay quiet again, because each gap is under 3000.
                    boolean silentUpdate = lastAlertAt != null && now - lastAlertAt.longValue() < 3000L;
                    lastAlertTimes.put(key, now);
                    slotLabels.put(key, meta);
                    state = buildSnapshot(queue, silentUpdate);
                }
            }
            // The post happens after messageQueues is released. Its snapshot sequence keeps an
            // older post from replacing a newer one.
            postChatNotification(key, meta, state);
        }
    }

    // Posts a summary for a slot with two or more chats, or cancels it when the slot has no chats left.
    public final void updateGroupSummary(String slot, Map labels) {
        int others;
        // Counts the slot's chats by their "slot|" key prefix, the same test cancelNotification
        // uses.
        synchronized (messageQueues) {
            others = 0;
            for (Object chatKey : messageQueues.keySet()) {
                if (StringUtils.startsWith((String) chatKey, slot + "|", false) && ++others < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        // Same id formula as in cancelNotification: the low byte of the slot hash plus 7400.
        int summaryId = (slot.hashCode() & 0xff) + 7400;
        // With no chats left, cancels older than 3000 ms are pruned, and the remaining ids are
        // treated as already gone when counting visible group members.
        if (others == 0) {
            long now = SystemClock.uptimeMillis();
            Set set;
            synchronized (messageQueues) {
                Iterator iterator = pendingCancels.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (now - ((Number) entry.getValue()).longValue() > 3000L) {
                        iterator.remove();
                    }
                }
                set = CollectionUtils.toSet(pendingCancels.keySet());
            }
            Object systemService = appContext.getSystemService("notification");
            StatusBarNotification[] activeNotifications = ((NotificationManager) systemService).getActiveNotifications();
            int visible = 0;
            for (StatusBarNotification it3 : activeNotifications) {
                if (it3.getId() != summaryId && !set.contains(it3.getId())
                        && Equality.equal(it3.getNotification().getGroup(), "ponchat.messages.".concat(slot))) {
                    visible++;
                }
            }
            // The summary is cancelled only when no other notification of the group is still
            // visible. Its cancel time is recorded, so moveNotificationsToChannel will not re-post
            // it for 3000 ms.
            if (visible == 0) {
                synchronized (notifyLock) {
                    synchronized (messageQueues) {
                        pendingCancels.put(summaryId, SystemClock.uptimeMillis());
                    }
                    notifications.cancel(summaryId);
                }
            }
            return;
        }
        // A single chat needs no summary. Nothing is posted, and any existing summary is left as
        // it is.
        if (others < 2) {
            return;
        }
        String account;
        synchronized (messageQueues) {
            account = (String) slotSenders.get(slot);
        }
        Context ctx = appContext;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, ChannelHelper.getIncomingChannelId(ctx));
        builder.setSmallIcon(R.drawable.ic_ponchat_call);
        builder.setColor(appContext.getColor(R.color.ponchat_brand));
        Object appObj = labels != null ? labels.get("app") : null;
        String appLabel = appObj instanceof String ? (String) appObj : null;
        builder.setContentTitle(appLabel == null ? "PonChat" : appLabel);
        if (account != null) {
            builder.setSubText(account);
        }
        builder.setGroup("ponchat.messages.".concat(slot));
        builder.setGroupSummary(true);
        builder.setGroupAlertBehavior(2);
        builder.setAutoCancel(true);
        int invokeFlags = PonChatEntry.NO_FLAGS;
        // The summary's tap intent uses the summary id as request code and opens the app with no
        // chat extras.
        builder.setContentIntent(PendingIntent.getActivity(appContext, summaryId, IntentHelper.buildLaunchIntent(appContext, null), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        try {
            synchronized (notifyLock) {
                // The channel id is read again under the lock, and the same value is recorded in
                // postedNotices.
                String channel = ChannelHelper.getIncomingChannelId(appContext);
                builder.setChannelId(channel);
                synchronized (messageQueues) {
                    // Clears the recent-cancel mark so the summary counts as visible again.
                    Long removedAt = (Long) pendingCancels.remove(Integer.valueOf(summaryId));
                }
                notifications.notify(summaryId, builder.build());
                long now2 = SystemClock.uptimeMillis();
                // Recorded with moved false, so cancelNotification does not cancel a summary that
                // was just posted.
                postedNotices.put(summaryId, new QueuedMove(now2, channel, false));
                NotificationHandler.lastPostedAt = now2;
            }
        } catch (SecurityException e) {
        }
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannelResult result) {
        // Arguments that are not a map are replaced by an empty map, so the cases below can read
        // keys without null checks.
        Object obj = call.arguments;
        Map args = obj instanceof Map ? (Map) obj : null;
        if (args == null) {
            args = EmptyMap.INSTANCE;
        }
        String str = call.method;
        String callsChannel = "ponchat_calls_incoming";
        Activity activity = this.activity;
        NotificationManagerCompat manager = this.notifications;
        Context ctx = this.appContext;
        switch (str) {
            case "debugActive": {
                // Both debug methods answer notImplemented unless bit 2 of the application's flags
                // is set.
                if ((ctx.getApplicationInfo().flags & 2) == 0) {
                    ((RestorationResultHandler) result).notImplemented();
                    return;
                }
                runAsync((RestorationResultHandler) result, new HandlerTask(this, 0));
                return;
            }
            case "enabled": {
                Boolean enabled = manager.areNotificationsEnabled();
                ((RestorationResultHandler) result).success(enabled);
                return;
            }
            case "cancel": {
                // This and the other runAsync cases run their task away from the calling thread,
                // and the result is answered once the task finishes.
                runAsync((RestorationResultHandler) result, new MapTask(this, args, 1));
                return;
            }
            case "withdraw": {
                runAsync((RestorationResultHandler) result, new MapTask(args, this, 2));
                return;
            }
            case "debugChannels": {
                if ((ctx.getApplicationInfo().flags & 2) != 0) {
                    Object systemService = ctx.getSystemService("notification");
                    List<NotificationChannel> channels = ((NotificationManager) systemService).getNotificationChannels();
                    ArrayList messageChannels = new ArrayList<>();
                    for (NotificationChannel ch : channels) {
                        String id = ch.getId();
                        // Only channels whose id starts with ponchat_messages are listed, each
                        // with its id, name, sound URI and importance.
                        if (StringUtils.startsWith(id, "ponchat_messages", false)) {
                            messageChannels.add(ch);
                        }
                    }
                    ArrayList described = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(messageChannels, 10));
                    for (Object element : messageChannels) {
                        NotificationChannel ch2 = (NotificationChannel) element;
                        CharSequence name = ch2.getName();
                        Uri sound = ch2.getSound();
                        described.add(MapUtils.mapOf(new Pair2[]{
                                new Pair2("id", ch2.getId()),
                                new Pair2("name", name != null ? name.toString() : null),
                                new Pair2("sound", sound != null ? sound.toString() : null),
                                new Pair2("importance", Integer.valueOf(ch2.getImportance()))
                        }));
                    }
                    ((RestorationResultHandler) result).success(described);
                    return;
                }
                ((RestorationResultHandler) result).notImplemented();
                return;
            }
            case "openSettings": {
                Object obj1 = args.get("fullScreen");
                boolean fullScreen = obj1 instanceof Boolean ? ((Boolean) obj1).booleanValue() : false;
                Object obj2 = args.get("channel");
                String channel = obj2 instanceof String ? (String) obj2 : null;
                Intent settings;
                if (channel != null) {
                    String targetChannelId = callsChannel;
                    // "calls" opens the calls channel and "unheard" opens the unheard channel. Any
                    // other value opens the first turned-off message channel, or else the default
                    // tone's channel.
                    if (!channel.equals("calls")) {
                        if (channel.equals("unheard")) {
                            targetChannelId = "ponchat_messages_unheard";
                        } else {
                            Object systemService = ctx.getSystemService("notification");
                            targetChannelId = findSilentChannel((NotificationManager) systemService);
                            if (targetChannelId == null) {
                                targetChannelId = ChannelHelper.getChannelId(ctx, "ponchat_incoming");
                            }
                        }
                    }
                    settings = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", ctx.getPackageName())
                            .putExtra("android.provider.extra.CHANNEL_ID", targetChannelId);
                } else if (fullScreen && Build.VERSION.SDK_INT >= 34) {
                    settings = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT",
                            Uri.parse("package:" + ctx.getPackageName()));
                } else {
                    settings = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", ctx.getPackageName());
                }
                // If the chosen page cannot open, the app details page is tried. Without an
                // activity nothing opens, and success is still reported.
                if (activity != null) {
                    try {
                        activity.startActivity(settings);
                    } catch (Exception e) {
                        try {
                            activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                    Uri.parse("package:" + ctx.getPackageName())));
                        } catch (Exception e2) {
                        }
                    }
                }
                ((RestorationResultHandler) result).success(null);
                return;
            }
            case "prepare": {
                runAsync((RestorationResultHandler) result, new MapTask(this, args, 4));
                return;
            }
            case "delivered": {
                runAsync((RestorationResultHandler) result, new HandlerTask(this, 1));
                return;
            }
            case "show": {
                runAsync((RestorationResultHandler) result, new MapTask(this, args, 0));
                return;
            }
            case "state": {
                Object systemService = ctx.getSystemService("notification");
                NotificationManager nm = (NotificationManager) systemService;
                // Below API 34 full-screen use is reported as allowed.
                boolean fullScreen = Build.VERSION.SDK_INT >= 34 ? nm.canUseFullScreenIntent() : true;
                Pair2 enabledPair = new Pair2("enabled", manager.areNotificationsEnabled());
                Pair2 fullScreenPair = new Pair2("fullScreen", fullScreen);
                Pair2 messagesPair = new Pair2("messages", findSilentChannel(nm) == null);
                NotificationChannel unheard = nm.getNotificationChannel("ponchat_messages_unheard");
                // A channel that does not exist counts as on. Only a channel at importance 0
                // reports false.
                Pair2 unheardPair = new Pair2("unheard", !(unheard != null && unheard.getImportance() == 0));
                NotificationChannel calls = nm.getNotificationChannel("ponchat_calls_incoming");
                boolean callsOff = calls != null && calls.getImportance() == 0;
                Map map = MapUtils.mapOf(new Pair2[]{
                        enabledPair,
                        fullScreenPair,
                        messagesPair,
                        unheardPair,
                        new Pair2("calls", !callsOff)
                });
                ((RestorationResultHandler) result).success(map);
                return;
            }
            case "tones":
                // Tone titles are produced on a new thread, which answers result when it is done.
                new Thread(new ActionTask(16, this, (RestorationResultHandler) result)).start();
                return;
            case "restoreTone": {
                runAsync((RestorationResultHandler) result, new MapTask(args, this, 5));
                return;
            }
            case "cancelAll": {
                runAsync((RestorationResultHandler) result, new MapTask(args, this, 3));
                return;
            }
            case "request": {
                // Without an activity no prompt can be shown, so the current enabled state is
                // returned.
                if (activity == null) {
                    ((RestorationResultHandler) result).success(manager.areNotificationsEnabled());
                    return;
                }
                // On API 33 and above, when the permission is missing, the answer comes later
                // through permissionResult after the prompt with request code 7302.
                if (Build.VERSION.SDK_INT >= 33 && activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                    if (this.permissionResult != null) {
                        ((RestorationResultHandler) result).success(null);
                        return;
                    }
                    this.permissionResult = (RestorationResultHandler) result;
                    activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 7302);
                    return;
                }
                ((RestorationResultHandler) result).success(manager.areNotificationsEnabled());
                return;
            }
            default:
                break;
        }
        ((RestorationResultHandler) result).notImplemented();
    }

    /**
     * The channel's sound is the raw resource named by id, so id must be a key of toneResources.
     * The channel uses importance 4, vibration and a badge.
     */
    public final NotificationChannel createToneChannel(String id, String name, String channelId) {
        NotificationChannel channel = new NotificationChannel(channelId, name, 4);
        channel.enableVibration(true);
        channel.setShowBadge(true);
        channel.setSound(Uri.parse("android.resource://" + appContext.getPackageName() + "/raw/" + id), new AudioAttributes.Builder().setUsage(5).setContentType(4).build());
        return channel;
    }
}
