/*
 * Shows a tree as a flat list of visible rows, where each open group's children follow it
 * directly. A tap selects the row, and on a group it also opens or closes the group. Children are
 * inserted from a cache, or fetched once from the server when the group's data is a GroupNodeBean
 * and nothing is cached yet. Closing a group removes every visible descendant and marks nested
 * groups closed. ItemManager replaces the top-level rows and clears the selection.
 */
package com.jalrolix.timeep.ui.view.treerecyclerview.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.PointNodeObj;
import com.jalrolix.timeep.api.model.response.NodeListResponse;
import com.jalrolix.timeep.ui.view.treerecyclerview.base.BaseRecyclerAdapter;
import com.jalrolix.timeep.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.timeep.ui.view.treerecyclerview.bean.GroupNodeBean;
import com.jalrolix.timeep.ui.view.treerecyclerview.bean.ItemNodeBean;
import com.jalrolix.timeep.ui.view.treerecyclerview.factory.ItemHelperFactory;
import com.jalrolix.timeep.ui.view.treerecyclerview.item.TreeItem;
import com.jalrolix.timeep.ui.view.treerecyclerview.item.TreeItemGroup;
import com.library.SchedulersCompat;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chapter / knowledge point tree. Tapping a row selects it; tapping a group also opens or closes
 * it, asking the server (FUNCM0113) for its children the first time.
 */
public class TreeRecyclerAdapter extends BaseRecyclerAdapter {

    /**
     * Rows in display order; each expanded group's visible descendants sit right after it.
     */
    private final List<TreeItem> shown = new ArrayList<>();
    private final ItemManager itemManager = new ItemManager();
    /**
     * The last tapped row, highlighted in binding. It is cleared when all rows are replaced.
     */
    private TreeItem selectTreeItem;

    public ItemManager getItemManager() {
        return itemManager;
    }

    public TreeItem getSelectTreeItem() {
        return selectTreeItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tree_node, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TreeItem item = shown.get(position);
        TextView tv = holder.getView(R.id.tv_content);
        Object data = item.getData();
        // Leaves take their title from ItemNodeBean; any other data, groups included, is shown
        // with String.valueOf.
        String title = data instanceof ItemNodeBean ? ((ItemNodeBean) data).getTitle() : String.valueOf(data);
        if (item instanceof TreeItemGroup) {
            // Open groups get a "- " prefix and closed ones "+ ".
            title = (((TreeItemGroup) item).isExpand() ? "- " : "+ ") + title;
        }
        tv.setText(title);
        int pad = (int) (16 * tv.getResources().getDisplayMetrics().density);
        // The left indent grows by 16dp per level, starting at one step: at density 2.0, level 0
        // pads 32px and level 2 pads 96px.
        tv.setPadding(pad * (item.getLevel() + 1), tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
        tv.setSelected(item == selectTreeItem);
        holder.itemView.setBackgroundColor(item == selectTreeItem ? Color.parseColor("#DDEBFF") : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because expanding or collapsing shifts rows
                // after binding. It is -1 when the row is being removed.
                int pos = holder.getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                TreeItem clicked = shown.get(pos);
                // Selection is set before toggling, so the tapped group stays selected after it
                // opens or closes.
                selectTreeItem = clicked;
                if (clicked instanceof TreeItemGroup) {
                    toggle((TreeItemGroup) clicked);
                }
                // A full refresh redraws the new highlight and any inserted or removed rows; for a
                // fetch, the rows appear when its own refresh runs.
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    // The listener receives the position at tap time, which still points to the
                    // tapped row because toggling changes only rows after it.
                    onItemClickListener.onItemClick(holder, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    /**
     * There are three cases: an open group closes, a closed group with cached children opens, and
     * a group with no cache but GroupNodeBean data fetches. Any other group does nothing.
     */
    private void toggle(TreeItemGroup group) {
        if (group.isExpand()) {
            group.setExpand(false);
            int from = shown.indexOf(group) + 1;
            // Descendants are contiguous after the group, so removal stops at the first row
            // outside its subtree. For [A, B, B1, B2, C] with B under A, closing A removes B, B1
            // and B2.
            while (from < shown.size() && isDescendant(shown.get(from), group)) {
                TreeItem removed = shown.remove(from);
                // Nested groups are marked closed, so reopening the parent shows only its direct
                // children.
                if (removed instanceof TreeItemGroup) {
                    ((TreeItemGroup) removed).setExpand(false);
                }
            }
        } else if (group.getChildren() != null) {
            // Only direct children are inserted; their own groups open on their own taps.
            group.setExpand(true);
            shown.addAll(shown.indexOf(group) + 1, group.getChildren());
        } else if (group.getData() instanceof GroupNodeBean) {
            // Children come from the server; a non-null cache stops later taps from asking again.
            loadChildren(group, (GroupNodeBean) group.getData());
        }
    }

    /**
     * Walks the parent chain up to the root, so grandchildren and deeper rows count too.
     */
    private static boolean isDescendant(TreeItem item, TreeItemGroup group) {
        for (TreeItemGroup p = item.getParentItem(); p != null; p = p.getParentItem()) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    /**
     * The request carries the group's book, id, type and subject; the response is a flat list of
     * that group's children.
     */
    private void loadChildren(final TreeItemGroup group, final GroupNodeBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bean.getBookId());
        params.put("parentId", bean.getId());
        params.put("type", bean.getType());
        params.put("subjectId", bean.getSubjectId());
        // The outcome is not kept, so a tap during a pending request starts another one.
        RequestCompat.getInstance().setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<NodeListResponse>>() {
                    }.getType();
                    BaseHttpResponse<NodeListResponse> response = GsonUtils.jsonTobean(s, type);
                    List<Object> beans = new ArrayList<>();
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().success()
                            && response.getSvcCont().getData() != null) {
                        for (PointNodeObj p : response.getSvcCont().getData()) {
                            // An isEnd of 0 marks a group. It inherits type, subject and book from
                            // this group so its own fetch can repeat, while any other value
                            // becomes a leaf.
                            if (p.getIsEnd() == 0) {
                                beans.add(new GroupNodeBean(p.getId(), p.getTitle(), p.getLeafId(), p.getIsEnd(),
                                        bean.getType(), bean.getSubjectId(), bean.getBookId()));
                            } else {
                                beans.add(new ItemNodeBean(p.getId(), p.getTitle(), p.getLeafId(), p.getIsEnd()));
                            }
                        }
                    } else {
                        // On an unsuccessful or empty response, nothing is cached and the group
                        // stays closed, so the next tap fetches again. Errors are dropped the same
                        // way.
                        return;
                    }
                    // Children are built with this group passed as their parent, and the cache is
                    // set before the group opens.
                    group.setChildren(ItemHelperFactory.createItems(beans, group));
                    int at = shown.indexOf(group);
                    // The group is opened only if it is still shown and not already open. A
                    // removed group keeps just the cache, and a second response cannot insert the
                    // rows twice.
                    if (at >= 0 && !group.isExpand()) {
                        group.setExpand(true);
                        shown.addAll(at + 1, group.getChildren());
                    }
                    notifyDataSetChanged();
                }, throwable -> {
                });
    }

    /**
     * Holds the top-level rows.
     */
    public class ItemManager {

        /**
         * A null list empties the tree. The selection is reset because the old row is no longer
         * shown.
         */
        public void replaceAllItem(List<TreeItem> items) {
            shown.clear();
            if (items != null) {
                shown.addAll(items);
            }
            selectTreeItem = null;
            notifyDataSetChanged();
        }
    }
}
