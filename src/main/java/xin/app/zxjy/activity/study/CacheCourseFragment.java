/*
 * Lists course videos recorded in a local download database and reacts to download and network
 * events. initView sets up the database, the download manager, a network watcher and the list
 * adapter. initData then loads the rows through onRefresh, which is also the pull-to-refresh
 * handler and runs again after a delete. Download callbacks save records through
 * DownloadDataProvider and start or stop tasks. Losing the network stops the downloads the
 * provider holds, and regaining it only tells the user to restart them. Tapping a finished item
 * opens VideoActivity, and a long press offers deletion.
 */
package xin.app.zxjy.activity.study;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidSts;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseFragment;
import xin.app.zxjy.aliyun.vodplayerview.constants.PlayParameter;
import xin.app.zxjy.aliyun.vodplayerview.utils.FixedToastUtils;
import xin.app.zxjy.aliyun.vodplayerview.utils.NetWatchdog;
import xin.app.zxjy.aliyun.vodplayerview.utils.VidStsUtil;
import xin.app.zxjy.aliyun.vodplayerview.utils.database.DatabaseManager;
import xin.app.zxjy.aliyun.vodplayerview.utils.database.LoadDbDatasListener;
import xin.app.zxjy.aliyun.vodplayerview.utils.download.AliyunDownloadInfoListener;
import xin.app.zxjy.aliyun.vodplayerview.utils.download.AliyunDownloadManager;
import xin.app.zxjy.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import xin.app.zxjy.aliyun.vodplayerview.view.download.AlivcDialog;
import xin.app.zxjy.aliyun.vodplayerview.view.download.DownloadDataProvider;
import xin.app.zxjy.utils.ToastUtils;

/**
 * description：缓存课程管理
 */
