/*
 * Shows the signed-in user's profile (name, signature, email, document number, phone and avatar)
 * and lets each row open an edit screen or replace the avatar. initUser fetches the profile from
 * /student/user/info, fills the views, and stores the result in UserManager. A new avatar goes
 * through a chain of callbacks: onActivityResult(188) shows the chosen image at once,
 * getPreSignedUrl asks the server for an upload URL, uploadFile PUTs the file there, and postData
 * saves that URL as the avatar. Screens started with request code 100 trigger a fresh initUser
 * when they return RESULT_OK.
 */
package xin.app.zxjy.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.dao.entity.UserInfo;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;

public class PortraitActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.FullName)
    TextView FullName;
    @BindView(R.id.signatureTV)
    TextView signatureTV;
    @BindView(R.id.Email)
    TextView Email;
    @BindView(R.id.DocumentNumber)
    TextView DocumentNumber;
    @BindView(R.id.phone)
    TextView phone;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_personal);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("个人资料");
        // Loads the profile on open, so the fields show server values and not whatever was cached
        // in UserManager.
        initUser();
    }

    /**
     * Each edit row opens UpdateUserActivity with a "name" extra holding the field's label, and
     * uses request code 100 so that a RESULT_OK return reloads the profile. The avatar uses code
     * 188 instead, which onActivityResult handles separately.
     */
    @Override
    @OnClick({R.id.fullNameLL, R.id.signatureLL, R.id.documentNumberLL, R.id.iv_portrait,
            R.id.emailLL, R.id.phoneLL, R.id.pwdLL})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fullNameLL:
                // The Intent declared here is reused by the later cases, because all cases of a
                // switch share one scope.
                Intent intent = new Intent(this, UpdateUserActivity.class);
                intent.putExtra("name", "姓名");
                startActivityForResult(intent, 100);
                break;
            case R.id.signatureLL:
                intent = new Intent(this, UpdateUserActivity.class);
                intent.putExtra("name", "签名");
                startActivityForResult(intent, 100);
                break;
            case R.id.emailLL:
                intent = new Intent(this, UpdateUserActivity.class);
                intent.putExtra("name", "邮箱");
                startActivityForResult(intent, 100);
                break;
            case R.id.documentNumberLL:
                intent = new Intent(this, UpdateUserActivity.class);
                intent.putExtra("name", "证件号码");
                startActivityForResult(intent, 100);
                break;
            case R.id.iv_portrait:
                // The gallery is limited to exactly one image (minimum and maximum both 1), so
                // onActivityResult can read index 0 without checking.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)//最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(188);
                break;
            case R.id.phoneLL:
                // Phone edits use their own screen but the same request code 100, so they also
                // reload the profile.
                startActivityForResult(new Intent(this, UpdatePhoneActivity.class), 100);
                break;
            case R.id.pwdLL:
                // Started without a result, so changing the password never triggers a reload.
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
        }
    }

    /**
     * Created lazily inside the first success callback and reused by later reloads.
     */
    private Gson gson;

    /**
     * Sends the stored user's uid as a query value. Each call overwrites every displayed field, so
     * it also serves as the refresh after an edit.
     */
    public void initUser() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getUserInfo().getUid());
        NetManager.getRequets(this, "/student/user/info", map,
                new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
                    @Override
                    public void onSuccess(Response<BaseResultInfo> response) {
                        if (gson == null)
                            gson = new Gson();
                        // The response data is untyped (the pre-signed-URL reply is cast to a
                        // Map). It is therefore written back to JSON and parsed again as a
                        // UserInfo.
                        UserInfo userInfo = gson.fromJson(gson.toJson(response.body().data), UserInfo.class);
                        if (userInfo != null) {
                            FullName.setText(userInfo.getName());
                            signatureTV.setText(userInfo.getSignature());
                            Email.setText(userInfo.getEmail());
                            DocumentNumber.setText(userInfo.getDocumentNumber());
                            phone.setText(userInfo.getPhone());
                            // Circle-cropped avatar that shows the loading drawable while fetching
                            // and head_portrait if the load fails.
                            RequestOptions options = new RequestOptions()
                                    .circleCrop()
                                    .placeholder(R.drawable.alivc_loading_10)
                                    .error(R.drawable.head_portrait);
                            Glide.with(PortraitActivity.this)
                                    .load(userInfo.getAvatarUrl())
                                    .apply(options)
                                    .into(ivPortrait);
                            // Copies the uid used for this request onto the fetched object before
                            // it replaces the stored user, so later getUid() calls keep returning
                            // the same id.
                            userInfo.setUid(UserManager.getInstance().getUserInfo().getUid());
                            UserManager.getInstance().setUserInfo(userInfo);
                        }
                    }
                });
    }

    /**
     * File name sent as the upload's object name; it is set again on every avatar pick.
     */
    private String objectName;

    /**
     * Uses the compressed path when it is non-null and non-empty, otherwise the original path, and
     * keeps only the text after the last '/'. For example, "/sdcard/DCIM/a.jpg" gives "a.jpg"; a
     * path with no '/' gives lastIndexOf -1, so the whole path is kept.
     */
    public void getPreSignedUrl(LocalMedia localMedia) {
        HashMap<String, String> map = new HashMap<>();
        if (localMedia.getCompressPath() != null && !localMedia.getCompressPath().equals(""))
            objectName = localMedia.getCompressPath().substring(localMedia.getCompressPath().lastIndexOf("/") + 1);
        else
            objectName = localMedia.getPath().substring(localMedia.getPath().lastIndexOf("/") + 1);
        // Tells the server which content type the later PUT will use; uploadFile receives only the
        // URL.
        map.put("contentType", "application/octet-stream");
        map.put("objectName", objectName);
        NetManager.getRequets(this, "/api/oss/getPreSignedUrl", map,
                new BaseCallBack<BaseResultInfo>(this, "不显示") {
                    @Override
                    public void onSuccess(Response<BaseResultInfo> response) {
                        // This reply's data is treated as a string map, and its "preSignedUrl"
                        // entry is the upload target.
                        Map<String, String> datas = (Map<String, String>) response.body().data;
                        if (datas != null) {
                            // Picks the file with the same compressed-or-original rule as
                            // objectName, so the bytes uploaded match the name the URL was signed
                            // for.
                            uploadFile(datas.get("preSignedUrl"), new File(localMedia.getCompressPath() != null && !localMedia.getCompressPath().equals("") ?
                                    localMedia.getCompressPath() : localMedia.getPath()));
                        }
                    }
                });
    }

    /**
     * PUTs the raw file to the given URL; only once it is there is the avatar address saved.
     */
    public void uploadFile(String url, File file) {
        NetManager.putFile(this, url, file, new BaseCallBack<Object>(this, "loading不显示") {
            @Override
            public void onSuccess(Response<Object> response) {
                // The stored avatar address is the signed URL cut at the first '?', e.g.
                // "h/o.jpg?sig" becomes "h/o.jpg".
                postData(url.substring(0, url.indexOf("?")));
            }
        });
    }

    /**
     * Posts the new avatar address with the uid to the same path initUser reads from. The empty
     * success handler means no reload follows, so the avatar on screen stays the local image set
     * in onActivityResult.
     */
    public void postData(String url) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("avatarUrl", url);
        map.put("uid", UserManager.getInstance().getUserInfo().getUid());
        NetManager.postJsonRequets(this, "/student/user/info", map,
                new BaseCallBack<BaseResultInfo>(this, "不显示") {
                    @Override
                    public void onSuccess(Response<BaseResultInfo> response) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    initUser();
                    break;
                case 188:
                    // Holds exactly one item, because the gallery was opened with a minimum and
                    // maximum of 1.
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.alivc_loading_10)
                            .error(R.drawable.head_portrait);
                    // Shows the original local file right away, before the upload starts, using
                    // the same circular style as initUser.
                    Glide.with(this)
                            .load(localMedias.get(0).getPath())
                            .apply(options)
                            .into(ivPortrait);
                    // Starts the chain that continues in getPreSignedUrl, then uploadFile, then
                    // postData.
                    getPreSignedUrl(localMedias.get(0));
                    break;
            }
        }
    }
}
