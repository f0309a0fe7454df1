/*
 * Holds notification delays in milliseconds. The getters convert remote-config minutes from the
 * install's organic or non-organic set, and fall back to the local fields when no parameters are
 * present.
 */
package app.clean.notify;

import app.firebase.config.RemoteConfigManager;
import app.ads.core.util.AdUtils;

import com.fennozo.clean.firebase.bean.NotifyParamBean;

public class NotifyTimeParams {
   /**
    * Defaults in milliseconds: 1,200,000 ms is 20 minutes.
    */
   public long afterCleanTime = 1200000L;
  public long afterNotCleanTime = 1200000L;
  public long afterCleanTimeDefault = 1200000L;
  public long afterNotClickTime = 1200000L;
  public long delayCleanRamTime = 1200000L;
  /**
   * Has no default, so it stays 0 until a caller sets it.
   */
  public int intervalMillis;



    // Remote values are given in minutes.
    public long getAfterCleanMillis() {
        // Organic installs read the organic parameters, others the non-organic set.
        NotifyParamBean param = AdUtils.isOrganic()
                ? RemoteConfigManager.getInstance().getNotifyParam()
                : RemoteConfigManager.getInstance().getNonOrganicNotifyParam();
        // With no parameters the local field is used; e.g. after_clean of 30 gives 1,800,000 ms.
        return param != null ? param.getAfter_clean().intValue() * 60000 : afterCleanTime;
    }


    /**
     * For example, after_not_click of 15 gives 900,000 ms.
     */
    public long getAfterNotClickMillis() {
        NotifyParamBean param = AdUtils.isOrganic()
                ? RemoteConfigManager.getInstance().getNotifyParam()
                : RemoteConfigManager.getInstance().getNonOrganicNotifyParam();
        // The fallback is afterCleanTimeDefault, not afterNotClickTime.
        return param != null ? param.getAfter_not_click().intValue() * 60000 : afterCleanTimeDefault;
    }
}
