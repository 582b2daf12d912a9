/*
 * Home screen with a pull-to-refresh banner, a strip of flipping announcements and two paged
 * course tabs. initView binds the views and builds the tabs, indicator, refresh header and banner
 * loader. initData then starts a load chain: initBanner shows the loading dialog and fetches
 * banner images, and on success calls initWarning. initWarning fetches announcements and fills the
 * ViewFlipper, and its onFinish hides the dialog, shows or hides the strip and ends the refresh.
 * Pull-to-refresh runs the same chain and reloads the visible tab. Tile and strip clicks open
 * other screens, going to login first for all but one when no user is stored.
 */
package xin.app.zxjy.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.mumu.dialog.MMLoading;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseFragment;
import xin.app.zxjy.activity.homepage.GgActivity;
import xin.app.zxjy.activity.homepage.GkkActivity;
import xin.app.zxjy.activity.homepage.MsActivity;
import xin.app.zxjy.activity.homepage.SqActivity;
import xin.app.zxjy.activity.homepage.TopFragment;
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.activity.questionbank.QuestionBankListActivity;
import xin.app.zxjy.adapter.ComFragmentAdapter;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.HomeBean;
import xin.app.zxjy.utils.StatusBarUtil;

/**
 * The fragment is its own click handler, called through the ButterKnife bindings, and its own
 * refresh listener, registered on refreshLayout in initView.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.banner)
    Banner banner;//轮播
    @BindView(R.id.warningLL)
    LinearLayout warningLL;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    @BindView(R.id.id_stickynavlayout_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.id_stickynavlayout_viewpager)
    public ViewPager viewPager;


    public ComFragmentAdapter mComFragmentAdapter;
    /**
     * Each title and page pair sits at its tab position, so onRefresh can look up the visible page
     * with viewPager.getCurrentItem().
     */
    private ArrayList<Pair<String, Fragment>> fragments;

    /**
     * Reused across loads and cleared before each fill, so a refresh replaces the banner images
     * instead of adding to them.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();

    /**
     * Only one dialog is kept; showLoading dismisses and replaces any earlier one.
     */
    private MMLoading mmLoading;

    /**
     * Last parsed announcement reply, read by initWarning's onFinish to decide the strip's
     * visibility; when onSuccess does not run, onFinish sees the value from an earlier reply, or
     * null.
     */
    private HomeBean warningList;
    private Gson gson;

    /**
     * Its length sets both the page count and the indicator count; page idx is given the string
     * idx + 1, so the pages get "1" and "2".
     */
    private String[] mTitles = new String[]{"推荐课程", "热门课程"};

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sy_homepage, container, false);
        // Must run before any field marked @BindView is used below, or those fields are still
        // null.
        ButterKnife.bind(this, view);

        StatusBarUtil.darkMode(getActivity());

        fragments = new ArrayList<>();
        for (int idx = 0; idx < mTitles.length; idx++) {
            // For idx 0 this builds TopFragment("1") under the title at index 0, and for idx 1
            // TopFragment("2").
            fragments.add(new Pair<String, Fragment>(mTitles[idx], new TopFragment((idx + 1) + "")));
        }

        mComFragmentAdapter = new ComFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(mComFragmentAdapter);
        // With a limit of 1 and only two pages, both pages stay alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(1);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);

        // Runs after the adapter is set, because ViewPagerHelper.bind inside it ties the indicator
        // to this pager's scrolling.
        initMagicIndicator();

        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Paths are the URL strings that initBanner puts in imgList, hence the cast to
                // String.
                Glide.with(getActivity()).load((String) path).into(imageView); //加载网络图片
            }
        }).setBannerStyle(2)
                .isAutoPlay(true);


        return view;
    }

    @Override
    protected void initData() {
        // Announcements are fetched only from inside the banner request's success callback.
        initBanner();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode off lets titles keep their own widths and scroll, and 0.65 is where the
        // selected title settles when the bar scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when there are no titles, so no tab views are built.
                return mTitles == null ? 0 : mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mTitles[index]);
                clipPagerTitleView.setTextColor(Color.BLACK);
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.colorAccent));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final so each title's listener selects its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 28dp width set below, not at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public void initBanner() {
        // The dialog shown here is hidden by initWarning's onFinish on the success path, or by
        // onError below.
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());

        NetManager.getRequets(getActivity(), "/student/index/banner", map, new BaseCallBack<BaseResultInfo>(getActivity(), "不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                // Called before the data check, so announcements load even when the banner reply
                // has no data.
                initWarning();
                // The reply data is a raw list of maps; each entry needs a bannerUrl key, since
                // get returns null for a missing key and toString on it throws.
                List data = (List) response.body().data;
                if (data != null) {

                    imgList.clear();
                    titleList.clear();
                    for (Map map : (List<Map>) data) {
                        imgList.add(map.get("bannerUrl").toString());
                        titleList.add("1");
                    }
                    // start runs only when data is not null, so a null reply keeps the banner as
                    // it was.
                    banner.setImages(imgList);
                    banner.start();

                }
            }

            @Override
            public void onError(Response<BaseResultInfo> response) {
                // initWarning never runs on this path, so the dialog and refresh spinner must be
                // ended here.
                hideLoading();
                refreshLayout.finishRefresh();
                super.onError(response);
            }
        });
    }

    public void initWarning() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        map.put("pageNum", "1");
        // Asks for one page of up to 999 entries, fetching the whole list in a single request.
        map.put("pageSize", "999");
        // With no stored user the uid sent is an empty string.
        map.put("uid", UserManager.getInstance().getUserInfo() == null ? "" :
                UserManager.getInstance().getUserInfo().getUid());

        NetManager.getRequets(getActivity(), "/student/index/announcement", map, new BaseCallBack<BaseResultInfo>(getActivity(), "不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                // A reply that comes after the screen was made again finds this page detached.
                if (getActivity() == null) {
                    return;
                }
                if (gson == null) {
                    gson = new Gson();
                }
                // The data arrives as generic objects, so it is written back to JSON and parsed
                // again as a HomeBean.
                warningList = gson.fromJson(gson.toJson(response.body().data), HomeBean.class);
                // Clearing first stops a refresh from adding duplicate announcement views.
                viewFlipper.removeAllViews();
                if (warningList != null && warningList.getSize() > 0) {
                    List<HomeBean.ContentBean> list = warningList.getList();
                    for (HomeBean.ContentBean bean : list) {
                        TextView textView = new TextView(getActivity());
                        textView.setTextSize(13);
                        textView.setSingleLine(true);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setTextColor(getResources().getColor(R.color.colorAccent));
                        textView.setText(bean.getContent());
                        viewFlipper.addView(textView);

                        //设置View切入效果
                        viewFlipper.setInAnimation(getActivity(), R.anim.in_animation);
                        viewFlipper.setOutAnimation(getActivity(), R.anim.out_animation);
                    }
                }

            }

            @Override
            public void onFinish() {
                // Closes the dialog that initBanner opened and ends the refresh that onRefresh
                // started.
                hideLoading();
                // Uses the same test as onSuccess, so the strip is shown only when at least one
                // announcement was added to the flipper.
                if (warningList != null && warningList.getSize() > 0) {
                    warningLL.setVisibility(View.VISIBLE);
                } else {
                    warningLL.setVisibility(View.GONE);
                }
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onStart() {
        // Paired with onStop, so the banner and flipper animate only while the fragment is
        // started.
        super.onStart();
        // 开始自动轮播
        banner.startAutoPlay();
        viewFlipper.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
        viewFlipper.stopFlipping();
    }

    /**
     * ms_FL opens its screen directly; gkk_FL, tk_FL, sq_FL and warningLL each send the user to
     * LoginActivity when UserManager has no user info.
     */
    @OnClick({R.id.gkk_FL,
            R.id.ms_FL,
            R.id.tk_FL,
            R.id.sq_FL,
            R.id.warningLL,
    })
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ms_FL:
                Intent intentms = new Intent();
                intentms.setClass(getActivity(), MsActivity.class);
                startActivity(intentms);
                break;

            case R.id.gkk_FL:
                if (UserManager.getInstance().getUserInfo() == null) {
                    Intent intentHome = new Intent();
                    intentHome.setClass(getActivity(), LoginActivity.class);
                    startActivity(intentHome);
                } else {
                    Intent intentgkk = new Intent();
                    intentgkk.setClass(getActivity(), GkkActivity.class);
                    startActivity(intentgkk);
                }
                break;

            case R.id.tk_FL:
                if (UserManager.getInstance().getUserInfo() == null) {
                    Intent intentHome = new Intent();
                    intentHome.setClass(getActivity(), LoginActivity.class);
                    startActivity(intentHome);
                } else {
                    Intent intentTk = new Intent();
                    intentTk.setClass(getActivity(), QuestionBankListActivity.class);
                    startActivity(intentTk);
                }
                break;

            case R.id.sq_FL:
                if (UserManager.getInstance().getUserInfo() == null) {
                    Intent intentHome = new Intent();
                    intentHome.setClass(getActivity(), LoginActivity.class);
                    startActivity(intentHome);
                } else {
                    Intent intentsq = new Intent();
                    intentsq.setClass(getActivity(), SqActivity.class);
                    startActivity(intentsq);
                }
                break;
            case R.id.warningLL:
                if (UserManager.getInstance().getUserInfo() == null) {
                    Intent intentHome = new Intent();
                    intentHome.setClass(getActivity(), LoginActivity.class);
                    startActivity(intentHome);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), GgActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reruns the banner and announcement chain, whose callbacks call finishRefresh.
        initBanner();
        int position = viewPager.getCurrentItem();
        // The cast holds because initView puts only TopFragment instances in fragments; only the
        // visible tab is reloaded.
        TopFragment fragment = (TopFragment) fragments.get(position).second;
        fragment.initNetData(true);
    }

    @Override
    public boolean isRefresh() {
        return true;
    }

    /**
     * Both branches build the same non-cancelable dialog, so it cannot be closed by back or an
     * outside touch; the else branch first dismisses the old one so two never stack.
     */
    private void showLoading() {
        if (mmLoading == null) {
            mmLoading = new MMLoading.Builder(getActivity())
                    .setShowMessage(false)
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        } else {
            mmLoading.dismiss();
            mmLoading = new MMLoading.Builder(getActivity())
                    .setShowMessage(false)
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        }

        mmLoading.show();
    }

    private void hideLoading() {

        // The isShowing check makes extra calls harmless when the dialog is already closed.
        if (mmLoading != null && mmLoading.isShowing()) {
            mmLoading.dismiss();
        }

    }

}
