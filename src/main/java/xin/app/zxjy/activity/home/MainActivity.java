package xin.app.zxjy.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import xin.app.myapp.R;
import xin.app.zxjy.activity.login.OrgActivity;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.utils.StatusBarUtil;

/**
 * The app's home and launcher. Without a chosen organisation it sends the user to OrgActivity,
 * which comes back here after a pick. The bottom tabs switch their fragments by show/hide, each
 * fragment added when its tab is first selected.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    private static final int[] TABS = {R.id.tab_my, R.id.tab_course, R.id.tab_study, R.id.tab_schedule};
    private final Fragment[] fragments = new Fragment[TABS.length];
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserManager.getInstance().getOrgInfo() == null) {
            startActivity(new Intent(this, OrgActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        StatusBarUtil.darkMode(this);
        RadioGroup tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        tabs.check(TABS[0]);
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
            fragments[index] = checkedId == R.id.tab_course ? new CourseFragment()
                    : checkedId == R.id.tab_study ? new StudyFragment()
                    : checkedId == R.id.tab_schedule ? new ScheduleFragment() : new MyFragment();
            transaction.add(R.id.main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
    }
}
