/*
 * Binds a list of RookiePrimmsionListBean items into RecyclerView tiles, each with a title, a
 * Glide-loaded image and two divider views. onCreateViewHolder and onBindViewHolder only forward
 * to inflateViewHolder and bindItem, where the real work is done. bindItem sets divider visibility
 * from the position and the list size as if tiles sit in two columns. It also wires taps to the
 * listener given through setListener.
 */
package com.symerio.app.freshman.commom.ui.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symerio.app.freshman.R;
import com.symerio.app.freshman.commom.bean.RookiePrimmsionListBean;

import java.util.List;

/**
 * 主页面布局item的适配器
 */
public class FreshmanMain1RecyclerViewAdapter extends RecyclerView.Adapter<FreshmanMain1RecyclerViewAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Used by reference; getItemCount treats a null list as empty.
     */
    private List<RookiePrimmsionListBean> items;
    /**
     * Read at bind time, so it must be set before rows are bound for their taps to be handled.
     */
    private OnItemClickListener listener;

    public FreshmanMain1RecyclerViewAdapter(Context context, List<RookiePrimmsionListBean> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * The parent is passed only so the layout params are resolved; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    public FreshmanMain1RecyclerViewAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        //加载item布局
        return new FreshmanMain1RecyclerViewAdapter.ViewHolder(inflater.inflate(R.layout.item_layout_freshman_main_better1, parent, false));
    }


    public void bindItem(FreshmanMain1RecyclerViewAdapter.ViewHolder holder, final int position) {
        // The title falls back to an empty string both when the item is null and when its resource
        // name is null or empty.
        holder.titleText.setText(items.get(position) == null ? "" : TextUtils.isEmpty(items.get(position).getResourceName()) ? "" : items.get(position).getResourceName());

        //设置item的背景图
        Glide.with(context).load(items.get(position).getLogoImgUrl())
                .centerCrop().placeholder(R.mipmap.iv_default).error(R.mipmap.iv_default).into(holder.bgImage);
        //左边分割线显示隐藏
        if (position % 2 == 0) {
            holder.leftDivider.setVisibility(View.GONE);
        } else {
            holder.leftDivider.setVisibility(View.VISIBLE);
        }
        //item点击事件
        if (listener != null) {
            // A click listener is attached only when a listener exists at bind time; a listener
            // set later reaches only rows bound after that.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, and the item is looked up again at
                    // click time.
                    listener.onItemClick(v, items.get(position));
                }
            });
        }
        //底部分割线显示隐藏
        int size = items.size();
        // With an even count the last two tiles form the bottom row: for 6 items, positions 4 and
        // 5 hide the bottom divider and 0 to 3 show it.
        if (size % 2 == 0) {
            if (position == size - 1) {
                holder.bottomDivider.setVisibility(View.GONE);
            } else if (position == size - 2) {
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
        } else {
            // With an odd count the last row holds one tile: for 5 items only position 4 hides the
            // bottom divider.
            if (position == size - 1) {
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public FreshmanMain1RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FreshmanMain1RecyclerViewAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 自定义holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView bgImage;
        TextView titleText;
        ConstraintLayout itemLayout;
        View bottomDivider;
        View leftDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each lookup expects these ids in the inflated tile layout; a missing id leaves that
            // field null.
            itemLayout = itemView.findViewById(R.id.cl_item_main_1);
            titleText = itemView.findViewById(R.id.tv_item_main_1);
            bgImage = itemView.findViewById(R.id.iv_item_main_bg_1);
            bottomDivider = itemView.findViewById(R.id.v_item_main_bottom);
            leftDivider = itemView.findViewById(R.id.v_item_main_left);
        }
    }

    /**
     * item点击事件
     */
    public void setListener(OnItemClickListener listener) {
        // Takes effect for rows bound after this call, as bindItem reads the field then.
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, RookiePrimmsionListBean bean);
    }
}
