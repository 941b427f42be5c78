package app.dalberen.dao;

import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;

import java.util.List;

/**
 * Storage operations for clean-done config rows, implemented by DalbeRenConfigRepository.
 */
public interface DalbeRenConfigStore {

  void insertFinishConfigBeanList(List<DalbeRenConfigBean> list);

  void updateFinishConfigBean(DalbeRenConfigBean dalbeRenConfigBean);

  DalbeRenConfigBean getFinishConfigBean(String code);

  void deleteFinishConfigBeanList();
}
