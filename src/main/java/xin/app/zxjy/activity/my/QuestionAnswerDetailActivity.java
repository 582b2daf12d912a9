/*
 * Shows one question passed in as the serialized "item" extra, with the author's avatar, name,
 * text, time and a picture grid, and lists its answers from /student/qa/answer below. Tapping an
 * answer stores its id and opens a reply field with the keyboard; pressing send posts the reply
 * and reloads the list. Every reload goes through initNetData, whether it comes from opening the
 * screen, pull-to-refresh, a successful reply or delete, or a RESULT_OK return. When the
 * "isDelete" extra is true, a delete action removes the question or the answer named by
 * "beDeleteId" and then closes the screen. The reply field is shown and hidden as the soft
 * keyboard opens and closes.
 */
package xin.app.zxjy.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.activity.homepage.AnswerQuestionActivity;
import xin.app.zxjy.adapter.GridImageAdapter;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.AllAnswerBean;
import xin.app.zxjy.pojo.AnswerBean;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.QuestionBean;
import xin.app.zxjy.utils.Public;
import xin.app.zxjy.utils.ToastUtils;
import xin.app.zxjy.view.SoftKeyboardStateHelper;

/**
 * 问答详情
 */
public class QuestionAnswerDetailActivity extends BaseActivity implements OnRefreshListener, TextView.OnEditorActionListener, SoftKeyboardStateHelper.SoftKeyboardStateListener {
    @BindView(R.id.avatarUrlIV)
    ImageView avatarUrlIV;
    @BindView(R.id.avatarNameTV)
    TextView avatarNameTV;
    @BindView(R.id.question_contentRV)
    RecyclerView questionRV;
    @BindView(R.id.question_contentTV)
    TextView questionContentTV;
    @BindView(R.id.crateTimeTV)
    TextView crateTimeTV;
    @BindView(R.id.crateTimeLeftTV)
    TextView crateTimeLeftTV;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.hf_ET)
    EditText hf_ET;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set once in initData from the intent and never replaced; every request reads its question id
     * from it.
     */
    private QuestionBean item;//整个问答
    private BaseQuickAdapter<AnswerBean, BaseViewHolder> adapter; /*回答列表*/
    /**
     * Reassigned each time a row is bound, so it refers only to the most recently bound row's
     * picture grid.
     */
    private GridImageAdapter answerAdapter;
    private GridImageAdapter questionAdapter;/*问题配图*/
    /**
     * Set when an answer row is tapped and sent by saveData as the answer being replied to.
     */
    private String answerId;/*哪个回答 --回复使用*/
    /**
     * Created together with imm on the first row tap, so both are null until then.
     */
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    private InputMethodManager imm;
    private String beDeleteId;//要删除的项目id
    private boolean isDelete;//是否可以删除

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_answer_details);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("问答详情");
        // beDeleteId and isDelete come from the caller; without the extra, isDelete defaults to
        // false and no delete action is offered.
        beDeleteId = getIntent().getStringExtra("beDeleteId");
        isDelete = getIntent().getBooleanExtra("isDelete", false);
        item = (QuestionBean) getIntent().getSerializableExtra("item");
        if (isDelete)
            setRight("删除", 0);
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.alivc_loading_10)
                .error(R.drawable.head_portrait);
        Glide.with(this)
                .load(item.getAuthor().getAvatarUrl())
                .apply(options)
                .into(avatarUrlIV);
        /*头像*/
        avatarNameTV.setText(item.getAuthor().getNickName());
        /*用户名*/
        questionContentTV.setText(item.getContent());
        /*提问内容*/
        crateTimeTV.setText(Public.getFormat(item.getCrateTime()));
        /*时间*/
        if (item.getPictureUrls() == null || item.getPictureUrls().size() == 0)
            questionRV.setVisibility(View.GONE);
        else {
            questionRV.setVisibility(View.VISIBLE);
            questionAdapter = new GridImageAdapter(this);
            questionAdapter.setList(item.getPictureUrls());
            int gridCount = 4;
            GridLayoutManager manager = new GridLayoutManager(this, gridCount);
            questionRV.setLayoutManager(manager);
            questionRV.setAdapter(questionAdapter);
        }
        // Binds one answer per row with its avatar, name, text, picture grid and time. The row's
        // click handler turns the screen into reply mode for that answer.
        adapter = new BaseQuickAdapter<AnswerBean, BaseViewHolder>(R.layout.item_answer_detail) {
            @Override
            protected void convert(BaseViewHolder helper, AnswerBean item) {
                /*回答*/
                ImageView avatarUrlIV = helper.getView(R.id.avatarUrlIV);
                RequestOptions options = new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.alivc_loading_10)
                        .error(R.drawable.head_portrait);
                Glide.with(helper.itemView.getContext())
                        .load(item.getAuthor().getAvatarUrl())
                        .apply(options)
                        .into(avatarUrlIV);
                /*头像*/
                helper.setText(R.id.nameTV, item.getAuthor().getName());
                // Type 2 marks a reply and is prefixed with the name of the author it answers,
                // with no separator. For example, content "ok" replying to "A" shows "回复 # Aok";
                // any other type shows the content alone.
                helper.setText(R.id.answer_contentTV, ((item.getType() == 2 ? "回复 # " + item.getBeReplyAuthor().getName() : "") + item.getContent()));
                RecyclerView answerRV = helper.getView(R.id.answerRV);
                // Unlike the question grid, the answer grid is always visible, and a new adapter
                // is built on every bind.
                answerRV.setVisibility(View.VISIBLE);
                answerAdapter = new GridImageAdapter(helper.itemView.getContext());
                answerAdapter.setList(item.getPictureUrls());
                int gridCount = 4;
                GridLayoutManager manager = new GridLayoutManager(helper.itemView.getContext(), gridCount);
                answerRV.setLayoutManager(manager);
                answerRV.setAdapter(answerAdapter);
                helper.setText(R.id.crateTimeTV, Public.getFormat(item.getCrateTime()));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing the id before showing the field makes the next send reply to
                        // this row.
                        answerId = item.getAnswerId();
                        hf_ET.setVisibility(View.VISIBLE);
                        hf_ET.requestFocus();
                        if (softKeyboardStateHelper == null) {
                            softKeyboardStateHelper = new SoftKeyboardStateHelper(hf_ET);
                            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        }
                        // Forces the keyboard open, because focusing the field alone may not show
                        // it.
                        imm.showSoftInput(hf_ET, InputMethodManager.SHOW_FORCED);//强制显示虚拟键盘
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        // The keyboard listener is added on a tap; from then on the field's
                        // visibility follows keyboard open and close events.
                        softKeyboardStateHelper.addSoftKeyboardStateListener(QuestionAnswerDetailActivity.this);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        /*数据*/
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
        // Loads the answers once on open, through the same path a pull-to-refresh uses.
        onRefresh(refreshLayout);
    }

    /**
     * Created lazily in the first answer-list callback and reused on reloads.
     */
    private Gson gson;

    public void initNetData() {
        HashMap<String, String> map = new HashMap<>();
        // Paging values are fixed at "0" for both page number and size; only questionId varies.
        map.put("pageNum", 0 + "");
        map.put("pageSize", 0 + "");
        map.put("questionId", item.getQuestionId());
        NetManager.getRequets(this, "/student/qa/answer", map,
                new BaseCallBack<BaseResultInfo>(this, "不显示") {
                    @Override
                    public void onSuccess(Response<BaseResultInfo> response) {
                        if (gson == null)
                            gson = new Gson();
                        // The untyped response data is written back to JSON and parsed as
                        // AllAnswerBean; a successful parse replaces the whole list.
                        AllAnswerBean allAnswerBean = gson.fromJson(gson.toJson(response.body().data), AllAnswerBean.class);
                        if (allAnswerBean != null) {
                            adapter.setNewData(allAnswerBean.getList());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success, empty data or failure alike.
                        refreshLayout.finishRefresh();
                        super.onFinish();
                    }
                });
    }

    /**
     * Sends the field's current text as a reply to the answer stored in answerId. The field is
     * hidden before the request goes out, and the list reloads only on success.
     */
    public void saveData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("answerId", answerId);
        map.put("content", hf_ET.getText().toString());
        map.put("uid", UserManager.getInstance().getUserInfo().getUid());
        hf_ET.setVisibility(View.GONE);
        NetManager.postJsonRequets(this, "/student/qa/replyAnswer", map,
                new BaseCallBack<BaseResultInfo>(this, "不显示") {
                    @Override
                    public void onSuccess(Response<BaseResultInfo> response) {
                        initNetData();
                    }
                });
    }

    /**
     * Sends the id to delete and its type. On success it reloads the list and then closes this
     * screen.
     */
    public void deleteData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("beDeleteId", beDeleteId);
        // beDeleteId is the question's id (我的提问) or an answer's (我的回答).
        map.put("type", (item.getQuestionId().equals(beDeleteId) ? 1 : 2));/*1 问题 2 回答*/
        map.put("uid", UserManager.getInstance().getUserInfo().getUid());
        NetManager.postJsonRequets(this, "/student/qa/delete", map,
                new BaseCallBack<BaseResultInfo>(this, "不显示") {
                    @Override
                    public void onSuccess(Response<BaseResultInfo> response) {
                        initNetData();
                        finish();
                    }
                });
    }

    @OnEditorAction(R.id.hf_ET)
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Acts only on the keyboard's send action; empty text shows a toast instead of posting.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (hf_ET.getText().toString().length() > 0)
                saveData();
            else
                ToastUtils.showShortToast(this, "回复内容不能为空");
        }
        // Returning false leaves the event unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }

    /**
     * The reply field is visible only while the keyboard is open.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        hf_ET.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        hf_ET.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.answerBtn, R.id.toolbar_Right})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Writing a new answer happens in AnswerQuestionActivity, and its RESULT_OK return
            // reloads this list.
            case R.id.answerBtn:
                Intent intent = new Intent(this, AnswerQuestionActivity.class);
                intent.putExtra("QuestionId", item.getQuestionId());
                startActivityForResult(intent, 100);
                break;
            case R.id.toolbar_Right:
                // Runs only after the toolbar's right action is tapped, which initData configures
                // only when isDelete is true.
                deleteData();
                break;
        }
    }

    /**
     * Pull-to-refresh and each manual reload share this entry point, so the header is finished in
     * initNetData's onFinish.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initNetData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK triggers a reload; cancelled returns leave the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            onRefresh(refreshLayout);
        }
    }
}
