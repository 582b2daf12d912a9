/*
 * Lets the user write an answer to the question whose id arrives in the intent, attach pictures,
 * and publish it. Pictures returned by the picker are appended to images and shown in a
 * four-column grid, where a tap opens a preview. Publishing needs non-empty text. With no
 * pictures, saveData posts at once. Otherwise getPreSignedUrl and uploadFile call each other from
 * their success callbacks, one picture at a time, and saveData runs after the last upload. The
 * size of filesPath is the shared cursor into images, so both lists must keep the same order.
 */
package xin.app.zxjy.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.adapter.GridImageAdapter2;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.utils.ToastUtils;
import xin.app.zxjy.view.XinClearEditText;

public class AnswerQuestionActivity extends BaseActivity {

    @BindView(xin.app.myapp.R.id.searchContentET)
    XinClearEditText searchContentET;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GridImageAdapter2 adapter;
    /**
     * Pictures picked so far, in pick order. The grid, the preview and the upload chain all index
     * into it, so its order decides the order of pictureUrls.
     */
    List<LocalMedia> images = new ArrayList<>();
    List<File> files;
    /**
     * Upload URLs with their query string removed, one per finished pre-signed request. It is
     * created fresh for each publish with pictures, is null until then, and is sent as
     * pictureUrls. Its size is the index of the next picture to upload.
     */
    List<String> filesPath;
    /**
     * Question id from the intent extra "QuestionId", sent as questionId. It is null when the
     * extra is absent.
     */
    String QuestionId;

    @Override
    protected void setContentView() {
        setContentView(xin.app.myapp.R.layout.activity_answer_question);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("回答");
        setRight("发布", 0);

        QuestionId = getIntent().getStringExtra("QuestionId");

        adapter = new GridImageAdapter2(this);
        adapter.setList(images);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (images.size() > 0) {
                    PictureSelector.create(AnswerQuestionActivity.this).themeStyle(xin.app.myapp.R.style.picture_default_style).openExternalPreview(position, images);
                }
            }
        });
    }

    @OnClick({xin.app.myapp.R.id.toolbar_Right})
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case xin.app.myapp.R.id.toolbar_Right:

                if (TextUtils.isEmpty(searchContentET.getText().toString())) {
                    ToastUtils.showShortToast(AnswerQuestionActivity.this, "问题详情不能为空");
                    return;
                }
                if (images.size() > 0) {
                    // The pictures go one after another: URL, upload, then the next; the post
                    // follows the last upload, with every picture's URL in picture order.
                    filesPath = new ArrayList<>();
                    files = new ArrayList<>();
                    getPreSignedUrl(images.get(0));
                } else {
                    saveData();
                }

                break;
            default:
                break;
        }
    }

    private String objectName;

    /**
     * Asks the server for a pre-signed upload URL for one picture. The picture is named by the
     * text after the last slash of its compressed path, or of its original path when the
     * compressed one is null or empty. For example "/sdcard/pics/b.jpg" gives "b.jpg", and a path
     * with no slash is used whole because lastIndexOf returns -1.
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
        NetManager.getRequets(AnswerQuestionActivity.this, "/api/oss/getPreSignedUrl", params, new BaseCallBack<BaseResultInfo>(AnswerQuestionActivity.this, "不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                Map<String, Object> map = (Map<String, Object>) response.body().data;

                // When data is null nothing is recorded or uploaded, so the chain ends and no
                // answer is posted.
                if (map != null) {
                    File file = localMedia.getCompressPath() != null && !localMedia.getCompressPath().equals("") ? new File(localMedia.getCompressPath()) : new File(localMedia.getPath());
                    // Keeps only the part before "?", so "host/b.jpg?sig=1" becomes "host/b.jpg".
                    // The entry is added before the upload starts, so when the upload returns,
                    // filesPath.size() already counts this picture.
                    filesPath.add(((String) map.get("preSignedUrl")).substring(0, ((String) map.get("preSignedUrl")).indexOf("?")));
                    files.add(file);
                    uploadFile((String) map.get("preSignedUrl"), file);
                }
            }
        });
    }

    /**
     * PUTs the file to the full signed URL. On success, filesPath.size() is the next index: with
     * three pictures, sizes 1 and 2 fetch images 1 and 2, and size 3 equals images.size(), so
     * saveData runs.
     */
    public void uploadFile(String path, File file) {
        NetManager.putFile(AnswerQuestionActivity.this, path, file, new BaseCallBack<Object>(AnswerQuestionActivity.this, "不显示") {
            @Override
            public void onSuccess(Response<Object> response) {
                if (filesPath.size() < images.size()) {
                    getPreSignedUrl(images.get(filesPath.size()));
                } else {
                    saveData();
                }
            }
        });
    }

    /**
     * Posts the answer as JSON, with uid empty when no user is stored. The success handler is
     * empty, so any feedback comes from BaseCallBack.
     */
    public void saveData() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("content", searchContentET.getText().toString());
        params.put("pictureUrls", filesPath);
        params.put("questionId", QuestionId);
        params.put("uid", UserManager.getInstance().getUserInfo() == null ? "" : UserManager.getInstance().getUserInfo().getUid());

        NetManager.postJsonRequets(AnswerQuestionActivity.this, "/student/qa/answer", params, new BaseCallBack<BaseResultInfo>(AnswerQuestionActivity.this, "loading发布finish") {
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
                // Only OK results for request code 188 are taken. New picks are appended, so
                // several trips to the picker add up rather than replace.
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
