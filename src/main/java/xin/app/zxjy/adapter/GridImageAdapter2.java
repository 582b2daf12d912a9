/*
 * Shows the pictures picked from the device, loaded by Glide from each LocalMedia's path, with one
 * extra cell at the end that opens PictureSelector for several images. The picks come back to the
 * hosting activity's onActivityResult with request code 188, so the context must be an Activity. A
 * click on a picture goes to the listener with the cell's current position.
 */
package xin.app.zxjy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import xin.app.myapp.R;

/**
 * Grid of the picked pictures, then an add cell that opens the picker for result 188. The list is
 * the caller's own: it adds the picks and calls notifyDataSetChanged.
 */
public class GridImageAdapter2 extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private final Context context;
    private List<LocalMedia> list;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter2(Context context) {
        this.context = context;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // There is one cell more than the list: with 3 pictures, positions 0 to 2 show them and
        // position 3 is the add cell. The list must be set before the grid asks for cells.
        return list.size() + 1;
    }

    @Override
    public GridImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridImageAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(GridImageAdapter.ViewHolder holder, int position) {
        boolean add = position == list.size();
        // A holder is reused between picture cells and the add cell, so each bind sets the add
        // label, the picture and the click action anew.
        holder.itemView.findViewById(R.id.addTV).setVisibility(add ? View.VISIBLE : View.GONE);
        if (add) {
            // Clears any picture that a reused holder still shows or is loading.
            Glide.with(context).clear(holder.image);
            holder.itemView.setOnClickListener(v -> PictureSelector.create((Activity) context)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .forResult(188));
            return;
        }
        Glide.with(context).load(list.get(position).getPath())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.alivc_loading_10))
                .into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than at binding, so it follows moves made
            // since then; with no listener the click does nothing.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition(), v);
        });
    }
}
