package com.raldara.interfaceCallBack;

/**
 * Description:c此接口暂时用于所有--弹框--点击回调
 */

public interface CurrencyDialogCallBack {
    //点击弹窗的确定
    void confirm();

    //点击弹窗的关闭(x)
    void close();
}
