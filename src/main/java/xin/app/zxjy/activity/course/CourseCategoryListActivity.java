/*
 * Lists the courses of one subject in a paged list with pull-to-refresh, plus a search box limited
 * to that subject. Pulling down resets PageIndex to 1 and reloads. Pulling up increments it and
 * appends. initNetData sends the page, subject, org and uid, then replaces or appends rows. It
 * turns load-more back on only when a full page arrived, undoes the page step when a load-more
 * fails, and stops whichever animation started. Tapping a course sends guests to login, live
 * courses (liveCourse == 1) to LiveCourseDetailActivity by id, and others to CourseDetailActivity
 * with the whole bean.
 */
package xin.app.zxjy.activity.course;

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
import com.luck.picture.lib.R;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.CourseBean;
import xin.app.zxjy.pojo.CourseCategoryBean;

/**
 * 课程分类列表
 */
public class CourseCategoryListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Holds every page loaded so far; a refresh replaces its data and a load-more appends to it.
     */
    private BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder> adapter;
    /**
     * Built lazily in onSuccess and then reused.
     */
    private Gson gson;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(xin.app.myapp.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(xin.app.myapp.R.id.searchCardview)
    CardView searchCardview;

    /**
     * The subject being listed, taken from the launching intent; setTitle, the request params and
     * the search box all read it.
     */
    private CourseCategoryBean item;

    /**
     * One-based page to request next. onLoadMore raises it before a request, onError lowers it
     * again after a failed load-more, and onRefresh resets it to 1.
     */
    private int PageIndex = 1;

    @Override
    protected void setContentView() {
        setContentView(xin.app.myapp.R.layout.smartrefresh_search);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The activity must be started with a CourseCategoryBean under "item"; if it is missing,
        // the next line throws.
        item = (CourseCategoryBean) getIntent().getSerializableExtra("item");
        setTitle(item.getSubjectName());

        adapter = new BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder>(xin.app.myapp.R.layout.item_course) {
            // Inside convert and its click listener, item is the course parameter, which hides the
            // subject field of the same name.
            @Override
            protected void convert(BaseViewHolder helper, final CourseBean.ContentBean item) {

                ImageView courseCoverImageUrl_IV = helper.getView(xin.app.myapp.R.id.courseCoverImageUrl_IV);
                Glide.with(CourseCategoryListActivity.this).load(item.getCourseCoverImageUrl()).into(courseCoverImageUrl_IV);

                helper.setText(xin.app.myapp.R.id.courseName_TV, item.getCourseName());
                // Prices are divided by 100.0 for display: 1990 shows as "￥19.9" and 2000 as
                // "￥20.0", while zero or less shows "免费".
                helper.setText(xin.app.myapp.R.id.currentPrice_TV, item.getCurrentPrice() > 0 ? "￥" + item.getCurrentPrice() / 100.0 : "免费");
                // A non-positive original price leaves the text empty, so nothing is struck
                // through.
                helper.setText(xin.app.myapp.R.id.originalPrice_TV, item.getOriginalPrice() > 0 ? "￥" + item.getOriginalPrice() / 100.0 : "");
                TextView originalPrice_TV = helper.getView(xin.app.myapp.R.id.originalPrice_TV);
                // OR-ing keeps the view's other paint flags; setting it again on a recycled row
                // changes nothing.
                originalPrice_TV.getPaint().setFlags(originalPrice_TV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(xin.app.myapp.R.id.studentNumber_TV, item.getStudentNumber() + "人正在学习");

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked at tap time, so a user who signs in later can open
                        // courses without reloading.
                        if (UserManager.getInstance().getUserInfo() == null) {
                            startActivity(new Intent(CourseCategoryListActivity.this, LoginActivity.class));
                        } else {
                            // Live courses get only the course id, while others get the whole bean
                            // under "item".
                            if (item.liveCourse == 1) {
                                Intent intent = new Intent(CourseCategoryListActivity.this, LiveCourseDetailActivity.class);
                                intent.putExtra("courseId", item.getCourseId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(CourseCategoryListActivity.this, CourseDetailActivity.class);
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

        // The first load runs as a refresh with PageIndex still 1.
        initNetData(true);

        searchCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseCategoryListActivity.this, CourseSearchActivity.class);
                // Here item is the subject field, not a course, so the search is limited to this
                // subject.
                intent.putExtra("subjectId", item.getSubjectId());
                startActivity(intent);
            }
        });
    }

    public void initNetData(final boolean isRefresh) {
        HashMap params = new HashMap<>();
        // The first pull-up after a refresh sends pageNum=2.
        params.put("pageNum", PageIndex + "");
        params.put("pageSize", InterfaceList.sPageSize + "");
        params.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());

        params.put("subjectId", item.getSubjectId());
        // A guest, who may browse the list, sends an empty uid.
        params.put("uid", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getUid() : "");

        // Load-more stays off while a request is in flight, so another pull cannot bump PageIndex
        // mid-request. Success with a full page or a failed load-more turns it back on. If data
        // parses to null, it stays off.
        refreshLayout.setEnableLoadMore(false);

        NetManager.getRequets(CourseCategoryListActivity.this, "/student/course/courseOfClassification", params, new BaseCallBack<BaseResultInfo>(CourseCategoryListActivity.this, "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                // The untyped data is written back to JSON and parsed as a CourseBean; getList
                // gives the rows and getSize the count used below.
                CourseBean datas = gson.fromJson(gson.toJson(response.body().data), CourseBean.class);
                    if (datas != null) {
                        if (isRefresh) {
                            adapter.setNewData(datas.getList());
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            adapter.addData(datas.getList());
                        }

                        // More pages are expected only when getSize() equals sPageSize. With a
                        // page size of 10, a reply of 10 keeps pull-up on, and a reply of 7 turns
                        // it off.
                        refreshLayout.setEnableLoadMore(datas.getSize() == InterfaceList.sPageSize ? true : false);
                    } else {
                        // The empty view is set only on a refresh and only once.
                        if (isRefresh && adapter.getEmptyView() == null) {
                            View inflate = getLayoutInflater().inflate(xin.app.myapp.R.layout.view_empty, recyclerView, false);
                            adapter.setEmptyView(inflate);
                        }
                    }
            }

            @Override
            public void onError(Response<BaseResultInfo> response) {
                // A failed load-more can be pulled again, for the same page.
                if (!isRefresh) {
                    // This undoes the increment from onLoadMore: if page 3 fails, PageIndex goes
                    // back to 2, and the next pull asks for 3 again.
                    PageIndex--;
                    refreshLayout.setEnableLoadMore(true);
                }
                // The base callback's error handling still runs after the page rollback.
                super.onError(response);
            }

            @Override
            public void onFinish() {
                // Stops the animation that matches how this request was started.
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
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Incremented before the request, so initNetData sends the next page number.
        PageIndex++;
        initNetData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always starts again from the first page.
        PageIndex = 1;
        initNetData(true);
    }
}
