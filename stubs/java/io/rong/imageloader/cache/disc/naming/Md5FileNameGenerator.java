// Stand-in for the chat SDK's image loader disk-cache naming (io.rong.imageloader); this loader keeps no disk cache.
package io.rong.imageloader.cache.disc.naming;

public class Md5FileNameGenerator {
}
