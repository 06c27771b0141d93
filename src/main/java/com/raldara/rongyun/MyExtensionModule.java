package com.raldara.rongyun;

import io.rong.imkit.DefaultExtensionModule;

/**
 * The chat input-bar extension that IndexActivity.setMyExtensionModule puts in place of the
 * default one; it keeps the default plugins.
 */
public class MyExtensionModule extends DefaultExtensionModule {
}
