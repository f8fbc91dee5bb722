/*
 * Feeds a RecyclerView picture grid from a list of LocalMedia. getItemCount adds one trailing slot
 * while the list is below selectMax, and getItemViewType makes that slot the add cell.
 * onBindViewHolder either wires the add cell to the add-picture callback, or loads the picture
 * with Glide and wires its delete and tap handlers. Both kinds of cell use the same item layout,
 * so only the binding step tells them apart. With the default empty list, only the add cell is
 * shown.
 */
package com.lc.mingchuangjiaju.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lc.mingchuangjiaju.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid: one cell per picture with a delete button, plus an add cell while fewer than
 * selectMax pictures are chosen. It works on the caller's own list, so deletions show up there.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    private Context context;
    private LayoutInflater inflater;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 pictures give 4 items, the last being the add cell; 9
        // pictures give 9 items and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is the position equal to list.size(). When the list is full, getItemCount
        // never reaches that position, so every slot is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both types share one layout, so each branch sets the image, scale type and delete
        // visibility itself, because a recycled holder may still carry the other type's state.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.mImg.setImageResource(android.R.drawable.ic_input_add);
            holder.mImg.setScaleType(ImageView.ScaleType.CENTER);
            holder.llDel.setVisibility(View.GONE);
            holder.mImg.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed file is preferred when its path is non-empty, otherwise the original path
        // is used. A null path becomes "" so that startsWith below cannot throw.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        if (path == null) {
            path = "";
        }
        holder.mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Remote addresses are loaded as strings, and local paths through a File.
        if (path.startsWith("http")) {
            Glide.with(context).load(path).into(holder.mImg);
        } else {
            Glide.with(context).load(new File(path)).into(holder.mImg);
        }
        holder.llDel.setVisibility(View.VISIBLE);
        holder.llDel.setOnClickListener(v -> {
            // The position is read at click time rather than taken from the bound position,
            // because earlier deletions shift the rows. The removal also changes the caller's
            // list, since setList keeps that reference.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                // A full refresh covers the case where the add cell returns. Example: removing one
                // of 9 pictures with selectMax 9 leaves 8 pictures plus the add cell, still 9
                // items.
                notifyDataSetChanged();
            }
        });
        holder.mImg.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mItemClickListener != null && index != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(index, v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView llDel;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            llDel = view.findViewById(R.id.iv_del);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
