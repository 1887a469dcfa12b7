/*
 * A focusable popup that lists menu entries in a vertical RecyclerView, each row showing an
 * optional icon and a title. The constructor builds the window and an empty list. setMenu installs
 * an adapter over the given entries. Each row's root view carries its PopupMenuItem as a tag under
 * R.string.tag_obj, so a single shared click listener can tell which entry was tapped. A row
 * holder reads the listener only when it is created, so setOnClickListener must be called before
 * the rows are first created.
 */
package com.jalrolix.timeep.support.widget.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.PopupMenuItem;

import java.util.List;

public class MenuPopu extends PopupWindow {

    private RecyclerView recyclerView;
    private View.OnClickListener clickListener;

    public MenuPopu(Context context) {
        init(context);
    }

    private void init(Context context) {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A transparent background means only the inflated layout's own drawing shows, while
        // outside touches can still dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_menu_list, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.menu_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        setContentView(view);
        setAnimationStyle(R.style.popupwindow_fade);
    }

    public void setMenu(List<PopupMenuItem> menuList) {
        // Each call replaces the adapter with a new one over the given list. The adapter keeps the
        // list reference without copying it, and nothing tells the RecyclerView when that list
        // changes later.
        recyclerView.setAdapter(new MenuAdapter(menuList));
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class MenuAdapter extends RecyclerView.Adapter {

        private final List<PopupMenuItem> menuList;

        MenuAdapter(List<PopupMenuItem> menuList) {
            this.menuList = menuList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popu_menu, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MenuViewHolder viewHolder = (MenuViewHolder) holder;
            PopupMenuItem menu = menuList.get(position);
            // An iconRes of 0 means the entry has no icon. GONE hides the image and frees its
            // space for the title.
            if (menu.iconRes != 0) {
                viewHolder.ivMenuIcon.setImageResource(menu.iconRes);
                viewHolder.ivMenuIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivMenuIcon.setVisibility(View.GONE);
            }
            viewHolder.tvMenuName.setText(menu.title);
            // Holders are reused across positions, so the tag is set again on every bind. The
            // shared listener only receives the row view and can read the current entry from this
            // tag.
            viewHolder.itemView.setTag(R.string.tag_obj, menu);
        }

        @Override
        public int getItemCount() {
            return menuList.size();
        }


        class MenuViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.iv_menu_icon)
            ImageView ivMenuIcon;
            @Bind(R.id.tv_menu_name)
            TextView tvMenuName;

            MenuViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Holders created while no listener is set never get one, even if a listener is
                // set later.
                if (clickListener != null) itemView.setOnClickListener(clickListener);
            }
        }
    }
}
