/*
 * Wires SearchQuestionActivity to its layout. It binds the search field, the history panel and
 * list, and the results list into fields. It routes the field's editor action to onEditorAction
 * and each text change to afterTextChanged, and sends clicks on the clear-all view to onClick.
 * unbind reverses this: it nulls the fields, removes exactly the listeners it added, then lets the
 * base binding clean up. A second unbind throws.
 */
package xin.app.zxjy.activity.homepage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;
import xin.app.zxjy.view.XinClearEditText;

public class SearchQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchQuestionActivity target;

  /**
   * Kept separately because the target's field is nulled before the listeners are removed in
   * unbind.
   */
  private View searchContentETView;

  /**
   * Held so unbind can remove this exact watcher instance rather than any other watcher on the
   * field.
   */
  private TextWatcher searchContentETTextWatcher;

  private View clearAllTVView;

  public SearchQuestionActivity_ViewBinding(SearchQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchQuestionActivity_ViewBinding(final SearchQuestionActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // One required lookup serves the field and both methods; the message names all three uses, so
    // a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.searchContentET, "field 'searchContentET', method 'onEditorAction', and method 'afterTextChanged'");
    target.searchContentET = Utils.castView(view, R.id.searchContentET, "field 'searchContentET'", XinClearEditText.class);
    searchContentETView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEditorAction(v, actionId, event);
      }
    });
    // Forwards from onTextChanged rather than afterTextChanged, so the activity's afterTextChanged
    // runs while the change is being notified. The CharSequence is cast to Editable, and the call
    // fails if the field ever passes another type.
    searchContentETTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchContentETTextWatcher);
    target.searchRecordsLL = Utils.findRequiredViewAsType(source, R.id.searchRecordsLL, "field 'searchRecordsLL'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchRecordsRV = Utils.findRequiredViewAsType(source, R.id.searchRecordsRV, "field 'searchRecordsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clearAllTV, "method 'onClick'");
    clearAllTVView = view;
    // The debouncing listener lets repeated taps in quick succession reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContentET = null;
    target.searchRecordsLL = null;
    target.recyclerView = null;
    target.searchRecordsRV = null;

    ((TextView) searchContentETView).setOnEditorActionListener(null);
    ((TextView) searchContentETView).removeTextChangedListener(searchContentETTextWatcher);
    searchContentETTextWatcher = null;
    searchContentETView = null;

    // Removing the click listener lets the view stop referring to this binding and, through it, to
    // the activity.
    clearAllTVView.setOnClickListener(null);
    clearAllTVView = null;

    super.unbind();
  }
}
