/*
 * One class serves four unrelated roles, and its constructor picks the role. The roles are a
 * TextView background-tint helper, a reordering queue for SEI samples, a supplier of audio encoder
 * settings, and a pair of handlers that forwards value changes. The six fields are reused with a
 * different meaning in each role. A method only works on an object built by the constructor of its
 * own role; otherwise its casts fail. In the SEI role, queueSample copies samples into pooled
 * buffers and groups them by presentation time in a priority queue. trimQueue emits groups to the
 * output once the queue is over its size limit and returns the buffers and groups to their pools.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Supplier;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.PriorityQueue;

public final class BackgroundTintHelper implements Supplier {
    /**
     * Tint role: background resource id, -1 when none. SEI role: maximum number of queued groups,
     * where -1 means no limit and 0 means pass-through. Audio role: the encoder profile.
     */
    public int backgroundResId;
    /**
     * Holds the TextView, the SeiConsumer output, the first HandlerWrapper, or the MIME type
     * string, depending on the constructor.
     */
    public final Object view;
    /**
     * Holds the shared drawable manager, the pool of free SeiByteArray buffers, the second
     * handler, or the input Timebase.
     */
    public final Object drawableManager;
    /**
     * Holds the tint set through setBackgroundTintList, the pool of recycled SampleSeiMessages
     * groups, the ForwardingConsumer, or the AudioSpec.
     */
    public Object backgroundTint;
    /**
     * Holds the internal tint, the priority queue of pending SEI groups, the CameraAudioSettings,
     * or the current forwarded value.
     */
    public Object internalBackgroundTint;
    /**
     * Holds the reusable TintInfo scratch object, the group that new samples with the same time
     * join, or the AudioProfileProxy.
     */
    public Object tmpInfo;

    /**
     * The manager is read and, on first use, created inside the class lock, so concurrent
     * constructors all get the same instance.
     */
    public BackgroundTintHelper(TextView textView) {
        this.backgroundResId = -1;
        this.view = textView;
        PorterDuff.Mode defaultMode = AppCompatDrawableManager.DEFAULT_MODE;
        AppCompatDrawableManager manager;
        synchronized (AppCompatDrawableManager.class) {
            if (AppCompatDrawableManager.INSTANCE == null) {
                AppCompatDrawableManager.preload();
            }
            manager = AppCompatDrawableManager.INSTANCE;
        }
        this.drawableManager = manager;
    }

    /**
     * A sample with an unset time, or any sample when the limit is 0, goes straight to the output
     * without being queued.
     */
    public final void queueSample(long j, SeiByteArray sample) {
        ArrayDeque arrayDeque = (ArrayDeque) this.backgroundTint;
        PriorityQueue priorityQueue = (PriorityQueue) this.internalBackgroundTint;
        boolean timeSet = false;
        if (j != -9223372036854775807L) {
            int i2 = this.backgroundResId;
            if (i2 != 0) {
                if (i2 != -1) {
                    // When the queue is full, a sample earlier than the head group would be
                    // emitted first anyway, so it bypasses the queue. With a limit of 2 and groups
                    // at 100 and 200, a sample at 50 is consumed at once.
                    if (priorityQueue.size() >= this.backgroundResId) {
                        long j2 = ((SampleSeiMessages) priorityQueue.peek()).presentationTimeUs;
                        String str = Media3Util.DEVICE_DEBUG_INFO;
                        if (j < j2) {
                            ((SeiConsumer) this.view).consume(j, sample);
                            return;
                        }
                    }
                }
                ArrayDeque arrayDeque2 = (ArrayDeque) this.drawableManager;
                // Buffers come from the pool when one is free, so steady streaming reuses arrays
                // instead of allocating them.
                SeiByteArray buffer = arrayDeque2.isEmpty() ? new SeiByteArray() : (SeiByteArray) arrayDeque2.pop();
                // Only the bytes from the sample's current position to its end are copied, so the
                // queued data no longer depends on the caller's array.
                buffer.reset(sample.bytesLeft());
                byte[] src = sample.data;
                int i3 = sample.position;
                byte[] dst = buffer.data;
                int a = buffer.bytesLeft();
                System.arraycopy(src, i3, dst, 0, a);
                SampleSeiMessages pending = (SampleSeiMessages) this.tmpInfo;
                // A sample with the same time as the last created group joins that group, so
                // several NAL buffers of one frame are emitted together.
                if (pending != null && j == pending.presentationTimeUs) {
                    pending.nalBuffers.add(buffer);
                    return;
                }
                SampleSeiMessages group = arrayDeque.isEmpty() ? new SampleSeiMessages() : (SampleSeiMessages) arrayDeque.pop();
                ArrayList arrayList = group.nalBuffers;
                if (j != -9223372036854775807L) {
                    timeSet = true;
                }
                // A recycled group must arrive empty; trimQueue clears each group's list before
                // pushing it back to the pool.
                Checks.checkArgument(timeSet);
                Checks.checkState(arrayList.isEmpty());
                group.presentationTimeUs = j;
                arrayList.add(buffer);
                priorityQueue.add(group);
                this.tmpInfo = group;
                // With a limit of -1 nothing is trimmed, and groups stay queued until
                // setMaxQueueSize sets a limit.
                int i4 = this.backgroundResId;
                if (i4 != -1) {
                    trimQueue(i4);
                    return;
                }
                return;
            }
        }
        ((SeiConsumer) this.view).consume(j, sample);
    }

    /**
     * If a tint was set, the view's own tint list and mode are read into the scratch TintInfo and
     * applied when either is present. Otherwise the internal tint is tried, and then the set tint.
     */
    public final void applyBackgroundTint() {
        View view = (TextView) this.view;
        Drawable background = view.getBackground();
        if (background != null) {
            if ((TintInfo) this.backgroundTint != null) {
                if ((TintInfo) this.tmpInfo == null) {
                    this.tmpInfo = new TintInfo();
                }
                TintInfo tintInfo = (TintInfo) this.tmpInfo;
                // The scratch object is reset, so a list or mode from an earlier call is not
                // applied again.
                tintInfo.tintList = null;
                tintInfo.hasTintList = false;
                tintInfo.tintMode = null;
                tintInfo.hasTintMode = false;
                ColorStateList backgroundTintList = view.getBackgroundTintList();
                if (backgroundTintList != null) {
                    tintInfo.hasTintList = true;
                    tintInfo.tintList = backgroundTintList;
                }

                PorterDuff.Mode mode = view.getBackgroundTintMode();
                if (mode != null) {
                    tintInfo.hasTintMode = true;
                    tintInfo.tintMode = mode;
                }
                if (tintInfo.hasTintList || tintInfo.hasTintMode) {
                    AppCompatDrawableManager.tintDrawable(background, tintInfo, view.getDrawableState());
                    return;
                }
            }
            TintInfo internalTint = (TintInfo) this.internalBackgroundTint;
            if (internalTint != null) {
                AppCompatDrawableManager.tintDrawable(background, internalTint, view.getDrawableState());
                return;
            }
            TintInfo tint = (TintInfo) this.backgroundTint;
            if (tint != null) {
                AppCompatDrawableManager.tintDrawable(background, tint, view.getDrawableState());
            }
        }
    }

    /**
     * Groups leave the queue from its head until only i remain. Each group's buffers go to the
     * output in insertion order at the group's time, and then the buffers and the group go back to
     * their pools. With a limit of 1 and three queued groups, two are emitted.
     */
    public final void trimQueue(int i) {
        int i2 = i;
        PriorityQueue priorityQueue = (PriorityQueue) this.internalBackgroundTint;
        while (priorityQueue.size() > i2) {
            SampleSeiMessages group = (SampleSeiMessages) priorityQueue.poll();
            String str = Media3Util.DEVICE_DEBUG_INFO;
            int i3 = 0;
            ArrayList arrayList;
            while (true) {
                arrayList = group.nalBuffers;
                if (i3 >= arrayList.size()) {
                    break;
                }
                long j = group.presentationTimeUs;
                ((SeiConsumer) this.view).consume(j, (SeiByteArray) arrayList.get(i3));
                ((ArrayDeque) this.drawableManager).push((SeiByteArray) arrayList.get(i3));
                i3++;
            }
            arrayList.clear();
            // If the recycled group is the one new samples would join, that link is cleared; a
            // later sample with the same time then starts a fresh group instead of writing into a
            // pooled one.
            SampleSeiMessages pending = (SampleSeiMessages) this.tmpInfo;
            if (pending != null && pending.presentationTimeUs == group.presentationTimeUs) {
                this.tmpInfo = null;
            }
            ((ArrayDeque) this.backgroundTint).push(group);
            i2 = i;
        }
    }

    /**
     * Reads background attributes by index: 0 is the background resource, 1 the tint list and 2
     * the tint mode. The values apply only when present, and the typed array is recycled in
     * finally, even if reading throws.
     */
    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        View view = (TextView) this.view;
        Context context = view.getContext();
        int[] attrs = Styleable.ViewBackgroundHelper;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, attrs, i, 0);
        View view2 = (TextView) this.view;
        ViewCompat.saveAttributeDataForStyleable(view2, view2.getContext(), attrs, attributeSet, obtainStyledAttributes, i, 0);
        try {
            if (obtainStyledAttributes.hasValue(0)) {
                // The manager's tint list for this resource, when there is one, becomes the set
                // tint and is applied at once.
                this.backgroundResId = obtainStyledAttributes.getResourceId(0, -1);
                AppCompatDrawableManager manager = (AppCompatDrawableManager) this.drawableManager;
                Context context2 = view.getContext();
                int i3 = this.backgroundResId;
                ColorStateList colorStateList;
                synchronized (manager) {
                    colorStateList = manager.resourceManager.getTintList(context2, i3);
                }
                if (colorStateList != null) {
                    setBackgroundTintList(colorStateList);
                }
            }
            if (obtainStyledAttributes.hasValue(1)) {
                ColorStateList colorStateList;
                int resourceId;
                // A color-state-list resource is preferred; when the id is 0 or does not resolve,
                // the attribute's own color state list is used.
                if (!obtainStyledAttributes.hasValue(1)
                        || (resourceId = obtainStyledAttributes.getResourceId(1, 0)) == 0
                        || (colorStateList = ContextCompat.getColorStateList(context, resourceId)) == null) {
                    colorStateList = obtainStyledAttributes.getColorStateList(1);
                }
                view.setBackgroundTintList(colorStateList);
            }
            if (obtainStyledAttributes.hasValue(2)) {
                view.setBackgroundTintMode(DrawableUtils.parseTintMode(obtainStyledAttributes.getInt(2, -1)));
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Runnables posted after the handler's looper thread has died are dropped without error.
     */
    public final void post(Runnable runnable) {
        HandlerWrapper handlerWrapper = (HandlerWrapper) this.view;
        if (!handlerWrapper.handler.getLooper().getThread().isAlive()) {
            return;
        }
        handlerWrapper.post(runnable);
    }

    /**
     * Null clears the set tint; either way the background is tinted again immediately.
     */
    public final void setBackgroundTintList(ColorStateList colorStateList) {
        if (colorStateList != null) {
            if ((TintInfo) this.backgroundTint == null) {
                this.backgroundTint = new TintInfo();
            }
            TintInfo tintInfo = (TintInfo) this.backgroundTint;
            tintInfo.tintList = colorStateList;
            tintInfo.hasTintList = true;
        } else {
            this.backgroundTint = null;
        }
        applyBackgroundTint();
    }

    /**
     * Only non-negative limits are accepted, so -1 (no limit) comes only from the constructor.
     * Lowering the limit emits the surplus groups at once: with three queued, setMaxQueueSize(1)
     * emits two.
     */
    public final void setMaxQueueSize(int i) {
        Checks.checkState(i >= 0);
        this.backgroundResId = i;
        trimQueue(i);
    }

    /**
     * Builds the audio encoder settings. The bitrate comes from
     * AudioConfigUtil.scaleAndClampBitrate, given the profile's bitrate, channel count and sample
     * rate alongside the capture settings' channel count and sample rate. The profile field is set
     * to -1 first and then replaced by the stored profile.
     */
    @Override
    public final Object get() {
        ((AudioSpec) this.backgroundTint).getClass();
        CameraLogger.debug("", "Using resolved AUDIO bitrate from AudioProfile");
        int i = ((AudioProfileProxy) this.tmpInfo).bitrate;
        CameraAudioSettings audioSettings = (CameraAudioSettings) this.internalBackgroundTint;
        int i2 = audioSettings.channelCount;
        int i3 = ((AudioProfileProxy) this.tmpInfo).channels;
        int i4 = audioSettings.sampleRate;
        int bitrate = AudioConfigUtil.scaleAndClampBitrate(i, i2, i3, i4, ((AudioProfileProxy) this.tmpInfo).sampleRate);
        AudioEncoderConfigBuilder builder = new AudioEncoderConfigBuilder(1);
        builder.profile = -1;
        builder.mimeType = (String) this.view;
        builder.profile = this.backgroundResId;
        builder.inputTimebase = (Timebase) this.drawableManager;
        builder.channelCount = i2;
        builder.Y = audioSettings.captureSampleRate;
        builder.Z = i4;
        builder.bitrate = bitrate;
        return builder.build();
    }

    /**
     * The new value is always stored, but the source is notified only when it differs from the
     * previous one by equals. The previous value must be non-null, and both are treated as
     * Integer.
     */
    public final void updateValue(Object obj) {
        Object previous = this.internalBackgroundTint;
        this.internalBackgroundTint = obj;
        if (!previous.equals(obj)) {
            ValueSource player = ((ForwardingConsumer) this.backgroundTint).source;
            ((Integer) previous).getClass();
            Integer num = (Integer) obj;
            int intValue = num.intValue();
            player.I();
            player.z(1, num, 10);
            player.z(2, num, 10);
            player.n.e(21, new IntConsumerAdapter(intValue, 2));
        }
    }

    /**
     * The AudioSpec and AudioProfileProxy must be non-null; getClass() throws on null here, at
     * construction, rather than later in get().
     */
    public BackgroundTintHelper(String str, int i, Timebase timebase, AudioSpec audioSpec, CameraAudioSettings audioSettings, AudioProfileProxy audioProfile) {
        audioSpec.getClass();
        audioProfile.getClass();
        this.view = str;
        this.backgroundResId = i;
        this.drawableManager = timebase;
        this.backgroundTint = audioSpec;
        this.internalBackgroundTint = audioSettings;
        this.tmpInfo = audioProfile;
    }

    /**
     * The clock creates one handler on each given looper. The initial value goes into both the
     * current-value and scratch fields.
     */
    public BackgroundTintHelper(Object obj, Looper looper, Looper looper2, Clock clock, ForwardingConsumer forwardingConsumer) {
        this.view = clock.createHandler(looper, null);
        this.drawableManager = clock.createHandler(looper2, null);
        this.internalBackgroundTint = obj;
        this.tmpInfo = obj;
        this.backgroundTint = forwardingConsumer;
    }

    /**
     * Starts with empty pools, an empty queue and no size limit.
     */
    public BackgroundTintHelper(SeiConsumer output) {
        this.view = output;
        this.drawableManager = new ArrayDeque();
        this.backgroundTint = new ArrayDeque();
        this.internalBackgroundTint = new PriorityQueue();
        this.backgroundResId = -1;
    }
}
