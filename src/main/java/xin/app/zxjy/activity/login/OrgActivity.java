/*
 * Lets the user choose an education organisation from a recommended grid, by typing a name, or by
 * scanning a QR code. On start it loads recommendations into a three-column grid; a search or scan
 * hides that grid, shows the result list and queries by name or by domain. Tapping an organisation
 * in either list stores it in UserManager, opens MainActivity unless the screen was started with
 * isChanged, and closes the screen. Clearing the search box brings the grid back.
 */
package xin.app.zxjy.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

import xin.app.myapp.R;
import xin.app.zxjy.activity.home.MainActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.dao.entity.OrgInfo;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.OrgBean;
import xin.app.zxjy.view.XinClearEditText;
import xin.app.zxjy.zxing.activity.CaptureActivity;

public class OrgActivity extends AppCompatActivity implements TextView.OnEditorActionListener, TextWatcher, View.OnClickListener {

    /**
     * Created lazily by whichever response arrives first, then shared by both network callbacks.
     */
    private Gson gson;
    @BindView(R.id.searchContentET)
    XinClearEditText searchContentET;
    @BindView(R.id.orgRV)
    RecyclerView orgRV;
    @BindView(R.id.searchResultsRV)
    RecyclerView searchResultsRV;
    private BaseQuickAdapter<OrgInfo, BaseViewHolder> adapter;
    private BaseQuickAdapter<OrgInfo, BaseViewHolder> adapterResults;
    /**
     * When true, picking an organisation only stores it and closes the screen; when false it also
     * starts MainActivity.
     */
    private boolean isChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org);
        ButterKnife.bind(this);
        initData();
        // Read after initData has started the request, which works because the flag is only used
        // inside item click handlers.
        isChanged = getIntent().getBooleanExtra("isChanged", false);
    }

    private void initData() {
        adapter = new BaseQuickAdapter<OrgInfo, BaseViewHolder>(R.layout.item_org) {
            @Override
            protected void convert(BaseViewHolder helper, final OrgInfo item) {
                helper.setText(R.id.orgName, item.getOrgName());
                RequestOptions options = new RequestOptions().circleCrop().placeholder(R.drawable.alivc_loading_10).error(R.drawable.head_portrait);
                // Logos are cropped to a circle, with a loading placeholder and a default head
                // image on failure.
                Glide.with(helper.itemView.getContext()).load(item.getOrgLogoUrl()).apply(options).into((ImageView) helper.getView(R.id.orgLogoUrl));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserManager.getInstance().setOrgInfo(item);
                        // Either way the screen finishes after saving the choice, so going back
                        // does not return here.
                        if(!isChanged){
                            startActivity(new Intent(OrgActivity.this,MainActivity.class));
                        }
                        finish();
                    }
                });
            }
        };
        adapterResults = new BaseQuickAdapter<OrgInfo, BaseViewHolder>(R.layout.item_org_results) {
            @Override
            protected void convert(BaseViewHolder helper, final OrgInfo item) {
                helper.setText(R.id.orgName, item.getOrgName());
                helper.setText(R.id.orgIntro, item.getOrgIntro());
                // Result rows also show the intro and keep the logo uncropped, falling back to the
                // primary colour if loading fails.
                RequestOptions options = new RequestOptions().placeholder(R.drawable.alivc_loading_10).error(R.color.colorPrimary);
                Glide.with(helper.itemView.getContext()).load(item.getOrgLogoUrl()).apply(options).into((ImageView) helper.getView(R.id.orgLogoUrl));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserManager.getInstance().setOrgInfo(item);
                        if(!isChanged){
                            startActivity(new Intent(OrgActivity.this,MainActivity.class));
                        }
                        finish();
                    }
                });
            }
        };
        // Recommendations use three columns; search results use a vertical list with dividers.
        orgRV.setLayoutManager(new GridLayoutManager(this, 3));
        orgRV.setAdapter(adapter);
        searchResultsRV.setLayoutManager(new LinearLayoutManager(this));
        searchResultsRV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        searchResultsRV.setAdapter(adapterResults);
        // Recommendations are requested only once, when the screen is created.
        recommendOrg();
    }

    /**
     * 获取教育机构
     */
    public void recommendOrg() {
        NetManager.getRequets0(this, "/student/org/recommendOrg", new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                // The response data is turned back into JSON and read as OrgBean. Only its list
                // reaches the grid, and a null bean leaves the grid unchanged.
                OrgBean orgBean = gson.fromJson(gson.toJson(response.body().data), OrgBean.class);
                if (orgBean != null) {
                    adapter.setNewData(orgBean.getList());
                }
            }
        });
    }

    /**
     * 教育机构搜索
     *
     * @param orgName
     * @param orgDomainName
     */
    public void getOrgSearch(String orgName, String orgDomainName) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // A non-empty domain name wins over the name, so only one parameter is sent. Typing "abc"
        // calls ("abc", "") and sends orgName=abc, while a scan result "x" calls ("", "x") and
        // sends orgDomainName=x.
        if (TextUtils.isEmpty(orgDomainName)){
            hashMap.put("orgName", orgName);
        }else {
            hashMap.put("orgDomainName", orgDomainName);
        }
        NetManager.getRequets(this, "/student/org/search", hashMap, new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                // The TypeToken keeps the element type, so Gson builds OrgInfo objects rather than
                // generic maps.
                List<OrgInfo> orgInfoList = gson.fromJson(gson.toJson(response.body().data), new TypeToken<List<OrgInfo>>() {
                }.getType());
                if (orgInfoList != null) {
                    adapterResults.setNewData(orgInfoList);
                } else if (adapterResults.getEmptyView() == null) {
                    final View view = getLayoutInflater().inflate(R.layout.view_empty, searchResultsRV, false);
                    adapterResults.setEmptyView(view);
                }
            }
        });
    }


    @Override
    @OnEditorAction(R.id.searchContentET)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled, and both branches return false, leaving the event
        // unconsumed for the keyboard's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchContentET.getText().toString().length() > 0) {
                orgRV.setVisibility(View.GONE);
                searchResultsRV.setVisibility(View.VISIBLE);
                getOrgSearch(searchContentET.getText().toString(), "");
            } else {
                Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return false;
    }

    @Override
    @OnTextChanged(R.id.searchContentET)
    public void afterTextChanged(Editable s) {
        // Runs from the binding's text-change hook. As soon as the box is empty the recommended
        // grid returns, while the last search results stay in their adapter.
        if (searchContentET.getText().toString().length() <= 0) {
            orgRV.setVisibility(View.VISIBLE);
            searchResultsRV.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty because only afterTextChanged reacts to edits.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @OnClick({R.id.course_categoryIV})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_categoryIV:
                // Without the camera permission, it is requested under code 1 and the scanner
                // opens from onRequestPermissionsResult. Otherwise the scanner starts at once with
                // request code 100.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent openCameraIntent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(openCameraIntent, 100);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grant array occurs when the permission dialog is cancelled, and it is
                // treated like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent openCameraIntent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(openCameraIntent, 100);
                } else {
                    Toast.makeText(this, "你拒绝了权限申请，无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the scanner launches above; cancelled scans and other codes are
        // ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                // The scanned text is used as the domain name for the search; an empty result
                // shows a toast and keeps the current lists.
                String result = data.getExtras().getString("qr_scan_result");
                if (result != null && result.length() > 0) {
                    orgRV.setVisibility(View.GONE);
                    searchResultsRV.setVisibility(View.VISIBLE);
                    getOrgSearch("", result);
                } else {
                    Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
