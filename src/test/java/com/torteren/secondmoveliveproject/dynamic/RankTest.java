package com.torteren.secondmoveliveproject.dynamic;

import static com.torteren.secondmoveliveproject.dynamic.ProfileTest.list;
import static com.torteren.secondmoveliveproject.dynamic.ProfileTest.row;
import static com.torteren.secondmoveliveproject.dynamic.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.fragment.RankFragmentCSSJ;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The leaderboard tab of the main screen. */
public class RankTest extends AppTest {
    static <T extends Fragment> T mainTab(MainActivity main, Class<T> type) {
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

    // P4: podium and rows by wealth; a podium tap opens that user's profile (self for the signed-in user)
    @Test
    public void leaderboardPodiumRowsAndProfiles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RankFragmentCSSJ rank = mainTab(main, RankFragmentCSSJ.class);
        idle();
        idle();
        View v = rank.requireView();
        assertEquals("木木", text(v, R.id.user_name1));
        assertEquals("900", text(v, R.id.tv_Quantity_first));
        assertEquals("小鹿", text(v, R.id.user_name2));
        RecyclerView rv = list(v, R.id.recy_people);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("03", text(row(rv, 2), R.id.tv_num));
        assertEquals("富豪值:120", text(row(rv, 2), R.id.tvTotal));
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.rlVoiceSign).getVisibility());

        shadowOf(app).clearNextStartedActivities();
        v.findViewById(R.id.ll_rank2).performClick();
        Intent self = shadowOf(main).getNextStartedActivity();
        assertEquals("self", self.getStringExtra("isSelfOrOther"));
        row(rv, 0).findViewById(R.id.head_image_fujin).performClick();
        Intent other = shadowOf(main).getNextStartedActivity();
        assertEquals("1003", other.getStringExtra("userid"));
    }

    @Test
    public void emptyBoardShowsEmptyView() {
        backend.store.table("rank_stats").clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RankFragmentCSSJ rank = mainTab(main, RankFragmentCSSJ.class);
        idle();
        idle();
        assertEquals(View.VISIBLE, rank.requireView().findViewById(R.id.state_layout).getVisibility());
        assertEquals(0, ((RecyclerView) rank.requireView().findViewById(R.id.recy_people)).getAdapter().getItemCount());
    }
}
