/*
 * Asks the school's server, through OkGo, for the STS credentials of one video, sending the
 * signed-in user's token when there is one. The reply is parsed into the app's result envelope and
 * checked, and its three credential strings go to the listener together with the vid.
 */
package xin.app.zxjy.aliyun.vodplayerview.utils;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;

/**
 * Fetches the temporary (STS) credentials to play a video from the school's server.
 */
public class VidStsUtil {

    public interface OnStsResultListener {
        void onSuccess(String vid, String akid, String akSecret, String token);

        void onFail();
    }

    /** Answers on the main thread: the credentials for vid, or onFail when they are refused. */
    public static void getVidSts(final String vid, final OnStsResultListener listener) {
        // The token is read on each request, so a sign-in made after an earlier call takes effect
        // on the next one.
        String token = UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getToken() : null;
        OkGo.<BaseResultInfo>get(InterfaceList.createRequestURL(InterfaceList.VOD_STS_DOMAIN))
                .headers("token", token)
                .params("vid", vid)
                .execute(new AbsCallback<BaseResultInfo>() {
                    @Override
                    public BaseResultInfo convertResponse(okhttp3.Response response) {
                        // Parses the body as JSON straight from its character stream into the
                        // envelope.
                        return new Gson().fromJson(response.body().charStream(), BaseResultInfo.class);
                    }

                    @Override
                    public void onSuccess(Response<BaseResultInfo> response) {
                        BaseResultInfo result = response.body();
                        // Success needs status 1 and data parsed as a JSON object, which comes
                        // back as a Map; any other answer, or no body, counts as a failure.
                        if (result == null || result.status != 1 || !(result.data instanceof Map)) {
                            listener.onFail();
                            return;
                        }
                        Map<?, ?> sts = (Map<?, ?>) result.data;
                        // A key missing from the object gives null for that credential; a value
                        // that is not a string makes the cast throw.
                        listener.onSuccess(vid, (String) sts.get("accessKeyId"), (String) sts.get("accessKeySecret"), (String) sts.get("securityToken"));
                    }

                    @Override
                    public void onError(Response<BaseResultInfo> response) {
                        // A request that does not get through reports onFail, the same as a
                        // refusal.
                        listener.onFail();
                    }
                });
    }
}
