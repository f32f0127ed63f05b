/*
 * Plays a short sound through a SoundPool limited to one stream on the music stream, scaled to the
 * device's current music volume. Each constructor loads one raw resource, either beep1 or the
 * given id, and keeps its sound id for every later play. Volume keys in the passed activity then
 * adjust the music stream.
 */
package pl.renlenia.intervalhittimer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {

    private Context context;
    private SoundPool soundPool;
    private AudioManager audioManager;
    private int loadedSoundiD;
    private int musicId;

    public SoundManager(Activity contextActivity) {
        context = contextActivity;

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        loadedSoundiD = soundPool.load(context, R.raw.beep1, 1);
        contextActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Initialize with the given sound resource.
     *
     * @param contextActivity
     * @param soundResId
     */
    public SoundManager(Activity contextActivity, int soundResId) {
        context = contextActivity;
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        loadedSoundiD = soundPool.load(context, soundResId, 1);
        contextActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Play the loaded sound once at the current music volume.
     *
     * @param sound
     */
    public void playSound(int sound) {
        // Volume is the current step divided by the maximum, so 5 of 15 gives 0.33 for both
        // channels; the clip plays once, at normal rate.
        float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume /= maxVolume;
        musicId = soundPool.play(loadedSoundiD, volume, volume, 1, 0, 1f);
    }

    public void stopSound() {
        soundPool.stop(musicId);
    }

    /**
     * After dispose the pool is null, so playSound and stopSound must not be called on this
     * instance again.
     */
    public void dispose() {
        soundPool.release();
        soundPool = null;
        audioManager.unloadSoundEffects();
    }

}
