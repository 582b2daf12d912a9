/*
 * Shows a list of picture URLs in a RecyclerView, each cell loaded by Glide, center-cropped, with
 * a loading placeholder until the picture arrives. A caller builds it with a context and then
 * hands it the URLs with setList, which redraws the whole grid. Until then, or after a null list,
 * the grid is empty.
 */
package xin.app.zxjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import xin.app.myapp.R;

/**
 * Grid of pictures given by URL, as a question or an answer shows them. A null list shows none.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private final Context context;
    private List<String> list;

    public GridImageAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells, so onBindViewHolder is never asked for a position in
        // it.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position))
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.alivc_loading_10))
                .into(holder.image);
    }

    /**
     * GridImageAdapter2 uses this holder too, so both grids inflate item_grid_image and find the
     * picture by R.id.fiv.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
        }
    }
}
