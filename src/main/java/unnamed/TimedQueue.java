/*
 * A ring buffer of values, each stamped with a long timestamp. enqueue appends at (head + size)
 * mod capacity, grow doubles both arrays when full, and poll and pollUntil remove from head.
 * snapshot, applyTypeface and the MIME setters cast the same four fields to other types, such as
 * strings, a WeakReference and a AppCompatTextHelper. Each instance therefore works with only one of these groups
 * of methods, and mixing them fails with a ClassCastException.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Arrays;

public final class TimedQueue {
    public Object timestamps;
    public Object values;
    public int head;
    public int size;

    public TimedQueue() {
        timestamps = new long[10];
        values = new Object[10];
    }

    /**
     * Leaves timestamps and values null, so the queue methods cannot work on an instance made this
     * way.
     */
    public TimedQueue(int i) {}

    public void enqueue(long j, Object obj) {
        synchronized (this) {
            // A timestamp not later than the newest stored one resets the queue before insertion.
            // For example, with 100 and 200 stored, enqueue(150) drops both and leaves 150 alone.
            if (this.size > 0 && j <= ((long[]) this.timestamps)[(this.head + this.size - 1) % ((Object[]) this.values).length]) {
                synchronized (this) {
                    this.head = 0;
                    this.size = 0;
                    Arrays.fill((Object[]) this.values, null);
                }
            }
            // Growth must come before the slot is computed, because the index uses the possibly
            // doubled length.
            grow();
            Object[] objArr = (Object[]) this.values;
            int i = this.head;
            int i2 = this.size;
            int length = (i + i2) % objArr.length;
            ((long[]) this.timestamps)[length] = j;
            objArr[length] = obj;
            this.size = i2 + 1;
        }
    }

    public void grow() {
        Object[] objArr = (Object[]) this.values;
        int length = objArr.length;
        int i = this.size;
        if (i < length) {
            return;
        }
        // Unwraps while doubling. With length 10 and head 7, slots 7 to 9 move to 0 to 2 and slots
        // 0 to 6 move to 3 to 9, and head becomes 0.
        int i2 = length * 2;
        long[] jArr = new long[i2];
        Object[] objArr2 = new Object[i2];
        int i3 = length - this.head;
        System.arraycopy((long[]) this.timestamps, this.head, jArr, 0, i3);
        System.arraycopy((Object[]) this.values, this.head, objArr2, 0, i3);
        int i4 = this.head;
        if (i4 > 0) {
            System.arraycopy((long[]) this.timestamps, 0, jArr, i3, i4);
            System.arraycopy((Object[]) this.values, 0, objArr2, i3, this.head);
        }
        this.timestamps = jArr;
        this.values = objArr2;
        this.head = 0;
    }

    public synchronized Object poll() {
        return this.size == 0 ? null : removeHead();
    }

    public synchronized Object pollUntil(long j) {
        Object obj = null;
        // Removes every entry stamped at or before j and returns only the last one removed. With
        // stamps 10, 20 and 30, pollUntil(25) removes two entries and returns the value stamped
        // 20.
        while (this.size > 0 && j - ((long[]) this.timestamps)[this.head] >= 0) {
            obj = removeHead();
        }
        return obj;
    }

    public Object removeHead() {
        // Precondition checked through Checks.checkState; both callers test size first.
        Checks.checkState(this.size > 0);
        Object[] objArr = (Object[]) this.values;
        int i = this.head;
        Object obj = objArr[i];
        // Clearing the slot stops the buffer from keeping the removed value reachable.
        objArr[i] = null;
        this.head = (i + 1) % objArr.length;
        this.size--;
        return obj;
    }

    public synchronized int size() {
        return this.size;
    }

    /**
     * Valid only after the MIME setters have stored strings: timestamps holds the audio type and
     * values the video type.
     */
    public TransformationRequest snapshot() {
        int i = this.head;
        String str = (String) this.timestamps;
        String str2 = (String) this.values;
        int i2 = this.size;
        return new TransformationRequest(i, i2, str, str2);
    }

    public void notifyOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new FontFailureRunnable(this));
    }

    /**
     * When head is not -1, the typeface is first passed through TypefaceHelper.create with head and bit 2 of size.
     * It is applied only when helper.m is set. An attached TextView gets it through a posted TypefaceSetter,
     * and a detached one gets it directly.
     */
    public void applyTypeface(Typeface typeface) {
        if (this.head != -1) {
            typeface = TypefaceHelper.create(typeface, this.head, (this.size & 2) != 0);
        }
        AppCompatTextHelper helper = (AppCompatTextHelper) this.values;
        WeakReference weakReference = (WeakReference) this.timestamps;
        if (helper.asyncFontPending) {
            helper.fontTypeface = typeface;
            TextView textView = (TextView) weakReference.get();
            if (textView != null) {
                // read only to trigger class initialization
                Field viewField = ViewCompatFields.accessibilityDelegateField;
                boolean attached = textView.isAttachedToWindow();
                int style = helper.style;
                if (attached) {
                    textView.post(new TypefaceSetter(textView, typeface, style));
                    return;
                }
                textView.setTypeface(typeface, style);
            }
        }
    }

    public void setVideoMimeType(String str) {
        String normalize = Media3MimeTypes.normalizeMimeType(str);
        // The type is normalized through Media3MimeTypes.normalizeMimeType first. Null passes, and any other value must
        // satisfy Media3MimeTypes.isVideo, or Checks.checkArgument fails with the message shown.
        Checks.checkArgument(normalize == null || Media3MimeTypes.isVideo(normalize), "Not a video MIME type: %s", normalize);
        this.values = normalize;
    }

    public void setAudioMimeType(String str) {
        String normalize = Media3MimeTypes.normalizeMimeType(str);
        Checks.checkArgument(normalize == null || Media3MimeTypes.isAudio(normalize), "Not an audio MIME type: %s", normalize);
        this.timestamps = normalize;
    }
}
