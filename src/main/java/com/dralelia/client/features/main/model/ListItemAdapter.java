/*
 * Keeps the rows of a list screen and turns them into holders for a RecyclerView. Callers replace
 * the whole list with setItems, append a page with addItems, and add or take away the trailing
 * load-more row; each change sends the matching notify call, so the view updates only what
 * changed. The load-more row is held by reference in loadMoreItem, and setItems clears it along
 * with the list.
 */
package com.dralelia.client.features.main.model;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Func1;
import toothpick.Scope;
import toothpick.Toothpick;

/**
 * Rows of list items: the view type is the item's type, the factory gives each type's layout and
 * holder, and every new holder is injected from the screen's scope (click listeners and the
 * like). At most one load-more row stands at the end.
 */
public class ListItemAdapter<T extends ListItem> extends RecyclerView.Adapter<ListItemViewHolder<T>> {

    private final ListItemViewHolderFactory<T> factory;
    private final Scope scope;
    private final List<T> items = new ArrayList<>();
    private T loadMoreItem;

    @Inject
    public ListItemAdapter(ListItemViewHolderFactory factory, Scope scope) {
        this.factory = factory;
        this.scope = scope;
    }

    /**
     * The item's own type is the view type, so it comes back to onCreateViewHolder as viewType,
     * and the factory must know a layout and holder for every type an item can report.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public ListItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(factory.getLayoutId(viewType), parent, false);
        ListItemViewHolder<T> holder = factory.newHolder(view, viewType);
        // Injection happens once, when the holder is created, not on each bind, so a recycled
        // holder keeps what it got here.
        Toothpick.inject(holder, scope);
        return holder;
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder<T> holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        loadMoreItem = null;
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        // start is the old size, so with 10 rows and a page of 5 the inserted range is positions
        // 10 to 14.
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void addLoadMoreItem(T item) {
        // A second call while a load-more row is shown does nothing, so there is never more than
        // one.
        if (loadMoreItem == null) {
            loadMoreItem = item;
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }
    }

    public void removeLoadMoreItem() {
        if (loadMoreItem != null) {
            // The row is found by equals rather than by a stored position, because rows may have
            // been added or removed since it went in.
            int position = items.indexOf(loadMoreItem);
            items.remove(position);
            loadMoreItem = null;
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes the first item the predicate accepts.
     */
    public boolean removeItem(Func1<T, Boolean> predicate) {
        // Returns false and notifies nothing when no row matches.
        for (int i = 0; i < items.size(); i++) {
            if (predicate.call(items.get(i))) {
                items.remove(i);
                notifyItemRemoved(i);
                return true;
            }
        }
        return false;
    }
}
