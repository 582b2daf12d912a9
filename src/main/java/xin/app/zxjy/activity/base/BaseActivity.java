/*
 * Gives every screen a shared toolbar, a loading dialog and toast helpers. onCreate runs in a
 * fixed order: the subclass sets its layout, ButterKnife binds the toolbar views into the fields,
 * the status bar is styled and padded around the toolbar, initView sets up the action bar, and
 * initData loads the screen's data. setContentView(int) places each layout under the
 * activity_title bar, so the toolbar views exist to be bound. onDestroy cancels this screen's
 * requests, closes the dialog and releases the bindings.
 */
package xin.app.zxjy.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.mumu.dialog.MMLoading;
import com.mumu.dialog.MMToast;

import xin.app.myapp.R;
import xin.app.zxjy.utils.StatusBarUtil;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private Unbinder mBind;
    private MMLoading mmLoading;
    private MMToast mmToast;
    /**
     * Holds the simple name of the runtime subclass, not of BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_Left)
    protected ImageView toolbar_Left;
    @BindView(R.id.toolbar_Right)
    protected TextView toolbar_Right;
    @BindView(R.id.toolbar_Right_Img)
    public ImageView toolbar_Right_Img;
    @BindView(R.id.toolbar_Title)
    protected TextView toolbar_Title;

    protected abstract void initData(Bundle bundle);

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks up the toolbar views in
        // the window. The padding step and initView then read the bound toolbar field.
        setContentView();
        StatusBarUtil.darkMode(this);
        this.mBind = ButterKnife.bind(this);
        StatusBarUtil.setPaddingSmart(this, this.toolbar);
        initView();
        initData(savedInstanceState);
    }

    protected void initView() {
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The home button shows as an up arrow only when a subclass overrides hasBackIcon to
            // return true.
            if (hasBackIcon()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        }
    }

    protected boolean hasBackIcon() {
        return false;
    }

    @Override
    @OnClick({R.id.toolbar_Left})
    public void onClick(View v) {
        // This is also reached through the ButterKnife listener on toolbar_Left. The click goes to
        // finishActivity, which subclasses can override to do more than finish().
        if (v.getId() == R.id.toolbar_Left) {
            finishActivity();
        }
    }

    public void finishActivity() {
        finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        // When the custom title view exists, the text goes there and the framework title is
        // blanked, so the title is drawn in one place only.
        if (this.toolbar_Title != null) {
            this.toolbar_Title.setText(title);
            super.setTitle("");
            return;
        }
        super.setTitle(title);
    }

    public void setRight(CharSequence add, int drawable) {
        // A nonzero drawable takes precedence, and the text is then ignored.
        if (drawable != 0) {
            this.toolbar_Right_Img.setVisibility(View.VISIBLE);
            this.toolbar_Right_Img.setImageResource(drawable);
        } else if (this.toolbar_Right != null) {
            this.toolbar_Right.setVisibility(View.VISIBLE);
            this.toolbar_Right.setText(add);
        }
    }

    @Override
    public void setContentView(int resId) {
        setContentView(resId, true);
    }

    /**
     * With hava_title true, the layout is inflated as a child of the activity_title LinearLayout,
     * after its toolbar, so every screen gets the same title bar. With false, the layout is set
     * alone, without the toolbar views.
     */
    protected void setContentView(int resId, boolean hava_title) {
        if (hava_title) {
            LinearLayout rootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_title, null);
            LayoutInflater.from(this).inflate(resId, rootView);
            super.setContentView(rootView);
            return;
        }
        super.setContentView(resId);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending OkGo requests this screen started (NetManager tags each with its
        // Context), not those of the other screens. A cancelled request never hides the loading
        // dialog, so it is dismissed here.
        OkGo.getInstance().cancelTag(this);
        hideLoading();
        super.onDestroy();
        // Unbinding clears the bound view fields; a second unbind would throw
        // IllegalStateException.
        this.mBind.unbind();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void showLoading() {
        // Each call dismisses any earlier dialog and builds a fresh one, so only one loading
        // dialog is on screen. Back and outside touches cannot cancel it, so only hideLoading
        // closes it.
        if (this.mmLoading == null) {
            this.mmLoading = new MMLoading.Builder(this).setMessage("加载中...").setCancelable(false).setCancelOutside(false).create();
        } else {
            this.mmLoading.dismiss();
            this.mmLoading = new MMLoading.Builder(this).setMessage("加载中...").setCancelable(false).setCancelOutside(false).create();
        }
        this.mmLoading.show();
    }

    protected void showLoading(String msg) {
        if (this.mmLoading == null) {
            this.mmLoading = new MMLoading.Builder(this).setMessage(msg).setCancelable(false).setCancelOutside(false).create();
        } else {
            this.mmLoading.dismiss();
            this.mmLoading = new MMLoading.Builder(this).setMessage(msg).setCancelable(false).setCancelOutside(false).create();
        }
        this.mmLoading.show();
    }

    public void hideLoading() {
        // Does nothing when no dialog was created or it is already closed.
        if (this.mmLoading != null && this.mmLoading.isShowing()) {
            this.mmLoading.dismiss();
        }
    }

    protected void showToastSuccess(String msg) {
        // The previous toast is cancelled before a new one is built, so quick calls replace the
        // message rather than queue.
        if (this.mmToast == null) {
            this.mmToast = new MMToast.Builder(this).setMessage(msg).setSuccess(true).create();
        } else {
            this.mmToast.cancel();
            this.mmToast = new MMToast.Builder(this).setMessage(msg).setSuccess(true).create();
        }
        this.mmToast.show();
    }

    protected void showToastFailure(String msg) {
        if (this.mmToast == null) {
            this.mmToast = new MMToast.Builder(this).setMessage(msg).setSuccess(false).create();
        } else {
            this.mmToast.cancel();
            this.mmToast = new MMToast.Builder(this).setMessage(msg).setSuccess(false).create();
        }
        this.mmToast.show();
    }
}
