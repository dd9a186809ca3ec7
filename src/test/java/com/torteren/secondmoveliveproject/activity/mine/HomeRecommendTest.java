package com.torteren.secondmoveliveproject.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.mine.MineTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class HomeRecommendTest extends MineTest {
    // H4: the recommend tab shows the avatar strip over the people list; a clip plays; a row opens the profile
    @Test
    public void recommendTab() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/voice/101.mp3"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        HomeRecommendFragmentCSSJ f = openTab("推荐", HomeRecommendFragmentCSSJ.class);
        RecyclerView strip = f.getView().findViewById(R.id.recycler), people = f.getView().findViewById(R.id.recy_viewFans);
        layout(f.getView());
        assertEquals(10, strip.getAdapter().getItemCount());
        assertEquals(10, people.getAdapter().getItemCount());
        assertEquals(View.GONE, f.getView().findViewById(R.id.state_layout).getVisibility());
        View row = people.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("阿杰", text(row.findViewById(R.id.tvNickName)));
        click(row.findViewById(R.id.ivVoice));
        assertTrue(f.mediaPlayer.isPlaying());
        click(row.findViewById(R.id.ivVoice)); // a second tap stops it
        assertFalse(f.mediaPlayer.isPlaying());
        click(row);
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(PersonalDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("userid"));
    }
}
