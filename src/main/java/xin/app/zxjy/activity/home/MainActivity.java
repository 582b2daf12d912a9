package xin.app.zxjy.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import xin.app.myapp.R;
import xin.app.zxjy.activity.login.OrgActivity;
import xin.app.zxjy.dao.entity.OrgInfo;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.utils.StatusBarUtil;

/**
 * The app's home and launcher. Without a chosen organisation it sends the user to OrgActivity,
 * which comes back here after a pick. The bottom tabs switch their fragments by show/hide, each
 * fragment added when its tab is first selected, and added again after the organisation changed.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    private static final int[] TABS = {R.id.tab_home, R.id.tab_course, R.id.tab_study, R.id.tab_schedule, R.id.tab_my};
    private final Fragment[] fragments = new Fragment[TABS.length];
    private int current = -1;
    /** The organisation the tab fragments were made for. */
    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserManager.getInstance().getOrgInfo() == null) {
            startActivity(new Intent(this, OrgActivity.class));
            finish();
            return;
        }
        orgId = UserManager.getInstance().getOrgInfo().getOrgId();
        setContentView(R.layout.activity_main);
        StatusBarUtil.darkMode(this);
        RadioGroup tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        tabs.check(TABS[0]);
    }

    /**
     * Back from 切换机构 (OrgActivity, on the 我的 tab): the other tabs, made for the organisation
     * before, are dropped, so that each is made again for the new one when next selected.
     */
    @Override
    protected void onStart() {
        super.onStart();
        OrgInfo org = UserManager.getInstance().getOrgInfo();
        if (org == null || org.getOrgId().equals(orgId)) {
            return;
        }
        orgId = org.getOrgId();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != current && fragments[i] != null) {
                transaction.remove(fragments[i]);
                fragments[i] = null;
            }
        }
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = 0;
        while (TABS[index] != checkedId) {
            index++;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            // A tab that the system kept when it made this screen again is taken up, not added twice.
            fragments[index] = getSupportFragmentManager().findFragmentByTag("tab" + index);
        }
        if (fragments[index] == null) {
            fragments[index] = checkedId == R.id.tab_home ? new HomeFragment()
                    : checkedId == R.id.tab_course ? new CourseFragment()
                    : checkedId == R.id.tab_study ? new StudyFragment()
                    : checkedId == R.id.tab_schedule ? new ScheduleFragment() : new MyFragment();
            transaction.add(R.id.main_content, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
    }
}