public class CacheCourseFragment extends BaseFragment
        implements OnRefreshListener, AliyunDownloadInfoListener, NetWatchdog.NetConnectedListener{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Rows come only from the database query in onRefresh. Nothing else in this class changes the
     * list, so the progress bars update only when it reloads.
     */
    private BaseQuickAdapter<AliyunDownloadMediaInfo,BaseViewHolder>adapter;
    private DownloadDataProvider downloadDataProvider;
    private AliyunDownloadManager downloadManager;
    private NetWatchdog netWatchdog;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.downloadview, container, false);
        ButterKnife.bind(this, view);

        // The database is created before the download manager is obtained and before onRefresh
        // queries it.
        DatabaseManager.getInstance().createDataBase(getActivity());

        // 下载功能
        downloadDataProvider = DownloadDataProvider.getSingleton(getActivity());
        downloadManager = AliyunDownloadManager.getInstance(getActivity());
        // Registers this fragment for download callbacks. onDestroy removes the registration, so
        // the two calls must stay paired.
        downloadManager.addDownloadInfoListener(this);
        netWatchdog = new NetWatchdog(getActivity());
        netWatchdog.setNetConnectedListener(this);
        // Starts watching connectivity. onNetUnConnected and onReNetConnected can fire from here
        // until stopWatch runs in onDestroy.
        netWatchdog.startWatch();

        // 列表
        adapter = new BaseQuickAdapter<AliyunDownloadMediaInfo, BaseViewHolder>(
                R.layout.item_catch) {

            @Override
            protected void convert(BaseViewHolder holder,
                                   AliyunDownloadMediaInfo item) {

                // 封面
                ImageView imageView = holder.getView(R.id.courseCoverImageUrl_IV);
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.alivc_loading_10)
                        .error(R.color.colorPrimary);
                Glide.with(holder.itemView.getContext()).load(item.getCoverUrl()).apply(requestOptions).into(imageView);

                // 标题
                holder.setText(R.id.courseNameTV, item.getTitle().split(",,")[0]);
                holder.setText(R.id.chapterNameTV, item.getTitle().split(",,")[1]);
                holder.setText(R.id.sectionNameTV, item.getTitle().split(",,")[2]);

                // 进度条
                ProgressBar progressBar = holder.getView(R.id.progressPB);
                // A fresh ClipDrawable in the primary colour, clipped from the left, so the filled
                // width follows the progress value.
                progressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)), Gravity.LEFT, ClipDrawable.HORIZONTAL));
                progressBar.setProgress(item.getProgress());


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only items at progress 100 open for playback. Any lower value shows a
                        // wait message instead.
                        if(item.getProgress() != 100) {
                            FixedToastUtils.show(getActivity(),"该视频还没下载完成，请等待");
                            return;
                        }

                        if (item != null) {
                            Intent intent = new Intent(getActivity(), VideoActivity.class);
                            // VideoActivity receives the local save path and the full, unsplit
                            // title.
                            intent.putExtra("SavePath", item.getSavePath());
                            intent.putExtra("Title", item.getTitle());
                            startActivity(intent);

                        }
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        final AlivcDialog alivcDialog = new AlivcDialog(getActivity());
                        alivcDialog.setDialogIcon(R.drawable.icon_delete_tips);
                        alivcDialog.setMessage(getResources().getString(R.string.alivc_delete_confirm));
                        alivcDialog.setOnConfirmclickListener(getResources().getString(R.string.alivc_dialog_sure), new AlivcDialog.onConfirmClickListener() {

                            @Override
                            public void onConfirm() {
                                alivcDialog.dismiss();
                                // Deletes the file through the manager, then the database record,
                                // then reloads the list so the row disappears.
                                if (downloadManager != null) {
                                    downloadManager.deleteFile(item);
                                }

                                downloadDataProvider.deleteDownloadMediaInfo(item);

                                onRefresh(refreshLayout);
                            }
                        });
                        alivcDialog.setOnCancelOnclickListener(getResources().getString(R.string.alivc_dialog_cancle), new AlivcDialog.onCancelOnclickListener() {

                            @Override
                            public void onCancel() {
                                alivcDialog.dismiss();
                            }
                        });
                        alivcDialog.show();
                        // Returning true consumes the long press, so a normal click is not also
                        // delivered.
                        return true;
                    }
                });

            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);

        return view;
    }

    @Override
    protected void initData() {
        // The first load reuses the pull-to-refresh path.
        onRefresh(refreshLayout);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // 从数据库读取数据
        downloadManager.findDatasByDb(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> downloadMediaInfos) {
                // Replaces all of the adapter's data with the rows read from the database.
                adapter.setNewData(downloadMediaInfos);
            }
        });
        // The refresh header is finished right after the query is issued, not inside the load
        // callback.
        refreshlayout.finishRefresh();

    }

    @Override
    public boolean isRefresh() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Detaches from the download manager and stops the watcher before the base teardown, so no
        // callbacks reach a destroyed fragment.
        downloadManager.removeDownloadInfoListener(this);
        netWatchdog.stopWatch();
        super.onDestroy();
    }


    /**
     * 回调函数
     */

    @Override
    public void onPrepared(List<AliyunDownloadMediaInfo> videoMediaInfos) {
        // Sorts ascending by size so the smallest prepared entry comes first. Sizes 30, 10 and 20
        // become 10, 20 and 30, and the entry of size 10 is downloaded. An empty list makes get(0)
        // throw.
        Collections.sort(videoMediaInfos, new Comparator<AliyunDownloadMediaInfo>() {

            @Override
            public int compare(AliyunDownloadMediaInfo lhs,
                               AliyunDownloadMediaInfo rhs) {
                if (lhs.getSize() > rhs.getSize()) {
                    return 1;
                } else if (lhs.getSize() < rhs.getSize()) {
                    return -1;
                } else if (lhs.getSize() == rhs.getSize()) {
                    return 0;
                }
                return 0;
            }
        });

        downloadManager.startDownload(videoMediaInfos.get(0));
    }


    @Override
    public void onAdd(AliyunDownloadMediaInfo downloadMediaInfo) {
        // Saves the newly added task in the database so onRefresh can list it.
        downloadDataProvider.addDownloadMediaInfo(downloadMediaInfo);
    }

    @Override
    public void onStart(AliyunDownloadMediaInfo downloadMediaInfo) {
        downloadManager.startDownload(downloadMediaInfo);
    }

    @Override
    public void onProgress(AliyunDownloadMediaInfo downloadMediaInfo, int percent) {
    }

    @Override
    public void onStop(AliyunDownloadMediaInfo downloadMediaInfo) {
        downloadManager.stopDownload(downloadMediaInfo);
    }

    @Override
    public void onCompletion(AliyunDownloadMediaInfo downloadMediaInfo) {
        // Stores the completed record through the provider so the next refresh reads its final
        // state.
        downloadDataProvider.addDownloadMediaInfo(downloadMediaInfo);
    }

    @Override
    public void onError(AliyunDownloadMediaInfo downloadMediaInfo, ErrorCode errorCode, String errorMsg, String requestId) {
        // Only this error code triggers fetching fresh credentials and preparing the download
        // again. Other codes are not retried here.
        if (errorCode.getValue() == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()) {
            refreshDownloadVidSts(downloadMediaInfo);
        }
        Bundle bundle = new Bundle();
        Message message = Message.obtain();
        message.setData(bundle);
    }

    @Override
    public void onWait(AliyunDownloadMediaInfo downloadMediaInfo) {

    }

    @Override
    public void onFileProgress(AliyunDownloadMediaInfo downloadMediaInfo) {

    }

    @Override
    public void onReNetConnected(boolean isReconnect) {
        if (isReconnect) {
            // Counts records in Stop status. Any count above zero shows one toast asking the user
            // to restart downloads by hand, since nothing here restarts them.
            List<AliyunDownloadMediaInfo> downloadedList = downloadDataProvider.getAllDownloadMediaInfo();
            int downloadedNo = 0;
            for (AliyunDownloadMediaInfo downloadMediaInfo : downloadedList) {
                if (downloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Stop) {
                    downloadedNo++;
                }
            }
            if (downloadedNo > 0) {
                FixedToastUtils.show(getActivity(), "网络恢复, 请手动开启下载任务...");
            }
        }
    }

    @Override
    public void onNetUnConnected() {
        // Every record the provider returns is copied into a queue and passed to stopDownloads in
        // one call.
        List<AliyunDownloadMediaInfo> downloadedList = downloadDataProvider.getAllDownloadMediaInfo();
        ConcurrentLinkedQueue<AliyunDownloadMediaInfo> concurrentLinkedQueue = new ConcurrentLinkedQueue<>();
        concurrentLinkedQueue.addAll(downloadedList);
        downloadManager.stopDownloads(concurrentLinkedQueue);
    }

    @Override
    public void onDeleteAll() {

    }

    @Override
    public void onDelete(AliyunDownloadMediaInfo downloadMediaInfos) {

    }

    private void refreshDownloadVidSts(final AliyunDownloadMediaInfo downloadMediaInfo) {
        // Requests new STS credentials for the same vid. On success they are written into the item
        // and into PlayParameter's static fields, so later code that reads PlayParameter sees the
        // new values. The download is then prepared again with quality 0.
        VidStsUtil.getVidSts(downloadMediaInfo.getVidSts().getVid(), new VidStsUtil.OnStsResultListener() {
            @Override
            public void onSuccess(String vid, String akid, String akSecret, String token) {
                // If the manager is null, the new credentials are dropped and nothing is prepared.
                if (downloadManager != null) {
                    VidSts sts = new VidSts();
                    sts.setVid(vid);
                    sts.setRegion(PlayParameter.PLAY_PARAM_REGION);
                    sts.setAccessKeyId(akid);
                    sts.setAccessKeySecret(akSecret);
                    sts.setSecurityToken(token);
                    downloadMediaInfo.setVidSts(sts);
                    PlayParameter.PLAY_PARAM_AK_ID = akid;
                    PlayParameter.PLAY_PARAM_AK_SECRE = akSecret;
                    PlayParameter.PLAY_PARAM_SCU_TOKEN = token;
                    downloadManager.prepareDownloadByQuality(downloadMediaInfo, 0);
                }
            }

            @Override
            public void onFail() {
                // Failure only shows a toast, and the item keeps its old credentials.
                ToastUtils.showShortToast(getActivity(), "下载失败");
            }
        });
    }
}
