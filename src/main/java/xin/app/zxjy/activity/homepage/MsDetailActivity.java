/*
 * Shows one teacher's detail page. initData reads the "teacherId" intent extra, attaches a
 * course-list adapter and then calls initNetData, which requests "/student/teacher/details" with
 * that id. On success the response data is converted into a TeacherDetailBean, the header views
 * are filled, and the courses are handed to the adapter. The adapter and bound views must exist
 * before the request, because the callback writes to both. onDestroy cancels OkGo requests tagged
 * with this activity.
 */
package xin.app.zxjy.activity.homepage;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.TeacherDetailBean;

public class MsDetailActivity extends BaseActivity {

    /**
     * Holds the last parsed teacher detail; it stays null until a request succeeds with non-null
     * data.
     */
    protected TeacherDetailBean projectBean;
    /**
     * Created lazily in the success callback and reused for later responses.
     */
    private Gson gson;
    private BaseQuickAdapter<TeacherDetailBean.CourseList, BaseViewHolder> adapter;
    /**
     * Taken from the intent and sent as the only request parameter; it is null when the extra is
     * missing.
     */
    private String teacherId;


    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.current_userAvater)
    ImageView current_userAvater;
    @BindView(R.id.teacherName)
    TextView teacherName;
    @BindView(R.id.studentNumber)
    TextView studentNumber;
    @BindView(R.id.courseNumber)
    TextView courseNumber;
    @BindView(R.id.intro_TV)
    TextView intro_TV;



    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_ms_detail);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("名师详情");
        teacherId = getIntent().getStringExtra("teacherId");

        // Each course row shows a cover image, name, prices and learner count from one CourseList
        // item.
        adapter = new BaseQuickAdapter<TeacherDetailBean.CourseList, BaseViewHolder>(R.layout.item_course) {
            @Override
            protected void convert(BaseViewHolder helper, TeacherDetailBean.CourseList item) {
                ImageView courseCoverImageUrl_IV = helper.getView(R.id.courseCoverImageUrl_IV);
                Glide.with(MsDetailActivity.this.getApplicationContext()).load(item.getCourseCoverImageUrl()).into(courseCoverImageUrl_IV);

                helper.setText(R.id.courseName_TV, item.getCourseName());
                // A price of 0 or less shows "免费" (free); otherwise the price is divided by 100,
                // e.g. 1990 shows as ￥19 if the getter returns an integer type, or ￥19.9 for a
                // floating type.
                helper.setText(R.id.currentPrice_TV, item.getCurrentPrice() > 0 ? "￥" + item.getCurrentPrice() / 100 : "免费");

                // The original price is blank when it is not positive. The strike-through flag is
                // OR-ed into the existing paint flags on every bind, so binding a recycled row
                // again leaves the flags unchanged.
                helper.setText(R.id.originalPrice_TV, item.getOriginalPrice() > 0 ? "￥" + item.getOriginalPrice() / 100 : "");
                ((TextView) helper.getView(R.id.originalPrice_TV)).getPaint()
                        .setFlags(((TextView) helper.getView(R.id.originalPrice_TV)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.studentNumber_TV, item.getStudentNumber() + "人正在学习");



            }
        };

        // Vertical list with a divider between course rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Issued only after the adapter is attached, since the success callback appends to it.
        initNetData();
    }

    public void initNetData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("teacherId", teacherId);
        NetManager.getRequets(this, "/student/teacher/details", params, new BaseCallBack<BaseResultInfo>(this,
                "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                // Serialising data back to JSON and parsing it as TeacherDetailBean turns whatever
                // object the base response holds into the typed bean. If data is null, Gson writes
                // "null" and parses it back to null, so the guard below skips the UI update.
                projectBean = gson.fromJson(gson.toJson(response.body().data), TeacherDetailBean.class);
                if (projectBean != null) {
                    intro_TV.setText(projectBean.getIntro());
                    // The avatar is circle-cropped, shows a loading drawable while it fetches and
                    // falls back to a default head image on error.
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.alivc_loading_10)
                            .error(R.drawable.head_portrait);
                    Glide.with(getApplicationContext())
                            .load(projectBean.getAvatarUrl())
                            .apply(options)
                            .into(current_userAvater);
                    teacherName.setText(projectBean.getTeacherName());
                    studentNumber.setText("学员:" + projectBean.getStudentNumber());
                    courseNumber.setText("课程数量:" + projectBean.getCourseNumber() + "  评论数量:" + projectBean.getCommentNumber());
                    // addData appends to the rows the adapter already holds rather than replacing
                    // them.
                    adapter.addData(projectBean.getCourseList());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops callbacks for this activity from arriving after its views are
        // released.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

}
