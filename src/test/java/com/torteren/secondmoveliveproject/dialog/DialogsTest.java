/*
 * Opens a profile zone screen for user 1002 as the host, then shows dialogs and a media grid on
 * it. Each test checks the dialog's texts and whether a click dismissed it or kept it open.
 * Listener results are captured in small arrays or lambdas, and requested permissions are read
 * from the activity's shadow. The grid test calls getView on the adapter directly, with no
 * attached layout.
 */
package com.torteren.secondmoveliveproject.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.by.im.GiftDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.zone.ZbSMZoneActivity;
import com.torteren.secondmoveliveproject.adapter.ArticleImageAdapter;
import com.torteren.secondmoveliveproject.bean.ArticleTypeBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialogs and the media grid that no first-commit screen opens, shown on the app's zone screen. */
public class DialogsTest extends AppTest {
    /**
     * Host for every dialog. It is built before each test with "userId" set to "1002".
     */
    private ZbSMZoneActivity act;

    @Before
    public void openScreen() {
        act = Robolectric.buildActivity(ZbSMZoneActivity.class,
                new Intent(app, ZbSMZoneActivity.class).putExtra("userId", "1002")).setup().get();
        idle();
    }

    private static String text(Dialog d, int id) {
        // Reads a TextView's text by id, and throws ClassCastException if the id points to some
        // other view.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    // P11 ArticleTypeDialog: a tapped type goes to the listener and closes the dialog
    @Test
    public void articleTypePicked() {
        ArticleTypeDialog d = new ArticleTypeDialog(act);
        ArticleTypeBean[] picked = new ArticleTypeBean[1];
        d.setListener(type -> picked[0] = type);
        d.setData(new ArrayList<>(Arrays.asList(new ArticleTypeBean("旅行"), new ArticleTypeBean("美食"))));
        d.dialog.show();
        RecyclerView rv = d.dialog.findViewById(R.id.rv);
        // The list is given an exact width and a height of at most 1920, then laid out. This
        // creates the row views, so getChildAt(1) is the second type, "美食".
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        assertEquals("美食", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // The tap passes the tapped bean to the listener and dismisses the dialog in the same
        // step.
        rv.getChildAt(1).performClick();
        assertEquals("美食", picked[0].getArticleType());
        assertFalse(d.dialog.isShowing());
    }

    // P11 DestinyPoolRemindDialog and TopPermissionDialog: their texts, and "我知道了" closes the reminder
    @Test
    public void reminderAndTopNotice() {
        DestinyPoolRemindDialog remind = new DestinyPoolRemindDialog(act);
        remind.dialog.show();
        assertEquals("1、发布淫秽色情信息 (封号处理)", text(remind.dialog, R.id.tv_tip_1));
        remind.dialog.findViewById(R.id.tv_yes).performClick();
        assertFalse(remind.dialog.isShowing());

        // The setters return the dialog, so the title and content can be chained before it is
        // shown.
        TopPermissionDialog top = new TopPermissionDialog(act).setTitle("定位权限").setContent("用于推荐附近的人");
        top.dialog.show();
        assertEquals("用于推荐附近的人", text(top.dialog, R.id.tv_content));
    }

    // P11 GiftDialog (share to WeChat): without permissions the PermissionDialog explains and asks; with text and image it shares
    @Test
    public void shareDialog() {
        GiftDialog d = new GiftDialog(act);
        // With no permissions granted, tapping the image first shows an explanation dialog, which
        // becomes the latest dialog.
        d.getBinding().ivImage.performClick();
        Dialog why = ShadowDialog.getLatestDialog();
        assertEquals("存储权限/相机权限使用说明", text(why, R.id.tv_title));
        // Confirm closes the explanation and only then asks for the permissions, camera among
        // them.
        why.findViewById(R.id.tvConfirm).performClick();
        assertFalse(why.isShowing());
        assertTrue(Arrays.asList(shadowOf(act).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));

        // An empty text with no chosen image is ignored, and the dialog stays open.
        d.getBinding().tvShare.performClick(); // no text, no image: nothing is sent
        assertTrue(d.getDialog().isShowing());
        d.getBinding().etContent.setText("一起来玩");
        d.getBinding().ivImage.setImageResource(R.drawable.ic_release_dynamic_add_img);
        // The share needs the entered text, the image drawable and the stored path all set before
        // it sends and closes.
        d.setImagePath("/sdcard/a.png");
        d.getBinding().tvShare.performClick();
        assertFalse(d.getDialog().isShowing());
    }

    private static LocalMedia media(String path) {
        LocalMedia m = new LocalMedia();
        m.setPath(path);
        // The mime type is what the tile's state label shows, so "GIF" is read back as text.
        m.setMimeType("GIF");
        return m;
    }

    // P9 ArticleImageAdapter: add tile first while under maxCount, delete and tap report data indexes
    @Test
    public void mediaGrid() {
        List<LocalMedia> list = new ArrayList<>(Arrays.asList(media("a.png"), media("b.png")));
        ArticleImageAdapter adapter = new ArticleImageAdapter(act, list);
        int[] events = new int[]{0, -1, -1};
        adapter.addClickListener = () -> events[0]++;
        adapter.deleteListener = i -> events[1] = i;
        adapter.imageClickListener = i -> events[2] = i;
        GridView grid = new GridView(act);
        // Two items plus the add tile make 3 positions. Position 0 is the add tile, and each item
        // sits one position higher than its list index.
        assertEquals(3, adapter.getCount());
        assertNull(adapter.getItem(0)); // the add tile holds no item
        assertEquals(list.get(1), adapter.getItem(2));

        // A null convertView makes the adapter inflate a new tile.
        View add = adapter.getView(0, null, grid);
        assertEquals(View.GONE, add.findViewById(R.id.iv_delet).getVisibility());
        add.findViewById(R.id.img).performClick();
        View second = adapter.getView(2, null, grid);
        assertEquals("GIF", ((TextView) second.findViewById(R.id.tv_pic_state)).getText().toString());
        // Delete and tap on grid position 2 both report data index 1, and the add tile was tapped
        // once, so all three counters read 1.
        second.findViewById(R.id.iv_delet).performClick();
        second.findViewById(R.id.img).performClick();
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(events[0], events[1], events[2]));

        // When the list size reaches maxCount the add tile disappears, and grid position 0 becomes
        // list item 0.
        adapter.maxCount = 2; // full: no add tile
        assertEquals(2, adapter.getCount());
        assertEquals(list.get(0), adapter.getItem(0));
    }
}
