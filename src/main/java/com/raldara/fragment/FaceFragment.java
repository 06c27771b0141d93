/*
 * Inherits everything from PhoneFragment and overrides only scheduleKey, the single hook it
 * changes.
 */
package com.raldara.fragment;

import com.raldara.interfaceCallBack.BindEventBus;

/**
 * 我的日程：面对面（线下）咨询的可预约时段，与PhoneFragment相同，读取返回的"line"数组
 */
@BindEventBus
public class FaceFragment extends PhoneFragment {

    @Override
    protected String scheduleKey() {
        return "line";
    }
}
