/*
 * Declares the Room access to finish-page config rows: batch insert and single update, both
 * replace-on-conflict; lookup of one row by code; and deletion of every row.
 */
package app.dalberen.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;

import java.util.List;

@Dao
public interface DalbeRenConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFinishConfigBeanList(List<DalbeRenConfigBean> list);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateFinishConfigBean(DalbeRenConfigBean dalbeRenConfigBean);

    /**
     * Returns null when no row has the given code.
     */
    @Query("SELECT * FROM DalbeRenConfigBean WHERE code = :code")
    DalbeRenConfigBean getFinishConfigBean(String code);

    @Query("DELETE FROM DalbeRenConfigBean")
    void deleteFinishConfigBeanList();
}
