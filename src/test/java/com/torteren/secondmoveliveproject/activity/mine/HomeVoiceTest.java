/*
 * Checks voice playback in the home screen's new-people tab. Before each test, clips 101 to 103
 * are registered with no preparation delay. Each test then taps the voice icons of laid-out rows
 * and reads the fragment's mediaPlayer and isPlay fields. failingClip is package-visible so
 * HomeRecommendTest can reuse it for its own error case.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.mine.MineTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class HomeVoiceTest extends MineTest {
    @Before
    public void clips() {
        // Each URL gets a 5000 ms duration and a zero preparation delay, so a tap on a row with
        // one of these clips plays at once.
        for (int id = 101; id <= 103; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/voice/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
    }

    private View voice(RecyclerView rv, int position) {
        // The list is laid out on every call, because findViewHolderForAdapterPosition finds no
        // holder for a position that was never laid out.
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivVoice);
    }

    // H5 voice: a tap plays the row's clip, a second tap on it stops it
    @Test
    public void newPeopleVoiceToggles() {
        HomeNewPeopleFragmentCSSJ f = openTab("新人", HomeNewPeopleFragmentCSSJ.class);
        RecyclerView rv = f.getView().findViewById(R.id.recy_viewFans);
        // Row 0 is expected to have no clip, so its icon is hidden. Row 9 is the row with a
        // playable clip.
        assertEquals(View.GONE, voice(rv, 0).getVisibility());
        click(voice(rv, 9));
        // The player is captured here so the stop is checked on the same instance.
        MediaPlayer player = f.mediaPlayer;
        assertTrue(f.isPlay);
        assertTrue(player.isPlaying());
        click(voice(rv, 9));
        assertFalse(f.isPlay);
        assertFalse(player.isPlaying());
    }

    /** A clip that fails 100 ms into playback. */
    static void failingClip(int id) {
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(5000, 0);
        // The error is scheduled 100 ms into playback, so it fires only once the looper advances
        // past that offset.
        broken.scheduleErrorAtOffset(100, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/voice/" + id + ".mp3"), broken);
    }

    // H5 voice: after a playback error a tap plays again; a stopped player is released when the next starts;
    // a tap on another row while a clip still prepares plays that row instead
    @Test
    public void newPeopleVoiceReplays() {
        // User 104 gets a voice URL in the store, and a clip that takes 1000 ms to prepare. The
        // tap on row 8 relies on this to leave a player preparing.
        backend.store.find("users", "id", 104).addProperty("voiceUrl", "http://127.0.0.1:9/voice/104.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/voice/104.mp3"),
                new ShadowMediaPlayer.MediaInfo(5000, 1000));
        // addMediaInfo replaces the working entry for clip 103 from the @Before method with the
        // failing one.
        failingClip(103);
        HomeNewPeopleFragmentCSSJ f = openTab("新人", HomeNewPeopleFragmentCSSJ.class);
        RecyclerView rv = f.getView().findViewById(R.id.recy_viewFans);
        click(voice(rv, 9));
        // Advancing 200 ms lets the scheduled error fire on row 9's clip. The next tap must then
        // play again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        click(voice(rv, 9));
        assertTrue(f.mediaPlayer.isPlaying());
        MediaPlayer stopped = f.mediaPlayer;
        // First stop, then start again. The player from before the stop must already be released
        // when the new one starts.
        click(voice(rv, 9));
        click(voice(rv, 9));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        click(voice(rv, 8));
        MediaPlayer preparing = f.mediaPlayer;
        click(voice(rv, 9));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preparing).getState());
        assertTrue(f.mediaPlayer.isPlaying());
    }
}
