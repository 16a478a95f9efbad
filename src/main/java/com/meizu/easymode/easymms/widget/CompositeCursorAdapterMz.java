/*
 * Lays partitions end to end as one list. Positions are mapped by walking the partitions from the
 * first and summing each one's rowCount. Header rows get view type 0 and are disabled; item rows
 * move their partition's cursor to the row and pass it to the subclass's newView and bindView. The
 * adapter closes the cursors it replaces or drops in changeCursor, removePartition and close.
 * setNotificationsEnabled lets a caller group several changes into one notification.
 */
package com.meizu.easymode.easymms.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * An adapter over partitions, each holding a cursor. A partition with a header shows it as its
 * first row; an empty partition shows nothing unless it is marked to show when empty.
 */
public abstract class CompositeCursorAdapterMz extends BaseAdapter {

    public static class Partition {
        boolean showIfEmpty;
        boolean hasHeader;
        /**
         * Null until changeCursor gives the partition a cursor.
         */
        Cursor cursor;

        public Partition(boolean showIfEmpty, boolean hasHeader) {
            this.showIfEmpty = showIfEmpty;
            this.hasHeader = hasHeader;
        }

        /** Rows this partition shows: its header, if any, and its cursor's rows. */
        int rowCount() {
            // A null or closed cursor counts as zero rows. An empty partition with a header shows
            // 1 row (the header) when showIfEmpty is set, and 0 rows otherwise, so the header is
            // hidden too.
            int rows = cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
            if (rows == 0 && !showIfEmpty) {
                return 0;
            }
            return rows + (hasHeader ? 1 : 0);
        }
    }

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private final Context mContext;
    private final ArrayList<Partition> mPartitions = new ArrayList<>();
    private boolean mNotificationsEnabled = true;
    private boolean mNotificationNeeded;

    public CompositeCursorAdapterMz(Context context) {
        mContext = context;
    }

    public void addPartition(boolean showIfEmpty, boolean hasHeader) {
        addPartition(new Partition(showIfEmpty, hasHeader));
    }

    public void addPartition(Partition partition) {
        mPartitions.add(partition);
        notifyDataSetChanged();
    }

    public void removePartition(int partitionIndex) {
        // Later partitions shift down by one index, so callers holding indices must adjust them.
        Cursor cursor = mPartitions.remove(partitionIndex).cursor;
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        notifyDataSetChanged();
    }

    public int getPartitionCount() {
        return mPartitions.size();
    }

    public Partition getPartition(int partitionIndex) {
        return mPartitions.get(partitionIndex);
    }

    /** Puts a new cursor into the partition and closes the one it held. */
    public void changeCursor(int partitionIndex, Cursor cursor) {
        Partition partition = mPartitions.get(partitionIndex);
        // Passing the cursor the partition already holds closes nothing and sends no notification.
        if (partition.cursor != cursor) {
            if (partition.cursor != null && !partition.cursor.isClosed()) {
                partition.cursor.close();
            }
            partition.cursor = cursor;
            notifyDataSetChanged();
        }
    }

    public Cursor getCursor(int partitionIndex) {
        return mPartitions.get(partitionIndex).cursor;
    }

    /** Closes every cursor and drops all partitions. */
    public void close() {
        for (Partition partition : mPartitions) {
            if (partition.cursor != null && !partition.cursor.isClosed()) {
                partition.cursor.close();
            }
        }
        mPartitions.clear();
        notifyDataSetChanged();
    }

    /** While disabled, changes are collected and reported once when enabled again. */
    public void setNotificationsEnabled(boolean enabled) {
        mNotificationsEnabled = enabled;
        // Several changes made while notifications were disabled produce one notification here.
        if (enabled && mNotificationNeeded) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mNotificationsEnabled) {
            // The pending flag is cleared before notifying, so a later enable does not notify
            // again.
            mNotificationNeeded = false;
            super.notifyDataSetChanged();
        } else {
            mNotificationNeeded = true;
        }
    }

    /** The partition that shows the row at this position, or -1 past the end. */
    public int getPartitionForPosition(int position) {
        // With partitions of 3 and 2 rows, positions 0 to 2 map to 0, positions 3 and 4 map to 1,
        // and position 5 maps to -1. Each lookup walks the partitions, so its cost grows with
        // their number.
        int start = 0;
        for (int i = 0; i < mPartitions.size(); i++) {
            int end = start + mPartitions.get(i).rowCount();
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    /** The cursor row shown at this position, or -1 for a header or a position past the end. */
    public int getCursorIndexForPosition(int position) {
        int start = 0;
        for (Partition partition : mPartitions) {
            int end = start + partition.rowCount();
            if (position >= start && position < end) {
                // For a partition that starts at 3 and has a header, position 3 gives -1 (the
                // header) and position 4 gives cursor row 0.
                return position - start - (partition.hasHeader ? 1 : 0);
            }
            start = end;
        }
        return -1;
    }

    private int getPartitionStart(int partitionIndex) {
        int start = 0;
        for (int i = 0; i < partitionIndex; i++) {
            start += mPartitions.get(i).rowCount();
        }
        return start;
    }

    @Override
    public int getCount() {
        // The start of the partition after the last one equals the total row count.
        return getPartitionStart(mPartitions.size());
    }

    @Override
    public Object getItem(int position) {
        int partition = getPartitionForPosition(position);
        int offset = getCursorIndexForPosition(position);
        if (partition < 0 || offset < 0) {
            return null;
        }
        Cursor cursor = mPartitions.get(partition).cursor;
        // Returns the shared cursor moved to the row, not a copy, so it must be read before
        // another position is looked up.
        return cursor.moveToPosition(offset) ? cursor : null;
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = (Cursor) getItem(position);
        if (cursor == null) {
            return 0;
        }
        int idColumn = cursor.getColumnIndex("_id");
        // Falls back to the position when the cursor has no _id column; header rows get 0.
        return idColumn < 0 ? position : cursor.getLong(idColumn);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep header views and item views from being recycled into each other.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Past-end positions also give -1 and so count as headers.
        return getCursorIndexForPosition(position) < 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == VIEW_TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int partition = getPartitionForPosition(position);
        int offset = getCursorIndexForPosition(position);
        Cursor cursor = mPartitions.get(partition).cursor;
        if (offset < 0) {
            // The default newHeaderView returns null, so a subclass that adds partitions with
            // headers must override it.
            View view = convertView != null ? convertView : newHeaderView(mContext, partition, cursor, parent);
            bindHeaderView(view, partition, cursor);
            return view;
        }
        // The cursor is moved before newView and bindView run, so both read the row being shown.
        cursor.moveToPosition(offset);
        View view = convertView != null ? convertView : newView(mContext, partition, cursor, offset, parent);
        bindView(view, partition, cursor, offset);
        return view;
    }

    protected View newHeaderView(Context context, int partition, Cursor cursor, ViewGroup parent) {
        return null;
    }

    protected void bindHeaderView(View view, int partition, Cursor cursor) {
    }

    protected abstract View newView(Context context, int partition, Cursor cursor, int position, ViewGroup parent);

    protected abstract void bindView(View view, int partition, Cursor cursor, int position);
}
