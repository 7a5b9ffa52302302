/*
 * Shows menu titles as a single-choice list whose selection is a flag on each bean. A tap or
 * setChoose clears every flag, sets one, and redraws the whole list. Each tap also reports the
 * bean and its position to the item-click listener, including a tap on the entry that is already
 * selected.
 */
package com.ixsalix.huixinxuan.rights.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.rights.bean.LeftMenuDataBean;

import java.util.List;

/**
 * 权益中心左侧适配器
 */
public class LeftMenuAdapter extends RecyclerView.Adapter<LeftMenuAdapter.LeftMenuViewHolder> {

    /**
     * The caller's list is held by reference, and the adapter changes the selection flags inside
     * it. It is null until setData is called, and getItemCount then returns 0.
     */
    private List<LeftMenuDataBean> leftMenuDataBeans;

    private OnItemClickListener onItemClickListener;

    public List<LeftMenuDataBean> getLeftMenuDataBeans() {
        return leftMenuDataBeans;
    }

    public interface OnItemClickListener {
        void onItemClick(LeftMenuDataBean leftMenuDataBean,int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<LeftMenuDataBean> leftMenuDataBeans) {
        this.leftMenuDataBeans = leftMenuDataBeans;
        notifyDataSetChanged();
    }

    @Override
    public LeftMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeftMenuViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rights_item_left, parent,false));
    }

    @Override
    public void onBindViewHolder(LeftMenuViewHolder holder, int position) {
        holder.bindData(leftMenuDataBeans.get(position),position);
    }

    @Override
    public int getItemCount() {
        return leftMenuDataBeans != null ? leftMenuDataBeans.size() : 0;
    }

    public class LeftMenuViewHolder extends RecyclerView.ViewHolder{

        View rootView;
        TextView tv_type;

        public LeftMenuViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            tv_type = itemView.findViewById(R.id.tv_type);
        }

        public void bindData(LeftMenuDataBean leftMenuDataBean,int position) {
            tv_type.setText(leftMenuDataBean.getTitle());
            // A selected row is orange, 16sp and bold; every other row is grey, 14sp and normal.
            // Both branches set all three values, so a recycled row never keeps the styling of its
            // previous item.
            if (leftMenuDataBean.isSelected()){ //被选中
                tv_type.setTextColor(Color.parseColor("#FFA155"));
                tv_type.setTextSize(16);
                tv_type.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else {
                tv_type.setTextColor(Color.parseColor("#999999"));
                tv_type.setTextSize(14);
                tv_type.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // The click handler is replaced on every bind and keeps the bean and position from
            // that bind.
            rootView.setOnClickListener(v -> {
                // Tapping the entry that is already selected skips the clear-and-redraw, but the
                // listener below is still notified.
                if (!leftMenuDataBean.isSelected()){
                    for (LeftMenuDataBean bean : leftMenuDataBeans){
                        bean.setSelected(false);
                    }
                    leftMenuDataBean.setSelected(true);
                    // The whole list is redrawn because the previously selected row, which may be
                    // anywhere in the list, has to go back to the unselected style.
                    notifyDataSetChanged();
                }
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(leftMenuDataBean,position);
                }
            });
        }
    }

    /**
     * Selects an entry in code without notifying the listener. The list must be non-null and the
     * position must be within its size, because get throws for an index outside the list.
     */
    public final void setChoose(int position) {
        for (LeftMenuDataBean leftMenuDataBean : leftMenuDataBeans){
            leftMenuDataBean.setSelected(false);
        }
        leftMenuDataBeans.get(position).setSelected(true);
        notifyDataSetChanged();
    }
}
