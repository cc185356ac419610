/*
 * Backs the main grid with one cell per entry of names, showing that name and the drawable at the
 * same index of imageIds. The grid asks getCount for the number of cells and calls getView for
 * each visible position, and getView reuses a recycled cell when the grid passes one.
 */
package com.selnetra.aartisangrah;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The main grid's adapter: one cell per name, showing the name and the image of the same index.
 */
public class MainAdptr extends BaseAdapter {

    private Context mContext;
    private String[] names;
    /**
     * Must hold at least as many ids as names holds entries, or getView throws for the positions
     * past its end.
     */
    private int[] imageIds;

    public MainAdptr(Context context, String[] names, int[] imageIds) {
        this.mContext = context;
        this.names = names;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the name itself, so a cell's text always equals getItem at the same
        // position.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        // A recycled cell is filled again by both setters below, so it keeps no text or image from
        // its earlier position.
        if (cell == null) {
            // attachToRoot is false because the grid adds the returned cell itself.
            cell = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
        }
        ((TextView) cell.findViewById(R.id.grid_text)).setText(names[position]);
        ((ImageView) cell.findViewById(R.id.grid_image)).setImageResource(imageIds[position]);
        return cell;
    }
}
