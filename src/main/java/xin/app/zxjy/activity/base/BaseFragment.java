/*
 * Builds a fragment's view once and loads its data lazily. onCreateView keeps the first view from
 * initView, returns it on later calls and marks the fragment prepared. lazyLoad then runs initData
 * the first time. It runs it again on a hide or show change only when isRefresh returns true.
 */
package xin.app.zxjy.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mumu.dialog.MMLoading;

public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected LayoutInflater inflater;
    private boolean isFirstLoad;
    private boolean isPrepared;
    protected MMLoading mmLoading;
    private View view;

    protected abstract void initData();

    protected abstract View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.activity = getActivity();
        if (this.view == null) {
            this.view = initView(inflater, container, savedInstanceState);
            setHasOptionsMenu(true);
            this.isPrepared = true;
            lazyLoad();
        }
        return this.view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    protected void lazyLoad() {
        // For example, with isRefresh false, initData runs once at creation and hiding or showing
        // does nothing. With isRefresh true, both hiding and showing reload.
        if (this.isPrepared && (!this.isFirstLoad || isRefresh())) {
            initData();
            this.isFirstLoad = true;
        }
    }

    public boolean isRefresh() {
        return false;
    }

    protected void showMMLoading() {
        if (this.mmLoading == null) {
            // Shows a spinner with no message. Any earlier dialog is dismissed first, so only one
            // is on screen.
            this.mmLoading = new MMLoading.Builder(getActivity()).setShowMessage(false).setCancelable(false).setCancelOutside(false).create();
        } else {
            this.mmLoading.dismiss();
            this.mmLoading = new MMLoading.Builder(getActivity()).setShowMessage(false).setCancelable(false).setCancelOutside(false).create();
        }
        this.mmLoading.show();
    }

    protected void dismissLoading() {
        if (this.mmLoading != null) {
            this.mmLoading.dismiss();
        }
    }
}
