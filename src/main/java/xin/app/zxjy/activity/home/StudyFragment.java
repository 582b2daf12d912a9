/*
 * Study tab that holds two child pages, a course overview and cached courses, in a ViewPager with
 * a tab strip above it. initView binds the views, pairs each title with its fragment, and gives
 * these pairs to the pager adapter. initMagicIndicator then builds the tab titles from the same
 * title array and ties the tab strip to the pager, so tab index and page index stay in step.
 */
package xin.app.zxjy.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import xin.app.zxjy.activity.study.CacheCourseFragment;
import xin.app.zxjy.activity.study.StudyCourseFragment;
import xin.app.zxjy.adapter.ComFragmentAdapter;
import xin.app.zxjy.utils.StatusBarUtil;

/**
 * 学习页
 */
public class StudyFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    /**
     * The titles are the single source for both the tab labels and the page pairs; mDataList is a
     * fixed-size list view of this array.
     */
    private String[] mTitles = {"学习概况", "缓存课程"};
    private List<String> mDataList = Arrays.asList(mTitles);
    public ComFragmentAdapter mComFragmentAdapter;
    /**
     * Each pair holds a page title and its fragment, in tab order; the pager adapter receives the
     * list once in initView.
     */
    private ArrayList<Pair<String,Fragment>> fragments;

    @Override
    public boolean isRefresh() {
        return true;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sy_study, container, false);
        ButterKnife.bind(this, view);

        StatusBarUtil.setPaddingSmart(getActivity(), toolbar);
        //初始化fragment
        fragments = new ArrayList<>();
        fragments.add(new Pair<>(mTitles[0],new StudyCourseFragment()));
        fragments.add(new Pair<>(mTitles[1],new CacheCourseFragment()));
        //关联fragment
        mComFragmentAdapter = new ComFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(mComFragmentAdapter);
        //保留相邻页
        viewPager.setOffscreenPageLimit(1);

        //初始化tab
        initMagicIndicator();
        return view;
    }

    @Override
    protected void initData() {

    }

    /**
     * The navigator's adapter creates one clickable title per entry in mDataList and one line
     * indicator. setNavigator and ViewPagerHelper.bind then link it to the pager so that swipes
     * move the indicator.
     */
    private void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        //设置偏移
        commonNavigator.setScrollPivotX(0.65f);
        //指示器适配
        commonNavigator.setAdjustMode(true);
        //设置适配器
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from the title list, so it must match the number of fragments or
                // a title would point at a page that does not exist.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextColor(Color.BLACK);
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.colorPrimary));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to the page at the same index.
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // The colour uses the activity as its context, so this code needs the fragment to
                // be attached when the indicator is built.
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
