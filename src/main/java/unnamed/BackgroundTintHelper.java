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
    public int backgroundResId;
    public final Object view;
    public final Object drawableManager;
    public Object backgroundTint;
    public Object internalBackgroundTint;
    public Object tmpInfo;

    public BackgroundTintHelper(TextView textView) {
        this.backgroundResId = -1;
        this.view = textView;
        PorterDuff.Mode defaultMode = AppCompatDrawableManager.b;
        AppCompatDrawableManager manager;
        synchronized (AppCompatDrawableManager.class) {
            if (AppCompatDrawableManager.c == null) {
                AppCompatDrawableManager.b();
            }
            manager = AppCompatDrawableManager.c;
        }
        this.drawableManager = manager;
    }

    public final void queueSample(long j, SeiByteArray sample) {
        ArrayDeque arrayDeque = (ArrayDeque) this.backgroundTint;
        PriorityQueue priorityQueue = (PriorityQueue) this.internalBackgroundTint;
        boolean timeSet = false;
        if (j != -9223372036854775807L) {
            int i2 = this.backgroundResId;
            if (i2 != 0) {
                if (i2 != -1) {
                    if (priorityQueue.size() >= this.backgroundResId) {
                        long j2 = ((SampleSeiMessages) priorityQueue.peek()).L;
                        String str = Media3Util.a;
                        if (j < j2) {
                            ((SeiConsumer) this.view).g(j, sample);
                            return;
                        }
                    }
                }
                ArrayDeque arrayDeque2 = (ArrayDeque) this.drawableManager;
                SeiByteArray buffer = arrayDeque2.isEmpty() ? new SeiByteArray() : (SeiByteArray) arrayDeque2.pop();
                buffer.J(sample.a());
                byte[] src = sample.a;
                int i3 = sample.b;
                byte[] dst = buffer.a;
                int a = buffer.a();
                System.arraycopy(src, i3, dst, 0, a);
                SampleSeiMessages pending = (SampleSeiMessages) this.tmpInfo;
                if (pending != null && j == pending.L) {
                    pending.H.add(buffer);
                    return;
                }
                SampleSeiMessages group = arrayDeque.isEmpty() ? new SampleSeiMessages() : (SampleSeiMessages) arrayDeque.pop();
                ArrayList arrayList = group.H;
                if (j != -9223372036854775807L) {
                    timeSet = true;
                }
                Checks.checkArgument(timeSet);
                Checks.checkState(arrayList.isEmpty());
                group.L = j;
                arrayList.add(buffer);
                priorityQueue.add(group);
                this.tmpInfo = group;
                int i4 = this.backgroundResId;
                if (i4 != -1) {
                    trimQueue(i4);
                    return;
                }
                return;
            }
        }
        ((SeiConsumer) this.view).g(j, sample);
    }

    public final void applyBackgroundTint() {
        View view = (TextView) this.view;
        Drawable background = view.getBackground();
        if (background != null) {
            if ((TintInfo) this.backgroundTint != null) {
                if ((TintInfo) this.tmpInfo == null) {
                    this.tmpInfo = new TintInfo();
                }
                TintInfo tintInfo = (TintInfo) this.tmpInfo;
                tintInfo.d = null;
                tintInfo.c = false;
                tintInfo.e = null;
                tintInfo.b = false;
                ColorStateList backgroundTintList = view.getBackgroundTintList();
                if (backgroundTintList != null) {
                    tintInfo.c = true;
                    tintInfo.d = backgroundTintList;
                }

                PorterDuff.Mode mode = view.getBackgroundTintMode();
                if (mode != null) {
                    tintInfo.b = true;
                    tintInfo.e = mode;
                }
                if (tintInfo.c || tintInfo.b) {
                    AppCompatDrawableManager.c(background, tintInfo, view.getDrawableState());
                    return;
                }
            }
            TintInfo internalTint = (TintInfo) this.internalBackgroundTint;
            if (internalTint != null) {
                AppCompatDrawableManager.c(background, internalTint, view.getDrawableState());
                return;
            }
            TintInfo tint = (TintInfo) this.backgroundTint;
            if (tint != null) {
                AppCompatDrawableManager.c(background, tint, view.getDrawableState());
            }
        }
    }

    public final void trimQueue(int i) {
        int i2 = i;
        PriorityQueue priorityQueue = (PriorityQueue) this.internalBackgroundTint;
        while (priorityQueue.size() > i2) {
            SampleSeiMessages group = (SampleSeiMessages) priorityQueue.poll();
            String str = Media3Util.a;
            int i3 = 0;
            ArrayList arrayList;
            while (true) {
                arrayList = group.H;
                if (i3 >= arrayList.size()) {
                    break;
                }
                long j = group.L;
                ((SeiConsumer) this.view).g(j, (SeiByteArray) arrayList.get(i3));
                ((ArrayDeque) this.drawableManager).push((SeiByteArray) arrayList.get(i3));
                i3++;
            }
            arrayList.clear();
            SampleSeiMessages pending = (SampleSeiMessages) this.tmpInfo;
            if (pending != null && pending.L == group.L) {
                this.tmpInfo = null;
            }
            ((ArrayDeque) this.backgroundTint).push(group);
            i2 = i;
        }
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        View view = (TextView) this.view;
        Context context = view.getContext();
        int[] attrs = Styleable.i;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, attrs, i, 0);
        View view2 = (TextView) this.view;
        ViewCompat.saveAttributeDataForStyleable(view2, view2.getContext(), attrs, attributeSet, obtainStyledAttributes, i, 0);
        try {
            if (obtainStyledAttributes.hasValue(0)) {
                this.backgroundResId = obtainStyledAttributes.getResourceId(0, -1);
                AppCompatDrawableManager manager = (AppCompatDrawableManager) this.drawableManager;
                Context context2 = view.getContext();
                int i3 = this.backgroundResId;
                ColorStateList colorStateList;
                synchronized (manager) {
                    colorStateList = manager.a.g(context2, i3);
                }
                if (colorStateList != null) {
                    setBackgroundTintList(colorStateList);
                }
            }
            if (obtainStyledAttributes.hasValue(1)) {
                ColorStateList colorStateList;
                int resourceId;
                if (!obtainStyledAttributes.hasValue(1)
                        || (resourceId = obtainStyledAttributes.getResourceId(1, 0)) == 0
                        || (colorStateList = ContextCompat.getColorStateList(context, resourceId)) == null) {
                    colorStateList = obtainStyledAttributes.getColorStateList(1);
                }
                view.setBackgroundTintList(colorStateList);
            }
            if (obtainStyledAttributes.hasValue(2)) {
                view.setBackgroundTintMode(DrawableUtils.a(obtainStyledAttributes.getInt(2, -1)));
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public final void post(Runnable runnable) {
        HandlerWrapper handlerWrapper = (HandlerWrapper) this.view;
        if (!handlerWrapper.a.getLooper().getThread().isAlive()) {
            return;
        }
        handlerWrapper.c(runnable);
    }

    public final void setBackgroundTintList(ColorStateList colorStateList) {
        if (colorStateList != null) {
            if ((TintInfo) this.backgroundTint == null) {
                this.backgroundTint = new TintInfo();
            }
            TintInfo tintInfo = (TintInfo) this.backgroundTint;
            tintInfo.d = colorStateList;
            tintInfo.c = true;
        } else {
            this.backgroundTint = null;
        }
        applyBackgroundTint();
    }

    public final void setMaxQueueSize(int i) {
        Checks.checkState(i >= 0);
        this.backgroundResId = i;
        trimQueue(i);
    }

    @Override
    public final Object get() {
        ((AudioSpec) this.backgroundTint).getClass();
        CameraLogger.debug("", "Using resolved AUDIO bitrate from AudioProfile");
        int i = ((AudioProfileProxy) this.tmpInfo).c;
        CameraAudioSettings audioSettings = (CameraAudioSettings) this.internalBackgroundTint;
        int i2 = audioSettings.d;
        int i3 = ((AudioProfileProxy) this.tmpInfo).e;
        int i4 = audioSettings.c;
        int bitrate = AudioConfigUtil.b(i, i2, i3, i4, ((AudioProfileProxy) this.tmpInfo).d);
        AudioEncoderConfigBuilder builder = new AudioEncoderConfigBuilder(1);
        builder.M = -1;
        builder.L = (String) this.view;
        builder.M = this.backgroundResId;
        builder.Q = (Timebase) this.drawableManager;
        builder.n0 = i2;
        builder.Y = audioSettings.b;
        builder.Z = i4;
        builder.X = bitrate;
        return builder.b();
    }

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

    public BackgroundTintHelper(Object obj, Looper looper, Looper looper2, Clock clock, ForwardingConsumer forwardingConsumer) {
        this.view = clock.a(looper, null);
        this.drawableManager = clock.a(looper2, null);
        this.internalBackgroundTint = obj;
        this.tmpInfo = obj;
        this.backgroundTint = forwardingConsumer;
    }

    public BackgroundTintHelper(SeiConsumer output) {
        this.view = output;
        this.drawableManager = new ArrayDeque();
        this.backgroundTint = new ArrayDeque();
        this.internalBackgroundTint = new PriorityQueue();
        this.backgroundResId = -1;
    }
}
