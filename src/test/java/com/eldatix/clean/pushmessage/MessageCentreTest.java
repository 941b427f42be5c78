package com.eldatix.clean.pushmessage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.view.photoview.PhotoView;
import app.http.BackendServerRule;
import com.eldatix.toutiao.R;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.ReplacementServer;

import app.pushmessage.CleanMessageDao;
import app.util.ShadowCrashHandler;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre: a tapped push lands in the store and opens the list, the list marks its new
 * messages read and reports them, and the history deletes what is checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class, shadows = ShadowCrashHandler.class)
public class MessageCentreTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public BackendServerRule backend = new BackendServerRule();

    @Before
    public void grantNetworkState() {
        // A normal permission: a phone grants it at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    private static UMessage push(String msgId, String custom) throws Exception {
        return new UMessage(new JSONObject().put("msg_id", msgId)
                .put("body", new JSONObject().put("after_open", "go_custom").put("title", "清理提醒").put("text", "手机垃圾太多了").put("custom", custom)));
    }

    private boolean reported(String msgId, String type, String source) {
        for (ReplacementServer.Record r : backend.server.records("Report/MessageReport")) {
            if (msgId.equals(r.params.get("msgId")) && type.equals(r.params.get("type")) && source.equals(r.params.get("source"))) {
                return true;
            }
        }
        return false;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTappedPushIsStoredShownReadAndReported() throws Exception {
        CleanAgencyActivity.openPushMessage(RuntimeEnvironment.getApplication(), push("m1", "{\"type\":1,\"imageWidth\":0}"));
        CleanMessageDao dao = CleanMessageDao.getSingleton();
        assertEquals(1, dao.countAllUnReadMessage());
        Intent agency = next();
        CleanMessage carried = agency.getParcelableExtra("message_param");
        assertEquals("m1", carried.msgId);
        assertEquals("清理提醒", carried.title);

        // A system message opens the message list (and the main screen behind it).
        Robolectric.buildActivity(CleanAgencyActivity.class, agency).setup();
        Intent opened = next();
        while (opened != null && !CleanMessageActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = next();
        }
        assertTrue(opened != null);

        final CleanMessageActivity list = Robolectric.buildActivity(CleanMessageActivity.class, opened).setup().get();
        await(() -> list.adapter.getData().size() == 1 && dao.countAllUnReadMessage() == 0);
        assertEquals("m1", list.adapter.getData().get(0).message.msgId);
        assertEquals(View.VISIBLE, list.findViewById(R.id.fl_history).getVisibility());
        // The notification click (5, source 1) and the read in the list (7, source 2) are reported.
        await(() -> reported("m1", "5", "1") && reported("m1", "7", "2"));
    }

    @Test
    public void anActivityMessageOpensItsLinkInTheBrowserAndIsReadAtOnce() throws Exception {
        CleanAgencyActivity.openPushMessage(RuntimeEnvironment.getApplication(),
                push("m2", "{\"type\":2,\"url\":\"http://www.homepage.example/act\",\"urlOpenType\":0,\"shareable\":1}"));
        Robolectric.buildActivity(CleanAgencyActivity.class, next()).setup();
        Intent browser = next();
        assertEquals("com.eldatix.clean.webview.CleanBrowserActivity", browser.getComponent().getClassName());
        assertEquals("http://www.homepage.example/act", browser.getStringExtra("webView"));
        assertEquals(0, CleanMessageDao.getSingleton().countAllUnReadMessage());
        await(() -> reported("m2", "5", "1"));
    }

    /** With nothing received the list says that there are no messages (and offers nothing that does nothing). */
    @Test
    public void anEmptyMessageListSaysThereAreNoMessages() throws Exception {
        final CleanMessageActivity list = Robolectric.setupActivity(CleanMessageActivity.class);
        await(() -> list.adapter.getEmptyViewCount() == 1);
        android.view.ViewGroup empty = (android.view.ViewGroup) list.emptyView;
        assertEquals(1, empty.getChildCount());
        assertEquals("暂无消息", ((android.widget.TextView) empty.getChildAt(0)).getText().toString());
    }

    /** A message picture opens full screen and its download button saves a copy to the album. */
    @Test
    public void aMessagePictureIsSavedToTheAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "reply.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("url", picture.getPath()).putExtra("width", 20).putExtra("height", 20);
        CleanMessagePhotoActivity photo = Robolectric.buildActivity(CleanMessagePhotoActivity.class, intent).setup().get();
        photo.findViewById(R.id.fl_download).performClick();
        final File album = new File(Environment.getExternalStorageDirectory(), "DCIM/清理大师会员版相册");
        await(() -> album.list() != null && album.list().length == 1);
    }

    /** A message picture zoomed with two fingers moves with the finger left on it, from where it is. */
    @Test
    public void aZoomedMessagePictureMovesWithTheFingerLeftOnIt() {
        Intent intent = new Intent().putExtra("url", "http://img.example/1.jpg");
        PhotoView view = Robolectric.buildActivity(CleanMessagePhotoActivity.class, intent).setup().get().photoView;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 200, 300));
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200, 300, 400, 300));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 200 - 10 * i, 300, 400 + 10 * i, 300));
        }
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_UP, 100, 300, 500, 300));
        assertTrue(view.scale > 1f);
        for (int i = 1; i <= 3; i++) {
            view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 500 + 10 * i, 300));
        }
        assertTrue(String.valueOf(view.getTranslationX()), view.getTranslationX() > 0 && view.getTranslationX() <= 30);
    }

    /** A touch event of one or two fingers at the given x, y pairs. */
    private static MotionEvent touch(long downTime, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void historyDeletesTheCheckedMessages() throws Exception {
        CleanMessageDao dao = CleanMessageDao.getSingleton();
        for (int i = 0; i < 3; i++) {
            CleanMessage message = new CleanMessage();
            message.type = 1;
            message.title = "旧消息" + i;
            message.msgId = "h" + i;
            dao.addMessage(message);
        }
        List<CleanMessage> all = dao.findAllMessage();
        java.util.ArrayList<Integer> ids = new java.util.ArrayList<>();
        for (CleanMessage m : all) {
            ids.add(m.id);
        }
        dao.updateReadStatusByListId(ids);

        final CleanHistoryMessageActivity history = Robolectric.setupActivity(CleanHistoryMessageActivity.class);
        await(() -> history.adapter.getData().size() == 3);
        RecyclerView list = history.findViewById(R.id.list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        history.adapter.setCheckMode(true);
        history.adapter.checkOne(0);
        history.adapter.checkOne(2);
        // rows written in the same millisecond have no fixed order: the middle row is the kept one
        String kept = history.adapter.getData().get(1).message.title;
        history.findViewById(R.id.btn_delete).performClick();
        await(() -> dao.countAllMessage() == 1);
        assertFalse(history.adapter.isCheckMode());
        assertEquals(kept, dao.findAllMessage().get(0).title);

        // The detail page of a deleted message says so and closes.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), CleanMessageDetailActivity.class);
        detail.putExtra(CleanMessageDetailActivity.EXTRA_MESSAGE_ID, all.get(0).id == dao.findAllMessage().get(0).id ? -1 : all.get(0).id);
        final CleanMessageDetailActivity page = Robolectric.buildActivity(CleanMessageDetailActivity.class, detail).setup().get();
        await(page::isFinishing);
    }
}
