package com.torteren.secondmoveliveproject.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.mine.MineTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class HomeVoiceTest extends MineTest {
    @Before
    public void clips() {
        for (int id = 101; id <= 103; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/voice/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
    }

    private View voice(RecyclerView rv, int position) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivVoice);
    }

    // H5 voice: a tap plays the row's clip, a second tap on it stops it
    @Test
    public void newPeopleVoiceToggles() {
        HomeNewPeopleFragmentCSSJ f = openTab("新人", HomeNewPeopleFragmentCSSJ.class);
        RecyclerView rv = f.getView().findViewById(R.id.recy_viewFans);
        assertEquals(View.GONE, voice(rv, 0).getVisibility());
        click(voice(rv, 9));
        MediaPlayer player = f.mediaPlayer;
        assertTrue(f.isPlay);
        assertTrue(player.isPlaying());
        click(voice(rv, 9));
        assertFalse(f.isPlay);
        assertFalse(player.isPlaying());
    }
}
