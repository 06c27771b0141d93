// Stand-in for the chat SDK's default input-bar extension module (io.rong.imkit).
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
