package com.torvomex.calculadorDosis.Utils;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter whose last item is the hint: it is kept out of the drop-down list, yet the
 * spinner still shows it while it is the selection.
 */
public class HintAdapter extends ArrayAdapter<String> {

    public HintAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 ? count - 1 : count;
    }
}
