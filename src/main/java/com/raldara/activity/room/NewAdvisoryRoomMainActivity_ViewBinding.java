/*
 * Connects the seven package-visible view fields of NewAdvisoryRoomMainActivity to views found by
 * id, and clears them again in unbind. The one-argument constructor searches the activity's window
 * decor view, and the two-argument one searches any given root. Each required lookup fails with a
 * message that names the field if the id is absent or the view has the wrong type.
 */
package com.raldara.activity.room;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class NewAdvisoryRoomMainActivity_ViewBinding implements Unbinder {
    private NewAdvisoryRoomMainActivity target;

    public NewAdvisoryRoomMainActivity_ViewBinding(NewAdvisoryRoomMainActivity target) {
        // Binds against the whole window, so every id must exist somewhere in the content that the
        // activity has already set.
        this(target, target.getWindow().getDecorView());
    }

    public NewAdvisoryRoomMainActivity_ViewBinding(NewAdvisoryRoomMainActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        target.include_head_layout = Utils.findRequiredView(source, R.id.include_head_layout, "field 'include_head_layout'");
        target.mTvBindConselorRoom = Utils.findRequiredViewAsType(source, R.id.tv_bind_conselor_room, "field 'mTvBindConselorRoom'", TextView.class);
        target.mRlLayoutBottom = Utils.findRequiredViewAsType(source, R.id.rl_layout_bottom, "field 'mRlLayoutBottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NewAdvisoryRoomMainActivity target = this.target;
        // unbind may succeed only once; target is nulled, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mIvHeaderLeft = null;
        target.mTvCenter = null;
        target.include_head_layout = null;
        target.mTvBindConselorRoom = null;
        target.mRlLayoutBottom = null;
    }
}
