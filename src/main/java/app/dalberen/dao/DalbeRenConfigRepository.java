/*
 * Gives process-wide access to the finish-page config table through one lazily built instance
 * backed by CleanDatabase's cleanDao. Each DAO call is wrapped so that any Throwable is printed
 * and swallowed, so callers never see a storage error. Failed writes are lost without notice, and
 * getFinishConfigBean returns null both when no row matches and when the read fails.
 */
package app.dalberen.dao;

import android.support.annotation.VisibleForTesting;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.dalberen.databases.CleanDatabase;

import java.util.List;

public class DalbeRenConfigRepository implements DalbeRenConfigStore {
  public volatile static DalbeRenConfigRepository INSTANCE = null;


  public DalbeRenConfigDao dao;

  @VisibleForTesting
  public DalbeRenConfigRepository(DalbeRenConfigDao dao) {
    this.dao = dao;
  }

  /**
   * Double-checked locking on the volatile INSTANCE builds the repository once, from the
   * application context, even when several threads make the first call at the same time.
   */
  public static DalbeRenConfigRepository getInstance() {
    if (INSTANCE == null) {
      synchronized (DalbeRenConfigRepository.class) {
        if (INSTANCE == null) {
          CleanDatabase database = CleanDatabase.getInstance(BaseApplication.getAppContext());
          INSTANCE = new DalbeRenConfigRepository(database.cleanDao());
        }
      }
    }
    return INSTANCE;
  }

  @Override
  public void insertFinishConfigBeanList(List<DalbeRenConfigBean> list) {
    try {
      dao.insertFinishConfigBeanList(list);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  @Override
  public void updateFinishConfigBean(DalbeRenConfigBean dalbeRenConfigBean) {
    try {
      dao.updateFinishConfigBean(dalbeRenConfigBean);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  @Override
  public DalbeRenConfigBean getFinishConfigBean(String code) {
    DalbeRenConfigBean bean = null;
    try {
      bean = dao.getFinishConfigBean(code);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return bean;
  }

  @Override
  public void deleteFinishConfigBeanList() {
    try {
      dao.deleteFinishConfigBeanList();
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }
}
