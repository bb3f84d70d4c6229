/*
 * Turns a decoded push payload into a notification config for the given service: kind 0 builds a
 * missed voice or video call notice, and any other kind builds a message notice. Both paths
 * resolve the chat id first. They fall back to PushNotices.postGenericNotification when the chat id
 * is missing or when the ponchat_push preferences have locked set to true. Otherwise the payload
 * fields are normalised into a key-value map, and that map goes to ChannelHelper.bsdiff along
 * with the service as context. call is the Callback entry point and returns Unit.INSTANCE on every
 * path.
 */
package unnamed;

import android.content.Context;

import chat.pon.app.PonChatFirebaseService;

import java.util.Map;

import org.json.JSONObject;

public final class NotificationTask implements Callback {
    /**
     * Selects the branch in call: 0 runs the missed call path, and every other value runs the
     * message path.
     */
    public final int kind;
    public final PonChatFirebaseService service;
    /**
     * Supplies the slot, user id and account name written into the config; a null slot is sent as
     * an empty string.
     */
    public final PushKey target;
    public final JSONObject payload;

    public NotificationTask(PonChatFirebaseService service, PushKey target, JSONObject payload, int kind) {
        this.kind = kind;
        this.service = service;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                final Context context = this.service;
                final PushKey target = this.target;
                final JSONObject data = this.payload;
                String chatId = PushNotices.chatIdOf(data);
                // A payload without a chat id still gets a notice, posted with a null chat and 0
                // as its message id.
                if (chatId == null) {
                    PushNotices.postGenericNotification(context, target, null, 0L, 24);
                    return Unit.INSTANCE;
                }
                PushChannelHandler pushChannelHandler = PushChannelHandler.instance;
                // Mode 0 is Context.MODE_PRIVATE; when locked is true, the chat id is passed on
                // but caller and call type are not.
                if (context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE).getBoolean("locked", false)) {
                    PushNotices.postGenericNotification(context, target, chatId, 0L, 24);
                    return Unit.INSTANCE;
                }
                JSONObject call = data.optJSONObject("call");
                // A missing call object or video flag counts as a voice call, which selects the
                // Missed call text.
                boolean video = call != null ? call.optBoolean("video") : false;
                final Map<String, Object> overrides = NotificationHandler.channelOverrides;
                String slot = target.slot;
                if (slot == null) {
                    slot = "";
                }
                // optString returns an empty string for an absent key, so a missing sender makes
                // the app name the title.
                String from = data.optString("from");
                if (from.length() == 0) {
                    from = "PonChat";
                }
                String text = video ? LocaleInfo.localized("未接视频通话", "Missed video call") : LocaleInfo.localized("未接来电", "Missed call");
                String callId = call != null ? call.optString("id") : null;
                // An empty call id is turned into null, so the config carries either a non-empty
                // id or null.
                if (callId == null || callId.length() <= 0) {
                    callId = null;
                }
                // Unlike the message path, this map has no message, group, silent, actions or user
                // entries.
                final Map<String, Object> channelConfig = MapUtils.mapOf(new Pair2("slot", slot), new Pair2("chat", chatId), new Pair2("title", from), new Pair2("text", text), new Pair2("call", callId), new Pair2("labels", LocaleInfo.labels()), new Pair2("account", AccountUtils.accountName(context, target)));
                ChannelHelper.bsdiff(context, channelConfig);
                return Unit.INSTANCE;
            }
            default: {
                final PonChatFirebaseService context = this.service;
                final PushKey target = this.target;
                final JSONObject data = this.payload;
                PushNotices localeInfo = PushNotices.INSTANCE;
                String chatId = PushNotices.chatIdOf(data);
                if (chatId == null) {
                    PushNotices.postGenericNotification(context, target, null, 0L, 24);
                    return Unit.INSTANCE;
                }
                final String type = data.optString("type");
                // Secret messages leave this path here; the payload and its random_id (0 when
                // absent) go to handleSecretMessage instead.
                if (Equality.areEqual(type, "secret_message")) {
                    localeInfo.handleSecretMessage(context, target, chatId, data.optLong("random_id", 0L), data);
                    return Unit.INSTANCE;
                }
                long messageId = data.optLong("msg_id", 0L);
                long encryptionId = data.optLong("encryption_id", 0L);
                // A secret chat request uses its encryption id as the message id; for example,
                // msg_id 0 and encryption_id 77 give 77.
                if (type.equals("secret_request")) {
                    messageId = encryptionId;
                }
                PushChannelHandler pushChannelHandler = PushChannelHandler.instance;
                if (context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE).getBoolean("locked", false)) {
                    // Unlike the call path, the locked notice here keeps the resolved message id.
                    PushNotices.postGenericNotification(context, target, chatId, messageId, 16);
                    return Unit.INSTANCE;
                }
                String from = data.optString("from");
                String title = data.optString("title");
                // Preview defaults to true; only an explicit false hides message content and
                // limits actions to read.
                boolean preview = data.optBoolean("preview", true);
                String text = data.optString("text");
                String action = data.optString("action");
                String actionText = null;
                // actionText is built only for the four listed actions; any other action leaves it
                // null, and the notice then shows ordinary message text.
                if (action.length() > 0) {
                    String contentKind = data.optString("kind");
                    String sender = from.length() == 0 ? LocaleInfo.localized("有人", "Someone") : from;
                    // spacedSender appears only in the Chinese strings. It gains a trailing space
                    // when the name contains CJK and its last counted code point is CJK or one of
                    // the other listed values; for example, 小明 yields 小明 邀请了你加入群组, while Bob is
                    // used unchanged.
                    String spacedSender = sender;
                    int[] codePoints = sender.codePoints().toArray();
                    if (codePoints.length != 0) {
                        boolean hasCjk = false;
                        for (int codePoint : codePoints) {
                            if (LocaleInfo.isCjk(codePoint)) {
                                hasCjk = true;
                            }
                        }
                        if (hasCjk) {
                            // Find the last code point that is not private-use or an emoji/symbol; spaces after such symbols are skipped too
                            int last = -1;
                            boolean symbolSeen = false;
                            for (int index = codePoints.length - 1; index >= 0; index--) {
                                int codePoint = codePoints[index];
                                if (57344 <= codePoint && codePoint < 63744) {
                                    continue;
                                }
                                if (126976 <= codePoint && codePoint < 129792
                                        || 8592 <= codePoint && codePoint < 8704
                                        || 8960 <= codePoint && codePoint < 9216
                                        || 9632 <= codePoint && codePoint < 10176
                                        || 11008 <= codePoint && codePoint < 11264 || codePoint == 169
                                        || codePoint == 174 || codePoint == 8482 || codePoint == 8205
                                        || codePoint == 8419 || 65024 <= codePoint && codePoint < 65040
                                        || 917536 <= codePoint && codePoint < 917632) {
                                    symbolSeen = true;
                                    continue;
                                }
                                // Spaces are skipped only after a symbol has been seen. A name
                                // that simply ends in a space makes that space the last code
                                // point, so no extra space is added.
                                if (symbolSeen && codePoint == 32) {
                                    continue;
                                }
                                last = codePoint;
                                break;
                            }
                            // last stays -1 when every code point was private-use or a symbol, and
                            // in that case no space is added.
                            if (last >= 0) {
                                boolean closing = last == 41 || last == 93 || last == 46;
                                if (LocaleInfo.isCjk(last) || (48 <= last && last < 58) || closing) {
                                    spacedSender = sender + " ";
                                }
                            }
                        }
                    }
                    switch (action) {
                        case "added":
                            actionText = LocaleInfo.localized(spacedSender + "邀请了你加入群组", sender + " added you to the group");
                            break;
                        case "call_started":
                            actionText = LocaleInfo.localized(spacedSender + "发起了群通话", sender + " started a group call");
                            break;
                        case "call_invite":
                            actionText = LocaleInfo.localized(spacedSender + "邀请你加入群通话", sender + " invited you to a group call");
                            break;
                        case "pinned":
                            // Pinned notices show content only when preview is on: quoted text if
                            // present, else a description of the kind, else a plain pinned a
                            // message.
                            if (!preview || (text.length() == 0 && contentKind.length() == 0)) {
                                actionText = LocaleInfo.localized(spacedSender + "置顶了一条消息", sender + " pinned a message");
                                break;
                            } else {
                                if (text.length() > 0) {
                                    actionText = LocaleInfo.localized(spacedSender + "置顶了「" + text + (char) 12301, sender + " pinned “" + text + "”");
                                    break;
                                } else {
                                    actionText = LocaleInfo.localized(spacedSender + "置顶了" + LocaleInfo.describeKind(contentKind), sender + " pinned a " + LocaleInfo.describeKind(contentKind));
                                    break;
                                }
                            }
                    }
                }
                // Text precedence runs as follows: secret requests always read New secret chat,
                // then any actionText wins, then hidden previews read New message, then empty text
                // is replaced by a description of the kind.
                if (type.equals("secret_request")) {
                    text = LocaleInfo.localized("新的秘密聊天", "New secret chat");
                } else if (actionText == null) {
                    if (!preview) {
                        text = LocaleInfo.localized("新消息", "New message");
                    } else {
                        if (text.length() <= 0) {
                            String contentKind = data.optString("kind");
                            text = LocaleInfo.describeKind(contentKind);
                        }
                    }
                } else {
                    text = actionText;
                }
                boolean broadcast = data.optBoolean("broadcast");
                // The notice is grouped only when it is not a broadcast and has a title; for
                // example, broadcast false with title Team gives true.
                boolean group = !broadcast;
                if (group) {
                    group = title.length() > 0;
                }
                // The thread id is read only for comment payloads, and negative values are clamped
                // to 0. A positive value adds the thread key and sets actions to none.
                long threadId = data.optBoolean("comment") ? data.optLong("top_msg_id", 0L) : 0L;
                if (threadId < 0L) {
                    threadId = 0L;
                }
                String slot = target.slot;
                if (slot == null) {
                    slot = "";
                }
                String shownTitle;
                // Title fallback order is secret request to app name, then the payload title, then
                // the sender, then the app name.
                if (type.equals("secret_request")) {
                    shownTitle = "PonChat";
                } else if (title.length() > 0) {
                    shownTitle = title;
                } else if (from.length() > 0) {
                    shownTitle = from;
                } else {
                    shownTitle = "PonChat";
                }
                boolean silent;
                // A notice is silent when the payload asks for it, or when a CallNotifier instance
                // exists and is connected or has an active call.
                if (!data.optBoolean("silent")) {
                    CallNotifier callManager = CallNotifier.instance;
                    silent = callManager != null && (callManager.callActive || callManager.incomingCall != null);
                } else {
                    silent = true;
                }
                PushChannelHandler accountChannelHandler = PushChannelHandler.instance;
                // actions is reply only for a message with no thread, preview on and no broadcast;
                // preview off or broadcast gives read, and other types or threaded comments give
                // none.
                Map<String, Object> config = MapUtils.mutableMapOf(new Pair2("slot", slot), new Pair2("chat", chatId), new Pair2("message", messageId), new Pair2("title", shownTitle), new Pair2("text", text), new Pair2("group", group), new Pair2("silent", Boolean.valueOf(silent)), new Pair2("secret", Boolean.valueOf(StringUtils.startsWith(type, "secret_", false))), new Pair2("labels", LocaleInfo.labels()), new Pair2("actions", type.equals("message") && threadId <= 0 ? (!preview || broadcast) ? "read" : "reply" : "none"), new Pair2("user", target.userId), new Pair2("account", AccountUtils.accountName(context, target)));
                if (threadId > 0) {
                    config.put("thread", Long.valueOf(threadId));
                }
                // In grouped chats, ordinary messages name the sender from the from field; action
                // notices instead use the group title as sender.
                if (group) {
                    if (from.length() > 0 && actionText == null) {
                        config.put("sender", from);
                    }
                }
                if (group && actionText != null) {
                    config.put("sender", title);
                }
                String sound = data.optString("sound");
                // Sound values that start with ringtone: are not written as a tone; an empty sound
                // leaves the key out.
                if (sound.length() > 0 && !StringUtils.startsWith(sound, "ringtone:", false)) {
                    config.put("tone", sound);
                }
                final Map<String, Object> overrides = NotificationHandler.channelOverrides;
                ChannelHelper.bsdiff(context, config);
                return Unit.INSTANCE;
            }
        }
    }
}
