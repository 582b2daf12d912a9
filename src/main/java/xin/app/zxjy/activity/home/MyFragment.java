/*
 * Shows the logged-in student's name and the chosen organisation on the 我的 tab, and opens a screen
 * for each entry. initView registers this fragment as the click listener on every entry and on the
 * change-organisation row. onClick routes by view id and sends everyone to LoginActivity while
 * logged out. ENTRIES and SCREENS are parallel arrays, and onResume refreshes the two labels each
 * time the fragment resumes.
 */
package xin.app.zxjy.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseFragment;
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.activity.login.OrgActivity;
import xin.app.zxjy.activity.my.MyCollectActivity;
import xin.app.zxjy.activity.my.MyCourseActivity;
import xin.app.zxjy.activity.my.MyMessageActivity;
import xin.app.zxjy.activity.my.MyOrderActivity;
import xin.app.zxjy.activity.my.MyQuestionAnswerActivity;
import xin.app.zxjy.activity.my.MyTkActivity;
import xin.app.zxjy.activity.my.PortraitActivity;
import xin.app.zxjy.dao.entity.UserInfo;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.utils.StatusBarUtil;

/**
 * The "我的" tab: the student and the organisation, and the screens of the student's own. Each
 * opens LoginActivity instead while nobody is logged in.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /** The entries of the page and the screens they open: the user's row opens the profile. */
    private static final int[] ENTRIES = {R.id.my_userLL, R.id.my_course, R.id.my_tk, R.id.my_collect,
            R.id.my_order, R.id.my_message, R.id.my_qa};
    /**
     * Matched to ENTRIES by index, so both arrays must keep the same order and length: my_collect
     * at index 3 opens MyCollectActivity.
     */
    private static final Class<?>[] SCREENS = {PortraitActivity.class, MyCourseActivity.class, MyTkActivity.class,
            MyCollectActivity.class, MyOrderActivity.class, MyMessageActivity.class, MyQuestionAnswerActivity.class};
    private TextView nameTV;
    private TextView orgTV;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Pads the toolbar so it clears the status bar.
        StatusBarUtil.setPaddingSmart(getActivity(), view.findViewById(R.id.toolbar));
        nameTV = view.findViewById(R.id.my_name);
        orgTV = view.findViewById(R.id.my_org);
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The change-organisation row is outside ENTRIES because onClick handles it before the
        // lookup.
        view.findViewById(R.id.my_changeOrg).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from LoginActivity or OrgActivity shows the new user and organisation.
        initData();
    }

    @Override
    protected void initData() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        nameTV.setText(userInfo == null ? "登录/注册" : userInfo.getName());
        // Assumes an organisation is set. MainActivity shows its tabs only once one exists.
        orgTV.setText(UserManager.getInstance().getOrgInfo().getOrgName());
    }

    @Override
    public void onClick(View v) {
        // The login check comes first, so while logged out even the change-organisation row leads
        // to login.
        if (UserManager.getInstance().getUserInfo() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (v.getId() == R.id.my_changeOrg) {
            startActivity(new Intent(getActivity(), OrgActivity.class).putExtra("isChanged", true));
        } else {
            // A linear search for the clicked id. Every view reaching here is one of ENTRIES,
            // since only those and my_changeOrg carry this listener.
            int entry = 0;
            while (ENTRIES[entry] != v.getId()) {
                entry++;
            }
            startActivity(new Intent(getActivity(), SCREENS[entry]));
        }
    }
}
