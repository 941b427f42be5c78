/*
 * Storage operations for red-packet records, implemented by RedPacketRepository: insert, purge old
 * entries, count, and page through them.
 */
package app.redpacket.data;

import com.eldatix.clean.redpacket.entity.RedPacketInfo;

import java.util.List;

public interface RedPacketSource {

    void insertRedPacketInfo(RedPacketInfo stepCount);

    void deleteOutDateRedPacketInfo();

    int queryRedPacketAllCount();

    List<RedPacketInfo> getRedPacketList(int start);

}
