/*
 * Fills MoreActivity's four view fields from the root view when ButterKnife.bind(this) runs in
 * onCreate. findRequiredViewAsType fails with the quoted field name if an id is missing or the
 * view has a different type. unbind does nothing, so the fields keep their references.
 */
package com.calmedor.alldownloader.view.more;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calmedor.alldownloader.R;

import butterknife.internal.Utils;

public class MoreActivity_ViewBinding implements Unbinder {
    public MoreActivity_ViewBinding(MoreActivity activity, View view) {
        activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mEmptyView = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
        activity.rvHistory = Utils.findRequiredViewAsType(view, R.id.rv_his, "field 'rvHistory'", RecyclerView.class);
        activity.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override public void unbind() {
    }
}
