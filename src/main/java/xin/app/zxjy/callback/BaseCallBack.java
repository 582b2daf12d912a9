/*
 * Base OkGo callback that can show a blocking loading dialog, adds the logged-in user's token to
 * each request, parses the JSON reply and reacts to the outcome. convertResponse runs first and
 * records the outcome in onErrorStr and errCode. onError and onFinish read those fields
 * afterwards, so their behaviour depends on what conversion left there. The tag string works as a
 * set of flags: "loading" shows the dialog, "finish" closes the activity with RESULT_OK after a
 * success, and "不显示" suppresses the success toast.
 */
package xin.app.zxjy.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.mumu.dialog.MMAlertDialog;
import com.mumu.dialog.MMLoading;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import xin.app.zxjy.activity.home.MainActivity;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.utils.ToastUtils;

public abstract class BaseCallBack<T> extends AbsCallback<T> {

    private Activity context;
    private String tag;
    private MMLoading mmLoading;
    /**
     * Starts as the network-error text. convertResponse replaces it with "成功了" on success or with
     * the server's message on failure, and onFinish treats any value containing "成功了" as the
     * success marker.
     */
    private String onErrorStr = "网络错误!";
    /**
     * Set only in convertResponse, and true only when the server error code contains "400101";
     * onError then logs the user out instead of just toasting.
     */
    private boolean errCode;

    public BaseCallBack(Activity context, String tag) {
        this.context = context;
        this.tag = tag;

        //请求MMloading
        if (tag.contains("loading")) {
            // Only a tag containing "loading" builds a dialog with no message that cannot be
            // cancelled, and shows it straight from the constructor, before the request starts;
            // onFinish dismisses it. The tag must not be null, because contains is called on it.
            if (mmLoading == null) {
                mmLoading = new MMLoading.Builder(context)
                        .setShowMessage(false)
                        .setCancelable(false)
                        .setCancelOutside(false)
                        .create();
            } else {
                mmLoading.dismiss();
                mmLoading = new MMLoading.Builder(context)
                        .setShowMessage(false)
                        .setCancelable(false)
                        .setCancelOutside(false)
                        .create();
            }
            mmLoading.show();
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The "token" parameter is added only when a user is stored; without one the request goes
        // out with no token.
        if (UserManager.getInstance().getUserInfo() != null) {
            request.params("token",  UserManager.getInstance().getUserInfo().getToken());
        }
        super.onStart(request);
    }

    @Override
    public void uploadProgress(Progress progress) {
        super.uploadProgress(progress);
    }

    @Override
    public void onError(final Response<T> response) {
        // errCode is true, for example when the error code is "400101": the dialog's confirm
        // button clears every stored user, finishes this activity and relaunches MainActivity. In
        // every other failure a short toast shows onErrorStr.
        if (errCode){
            MMAlertDialog.showDialog(context,"",onErrorStr,"","确定",false,null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    UserManager.getInstance().deleteAllUser();
                    context.finish();
                    Intent intent = new Intent(context,MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK drops the whole back stack, so the user
                    // cannot navigate back into screens that were logged in.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }else {
            ToastUtils.showShortToast(context, onErrorStr);
        }
        super.onError(response);
    }

    @Override
    public void onFinish() {
        // The dialog is dismissed on both success and failure, because onFinish follows either
        // path.
        if (mmLoading != null && mmLoading.isShowing()) {
            mmLoading.dismiss();
        }
        // For a success, the toast text is the tag without its markers plus "成功". For example, the
        // tag "保存loadingfinish" shows "保存成功", then returns RESULT_OK and closes the activity.
        if (!tag.contains("不显示") && onErrorStr.contains("成功了")) {
            ToastUtils.showShortToast(context, tag.replace("finish", "").replace("loading", "") + "成功");
            if (tag.contains("finish")) {
                context.setResult(Activity.RESULT_OK);
                context.finish();
            }
        }
        super.onFinish();
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // getGenericSuperclass of the concrete subclass decides the parsing path: a parameterized
        // supertype means the reply is read as a BaseResultInfo envelope.
        Type genType = getClass().getGenericSuperclass();
        Gson gson = new Gson();
        ResponseBody body = response.body();
        // A reply with no body yields null, and onErrorStr keeps the network-error text, so no
        // success toast follows.
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (genType instanceof ParameterizedType) {//有泛型的
            // Replies from any host whose name contains "edu-online-" count as a success without
            // reading the body, and the result is null.
            if (response.request().url().host().contains("edu-online-")){
                onErrorStr = "成功了";
                response.close();
                return null;
            }
            BaseResultInfo resultInfo = gson.fromJson(jsonReader, BaseResultInfo.class);
            response.close();
            // Status 1 returns the whole envelope through an unchecked cast, so T must accept a
            // BaseResultInfo or the caller gets a ClassCastException.
            if (resultInfo.status == 1){
                onErrorStr = "成功了";
                return (T) resultInfo;
            }else {
                // The code and message are read from the err map, with a fallback text when the
                // message is absent. The thrown exception ends conversion as a failure, which
                // routes to onError with this message.
                errCode = resultInfo.err != null && resultInfo.err.get("code") != null ? resultInfo.err.get("code").toString().contains("400101") : false;
                onErrorStr = resultInfo.err != null && resultInfo.err.get("msg") != null ? resultInfo.err.get("msg").toString() : "服务器数据返回错误";
                throw new IllegalStateException("服务器消息：" + resultInfo.err);
            }
        } else {//没有泛型的
            // A non-parameterized supertype is a plain Class: String, JSONObject and JSONArray
            // take the raw body text, and any other class is mapped by Gson.
            if (genType instanceof Class) {
                if (genType == String.class){
                    return (T) body.string();
                }
                if (genType == JSONObject.class){
                    return (T) new JSONObject(body.string());
                }
                if (genType == JSONArray.class){
                    return (T) new JSONArray(body.string());
                }
                T data = gson.fromJson(jsonReader,genType);
                response.close();
                return data;
            }
            T data = gson.fromJson(jsonReader,genType);
            response.close();
            return data;
        }
    }
}
