/*
 * Searches courses by name and keeps a local search history. On open, the field gets focus with
 * the keyboard shown, and the history list from UserManager is shown if it has entries while the
 * result list stays hidden. Each text change refilters the history by the field's text. Pressing
 * the keyboard's search action stores the text, swaps the history block for the result list and
 * requests matching courses; tapping a result needs a logged-in user and opens the live or the
 * regular course detail screen.
 */
package xin.app.zxjy.activity.course;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.dao.entity.SearchInfo;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.CourseBean;
import xin.app.zxjy.view.XinClearEditText;

/**
 * The TextWatcher and editor-action methods are not registered by this class itself; the generated
 * view binding attaches listeners that forward the field's events to onEditorAction and
 * afterTextChanged.
 */
public class CourseSearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {

    @BindView(R.id.searchContentET)
    XinClearEditText searchContentET;
    @BindView(R.id.searchRecordsLL)
    LinearLayout searchRecordsLL;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchRecordsRV)
    RecyclerView searchRecordsRV;
    /**
     * Rows of the stored search history, filled from UserManager queries.
     */
    private BaseQuickAdapter<SearchInfo, BaseViewHolder> adapterRecords;
    /**
     * Course results of the latest search; replaced, never appended, since only page one is
     * fetched.
     */
    private BaseQuickAdapter<CourseBean.ContentBean,BaseViewHolder> adapter;
    /**
     * Created on the first response and reused for later ones.
     */
    private Gson gson;
    /**
     * Read from the launching intent, false when the extra is absent.
     */
    private boolean isOpen;
    /**
     * Read from the launching intent; null when the extra is absent.
     */
    private String subjectId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setTitle("搜索");
        isOpen = getIntent().getBooleanExtra("isOpen", false);
        subjectId = getIntent().getStringExtra("subjectId");
        adapter=new BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder>(R.layout.item_course) {
            @Override
            protected void convert(BaseViewHolder holder, final CourseBean.ContentBean item) {
                ImageView imageView = holder.getView(R.id.courseCoverImageUrl_IV );
               Glide.with(getApplicationContext())
                        .load(item.getCourseCoverImageUrl())
                        .into(imageView);
                holder.setText(R.id.courseName_TV,item.getCourseName());
                // Prices come in hundredths and get a ￥ prefix: 1990 becomes ￥19.9 and 2000
                // becomes ￥20.0. A current price of zero or less shows the fixed text 免费 instead.
                holder.setText(R.id.currentPrice_TV,item.getCurrentPrice() >0 ?
                        "￥"+item.getCurrentPrice() / 100.0 : "免费");
                // An original price of zero or less leaves the text empty, so nothing is struck
                // through.
                holder.setText(R.id.originalPrice_TV,item.getOriginalPrice() > 0 ?
                        "￥"+item.getOriginalPrice() / 100.0 : "");
                TextView originalPrice_TV=holder.getView(R.id.originalPrice_TV);
                // ORs in the strike-through flag and keeps the paint's other flags, so the
                // original price is drawn crossed out.
                originalPrice_TV.getPaint().setFlags(originalPrice_TV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
                holder.setText(R.id.studentNumber_TV,item.getStudentNumber() + "人正在学习");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a logged-in user the tap only opens the login screen; the course
                        // is not opened afterwards.
                        if(UserManager.getInstance().getUserInfo()==null){
                            startActivity(new Intent(CourseSearchActivity.this,LoginActivity.class));
                            return;
                        }
                        // Live courses (liveCourse == 1) open by course id alone; any other value
                        // opens the regular detail screen, which receives the whole item.
                        if(  item.liveCourse == 1 ){
                            Intent intent1=new Intent( CourseSearchActivity.this,LiveCourseDetailActivity.class);
                            intent1.putExtra("courseId",item.getCourseId());
                            startActivity( intent1);
                        }else{
                            Intent intent1=new Intent( CourseSearchActivity.this,CourseDetailActivity.class);
                            intent1.putExtra("item",item);
                            startActivity( intent1);
                        }
                    }
                });
            }
        };

        // Focus plus SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard as soon as the screen
        // shows.
        searchContentET.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(CourseSearchActivity.this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        adapterRecords = new BaseQuickAdapter<SearchInfo, BaseViewHolder>(R.layout.item_search){
            @Override
            protected void convert(BaseViewHolder holder, final SearchInfo item) {
                holder.setText(R.id.name, item.getSearchConten());
                holder.getView(R.id.deleteIV).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserManager.getInstance().deleteSearch(item.getSearchConten());
                        // The rest of the history is shown as filtered by the text in the field.
                        adapterRecords.setNewData(UserManager.getInstance().querySearch(searchContentET.getText().toString()));
                        searchRecordsLL.setVisibility(adapterRecords.getData().size()==0?View.GONE:View.VISIBLE);
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the text also fires the field's text watcher, which refilters
                        // the history by the same text; the search itself still waits for the
                        // keyboard's search action.
                        searchContentET.setText(item.getSearchConten());
                        adapterRecords.setNewData(UserManager.getInstance().querySearch(item.getSearchConten()));
                        searchRecordsLL.setVisibility(adapterRecords.getData().size()==0?View.GONE:View.VISIBLE);
                    }
                });
            }
        };
        searchRecordsRV.setLayoutManager(new LinearLayoutManager(this));
        searchRecordsRV.addItemDecoration(new DividerItemDecoration(CourseSearchActivity.this, DividerItemDecoration.VERTICAL));
        searchRecordsRV.setAdapter(adapterRecords);

        // Starts in history mode: results hidden until the first search, history filled with every
        // stored entry, then the block hidden if that list is empty.
        recyclerView.setVisibility(View.GONE);
        searchRecordsLL.setVisibility(View.VISIBLE);
        adapterRecords.setNewData(UserManager.getInstance().queryAllSearch());
        searchRecordsLL.setVisibility(adapterRecords.getData().size()==0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Always requests page 1 with one page size; this screen has no paging. The search keeps to
     * the subject it was opened with (all subjects when empty); isOpen is sent only when it is
     * true. getOrgInfo() must not be null here.
     */
    public void initNetData(String searchInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", InterfaceList.sPageSize + "");
        params.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        params.put("inputCourseName", searchInfo);
        params.put("subjectId", subjectId);
        if(isOpen)params.put("isOpen",isOpen+"");

        NetManager.getRequets(this, "/student/course/search",  params, new BaseCallBack<BaseResultInfo>(this,"loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if(gson==null)gson=new Gson();
               // Round-trips data through JSON to read it as a CourseBean; a null result leaves
               // the previous rows in place.
               CourseBean courseBean=gson.fromJson(gson.toJson(response.body().data), CourseBean.class);
                if(courseBean!=null){
                    adapter.setNewData(courseBean.getList());
                }

                // The empty view is created once, on the first response, so any later empty result
                // shows view_empty.
                if(adapter.getEmptyView()==null){
                    View inflate = getLayoutInflater().inflate(R.layout.view_empty, recyclerView, false);
                    adapter.setEmptyView(inflate);
                }
            }
        });
    }

    @OnEditorAction(R.id.searchContentET)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Empty text shows a toast and sends nothing; whitespace-only text has a length above
            // zero and is searched.
            if(searchContentET.getText().toString().length()>0){
                String searchInfo=searchContentET.getText().toString();
                recyclerView.setVisibility(View.VISIBLE);
                searchRecordsLL.setVisibility(View.GONE);
                // Stored before the request, so the term stays in history even if the request
                // fails.
                UserManager.getInstance().setSearch(searchInfo);
                initNetData(searchInfo);
            }else{
                Toast.makeText(this,"搜索内容不能为空",Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }


    /**
     * This and onTextChanged stay empty; only afterTextChanged is called, from the watcher the
     * binding registers.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Bound to the field's onTextChanged event, so it runs on every edit, setText included; it
     * filters the history by the current text and hides the block when nothing matches.
     */
    @OnTextChanged(R.id.searchContentET)
    public void afterTextChanged(Editable s) {
            String searchStr=searchContentET.getText().toString();
            adapterRecords.setNewData(UserManager.getInstance().querySearch(searchStr));
            searchRecordsLL.setVisibility(adapterRecords.getData().size()==0?View.GONE:View.VISIBLE);
    }

    /**
     * Deletes every stored entry and hides the block; the adapter keeps its rows until the next
     * text change refills them.
     */
    @OnClick(R.id.clearAllTV)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.clearAllTV){
            UserManager.getInstance().deleteAllSearch();
            searchRecordsLL.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        // Cancels OkGo requests whose tag is this activity before teardown.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

}
