// Stand-in for the table-view library's LegacyTableView: the results screen only holds and finds it,
// so it is a plain view.
package com.levitnudi.legacytableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LegacyTableView extends View {
    public LegacyTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
