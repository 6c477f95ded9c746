/*
 * Binds JunkAppItem rows into a recycled list layout through a ViewHolder cached in each row's
 * tag. Each CheckBox writes its state straight back into its item and then forwards the event to
 * one optional outside listener. Item ids are positions, so they change when the list is
 * reordered.
 */
package lib.core.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lib.core.clean.util.SizeFormatter;

import vip.qfq.clean_lib.R;

/**
 * Rows of the junk list. It keeps the caller's list, so the caller changes the list and then calls
 * notifyDataSetChanged. Each bind reads the item afresh, since sizes change without a notify.
 */
public class JunkAppAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<JunkAppItem> items;
    /**
     * One listener shared by all rows. Each check change reads this field when it fires, so the
     * listener can be set or replaced at any time.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public JunkAppAdapter(Context context, List<JunkAppItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Called after the row's item has taken the new checked state.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public JunkAppItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a slot in the list, not a particular item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is offered. The holder stored in the tag spares the
        // findViewById lookups on later binds.
        if (convertView == null) {
            // attachToRoot is false because the list adds the row itself; the parent is passed so
            // the layout params from the XML are kept.
            convertView = inflater.inflate(R.layout.item_junk_app, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured so the listener below writes to the item this row shows now. The next bind on
        // this row replaces the listener, so a recycled row never writes to an item it showed
        // before.
        final JunkAppItem item = getItem(position);
        holder.icon.setImageDrawable(item.getIcon());
        holder.name.setText(item.getAppName());
        holder.size.setText(SizeFormatter.format(item.getSize()));
        // Rows flagged shouldClean show the tag; others use GONE, so the tag takes no space.
        holder.tag.setVisibility(item.isShouldClean() ? View.VISIBLE : View.GONE);
        // The listener is removed first, so binding a recycled row reports no change.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.isChecked());
        holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            item.setChecked(isChecked);
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(button, isChecked);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView size;
        final TextView tag;
        final CheckBox checkBox;

        /**
         * These ids must exist in item_junk_app, or the fields are null and binding throws.
         */
        ViewHolder(View view) {
            icon = view.findViewById(R.id.iv_app_icon);
            name = view.findViewById(R.id.tv_app_name);
            size = view.findViewById(R.id.tv_app_size);
            tag = view.findViewById(R.id.tv_clean_tag);
            checkBox = view.findViewById(R.id.cb_app_checked);
        }
    }
}
