/*
 * Lists courses from "/student/index/course" with courseType 3, one page at a time. It offers pull
 * to refresh, pull-up load-more, and a search card that opens CourseSearchActivity. PageIndex is
 * the shared cursor: onRefresh sets it to 1 and replaces the list, onLoadMore advances it and
 * appends, and a failed load-more steps it back. Load-more is switched off while a request runs
 * and switched on again from the reply. Tapping a course sends a signed-out user to LoginActivity,
 * a live course to LiveCourseDetailActivity by id, and any other course to CourseDetailActivity
 * with the whole item.
 */
package xin.app.zxjy.activity.homepage;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.activity.course.CourseDetailActivity;
import xin.app.zxjy.activity.course.CourseSearchActivity;
import xin.app.zxjy.activity.course.LiveCourseDetailActivity;
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.CourseBean;

/**
 * 类描述：公开课
 */
public class GkkActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout                         refreshLayout;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView                               recyclerView;
    @BindView(R.id.searchCardview)
    CardView                               searchCardview;
    private BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder> adapter;
    /**
     * Created on the first successful reply and kept for later pages.
     */
    private Gson                               gson;

    /**
     * The page number sent as pageNum. It starts at 1 and changes only in onRefresh, onLoadMore
     * and a failed load-more.
     */
    private int                 PageIndex = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.smartrefresh_search);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("公开课");
        adapter = new BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder>(R.layout.item_course) {
            @Override
            protected void convert(BaseViewHolder helper, CourseBean.ContentBean item) {
                ImageView imageView = helper.getView(R.id.courseCoverImageUrl_IV);
                Glide.with(helper.itemView.getContext()).load(item.getCoursePictureUrl()).into(imageView);
                helper.setText(R.id.courseName_TV, item.getCourseName());
                // Prices are held in hundredths: 1990 shows as "￥19.9", 2000 as "￥20.0" because of
                // the division by a double, and zero or below shows the free label.
                helper.setText(R.id.currentPrice_TV, item.getCurrentPrice() > 0 ? "￥" + item.getCurrentPrice() / 100.0 : "免费");
                // A zero original price leaves the text empty, so the struck-through view shows
                // nothing.
                helper.setText(R.id.originalPrice_TV, item.getOriginalPrice() > 0 ? "￥" + item.getOriginalPrice() / 100.0 : "");
                TextView priceTV = helper.getView(R.id.originalPrice_TV);
                // Strike-through is added to the paint's flags, keeping anti-aliasing and the rest.
                priceTV.getPaint().setFlags(priceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.studentNumber_TV, item.getStudentNumber() + "人正在学习");

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sign-in is checked when the row is tapped, not when it is bound.
                        if (UserManager.getInstance().getUserInfo() == null) {
                            startActivity(new Intent(GkkActivity.this, LoginActivity.class));
                        } else {
                            // Only a liveCourse value of 1 opens the live screen; any other value
                            // opens the regular course detail.
                            if (item.liveCourse == 1) {
                                Intent intent = new Intent(GkkActivity.this, LiveCourseDetailActivity.class);
                                intent.putExtra("courseId", item.getCourseId());
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(GkkActivity.this, CourseDetailActivity.class);
                                intent.putExtra("item", item);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        };


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Loads page 1 straight away, before any pull.
        onRefresh(refreshLayout);
        searchCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GkkActivity.this, CourseSearchActivity.class);
                // The search screen gets isOpen set to true and an empty subjectId.
                intent.putExtra("isOpen",true);
                intent.putExtra("subjectId","");
                startActivity(intent);
            }
        });
    }

    public void initNetData(final boolean isRefresh) {
        HashMap<String, String> args = new HashMap<>();
        args.put("courseType", "3");
        args.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        args.put("pageNum", "" + PageIndex);
        args.put("pageSize", "" + InterfaceList.sPageSize);
        // Disabled until the reply arrives, so a second pull cannot ask for a further page while
        // this one is pending.
        refreshLayout.setEnableLoadMore(false);
        NetManager.getRequets(this, "/student/index/course", args, new BaseCallBack<BaseResultInfo>(this, "loading不显示") {

            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                // The untyped data payload is written back to JSON and parsed again as CourseBean
                // to get a typed bean.
                CourseBean teacherBean = gson.fromJson(gson.toJson(response.body().data), CourseBean.class);
                if (teacherBean != null) {
                    if (isRefresh) {
                        adapter.setNewData(teacherBean.getList());
                        // This setting is overwritten just below, where the page size decides the
                        // final state.
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        adapter.addData(teacherBean.getList());
                    }
                    // Load-more stays on only when getSize() equals InterfaceList.sPageSize; any
                    // other value is treated as the last page.
                    refreshLayout.setEnableLoadMore(teacherBean.getSize() == InterfaceList.sPageSize ? true : false);
                } else {
                    // On a refresh with a null bean the empty view is installed, and only once;
                    // the rows already shown are not cleared.
                    if (isRefresh && adapter.getEmptyView() == null) {
                        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, recyclerView, false);
                        adapter.setEmptyView(emptyView);
                    }
                }
            }

            @Override
            public void onError(Response<BaseResultInfo> response) {
                // A failed load-more can be pulled again, for the same page.
                if (!isRefresh) {
                    // Example: with page 2 loaded, a pull-up moves PageIndex to 3; if that request
                    // fails it drops back to 2, so the next pull asks for page 3 again.
                    PageIndex--;
                    refreshLayout.setEnableLoadMore(true);
                }
                super.onError(response);
            }

            @Override
            public void onFinish() {
                // Ends whichever animation, header or footer, started this request.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                super.onFinish();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request, because initNetData reads PageIndex to build pageNum.
        PageIndex++;
        initNetData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset to the first page; a refresh reply replaces the list instead of appending.
        PageIndex = 1;
        initNetData(true);
    }

    @Override
    protected void onDestroy() {
        // Cancels any OkGo request tagged with this activity before teardown.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
