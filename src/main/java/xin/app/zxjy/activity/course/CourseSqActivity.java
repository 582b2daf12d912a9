/*
 * Shows a paged list of questions, requested with questionType 2 for the user's organisation, with
 * pull-to-refresh and load-more. PageIndex is the shared cursor: onRefresh resets it to 1 and
 * replaces the rows, onLoadMore advances it and appends, and a failed load-more steps it back.
 * Load-more is switched off for each request and on again only when a full page arrives. The ask
 * button and the question rows open screens for a result, and any RESULT_OK return reloads from
 * page 1.
 */
package xin.app.zxjy.activity.course;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import xin.app.zxjy.activity.homepage.AskQuestionActivity;
import xin.app.zxjy.activity.homepage.SearchQuestionActivity;
import xin.app.zxjy.activity.my.QuestionAnswerDetailActivity;
import xin.app.zxjy.adapter.GridImageAdapter;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.MyQuestioBean;
import xin.app.zxjy.pojo.QuestionBean;
import xin.app.zxjy.utils.Public;

public class CourseSqActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_LL)
    LinearLayout fl_LL;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Question rows; replaced on refresh and appended to on load-more.
     */
    private BaseQuickAdapter<QuestionBean, BaseViewHolder> adapter;
    private Gson gson;
    /**
     * Reassigned on every row bind, so it ends up holding the picture adapter of the last bound
     * row only.
     */
    private GridImageAdapter questionAdapter;
    /**
     * 1-based number of the last requested page.
     */
    private int PageIndex=1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sq);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("问答");
        fl_LL.setVisibility(View.GONE);
        adapter = new BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_question_answer) {
            @Override
            protected void convert(BaseViewHolder holder, final QuestionBean item) {
                // Each bound row gets its own picture adapter, so rows never share image lists.
                questionAdapter = new GridImageAdapter(holder.itemView.getContext());
                ImageView avatarUrlIV = holder.getView(R.id.avatarUrlIV);
                RecyclerView question_pictureUrlsLV = holder.getView(R.id.question_pictureUrlsLV);
                // Rows show only the question; the answer's text and pictures are hidden.
                holder.getView(R.id.answer_pictureUrlsLV).setVisibility(View.GONE);
                holder.getView(R.id.answer_contentTV).setVisibility(View.GONE);

                // Avatars are circle-cropped, with a loading drawable while fetching and the
                // default head picture on failure.
                RequestOptions options = new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.alivc_loading_10)
                        .error(R.drawable.head_portrait);
                // getAuthor() must be non-null for every row, as both the avatar and the name read
                // from it.
                Glide.with(holder.itemView.getContext())
                        .load(item.getAuthor().getAvatarUrl())
                        .apply(options)
                        .into(avatarUrlIV);

                holder.setText(R.id.nameTV,item.getAuthor().getNickName());
                holder.setText(R.id.question_contentTV,item.getContent());
                holder.setText(R.id.crateTimeTV,Public.getFormat(item.getCrateTime()));

                question_pictureUrlsLV.setLayoutManager(new GridLayoutManager(CourseSqActivity.this, 3));
                // With 3 answers the label reads 查看3条回答 in the primary color; with none it shows
                // 暂无回答 in the hint color.
                holder.setText(R.id.crateTimeLeftTV,item.getAnswerCount()>0?"查看"+item.getAnswerCount()+"条回答":"暂无回答");
                TextView crateTimeLeftTV = holder.getView(R.id.crateTimeLeftTV);
                Resources resources = getResources();
                crateTimeLeftTV.setTextColor(item.getAnswerCount()>0?resources.getColor(R.color.colorPrimary):resources.getColor(R.color.default_text_hint));
                // The 3-column picture grid appears only when the question has at least one
                // picture URL; null and empty lists both hide it.
                if(item.getPictureUrls()!=null&&item.getPictureUrls().size()!=0){
                    question_pictureUrlsLV.setVisibility(View.VISIBLE);
                    questionAdapter.setList(item.getPictureUrls());
                    question_pictureUrlsLV.setAdapter(questionAdapter);
                } else{
                    question_pictureUrlsLV.setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent( CourseSqActivity.this,QuestionAnswerDetailActivity.class);
                        // Request code 101; the detail screen gets the question id under
                        // beDeleteId and the whole item.
                        intent.putExtra("beDeleteId",item.getQuestionId());
                        intent.putExtra("item",item);
                        startActivityForResult( intent,101);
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
        // Loads page 1 as soon as the screen is set up.
        onRefresh(refreshLayout);
    }

    @OnClick({R.id.searchCardview, R.id.floatingActionButton})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.floatingActionButton){
            // Request code 100; a RESULT_OK return reloads the list through onActivityResult.
            startActivityForResult( new Intent(this,AskQuestionActivity.class),100);
        }
        else if(v.getId() == R.id.searchCardview){
            startActivity(new Intent(CourseSqActivity.this,SearchQuestionActivity.class));
        }
    }

    /**
     * isRefresh picks replace versus append and which animation to stop; PageIndex must already be
     * set by onRefresh or onLoadMore. uid is sent empty without a logged-in user.
     */
    public void initNetData(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        params.put("pageNum", PageIndex+"");
        params.put("pageSize", InterfaceList.sPageSize + "");
        params.put("questionType", "2");
        params.put("uid",UserManager.getInstance().getUserInfo()!=null?UserManager.getInstance().getUserInfo().getUid():"");

        //重置,不可上拉加载
        refreshLayout.setEnableLoadMore(false);
        NetManager.getRequets(this, "/student/qa/list", params, new BaseCallBack<BaseResultInfo>(this,"loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if(gson==null)gson=new Gson();
                // Round-trips data through JSON to read it as a MyQuestioBean.
                MyQuestioBean myQuestioBean = gson.fromJson(gson.toJson(response.body().data), MyQuestioBean.class);
                if(myQuestioBean!=null){
                    if(isRefresh){
                        adapter.setNewData(myQuestioBean.getList());
                        refreshLayout.setEnableLoadMore(true);
                    }else{
                        adapter.addData(myQuestioBean.getList());
                    }
                    // A full page means more may follow: if sPageSize were 10, a page of 10
                    // enables load-more and a page of 7 ends it.
                    refreshLayout.setEnableLoadMore( myQuestioBean.getSize()==InterfaceList.sPageSize? true : false);
                }else{
                    // With no parsed body, a refresh installs the empty view once; a load-more
                    // keeps the rows and leaves load-more off.
                    if(isRefresh){
                        if(adapter.getEmptyView()==null){
                            View inflate = getLayoutInflater().inflate(R.layout.view_empty, recyclerView, false);
                            adapter.setEmptyView(inflate);
                        }
                    }
                }
            }

            // A failed refresh leaves load-more disabled until a later refresh succeeds.
            @Override
            public void onError(Response<BaseResultInfo> response) {
                // A failed load-more can be pulled again, for the same page.
                if (!isRefresh) {
                    PageIndex--;
                    refreshLayout.setEnableLoadMore(true);
                }
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops whichever animation this request belongs to.
                if(isRefresh){
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
                super.onFinish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so both the ask screen (100) and the detail screen (101)
        // trigger a reload from page 1.
        if(resultCode==RESULT_OK){
            onRefresh(refreshLayout);
        }
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before the request so page 1 is fetched and its rows replace the list.
        PageIndex=1;
        initNetData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request; onError steps it back if the page fails to load.
        PageIndex++;
        initNetData(false);
    }
}
