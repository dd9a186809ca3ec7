/*
 * Builds the main screen under Robolectric and switches its pager to the leaderboard fragment with
 * mainTab. It then checks the podium and the ranked rows, voice-signature playback, and what
 * happens when the view is detached, the activity recreated, or the board is short or empty. The
 * board comes from backend.store, chiefly the rank_stats table, which tests shrink or clear before
 * building the screen. The list() and row() helpers from ProfileTest force a layout so that row
 * holders exist.
 */
package com.torteren.secondmoveliveproject.fragment;

import static com.torteren.secondmoveliveproject.dynamic.ProfileTest.list;
import static com.torteren.secondmoveliveproject.dynamic.ProfileTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The leaderboard tab of the main screen. */
public class RankTest extends AppTest {
    /**
     * Walks the items of the pager adapter, cast to FragmentPagerAdapter, and makes the first
     * fragment of the requested type the current page without animation. It throws an
     * AssertionError naming the type when no tab matches.
     */
    public static <T extends Fragment> T mainTab(MainActivity main, Class<T> type) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            if (type.isInstance(f)) {
                pager.setCurrentItem(i, false);
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not a tab");
    }

    // P4 (+P1): podium and rows by wealth; a tap opens that user's profile (self for the signed-in user)
    @Test
    public void leaderboardPodiumRowsAndProfiles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RankFragmentCSSJ rank = mainTab(main, RankFragmentCSSJ.class);
        idle();
        idle();
        View v = rank.requireView();
        assertEquals("木木", text(v, R.id.user_name1));
        // The first podium place shows 900 as its wealth quantity.
        assertEquals("900", text(v, R.id.tv_Quantity_first));
        assertEquals("小鹿", text(v, R.id.user_name2));
        RecyclerView rv = list(v, R.id.recy_people);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Row index 2 carries rank "03", zero-padded to two digits, and its total has the
        // wealth-value label prefix.
        assertEquals("03", text(row(rv, 2), R.id.tv_num));
        assertEquals("富豪值:120", text(row(rv, 2), R.id.tvTotal));
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.rlVoiceSign).getVisibility());
        // The holder of row 2 is bound again with position 0's data, which checks that binding
        // overwrites the signature text instead of keeping "ID:1002" from the previous bind.
        RecyclerView.ViewHolder reused = rv.findViewHolderForAdapterPosition(2);
        assertEquals("ID:1002", text(reused.itemView, R.id.tv_qianming));
        rv.getAdapter().onBindViewHolder(reused, 0); // 木木 has no signature
        assertEquals("", text(reused.itemView, R.id.tv_qianming));

        shadowOf(app).clearNextStartedActivities();
        // The second podium place is the signed-in user, so its tap sends "self" rather than a
        // userid.
        v.findViewById(R.id.ll_rank2).performClick();
        Intent self = shadowOf(main).getNextStartedActivity();
        assertEquals("self", self.getStringExtra("isSelfOrOther"));
        row(rv, 0).findViewById(R.id.head_image_fujin).performClick();
        Intent other = shadowOf(main).getNextStartedActivity();
        assertEquals("1003", other.getStringExtra("userid"));
        // The intent captured from the row tap is handed straight to a new profile activity, which
        // shows that the userid it carries is enough to load that profile.
        PersonalDetailsActivity profile = Robolectric.buildActivity(PersonalDetailsActivity.class, other).setup().get();
        idle();
        idle();
        assertEquals("木木", text(profile.findViewById(android.R.id.content), R.id.tv_nick));
        assertEquals(2, ((ViewPager) profile.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    // P4: a row's voice signature plays, a second tap stops it; the next clip releases the stopped player,
    // and a tap on another row while a clip still prepares plays that row instead
    @Test
    public void voiceSignaturePlaysAndStops() {
        // MediaInfo takes a duration and a preparation delay. voice/2.mp3 lasts 8000 ms and
        // prepares at once, while voice/1.mp3, given to user 1001 below, needs 1000 ms, so row 1's
        // player is still preparing when row 2 is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("voice/2.mp3"), new ShadowMediaPlayer.MediaInfo(8000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("voice/1.mp3"), new ShadowMediaPlayer.MediaInfo(8000, 1000));
        backend.store.find("profiles", "userId", 1001).addProperty("voiceSignature", "voice/1.mp3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RankFragmentCSSJ rank = mainTab(main, RankFragmentCSSJ.class);
        idle();
        idle();
        View voice = row(list(rank.requireView(), R.id.recy_people), 2).findViewById(R.id.rlVoiceSign);
        voice.performClick();
        idle();
        assertTrue(rank.isPlay);
        assertTrue(rank.mediaPlayer.isPlaying());
        // The second tap stops playback synchronously, with no idle needed.
        voice.performClick();
        assertFalse(rank.isPlay);
        assertFalse(rank.mediaPlayer.isPlaying());
        // The stopped player is kept so the test can see that the next clip's tap moves it to END,
        // that is, releases it.
        MediaPlayer stopped = rank.mediaPlayer;
        row(list(rank.requireView(), R.id.recy_people), 1).findViewById(R.id.rlVoiceSign).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        // This player is still in preparation, so the tap on row 2 must release it and leave a new
        // player playing.
        MediaPlayer preparing = rank.mediaPlayer;
        voice.performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preparing).getState());
        assertTrue(rank.mediaPlayer.isPlaying());
    }

    // P4: a board that arrives after the page's view is gone leaves the view alone
    @Test
    public void boardAfterViewGone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RankFragmentCSSJ rank = mainTab(main, RankFragmentCSSJ.class);
        idle();
        // The board request is started, and the fragment is detached before idle delivers the
        // answer. The test passes when that delivery, arriving after the view is gone, throws
        // nothing.
        rank.loadRankList();
        main.getSupportFragmentManager().beginTransaction().detach(rank).commitNow();
        idle();
        assertNull(rank.getView());
    }

    // P4: the system recreates the main screen, and the leaderboard it restores loads the same board
    @Test
    public void leaderboardRecreated() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        c.recreate();
        idle();
        idle();
        int boards = 0;
        // Counting the restored RankFragmentCSSJ instances checks that recreation yields exactly
        // one board and that it shows the same first place.
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (!(f instanceof RankFragmentCSSJ)) continue;
            assertEquals("木木", text(f.requireView(), R.id.user_name1));
            boards++;
        }
        assertEquals(1, boards);
    }

    // P4: on a board of two the empty 3rd place does nothing; an empty board shows the empty view
    @Test
    public void shortAndEmptyBoards() {
        // Removing the first stats row leaves a board of two, so the third podium place has no
        // user and its tap starts nothing.
        backend.store.table("rank_stats").remove(0);
        MainActivity two = Robolectric.buildActivity(MainActivity.class).setup().get();
        View podium = mainTab(two, RankFragmentCSSJ.class).requireView();
        idle();
        idle();
        shadowOf(app).clearNextStartedActivities();
        podium.findViewById(R.id.ll_rank3).performClick();
        assertNull(shadowOf(two).getNextStartedActivity());

        // With the table empty, the state view is shown and the list has no rows.
        backend.store.table("rank_stats").clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RankFragmentCSSJ rank = mainTab(main, RankFragmentCSSJ.class);
        idle();
        idle();
        assertEquals(View.VISIBLE, rank.requireView().findViewById(R.id.state_layout).getVisibility());
        assertEquals(0, ((RecyclerView) rank.requireView().findViewById(R.id.recy_people)).getAdapter().getItemCount());
    }
}
