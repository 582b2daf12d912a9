/*
 * Shows a paged, pull-to-refresh list of questions of one of two kinds, picked by the sqwd and
 * kcwd radio buttons and fetched from "/student/qa/list". initData builds the row adapter and
 * starts the first load. onRefresh resets the page to 1 and onLoadMore advances it. Both then go
 * through initNetData, which replaces or appends rows and decides whether another page may be
 * pulled. The fields type and PageIndex are shared state read when each request is built, so a tab
 * tap sets type before refreshing. A RESULT_OK back from a question's detail or from asking a
 * question reloads from page 1.
 */
package xin.app.zxjy.activity.homepage;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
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

/**
 * 问答中心
 */
public class SqActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.sqwd)
    RadioButton sqwd;
    @BindView(R.id.kcwd)
    RadioButton kcwd;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Row adapter for the question list; its data is replaced on refresh and appended to on
     * load-more.
     */
    private BaseQuickAdapter<QuestionBean, BaseViewHolder> adapter;
    /**
     * 1-based page number sent as pageNum; set to 1 by onRefresh, raised by onLoadMore and lowered
     * again by a failed load-more.
     */
    private int PageIndex = 1;
    /**
     * Created on the first successful reply and reused for later ones.
     */
    private Gson gson;
    /**
     * Reassigned to a fresh GridImageAdapter on every row bind, so it holds only the adapter of
     * the most recently bound row.
     */
    private GridImageAdapter questionAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sq);
    }

    /**
     * Question kind sent as questionType: "1" for the sqwd tab, "2" for the kcwd tab. It starts as
     * "1".
     */
    String type = "1";

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("问答");
        // Binds one question per row. Rows are recycled, so everything that depends on the item,
        // such as picture-grid visibility and the answer-count colour, is set on every bind. The
        // answer views are always hidden because this list shows only questions.
        adapter = new BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_question_answer) {
            @Override
            protected void convert(BaseViewHolder helper, QuestionBean item) {

                questionAdapter = new GridImageAdapter(helper.itemView.getContext());
                ImageView avatarImage = helper.getView(R.id.avatarUrlIV);
                RecyclerView pictureRecycler = helper.getView(R.id.question_pictureUrlsLV);
                helper.getView(R.id.answer_pictureUrlsLV).setVisibility(View.GONE);
                helper.getView(R.id.answer_contentTV).setVisibility(View.GONE);
                // The avatar is cropped to a circle, shows a loading image until it arrives, and
                // falls back to the head-portrait drawable if the load fails.
                RequestOptions options = new RequestOptions()
                        .circleCrop().placeholder(R.drawable.alivc_loading_10)//图片加载出来前，显示的图片
                        .error(R.drawable.head_portrait);
                Glide.with(helper.itemView.getContext()).load(item.getAuthor().getAvatarUrl()).apply(options).into(
                        avatarImage);
                helper.setText(R.id.nameTV, item.getAuthor().getNickName());
                helper.setText(R.id.question_contentTV, item.getContent());
                helper.setText(R.id.crateTimeTV, Public.getFormat(item.getCrateTime()));
                pictureRecycler.setLayoutManager(new GridLayoutManager(SqActivity.this, 3));
                // With an answerCount of 3 the label reads 查看3条回答 in the primary colour. With 0 it
                // reads 暂无回答 in the hint colour.
                helper.setText(R.id.crateTimeLeftTV, item.getAnswerCount() > 0 ? "查看" + item.getAnswerCount() + "条回答" : "暂无回答");
                TextView timeLeftText = helper.getView(R.id.crateTimeLeftTV);
                timeLeftText.setTextColor(item.getAnswerCount() > 0 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.default_text_hint));
                // A null or empty picture list hides the grid, so a recycled row never shows an
                // earlier question's pictures.
                if (item.getPictureUrls() != null && item.getPictureUrls().size() != 0) {
                    pictureRecycler.setVisibility(View.VISIBLE);
                    questionAdapter.setList(item.getPictureUrls());
                    pictureRecycler.setAdapter(questionAdapter);
                } else {
                    pictureRecycler.setVisibility(View.GONE);
                }


                // Opens the detail screen with request code 100. A RESULT_OK back reloads the list
                // through onActivityResult.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SqActivity.this, QuestionAnswerDetailActivity.class);
                        intent.putExtra("beDeleteId", item.getQuestionId());
                        intent.putExtra("item", item);
                        startActivityForResult(intent, 100);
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
        // The first load takes the same path as a pull-down, after the listeners are attached.
        onRefresh(refreshLayout);
    }

    /**
     * Handles the tab buttons, the search card and the ask button. super.onClick runs first, so
     * the base class sees every click as well.
     */
    @OnClick({R.id.sqwd, R.id.kcwd, R.id.searchCardview, R.id.floatingActionButton})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.floatingActionButton:
                // Uses the same request code 100 as the detail screen, so a successful post also
                // refreshes the list.
                startActivityForResult(new Intent(SqActivity.this, AskQuestionActivity.class), 100);
                break;
            case R.id.searchCardview:
                startActivity(new Intent(this, SearchQuestionActivity.class));
                break;
            case R.id.sqwd:
                // type must change before onRefresh so the new request carries the new kind. The
                // checked state and the tab colours are switched together.
                type = "1";
                sqwd.setChecked(true);
                kcwd.setChecked(false);
                sqwd.setTextColor(getResources().getColor(R.color.colorYellow));
                kcwd.setTextColor(getResources().getColor(R.color.default_text));
                onRefresh(refreshLayout);

                break;
            case R.id.kcwd:
                type = "2";
                sqwd.setChecked(false);
                kcwd.setChecked(true);
                sqwd.setTextColor(getResources().getColor(R.color.default_text));
                kcwd.setTextColor(getResources().getColor(R.color.colorYellow));
                onRefresh(refreshLayout);
                break;
        }
    }

    //问答
    public void initNetData(boolean isRefresh) {
        HashMap map = new HashMap<>();
        map.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        map.put("pageNum", "" + PageIndex);
        map.put("pageSize", "" + InterfaceList.sPageSize);
        map.put("questionType", type);
        // A logged-out user sends an empty uid instead of leaving the key out.
        map.put("uid", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getUid() : "");
        // Load-more is turned off while this request is in flight, so another page can't be asked
        // for before this one lands.
        refreshLayout.setEnableLoadMore(false);
        // Captures the kind at send time; onSuccess compares it with the current type.
        final String requestType = type;
        NetManager.getRequets(this, "/student/qa/list", map, new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                // A late reply for the type the user has switched away from is dropped.
                if (!requestType.equals(type)) {
                    return;
                }
                if (gson == null) {
                    gson = new Gson();
                }
                // The untyped data of the generic result is serialised back to JSON and parsed
                // again as MyQuestioBean.
                MyQuestioBean messageBean = gson.fromJson(gson.toJson(response.body().data), MyQuestioBean.class);
                if (messageBean != null) {
                    if (isRefresh) {
                        adapter.setNewData(messageBean.getList());
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        adapter.addData(messageBean.getList());
                    }
                    // Decides the final load-more state. A full page, such as 10 rows when
                    // sPageSize is 10, allows another pull. A short page, such as 7 of 10, ends
                    // paging.
                    refreshLayout.setEnableLoadMore(messageBean.getSize() == InterfaceList.sPageSize);
                } else {
                    // A missing result on refresh installs the empty view only once. On load-more
                    // the rows already shown stay.
                    if (isRefresh && adapter.getEmptyView() == null) {
                        View emptyV = getLayoutInflater().inflate(R.layout.view_empty, recyclerView, false);
                        adapter.setEmptyView(emptyV);
                    }
                }
            }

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
                // Closes whichever indicator, header or footer, matches the request, after success
                // and failure alike.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so both the detail screen and the ask screen trigger a reload.
        if (resultCode == RESULT_OK) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending OkGo requests tagged with this activity before teardown.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each refresh starts from the first page.
        PageIndex = 1;
        initNetData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request, so initNetData sends the next page number.
        PageIndex++;
        initNetData(false);
    }
}
