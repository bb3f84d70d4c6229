/*
 * Plays the app's short sounds for the "chat.pon/sound" channel, whose calls PlatformChannelHandler
 * kind 15 handles: the bundled flutter sounds (assets/sounds/<name>.wav) through a SoundPool, the
 * system sound of a message tone through its own MediaPlayer or Ringtone (MethodCallTask kind 12
 * on toneExecutor), and a short vibration. A bundled sound is loaded on first use; the calls that
 * wait for it are kept in pending under the load id and answered when the load completes.
 * MainActivity keeps it as its volumeKeyWatcher and sends "volumeKey" on its channel.
 */
package unnamed;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SoundPlugin implements SoundPool.OnLoadCompleteListener {
    /**
     * The sound names that may be played or looked up: lower-case letters, digits and underscores,
     * so a name can never leave assets/sounds.
     */
    public static final CompiledRegex soundNames = new CompiledRegex("[a-z][a-z0-9_]{0,63}");

    public final Activity activity;
    public final MethodChannel channel;
    public final AudioManager audio;
    public final SoundPool pool;
    /** Sound name to the SoundPool id of a loaded sound. */
    public final HashMap loaded;
    /** Load id to a Pair2 of the sound name and the list of results waiting for that load. */
    public final HashMap pending;
    /** Runs the message tones that play a system sound, one at a time. */
    public final ExecutorService toneExecutor;
    /** Sounds play, and volume keys are reported, only while this is set. */
    public boolean enabled;
    /** The message tone's own player, or null. */
    public MediaPlayer player;
    /** The message tone's Ringtone when its own player could not be prepared, or null. */
    public Ringtone ringtone;

    public SoundPlugin(Activity activity, BinaryMessenger messenger) {
        this.activity = activity;
        this.audio = (AudioManager) activity.getSystemService("audio");
        this.pool = new SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(5).setContentType(4).build()).build();
        this.loaded = new HashMap();
        this.pending = new HashMap();
        this.toneExecutor = Executors.newSingleThreadExecutor();
        this.enabled = true;
        pool.setOnLoadCompleteListener(this);
        this.channel = new MethodChannel(messenger, "chat.pon/sound");
        channel.setMethodCallHandler(new PlatformChannelHandler(15, this));
    }

    /**
     * Answers the calls that waited for a load. A loaded sound is kept and played once for all of
     * them, under the same rule as a sound that was already loaded; a failed load answers each with
     * the sound_resource error and is tried again on the next call.
     */
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        Pair2 waiting = (Pair2) pending.remove(sampleId);
        if (waiting == null) {
            return;
        }
        List results = (List) waiting.second;
        if (status != 0) {
            for (Object result : results) {
                ((MethodChannelResult) result).error("sound_resource", "\u65e0\u6cd5\u52a0\u8f7d\u63d0\u793a\u97f3", null);
            }
            return;
        }
        loaded.put(waiting.first, sampleId);
        if (enabled && audio.getRingerMode() == 2) {
            soundPool.play(sampleId, 1.0F, 1.0F, 1, 0, 1.0F);
        }
        for (Object result : results) {
            ((MethodChannelResult) result).success(null);
        }
    }

    /** Stops and drops the message tone that is playing, if any. */
    public void stopPlayback() {
        MediaPlayer current = player;
        player = null;
        if (current != null) {
            try {
                current.stop();
            } catch (Exception e) {
            }
            current.release();
        }
        Ringtone currentRingtone = ringtone;
        ringtone = null;
        if (currentRingtone != null) {
            currentRingtone.stop();
        }
    }

    /** Ends the channel and frees the players; the plugin is not used afterwards. */
    public void dispose() {
        // A tone still queued on toneExecutor then plays nothing.
        enabled = false;
        channel.setMethodCallHandler(null);
        toneExecutor.shutdown();
        stopPlayback();
        pool.release();
    }
}
