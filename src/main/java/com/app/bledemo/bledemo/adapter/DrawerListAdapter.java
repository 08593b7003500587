/*
 * Binds a list of strings to an AdapterView, with ArrayAdapter's own getView putting each string's
 * text in txt_DrawerItem.
 */
package com.app.bledemo.bledemo.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.app.bledemo.R;

import java.util.List;

/**
 * The drawer's rows: each label in txt_DrawerItem of row_drawer_list.
 */
public class DrawerListAdapter extends ArrayAdapter<String> {

    public DrawerListAdapter(Context context, List<String> data) {
        super(context, R.layout.row_drawer_list, R.id.txt_DrawerItem, data);
    }
}
