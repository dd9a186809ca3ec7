/*
 * Exercises the post detail page, a user's zone page and the check-in dialog against rows placed
 * in the backend's store. Tests seed tables with add or backend.store, build activities with
 * Robolectric, run pending work with idle, and then read views, started intents, toasts and store
 * rows. laidOut gives a RecyclerView a fixed 1080×1920 size so its rows exist. started drains the
 * app's started-activity queue until it finds the wanted screen. The check-in tests poll with
 * await, because posting does not finish within a single idle.
 */
package com.torteren.secondmoveliveproject.activity.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.by.im.ZoneSignDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity;
import com.torteren.secondmoveliveproject.activity.dongtai.CommentReplyActivity;
import com.torteren.secondmoveliveproject.lookimage.ImageViewerBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

public class ZoneTest extends AppTest {
    /**
     * JsonParser.parseString reads lenient JSON, so the seeds below can use unquoted keys and
     * single-quoted strings. The parsed object is appended to the named table.
     */
    private void add(String table, String json) {
        backend.store.table(table).add(JsonParser.parseString(json).getAsJsonObject());
    }

    /** Lays the list out so that its rows exist. */
    static RecyclerView laidOut(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // Exact specs give the list a real size. Without a measure and layout pass a RecyclerView
        // has no child views, and getChildAt returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private Intent started(Class<?> cls) {
        Intent i;
        // Each getNextStartedActivity call removes one intent from the queue, so intents for other
        // screens are skipped and lost to later calls. A null ends the loop and fails the
        // assertion, with the class name as its message.
        do i = shadowOf(app).getNextStartedActivity(); while (i != null && !cls.getName().equals(i.getComponent().getClassName()));
        assertNotNull(cls.getName(), i);
        return i;
    }

    // P7: a post with its comments: replies, like, delete own, more replies
    @Test
    public void commentsOfAPost() {
        // The post belongs to user 1002. Comment 901 is by user 1001, the signed-in user, so it
        // shows a delete button; 902 does not.
        add("dynamics", "{id:900,userid:1002,message:'周末爬山',commentnum:2}");
        add("dynamic_comments", "{id:901,dongtaiId:900,userId:1001,neirong:'我也去',createtime:'10:00'}");
        add("dynamic_comments", "{id:902,dongtaiId:900,userId:1002,neirong:'几点',createtime:'11:00'}");
        // Comment 902 gets four replies. Its row is expected to show only three of them, plus the
        // 查看更多 entry.
        for (int i = 0; i < 4; i++) add("comment_replies", "{id:" + (910 + i) + ",commentId:902,userId:1001,hfneirong:'r" + i + "'}");
        DynamicDetailsActivity a = Robolectric.buildActivity(DynamicDetailsActivity.class,
                new Intent(app, DynamicDetailsActivity.class).putExtra("dongtaiId", "900")).setup().get();
        idle();
        assertEquals("周末爬山", ((TextView) a.findViewById(R.id.tv_message)).getText().toString());
        RecyclerView rv = laidOut(a.getWindow().getDecorView(), R.id.rv_comment);
        View own = rv.getChildAt(0), other = rv.getChildAt(1);
        assertEquals(View.VISIBLE, own.findViewById(R.id.tv_del).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.tv_del).getVisibility());
        assertEquals("查看更多", ((TextView) other.findViewById(R.id.commt_size)).getText().toString());
        assertEquals(3, ((RecyclerView) other.findViewById(R.id.discuss_recyc)).getAdapter().getItemCount());

