package com.syterel.com.android.migym.util.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for a list of groups, each a header row with child rows that show when
 * the group is expanded. All groups start collapsed; a tap on a header toggles its group.
 * Positions passed to the bind methods are flat adapter positions.
 *
 * @param <GVH> holder of the header rows
 * @param <CVH> holder of the child rows
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {

    private static final int VIEW_TYPE_CHILD = 1;
    private static final int VIEW_TYPE_GROUP = 2;

    private final List<? extends ExpandableGroup> groups;
    private final boolean[] expandedGroups;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups != null ? groups : new ArrayList<ExpandableGroup>();
        this.expandedGroups = new boolean[this.groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += 1 + (expandedGroups[i] ? childCount(i) : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        ExpandableGroup group = groups.get(location[0]);
        if (location[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            if (expandedGroups[location[0]]) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, location[1]);
        }
    }

    /**
     * Toggles the group whose header is at flatPosition and inserts or removes its child rows
     * right below the header.
     */
    @Override
    public void onGroupClick(GroupViewHolder holder, int flatPosition) {
        int[] location = locate(flatPosition);
        if (location[1] >= 0) {
            return;
        }
        int groupIndex = location[0];
        int children = childCount(groupIndex);
        if (expandedGroups[groupIndex]) {
            expandedGroups[groupIndex] = false;
            holder.collapse();
            if (children > 0) {
                notifyItemRangeRemoved(flatPosition + 1, children);
            }
        } else {
            expandedGroups[groupIndex] = true;
            holder.expand();
            if (children > 0) {
                notifyItemRangeInserted(flatPosition + 1, children);
            }
        }
    }

    private int childCount(int groupIndex) {
        ExpandableGroup group = groups.get(groupIndex);
        return group.getItems() != null ? group.getItems().size() : 0;
    }

    /**
     * @return {group index, child index}; the child index is -1 for the group's header row
     */
    private int[] locate(int flatPosition) {
        int remaining = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            if (remaining == 0) {
                return new int[]{i, -1};
            }
            remaining--;
            if (expandedGroups[i]) {
                int children = childCount(i);
                if (remaining < children) {
                    return new int[]{i, remaining};
                }
                remaining -= children;
            }
        }
        throw new IndexOutOfBoundsException("No row at position " + flatPosition + " of " + getItemCount());
    }
}
