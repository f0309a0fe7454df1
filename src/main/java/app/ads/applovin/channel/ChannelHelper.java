/*
 * Builds a channel id from the base gp, adds the stored buy channel and then the device channel,
 * each only when it is non-empty, and logs the result.
 */
package app.ads.applovin.channel;

import app.util.common.text.StringUtils;
import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;
import app.util.log.LogKt;

import android.text.TextUtils;

public class ChannelHelper {
    public static boolean enabled = true;

    public static String getChannelId(){
        String channelId = "";
        if(TextUtils.isEmpty(channelId)){
            channelId = "gp";
        }
        if(channelId.startsWith("gp")){
            String buyChannel = SettingsStore.getBuyChannel();
            if(!TextUtils.isEmpty(buyChannel)){
                channelId = StringUtils.join(channelId, "_", buyChannel);
            }
        }
        // The device channel is added last, after any buy channel, so the parts run base, buy,
        // device.
        String deviceChannel = AdUtils.getDeviceChannel();
        if(!TextUtils.isEmpty(deviceChannel)){
            channelId = StringUtils.join(channelId, "_", deviceChannel);
        }
        LogKt.logInfo("CHANNEL", "Channel id is " + channelId);
        return channelId;
    }
}
