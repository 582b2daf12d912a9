/*
 * OkGo callback that always parses the reply into a BaseResultInfo envelope and returns it,
 * whether or not the server reports success, and never throws on a server error. convertResponse
 * stores the message to show in onErrorStr, and onFinish later toasts it.
 */
package xin.app.zxjy.callback;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import xin.app.zxjy.pojo.BaseResultInfo;

public abstract class BaseCallBack2<T> extends AbsCallback<T> {

    private Activity context;
    /**
     * Holds "成功了" after a success, or the server's message or a fallback after a failure.
     */
    private String onErrorStr = "网络错误!";

    public BaseCallBack2(Activity context, String tag) {
        this.context = context;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }

    @Override
    public void onFinish() {
        // Toasts onErrorStr unless it equals this literal, which convertResponse never assigns.
        if (!onErrorStr.equals("咪咪妈咪好")) {
            Toast.makeText(context, onErrorStr,Toast.LENGTH_SHORT).show();
        }
        super.onFinish();
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        Type genType = getClass().getGenericSuperclass();
        Gson gson = new Gson();
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        BaseResultInfo resultInfo = gson.fromJson(jsonReader, BaseResultInfo.class);
        // Data that serializes to an empty JSON array, "[]", is set to null, so callers test only
        // for null.
        if (resultInfo.data != null && resultInfo.data.toString().equals("[]")){
            resultInfo.setData(null);
        }
        response.close();
        if (resultInfo.status == 1){
            onErrorStr = "成功了";
            return (T) resultInfo;
        }else {
            // A failed status still returns the envelope rather than throwing, so callers must
            // check status themselves.
            onErrorStr = resultInfo.err != null && resultInfo.err.get("msg") != null ? resultInfo.err.get("msg").toString() : "服务器数据返回错误";
            return (T) resultInfo;
        }
    }
}
