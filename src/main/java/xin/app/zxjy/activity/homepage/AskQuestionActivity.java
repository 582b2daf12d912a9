/*
 * Lets the user write a question with a title, details, a choice between sqwd and kcwd, and
 * optional pictures, then posts it with the org id from UserManager. Picked pictures are appended
 * to images and shown in a four-column grid with tap-to-preview. Publishing checks the title, then
 * the details. With pictures, it gets a pre-signed URL and uploads one picture at a time, and
 * askData posts once filesPath has as many entries as images.
 */
package xin.app.zxjy.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.adapter.GridImageAdapter2;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.utils.ToastUtils;
import xin.app.zxjy.view.XinClearEditText;

public class AskQuestionActivity extends BaseActivity {

    @BindView(R.id.sqwd)
    RadioButton sqwd;
    @BindView(R.id.kcwd)
    RadioButton kcwd;
    @BindView(R.id.questionTitleET)
    XinClearEditText questionTitleET;
    @BindView(R.id.searchContentET)
    XinClearEditText searchContentET;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;

    private GridImageAdapter2 adapter;
    /**
     * Picked pictures in pick order. The grid, the preview and the upload chain share its indexes.
     */
    List<LocalMedia> images = new ArrayList<>();
    List<File> files;
    /**
     * Upload URLs without query strings, in picture order. It is recreated on each publish with
     * pictures and is null before the first. Its size tells uploadFile which picture comes next.
     */
    List<String> filesPath;

    /**
     * Question type sent as "type": "1" for sqwd and "2" for kcwd. It starts at "1", so publishing
     * without touching either button sends "1".
     */
    String type = "1";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_ask_question);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("写问题");
        setRight("发布", 0);

        adapter = new GridImageAdapter2(this);
        adapter.setList(images);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (images.size() > 0) {
                    PictureSelector.create(AskQuestionActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, images);
                }
            }
        });
    }

    @OnClick({R.id.sqwd, R.id.kcwd, R.id.toolbar_Right})
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.sqwd:
                // Each branch sets both buttons' checked state and colours explicitly, so after
                // either click exactly one button shows as chosen, in the primary colour.
                type = "1";

                sqwd.setChecked(true);
                kcwd.setChecked(false);

                sqwd.setTextColor(getResources().getColor(R.color.colorPrimary));
                kcwd.setTextColor(getResources().getColor(R.color.default_text));

                break;
            case R.id.kcwd:
                type = "2";

                sqwd.setChecked(false);
                kcwd.setChecked(true);

                sqwd.setTextColor(getResources().getColor(R.color.default_text));
                kcwd.setTextColor(getResources().getColor(R.color.colorPrimary));

                break;
            case R.id.toolbar_Right:

                // The title is checked before the details. The first empty one stops the publish
                // with a toast.
                if (TextUtils.isEmpty(questionTitleET.getText().toString())) {
                    ToastUtils.showShortToast(AskQuestionActivity.this, "问题标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(searchContentET.getText().toString())) {
                    ToastUtils.showShortToast(AskQuestionActivity.this, "问题详情不能为空");
                    return;
                }

                if (images.size() > 0) {
                    // The pictures go one after another: URL, upload, then the next; the post
                    // follows the last upload, with every picture's URL in picture order.
                    filesPath = new ArrayList<>();
                    files = new ArrayList<>();
                    getPreSignedUrl(images.get(0));
                } else {
                    askData();
                }

                break;
            default:
                break;
        }
    }

    private String objectName;

    /**
     * Requests a pre-signed upload URL for one picture. It is named by the last segment of its
     * compressed path when that is non-empty, or else of its original path, so "/sdcard/x/q.png"
     * yields "q.png".
     */
    public void getPreSignedUrl(LocalMedia localMedia) {
        if (localMedia.getCompressPath() != null && !localMedia.getCompressPath().equals("")) {
            objectName = localMedia.getCompressPath().substring(localMedia.getCompressPath().lastIndexOf("/") + 1);
        } else {
            objectName = localMedia.getPath().substring(localMedia.getPath().lastIndexOf("/") + 1);
        }
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("contentType", "application/octet-stream");
        params.put("objectName", objectName);
        NetManager.getRequets(AskQuestionActivity.this, "/api/oss/getPreSignedUrl", params, new BaseCallBack<BaseResultInfo>(AskQuestionActivity.this, "不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                Map<String, Object> map = (Map<String, Object>) response.body().data;

                // Null data ends the chain: nothing is uploaded and askData is never reached.
                if (map != null) {
                    File file = localMedia.getCompressPath() != null && !localMedia.getCompressPath().equals("") ? new File(localMedia.getCompressPath()) : new File(localMedia.getPath());
                    // The query string is cut off before storing. The entry is added before
                    // uploading, so the size already includes this picture when uploadFile's
                    // callback checks it.
                    filesPath.add(((String) map.get("preSignedUrl")).substring(0, ((String) map.get("preSignedUrl")).indexOf("?")));
                    files.add(file);
                    uploadFile((String) map.get("preSignedUrl"), file);
                }
            }
        });
    }

    /**
     * After a successful PUT, compares filesPath with images. With two pictures, size 1 fetches
     * images.get(1), and size 2 ends the chain with askData.
     */
    public void uploadFile(String path, File file) {
        NetManager.putFile(AskQuestionActivity.this, path, file, new BaseCallBack<Object>(AskQuestionActivity.this, "不显示") {
            @Override
            public void onSuccess(Response<Object> response) {
                if (filesPath.size() < images.size()) {
                    getPreSignedUrl(images.get(filesPath.size()));
                } else {
                    askData();
                }
            }
        });
    }

    /**
     * Builds the JSON body from the org id, both texts, the stored URLs, type and uid, where uid
     * is empty when no user is stored. The success handler does nothing itself.
     */
    public void askData() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        params.put("content", searchContentET.getText().toString());
        params.put("title", questionTitleET.getText().toString());
        params.put("pictureUrls", filesPath);
        params.put("type", type);
        params.put("uid", UserManager.getInstance().getUserInfo() == null ? "" : UserManager.getInstance().getUserInfo().getUid());

        NetManager.postJsonRequets(this, "/student/qa/ask", params, new BaseCallBack<BaseResultInfo>(this, "loading发布finish") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                // Only picker results with request code 188 are used. They are appended, so
                // earlier picks stay.
                if(requestCode==188){
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (images != null) {
                        this.images.addAll(PictureSelector.obtainMultipleResult(data));
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels OkGo requests tagged with this activity before the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
