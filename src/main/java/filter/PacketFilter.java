package filter;

import com.xiaomi.smack.packet.d_2;

/**
 * Decides for each packet whether it is accepted; each implementation holds its own matching
 * rules.
 */
public interface PacketFilter {

    /**
     * 如果packet匹配filter创建的一些规范，那么说接受了
     *
     * @param packet 需要peek的数据包
     */
    boolean accept(d_2 packet);


}
