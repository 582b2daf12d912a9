/*
 * Drives BaseCallBack by hand against a plain Robolectric activity. Each test builds a callback
 * with a tag string, feeds it a canned JSON reply through deliver, and then reads the toasts,
 * dialogs, finishing state, result code and started intents that follow. The tags mix words such
 * as loading, finish and 不显示. The replies cover success, a server error with and without a
 * message, and an expired login.
 */
package xin.app.zxjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lzy.okgo.model.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import xin.app.zxjy.activity.home.MainActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.dao.entity.UserInfo;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;

/** The reply envelope and the tag words, as OkGo drives the callback. */
@RunWith(RobolectricTestRunner.class)
public class BaseCallBackTest {
    /**
     * A new activity per test, since JUnit makes a fresh instance for each test method; the
     * callbacks use it as their context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * OkHttp's builder refuses a response without request, protocol, code and message, so a dummy
     * request is attached; the status is always 200, leaving success or failure to the JSON.
     */
    private static okhttp3.Response reply(String json) {
        return new okhttp3.Response.Builder().request(new Request.Builder().url("http://127.0.0.1/x").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build();
    }

    @Before
    public void freshUserManager() throws Exception {
        ServerTestBase.resetUserManager();
    }

    private BaseCallBack<BaseResultInfo> callBack(String tag) {
        return new BaseCallBack<BaseResultInfo>(activity, tag) {
            // Empty and without a call to super, so the effects the tests check come from the
            // callback's other steps, not from its onSuccess.
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
            }
        };
    }

    /** Converts the reply and then calls back as OkGo does; returns the converted envelope. */
    private static BaseResultInfo deliver(BaseCallBack<BaseResultInfo> callBack, String json) {
        BaseResultInfo result = null;
        // Any throw from conversion skips onSuccess and goes to onError with result still null,
        // which is how the error reply comes back null.
        try {
            result = callBack.convertResponse(reply(json));
            callBack.onSuccess(Response.success(result, null));
        } catch (Throwable e) {
            callBack.onError(Response.error(e, null));
        }
        callBack.onFinish();
        return result;
    }

    @Test
    public void successToastsAndFinishesByTheTagWords() {
        BaseCallBack<BaseResultInfo> callBack = callBack("提交loadingfinish");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        BaseResultInfo result = deliver(callBack, "{\"status\":1,\"data\":{\"requestId\":\"r1\"}}");
        assertEquals("r1", ((java.util.Map<?, ?>) result.data).get("requestId"));
        assertFalse(loading.isShowing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void quietSuccessAndServerErrors() {
        deliver(callBack("loading不显示"), "{\"status\":1,\"data\":null}");
        assertNull(ShadowToast.getLatestToast());

        assertNull(deliver(callBack("不显示"), "{\"status\":0,\"err\":{\"code\":\"100009\",\"msg\":\"密码错误\"}}"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A failing reply without an err object falls back to a fixed message, and the finish word
        // in the tag does not close the activity on failure.
        deliver(callBack("保存finish"), "{\"status\":0}");
        assertEquals("服务器数据返回错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void expiredTokenLogsOutAndRestartsMain() {
        UserInfo user = new UserInfo();
        user.setUid("1");
        UserManager.getInstance().setUserInfo(user);

        deliver(callBack("不显示"), "{\"status\":0,\"err\":{\"code\":400101,\"msg\":\"登录已过期\"}}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已过期", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work the button click posted to the main thread run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(UserManager.getInstance().getUserInfo());
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }
}
