/*
 * Preloads three raw sounds into a SoundPool at construction and plays one of them by type index
 * when the sound preference is on.
 */
package app.settings;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.solralin.wordsearch.R;

public class SoundPlayer {
    private GamePrefs prefs;
    private SoundPool soundPool;
    private SparseIntArray soundIds;

    public SoundPlayer(Context context, GamePrefs gamePrefs) {
        this.prefs = gamePrefs;
        loadSounds(context);
    }

    private void loadSounds(Context context) {
        // At most two sounds play at once, on the music stream.
        this.soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        this.soundIds = new SparseIntArray();
        // Type indices 0, 1 and 2 map to the pool's sound ids; SparseIntArray.get returns 0 for
        // any other type.
        this.soundIds.put(0, this.soundPool.load(context, R.raw.b, 1));
        this.soundIds.put(1, this.soundPool.load(context, R.raw.c, 1));
        this.soundIds.put(2, this.soundPool.load(context, R.raw.a, 1));
    }

    public void playSound(int soundType) {
        // The setting is checked on every call, so toggling sound takes effect immediately without
        // reloading.
        if (this.prefs.isSoundEnabled()) {
            this.soundPool.play(this.soundIds.get(soundType), 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
}
