/*
 * Array adapter that fills list_item rows with each item's title text and its label, which it
 * looks up by string resource id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvelin.guidefake.idmaker.R;

import java.util.List;

/**
 * Shows each list item as a row with its label and its title.
 */
public class ItemAdapter extends ArrayAdapter<ListItem> {

	public ItemAdapter(Context context, List<ListItem> items) {
		super(context, R.layout.list_item, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when given; otherwise a new one is inflated unattached, and the
		// list adds it itself.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);
		ListItem item = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.label)).setText(item.getLabelId());
		return row;
	}
}
