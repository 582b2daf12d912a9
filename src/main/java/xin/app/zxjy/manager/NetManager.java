/*
 * Static helpers that send HTTP requests through OkGo and hand the response to the caller's
 * AbsCallback. Every call reads the current user's token from UserManager and sends it as the
 * "token" header, or null when no user is stored. All but putFile build the address from a
 * relative url with InterfaceList.createRequestURL. Each request is tagged with the passed
 * Context, so OkGo can cancel requests by that tag.
 */
package xin.app.zxjy.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import xin.app.zxjy.config.InterfaceList;

public class NetManager {

    public static <T> void getRequets0(Context con, String url, AbsCallback<T> callback) {
        HttpHeaders headers = new HttpHeaders();
        // getUserInfo may load the user from the database or stored JSON on first use; the null
        // check keeps a missing login from throwing.
        headers.put("token", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getToken() : null);
        OkGo.<T>get(InterfaceList.createRequestURL(url)).tag(con).headers(headers).cacheMode(CacheMode.NO_CACHE).execute(callback);
    }

    public static <T> void getRequets(Context con, String url, HashMap<String, String> param, AbsCallback<T> callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getToken() : null);
        OkGo.<T>get(InterfaceList.createRequestURL(url)).tag(con).params(param).headers(headers).cacheMode(CacheMode.NO_CACHE).execute(callback);
    }

    public static <T> void getRequetsArray(Context con, String url, String key, List<String> param, AbsCallback<T> callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getToken() : null);
        // addUrlParams repeats the key once per list value in the query string, e.g. key ids with
        // [1, 2] gives ids=1&ids=2.
        OkGo.<T>get(InterfaceList.createRequestURL(url)).tag(con).addUrlParams(key, param).headers(headers).cacheMode(CacheMode.NO_CACHE).execute(callback);
    }

    public static <T> void postJsonRequets(Context con, String url, HashMap<String, Object> list, AbsCallback<T> callback) {
        Gson gson = new Gson();
        // The whole map becomes the JSON request body; unlike the GET helpers, no cache mode is
        // set here.
        OkGo.<T>post(InterfaceList.createRequestURL(url)).tag(con)
                .headers("token", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getToken() : null)
                .upJson(gson.toJson(list))
                .execute(callback);
    }

    public static <T> void postRequets(Context con, String url, HashMap<String, String> infos, AbsCallback<T> callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getToken() : null);
        // Sends the map as multipart form fields.
        OkGo.<T>post(InterfaceList.createRequestURL(url)).tag(con)
                .isMultipart(true)
                .headers(headers)
                .params(infos)
                .execute(callback);
    }

    /**
     * url is used as given, not passed through createRequestURL, and the file goes up as the raw
     * body with a binary stream media type.
     */
    public static <T> void putFile(Context con, String url, File file, AbsCallback<T> callback) {
        OkGo.<T>put(url).tag(con).headers("token", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getToken() : null)
                .upFile(file, HttpParams.MEDIA_TYPE_STREAM).execute(callback);
    }
}
