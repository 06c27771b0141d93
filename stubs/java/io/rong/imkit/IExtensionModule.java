// Stand-in for the chat SDK's input-bar extension module (io.rong.imkit).
package io.rong.imkit;

public interface IExtensionModule {
}
