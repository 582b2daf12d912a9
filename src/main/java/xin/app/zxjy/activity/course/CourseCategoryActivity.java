/*
 * Shows a two-column grid of course subjects for the user's organization and opens the course list
 * for the subject that is tapped. initData builds the grid and its adapter, then calls
 * initNetData, which requests the subjects with the current orgId and gives the parsed list to the
 * adapter. Each tile passes its whole CourseCategoryBean to CourseCategoryListActivity under the
 * "item" extra. The Gson instance is shared across loads and created on the first successful
 * response.
 */
package xin.app.zxjy.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.R;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.CourseCategoryBean;
import xin.app.zxjy.view.XinDividerItemDecoration;

/**
 * 课程分类
 */
public class CourseCategoryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initData before initNetData runs, because the success callback writes into it.
     */
    private BaseQuickAdapter<CourseCategoryBean, BaseViewHolder> adapter;
    /**
     * Built lazily in onSuccess and then reused for later loads.
     */
    private Gson gson;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void setContentView() {
        setContentView(xin.app.myapp.R.layout.activity_course_category);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("分类");

        recyclerView.addItemDecoration(new XinDividerItemDecoration(this, 0, 60, 2));
        // Two tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        adapter = new BaseQuickAdapter<CourseCategoryBean, BaseViewHolder>(xin.app.myapp.R.layout.item_course_category) {
            @Override
            protected void convert(BaseViewHolder helper, final CourseCategoryBean item) {

                ImageView courseCoverImageUrl_IV = helper.getView(xin.app.myapp.R.id.courseCoverImageUrl_IV);
                Glide.with(helper.itemView.getContext()).load(item.getSubjectLogoUrl()).into(courseCoverImageUrl_IV);

                helper.setText(xin.app.myapp.R.id.classificationNameTV, item.getSubjectName());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CourseCategoryActivity.this, CourseCategoryListActivity.class);
                        // CourseCategoryListActivity reads this back with
                        // getSerializableExtra("item") and casts it, so the key and bean type must
                        // stay in step on both sides.
                        intent.putExtra("item", item);
                        startActivity(intent);
                    }
                });

            }
        };

        recyclerView.setAdapter(adapter);

        initNetData();
    }

    public void initNetData() {
        HashMap<String, String> params = new HashMap<>();
        // Assumes org info is already set; a null getOrgInfo() throws here before any request is
        // sent.
        params.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());

        NetManager.getRequets(this, "/student/course/classification", params, new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }

                // The body's data comes back untyped, so it is written back to JSON and parsed
                // again; the TypeToken carries the List element type that erasure would otherwise
                // lose.
                List<CourseCategoryBean> datas = gson.fromJson(gson.toJson(response.body().data), new TypeToken<List<CourseCategoryBean>>() {
                }.getType());
                // A non-null but empty list still goes to setNewData; only a null result reaches
                // the empty-view branch.
                if (datas != null) {
                    adapter.setNewData(datas);
                } else {
                    // The empty view is inflated only once, however many loads return null.
                    if (adapter.getEmptyView() == null) {
                        View inflate = getLayoutInflater().inflate(xin.app.myapp.R.layout.view_empty, recyclerView, false);
                        adapter.setEmptyView(inflate);
                    }
                }
            }
        });
    }
}
