/*
 * Wires OrgActivity's search box, both lists and the scan button. The box's editor actions and
 * text changes are forwarded to the activity, and clicks on the scan view go to its onClick.
 * Unbind removes each listener it added and nulls the fields. It implements Unbinder directly, so
 * there is no base binding to release.
 */
package xin.app.zxjy.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xin.app.myapp.R;
import xin.app.zxjy.view.XinClearEditText;

public class OrgActivity_ViewBinding implements Unbinder {
  private OrgActivity target;

  private View searchContentView;

  /**
   * Kept so unbind can remove exactly this watcher from the search box.
   */
  private TextWatcher searchContentTextWatcher;

  private View courseCategoryView;

  public OrgActivity_ViewBinding(OrgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrgActivity_ViewBinding(final OrgActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves the field and both listeners: the view is cast to XinClearEditText for the
    // field and to TextView for the listeners.
    view = Utils.findRequiredView(source, R.id.searchContentET, "field 'searchContentET', method 'onEditorAction', and method 'afterTextChanged'");
    target.searchContentET = Utils.castView(view, R.id.searchContentET, "field 'searchContentET'", XinClearEditText.class);
    searchContentView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    searchContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Text changes are forwarded from onTextChanged, not afterTextChanged, to the activity's
        // afterTextChanged, with castParam casting the CharSequence to Editable.
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchContentTextWatcher);
    target.orgRV = Utils.findRequiredViewAsType(source, R.id.orgRV, "field 'orgRV'", RecyclerView.class);
    target.searchResultsRV = Utils.findRequiredViewAsType(source, R.id.searchResultsRV, "field 'searchResultsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.course_categoryIV, "method 'onClick'");
    courseCategoryView = view;
    // Clicks are debounced, so rapid taps on the scan button produce one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrgActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContentET = null;
    target.orgRV = null;
    target.searchResultsRV = null;

    ((TextView) searchContentView).setOnEditorActionListener(null);
    ((TextView) searchContentView).removeTextChangedListener(searchContentTextWatcher);
    searchContentTextWatcher = null;
    searchContentView = null;

    courseCategoryView.setOnClickListener(null);
    courseCategoryView = null;
  }
}
