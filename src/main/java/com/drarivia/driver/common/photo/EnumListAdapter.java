/*
 * Shows IdNameBean rows as one line of text each, choosing the row layout from the type string
 * given at construction. Each row comes from ViewHolder.get with the chosen layout, and the item's
 * name is then written into general_listitem_tv.
 */
package com.drarivia.driver.common.photo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivia.driver.R;

public class EnumListAdapter extends BaseListAdapter<IdNameBean> {
    private String type;
    public EnumListAdapter(Context ctx,String type) {
        super(ctx);
        this.type=type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IdNameBean item = getItem(position);
        ViewHolder viewHolder=null;
        // A switch on a String throws NullPointerException when type is null. Unknown types fall
        // back to the same layout as TYPE_DEFAULT.
        switch (type){
            case PhotoUtil.TYPE_DEFAULT:
                 viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.generallistitem_tv, position);
            break;
            case PhotoUtil.TYPE_INTENTION_LEVEL:
                viewHolder =
                        ViewHolder.get(mContext, convertView, parent, R.layout.generallistitem_intention_tv, position);
                break;
            default:
                viewHolder=ViewHolder.get(mContext, convertView, parent, R.layout.generallistitem_tv, position);
                break;
        }
        // Both layouts are expected to hold general_listitem_tv, since the same id is read
        // whichever layout was chosen.
        TextView general_listitem_tv = viewHolder.getView(R.id.general_listitem_tv);
        general_listitem_tv.setText(item.getName());
        return viewHolder.getConvertView();
    }
}
