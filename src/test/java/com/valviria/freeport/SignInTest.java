/*
 * Robolectric tests for phone sign-in, the new-user profile screen, the settings nickname editor
 * and the crop page. Some tests sign in through LoginActivity with a typed number; others put a
 * seed user in place directly with TestSupport.signIn. Screen and view helpers come from
 * MineTabTest and TestSupport. Saves are checked by reading the stub server's users table
 * directly, so a test passes only when the change reached the store.
 */
package com.valviria.freeport;

import static com.valviria.freeport.MineTabTest.click;
import static com.valviria.freeport.MineTabTest.next;
import static com.valviria.freeport.MineTabTest.page;
import static com.valviria.freeport.MineTabTest.root;
import static com.valviria.freeport.MineTabTest.start;
import static com.valviria.freeport.MineTabTest.tap;
import static com.valviria.freeport.MineTabTest.waitText;
import static com.valviria.freeport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valviria.freeport.bean.DataInfo;
import com.valviria.freeport.ui.imageselect.SelectPhotoActivity;
import com.valviria.freeport.ui.user.LoginActivity;
import com.valviria.freeport.ui.user.NewUserActivity;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.utils.event.EventDispatcher;
import com.valviria.imagevideoselect.entry.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private StubServer server;

    @Before
    public void setUp() {
        // The server is kept so that user() can read rows from its store.
        server = TestSupport.server();
    }

    private JSONObject user(int id) {
        // If no row has this id, get() throws NoSuchElementException and the test fails.
        return Store.table(server, "users").stream().filter(u -> u.getIntValue("id") == id).findFirst().get();
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null when there is none;
     * signIn uses it to find the phone field without knowing its id.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    private LoginActivity signIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The number goes into the first edit field of the login screen; an empty string is
        // allowed and is used by emptyNumberIsRefused.
        firstEditText(root(login)).setText(phone);
        click(login, "登录");
        return login;
    }

    @Test
    public void phoneSignsInKeepsTheUserAcrossStartsAndAnnouncesIt() {
        // Collects the code of every event dispatched while the login runs.
        List<Integer> codes = new ArrayList<>();
        EventDispatcher.Receiver receiver = e -> codes.add(e.getCode());
        EventDispatcher.register(receiver);
        LoginActivity login = signIn("13800000002");
        assertTrue(waitFor(login::isFinishing));
        // Unregistering stops the receiver from picking up events from later tests.
        EventDispatcher.unregister(receiver);
        // 16 is the same code that WebPageTest posts to make the web page log in.
        assertTrue(codes.contains(16));
        // Seed user n has token tk-n and shop token st-n, so user 2's phone gives these values.
        assertEquals("2", UserUtils.getUserId());
        assertEquals("tk-2", UserUtils.getToken());
        assertEquals("st-2", UserUtils.getShopToken());
        // A known number leads to no further screen.
        assertNull(next(login));
        waitText(MineTabTest.mineTab(), "椰林小编");
    }

    @Test
    public void emptyNumberIsRefused() {
        LoginActivity login = signIn("");
        TestSupport.settle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserUtils.isLogin());
    }

    @Test
    public void unknownNumberGoesOnToNewUser() {
        // This number belongs to no seed user.
        LoginActivity login = signIn("13912345678");
        assertTrue(waitFor(login::isFinishing));
        assertEquals(NewUserActivity.class.getName(), next(login).getComponent().getClassName());
        // Even an unknown number is signed in before profile setup starts.
        assertTrue(UserUtils.isLogin());
    }

    @Test
    public void newUserSavesAvatarAndNicknameThenCloses() throws Exception {
        TestSupport.signIn(5);
        // The file holds only four bytes; the test checks that an upload URL was stored, not what
        // the image contains.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream os = new FileOutputStream(pic)) {
            os.write(new byte[]{1, 2, 3, 4});
        }
        NewUserActivity screen = Robolectric.buildActivity(NewUserActivity.class).setup().get();
        tap(screen.findViewById(R.id.imv_head));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectPhotoActivity.class.getName(), pick.intent.getComponent().getClassName());
        // SELECTIMAGES is the shared static list the result handler reads, so earlier picks are
        // cleared first.
        DataInfo.SELECTIMAGES.clear();
        DataInfo.SELECTIMAGES.add(new Image(pic.getPath(), 0, null));
        // Delivers RESULT_OK to the pick request, as the photo picker would when it returns.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, null);
        ((EditText) screen.findViewById(R.id.edt_nickname)).setText("海岛新人");
        tap(screen.findViewById(R.id.btn_ok));
        // Waits until the screen has closed and the store holds an uploaded icon URL, because the
        // upload and the save are asynchronous.
        assertTrue(waitFor(() -> screen.isFinishing() && user(5).getString("icon").startsWith("http://img.portal.example/uploads/")));
        assertEquals("海岛新人", user(5).getString("name"));
    }

    @Test
    public void newUserEmptyNicknameIsRefusedAndSkipCloses() {
        TestSupport.signIn(5);
        NewUserActivity screen = Robolectric.buildActivity(NewUserActivity.class).setup().get();
        tap(screen.findViewById(R.id.btn_ok));
        TestSupport.settle();
        // The empty-nickname error appears in tv_info, not in a toast.
        assertEquals("请输入昵称", ((TextView) screen.findViewById(R.id.tv_info)).getText().toString());
        assertFalse(screen.isFinishing());
        // User 5's seeded name stays unchanged, so nothing was saved.
        assertEquals("三亚旅行", user(5).getString("name"));
        tap(screen.findViewById(R.id.btn_skip));
        // Skip closes the screen at once, with no request to wait for.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsOpensTheFieldEditorWhichSavesIt() {
        TestSupport.signIn(2);
        MainActivity a = waitText(MineTabTest.mineTab(), "椰林小编");
        tap(a.findViewById(R.id.iv_settings));
        Activity settings = waitText(start(next(a)), "修改昵称");
        click(settings, "修改昵称");
        Intent i = next(settings);
        // The nickname entry opens the field editor as page type 171.
        assertEquals(171, i.getIntExtra("type", 0));
        // 4/20 is the four characters of the current name against a limit of 20.
        Activity edit = waitText(start(i), "修改昵称", "4/20");
        EditText text = edit.findViewById(R.id.edt_text);
        assertEquals("椰林小编", text.getText().toString());
        text.setText("椰林新编辑");
        // The counter follows typing: the five characters of the new name give 5/20.
        assertEquals("5/20", ((TextView) edit.findViewById(R.id.tv_tishi)).getText().toString());
        tap(edit.findViewById(R.id.btn_ok));
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("椰林新编辑", user(2).getString("name"));
    }

    @Test
    public void cropWritesTheCentredFrameAtScreenWidthAndReturnsItsPath() throws Exception {
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "src.png");
        // A 1000 by 1000 RGB source, larger than the output frame.
        ImageIO.write(new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB), "png", src);
        // Page type 173 is the crop screen; it gets the source as a serialized Image extra.
        Activity crop = start(page(173).putExtra("title", "裁剪").putExtra("image", new Image(src.getPath(), 0, null)));
        click(crop, "确定");
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("path"));
        int width = crop.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, out.getWidth());
        // The frame height is 0.56 of the width, cast down to an int: a 320-pixel width gives
        // 179.2, which becomes 179.
        assertEquals((int) (width * 0.56f), out.getHeight());
    }
}
