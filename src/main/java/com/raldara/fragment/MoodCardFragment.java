/*
 * Builds one card view and fills it from one network call. onCreateView creates the adapter,
 * inflates the layout the adapter names and sends the request. The reply callback hands the parsed
 * list to the adapter and binds only its first entry into that same view. mAdapter and cardView
 * are both set before the request goes out, so the callback can rely on them.
 */
package com.raldara.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.adapter.MoodCardAdapter;
import com.raldara.bean.MoodCardBean;
import com.raldara.contants.AllUrl;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心情卡：loads the cards of /api_card/card_list_20 and shows the first one in the adapter's
 * card layout (MoodCardAdapter binds it: share and edit buttons included).
 */
public class MoodCardFragment extends Fragment {

    /**
     * Created in onCreateView; holds the list from the reply and binds entries into cardView.
     */
    private MoodCardAdapter mAdapter;
    /**
     * The inflated card, returned as the fragment's view and later filled in place by the
     * callback.
     */
    private View cardView;

    /**
     * A new fragment for every opening, so a card hidden before is not reused.
     */
    public static MoodCardFragment getInstance() {
        return new MoodCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter must be built with the Activity: its share action casts the context.
        mAdapter = new MoodCardAdapter(getActivity());
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        cardView = inflater.inflate(mAdapter.getCardLayoutId(), container, false);
        // Sent only after cardView exists, because the reply binds into it.
        getMoodCard();
        return cardView;
    }

    private void getMoodCard() {
        // Tagged with this fragment; userId is read from the stored user info when the request is
        // sent.
        OkGo.post(AllUrl.DEBUG + AllUrl.MOOD_CARD_URL)
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply can arrive after the fragment is detached, when getActivity()
                        // is null; the reply is then dropped, since both the toast and the adapter
                        // need that Activity.
                        if (s == null || getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(s);
                            // Success means the string code "2000" with non-null data; a "2000"
                            // reply whose data is null also goes to the message branch.
                            if ("2000".equals(object.getString("code")) && !object.isNull("data")) {
                                List<MoodCardBean.DataEntity> list = GsonUtils.getListFromJSON(MoodCardBean.DataEntity.class, object.getJSONArray("data").toString());
                                // An empty or unparsed list leaves the card as inflated.
                                if (list != null && list.size() > 0) {
                                    mAdapter.setData(list);
                                    // Only position 0 is bound, straight into the view already on
                                    // screen.
                                    mAdapter.onBindData(0, cardView);
                                }
                            } else {
                                Utils.showToast(getActivity(), object.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A missing code or message, or a malformed body, ends here and leaves
                            // the card unbound.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
