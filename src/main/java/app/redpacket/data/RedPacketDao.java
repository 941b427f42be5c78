/*
 * Room DAO for RedPacketInfo rows: insert with replace, delete and count by a 15-day age window,
 * read ten rows per page, and count by type.
 */
package app.redpacket.data;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.eldatix.clean.redpacket.entity.RedPacketInfo;

import java.util.List;

@Dao
public interface RedPacketDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRedPacketInfo(RedPacketInfo info);

    /**
     * 15*24*60*60*1000 is 1,296,000,000 ms, or 15 days; rows older than that relative to curTime
     * are deleted, and the count below covers the rest.
     */
    @Query("DELETE FROM RedPacketInfo WHERE (:curTime-time > 15*24*60*60*1000)")
    void deleteAllRedPacketInfo(long curTime);

    @Query("SELECT count( * ) FROM RedPacketInfo WHERE (:curTime-time <= 15*24*60*60*1000)")
    int queryRedPacketAllCount(long curTime);

    /**
     * page starts at 1: page 1 reads from offset 0 and page 3 from offset 20, newest time first.
     */
    @Query("SELECT * FROM RedPacketInfo ORDER BY time DESC LIMIT 10 OFFSET (:page-1)*10")
    List<RedPacketInfo> getRedPacketList(int page);

    @Query("SELECT count( * ) FROM RedPacketInfo WHERE type = :type")
    int queryRedPacketCountByType(int type);

}
