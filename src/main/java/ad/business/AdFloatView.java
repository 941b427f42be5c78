/*
 * Callbacks a floating ad view implements to receive one ad entry and its isShowFresh and
 * isClickFresh flags.
 */
package ad.business;

import com.eldatix.clean.entity.ADFloatInfo;

public interface AdFloatView {
	public void ShowBusinessAdInfo(ADFloatInfo.IconListBean ad);
	public void isShowFresh(boolean isShow);
	public void isClickFresh(boolean isClick);
}
