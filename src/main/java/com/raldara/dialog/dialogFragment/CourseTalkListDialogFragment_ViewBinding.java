/*
 * Looks up the three views by id in the inflated layout and assigns them to the fragment's
 * package-private fields; unbind clears those fields and works only once.
 */
package com.raldara.dialog.dialogFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class CourseTalkListDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private CourseTalkListDialogFragment target;

    public CourseTalkListDialogFragment_ViewBinding(CourseTalkListDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout, naming the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
        target.mTvTalkDetail = Utils.findRequiredViewAsType(source, R.id.tv_talk_detail, "field 'mTvTalkDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseTalkListDialogFragment target = this.target;
        // A second call fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mView = null;
        target.mTvTalkDetail = null;
    }
}
