/*
 * Wraps RedPacketDao for the app. Each call catches any Throwable, prints it and returns a neutral
 * value. Inserts also post a CleanEventBusEntity tagged app_redpacket on the default EventBus. The
 * time-based calls pass System.currentTimeMillis, so the 15-day window is measured from now.
 */
package app.redpacket.data;

import android.support.annotation.VisibleForTesting;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.redpacket.databases.MobileDatabase;
import com.eldatix.clean.redpacket.entity.RedPacketInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RedPacketRepository implements RedPacketSource {

    public final RedPacketDao dao;
    public static volatile RedPacketRepository INSTANCE = null;

    /**
     * volatile plus the second check under the class lock means only one repository, built on
     * MobileDatabase's DAO, is published.
     */
    public static RedPacketRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (RedPacketRepository.class) {
                if (INSTANCE == null) {
                    MobileDatabase mobileDatabase = MobileDatabase.getInstance(BaseApplication.getAppContext());
                    INSTANCE = new RedPacketRepository(mobileDatabase.mobileDao());
                }
            }
        }
        return INSTANCE;
    }

    @VisibleForTesting
    public RedPacketRepository(RedPacketDao redPacketDao) {
        dao = redPacketDao;
    }

    @Override
    public void insertRedPacketInfo(RedPacketInfo red) {
        try {
            dao.insertRedPacketInfo(red);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Posted outside the try, so subscribers are notified even when the insert failed.
        EventBus.getDefault().post(new CleanEventBusEntity("app_redpacket"));

    }

    @Override
    public void deleteOutDateRedPacketInfo() {
        try {
            dao.deleteAllRedPacketInfo(System.currentTimeMillis());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int queryRedPacketAllCount() {
        int count = 0;
        try {
            count = dao.queryRedPacketAllCount(System.currentTimeMillis());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 0 on failure, the same result as an empty table.
        return count;
    }

    @Override
    public List<RedPacketInfo> getRedPacketList(int start) {
        // Stays null if the query throws, so callers must handle null as well as an empty list;
        // start is passed on as the DAO's page number.
        List<RedPacketInfo> redPacketInfoList = null;
        try {
            redPacketInfoList = dao.getRedPacketList(start);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return redPacketInfoList;
    }


}