        // Likes the own comment. The list is laid out again after idle so the row shows the new
        // count.
        own.findViewById(R.id.ll_pinglunDZ).performClick();
        idle();
        rv = laidOut(a.getWindow().getDecorView(), R.id.rv_comment);
        assertEquals("1", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_pinglunDZNum)).getText().toString());

        rv.getChildAt(1).findViewById(R.id.commt_size).performClick();
        // The reply screen gets the comment id as a string extra.
        assertEquals("902", started(CommentReplyActivity.class).getStringExtra("commentid"));

        // Deleting the own comment leaves one row, and the post's commentnum in the store drops
        // from 2 to 1.
        rv.getChildAt(0).findViewById(R.id.tv_del).performClick();
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, backend.store.find("dynamics", "id", 900).get("commentnum").getAsInt());
    }

    // P8: a user's zone posts; the picture opens the viewer; the check-in button opens the sign dialog
    @Test
    public void zonePostsAndViewer() {
        ZbSMZoneActivity a = Robolectric.buildActivity(ZbSMZoneActivity.class,
                new Intent(app, ZbSMZoneActivity.class).putExtra("userId", "1002")).setup().get();
        idle();
        RecyclerView rv = laidOut(a.getWindow().getDecorView(), R.id.rv_zone);
        // User 1002 is expected to have exactly one zone post in the seed data.
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("今天也来打卡", ((TextView) row.findViewById(R.id.tv_dy_content)).getText().toString());
        row.findViewById(R.id.giv_pic1).performClick();
        // The viewer gets a zero-based position, so adding 1 checks that the first picture was
        // opened.
        assertEquals(1, started(ImageViewerBuilder.ImageViewerActivity.class).getIntExtra("position", -1) + 1);

        a.findViewById(R.id.tv_sign).performClick();
        // getLatestDialog returns the dialog most recently shown, here the one opened by the sign
        // button.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(d.findViewById(R.id.tv_ok));
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 600 rounds of idle plus a 5 ms sleep, so the wait is bounded to about three
        // seconds of sleeping. The final assertion fails if the condition never became true.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private ZoneSignDialog sign(String text) {
        ZbSMZoneActivity a = Robolectric.buildActivity(ZbSMZoneActivity.class,
                new Intent(app, ZbSMZoneActivity.class).putExtra("userId", "1002")).setup().get();
        idle();
        // The dialog is built directly over a fresh zone activity for user 1002, and its text
        // field is prefilled. The tests then tap tv_ok on it.
        ZoneSignDialog d = new ZoneSignDialog(a, "1002");
        ((TextView) d.getDialog().findViewById(R.id.et_content)).setText(text);
        return d;
    }

    // P11 ZoneSignDialog: text and photo are uploaded and posted to the zone
    @Test
    public void checkInPostWithPhoto() throws Exception {
        ZoneSignDialog d = sign("今天打卡");
        // The counter shows the text length over the 200 limit. The four characters of 今天打卡 give
        // 4/200.
        assertEquals("4/200", ((TextView) d.getDialog().findViewById(R.id.tv_total)).getText().toString());
        File photo = File.createTempFile("sign", ".png");
        // The file holds three bytes. The test checks only the stored URL prefix, not the image.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        d.setImagePath(photo.getPath());
        d.getDialog().findViewById(R.id.tv_ok).performClick();
        // Posting uploads the photo and then creates the post, so the test polls for the success
        // toast instead of relying on one idle.
        await(() -> "打卡成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.getDialog().isShowing());
        JsonObject post = backend.store.find("zone_dynamics", "message", "今天打卡");
        assertEquals(1001, post.get("userId").getAsInt());
        // The image URL must point into the backend's upload/image path, which shows the photo was
        // uploaded before the post was saved.
        assertTrue(post.get("image").getAsString().startsWith(backend.baseUrl() + "upload/image/"));
    }

    // the checks before posting: empty text, no photo, and the VIP gate (a non-VIP's tap does nothing)
    @Test
    public void checkInChecks() {
        ZoneSignDialog d = sign("");
        d.getDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("请填写发布内容", ShadowToast.getTextOfLatestToast());
        ((TextView) d.getDialog().findViewById(R.id.et_content)).setText("有字没图");
        // Toasts are cleared so the second tap is judged on its own.
        ShadowToast.reset();
        d.getDialog().findViewById(R.id.tv_ok).performClick();
        idle();
        assertTrue(d.getDialog().isShowing());
        // Text without a photo keeps the dialog open and stores nothing.
        assertNull(backend.store.find("zone_dynamics", "message", "有字没图"));

        // As a non-VIP user, a tap with empty text is expected to record no toast. This implies
        // the VIP gate runs before the empty-text check.
        signIn("13800000002"); // not a VIP
        ZoneSignDialog plain = sign("");
        plain.getDialog().findViewById(R.id.tv_ok).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
