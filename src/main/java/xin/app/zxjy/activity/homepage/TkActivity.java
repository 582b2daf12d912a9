/*
 * Shows a screen titled 题库 on the course-details layout. Its selection callbacks do no work, and
 * it cancels OkGo requests tagged with itself when destroyed.
 */
package xin.app.zxjy.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lzy.okgo.OkGo;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;

/**
 * 题库
 */

public class TkActivity extends BaseActivity implements
        AdapterView.OnItemSelectedListener {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_details);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("题库");
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        parent.getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

}
