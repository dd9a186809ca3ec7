/*
 * Tests the home screen's recommend tab with Robolectric. Clip URLs are registered with
 * ShadowMediaPlayer, the tab is opened through openTab, and then rows and voice icons are tapped
 * while the fragment's mediaPlayer field is read to check play, stop, release and navigation. The
 * clips must be registered before the tab loads, because a player only gets media info for URLs
 * added through addMediaInfo. The last test points EasyHttp at a local HttpServer that answers
 * every path with an HTML fragment, so a reload gets a body that cannot be parsed.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.mine.MineTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.time.Duration;

public class HomeRecommendTest extends MineTest {
    // H4: the recommend tab shows the avatar strip over the people list; a clip plays; a row opens the profile
    @Test
    public void recommendTab() {
        // Clip 101 gets a 5000 ms duration and a zero preparation delay, so a tap reaches the
        // playing state as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/voice/101.mp3"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        HomeRecommendFragmentCSSJ f = openTab("推荐", HomeRecommendFragmentCSSJ.class);
        RecyclerView strip = f.getView().findViewById(R.id.recycler), people = f.getView().findViewById(R.id.recy_viewFans);
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out, so
        // both lists are laid out first.
        layout(f.getView());
        assertEquals(10, strip.getAdapter().getItemCount());
        assertEquals(10, people.getAdapter().getItemCount());
        assertEquals(View.GONE, f.getView().findViewById(R.id.state_layout).getVisibility());
        // Position 1 of the people list is expected to hold user 101, whose clip was registered
        // above.
        View row = people.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("阿杰", text(row.findViewById(R.id.tvNickName)));
        click(row.findViewById(R.id.ivVoice));
        assertTrue(f.mediaPlayer.isPlaying());
        click(row.findViewById(R.id.ivVoice)); // a second tap stops it
        assertFalse(f.mediaPlayer.isPlaying());
        // A tap on the row itself, not on its voice icon, starts the profile screen with the user
        // id passed as a string extra.
        click(row);
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(PersonalDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("userid"));
    }

    // H4 voice: a stopped player is released when the next starts; after a playback error a tap plays again;
    // a tap on another row while a clip still prepares plays that row instead
    @Test
    public void recommendVoiceReplays() {
        // Clip 101 fails 100 ms into playback. Clip 102 takes 1000 ms to prepare, so a tap on the
        // second row leaves its player preparing long enough for another tap to land first.
        HomeVoiceTest.failingClip(101);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/voice/102.mp3"),
                new ShadowMediaPlayer.MediaInfo(5000, 1000));
        HomeRecommendFragmentCSSJ f = openTab("推荐", HomeRecommendFragmentCSSJ.class);
        RecyclerView people = f.getView().findViewById(R.id.recy_viewFans);
        View first = people.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivVoice);
        View second = people.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivVoice);
        // The first tap plays, the second stops and the third starts a new player. The stopped
        // player must be released by then, which ShadowMediaPlayer reports as END.
        click(first);
        MediaPlayer stopped = f.mediaPlayer;
        click(first);
        click(first);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        // Advancing 200 ms passes the 100 ms error offset, so the clip fails. The next tap must
        // start playback again instead of treating the player as busy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        click(first);
        assertTrue(f.mediaPlayer.isPlaying());
        // This tap leaves a player preparing for 1000 ms. Tapping the first row in that window
        // must release it and play the first clip.
        click(second);
        MediaPlayer preparing = f.mediaPlayer;
        click(first);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preparing).getState());
        assertTrue(f.mediaPlayer.isPlaying());
    }

    // H4: answers that are not JSON leave the strip and the list as they were
    @Test
    public void unreadableAnswers() throws Exception {
        HomeRecommendFragmentCSSJ f = openTab("推荐", HomeRecommendFragmentCSSJ.class);
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // base URL is built.
        HttpServer junk = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        junk.createContext("/", ex -> {
            // The declared length of 6 matches the six bytes written below.
            ex.sendResponseHeaders(200, 6);
            ex.getResponseBody().write("<html>".getBytes());
            ex.close();
        });
        junk.start();
        try {
            EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:" + junk.getAddress().getPort() + "/");
            // Making the fragment visible again sends its requests to the server above.
            f.setUserVisibleHint(true);
            idle();
        } finally {
            junk.stop(0);
        }
        // Both lists keep the ten items from the first load.
        assertEquals(10, ((RecyclerView) f.getView().findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(10, ((RecyclerView) f.getView().findViewById(R.id.recy_viewFans)).getAdapter().getItemCount());
    }
}
