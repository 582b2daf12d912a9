package xin.app.zxjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import xin.app.myapp.R;
import xin.app.zxjy.activity.home.MainActivity;
import xin.app.zxjy.dao.entity.UserInfo;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;

/**
 * Runs the app against the replacement backend, started in-process on a free port, and follows
 * the activities that the app's own screens start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty("app.server", server.url());
        // UserManager is a process-wide singleton: each test's application gets a fresh one.
        resetUserManager();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("app.server");
    }

    protected static void resetUserManager() throws Exception {
        Field instance = UserManager.class.getDeclaredField("shareInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds, while requests finish in the background. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Builds the activity that the app started last, which must be of the given class. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens MainActivity and selects the tab. */
    protected static MainActivity openTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, tab);
        return main;
    }

    /** Opens MainActivity on its first tab, 首页, taps a tile and builds the screen it started. */
    protected static <T extends Activity> T fromHome(int tile, Class<T> screen) {
        click(Robolectric.buildActivity(MainActivity.class).setup().get(), tile);
        return next(screen);
    }

    /** Clicks a view, then lets ButterKnife's click debouncing re-enable clicks on the main looper. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row at the position of a laid-out list. */
    protected static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** Lays the list out and returns the row at the position. */
    protected static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types the text into the screen's search box and presses the keyboard's search key. */
    protected static void search(Activity activity, String text) {
        EditText box = activity.findViewById(R.id.searchContentET);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Measures and lays a view out on a 1080 x 1920 screen. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Drags a finger down (refresh) or up (load more) across a refresh layout. */
    protected static void pull(View refreshLayout, boolean down) {
        long t = SystemClock.uptimeMillis();
        float x = 100, from = down ? 200 : 600, to = down ? 600 : 200;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, action == MotionEvent.ACTION_DOWN ? from : to, 0);
            refreshLayout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Logs the seed user (张三) in at the server and stores the user, as LoginActivity does. */
    protected void logIn() throws Exception {
        Gson gson = new Gson();
        UserManager.getInstance().setUserInfo(gson.fromJson(gson.toJson(login("123456").data), UserInfo.class));
    }

    /** The server's answer to the seed user's login with this password. */
    protected BaseResultInfo login(String pwd) throws Exception {
        Request login = new Request.Builder().url(server.url() + "/student/user/login").post(RequestBody.create(
                MediaType.get("application/json"), "{\"phone\":\"13800138000\",\"pwd\":\"" + pwd + "\"}")).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(login).execute()) {
            return new Gson().fromJson(response.body().string(), BaseResultInfo.class);
        }
    }
}
