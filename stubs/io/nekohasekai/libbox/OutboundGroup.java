// Stand-in for the sing-box engine library's outbound group record (io.nekohasekai.libbox): a type only.
package io.nekohasekai.libbox;

public class OutboundGroup {
}
