/*
 * Runs one background job chosen by kind for the given context. The jobs start or update a
 * keep-alive service, send reminders for replies not yet sent, hop to a fresh single-thread pool,
 * or schedule a WorkTask. Any Throwable, including checked JSON errors, is rethrown unchanged from
 * run.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Context context;

    public BackgroundTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            int n = this.kind;
            Context context = this.context;
            switch (n) {
                // Kinds 0 to 2 all start the keep-alive service, and kinds 4 and 5 below both
                // update it.
                case 0: {
                    KeepAlive.ensureStarted(context);
                    return;
                }
                case 1: {
                    KeepAlive.ensureStarted(context);
                    return;
                }
                case 2: {
                    KeepAlive.ensureStarted(context);
                    return;
                }
                case 3: {
                    NoticeStore noticeStore = NoticeStore.INSTANCE;
                    NoticeStore.cache.clear();
                    List notices = noticeStore.load(context);
                    // Only "reply" notices not yet marked "told" get a reminder, which holds the
                    // slot, the chat and the message text.
                    for (JSONObject notice : (List<JSONObject>) notices) {
                        if (Equality.areEqual(notice.optString("kind"), "reply") && !notice.optBoolean("told")) {
                            KeyValue[] entries = new KeyValue[4];
                            entries[0] = new KeyValue("slot", notice.optString("slot"));
                            entries[1] = new KeyValue("chat", notice.optString("chat"));
                            // Each text comes from LocaleInfo.localized, which chooses between the
                            // two versions it is given.
                            String title = LocaleInfo.localized("\u56de\u590d\u8fd8\u6ca1\u53d1\u51fa", "Reply not sent yet");
                            entries[2] = new KeyValue("title", title);
                            String text = LocaleInfo.localized("\u6253\u5f00 TalkNest \u540e\u4f1a\u81ea\u52a8\u53d1\u9001\uff1a",
                                    "It will be sent when you open TalkNest: ") + notice.optString("text");
                            entries[3] = new KeyValue("text", text);
                            NoticeStore.post(context, MapUtils.mapOf(entries));
                            // Setting "told" means later runs skip this notice once the list is
                            // saved.
                            notice.put("told", true);
                        }
                    }
                    // The list is saved once after the loop, so every flag set above is written
                    // together; a throw part way through skips the save.
                    noticeStore.save(context, notices);
                    NoticeStore.refresh(context);
                    return;
                }
                case 4: {
                    KeepAlive.ensureUpdated(context);
                    return;
                }
                case 5: {
                    KeepAlive.ensureUpdated(context);
                    return;
                }
                case 6: {
                    LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
                    // Core size 0 with an unbounded queue still starts a single worker for the
                    // task, and with zero keep-alive that thread ends once it goes idle. Kind 7
                    // lands in the default branch.
                    new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, queue).execute(new BackgroundTask(context, 7));
                    return;
                }
                default: {
                    WorkScheduler.schedule(context, new WorkTask(1), WorkScheduler.defaultPolicy, false);
                    return;
                }
            }
        } catch (Throwable throwable) {
            // Every Throwable is rethrown as it is, so the try only lets checked exceptions out of
            // run.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions such as JSONException unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
