/*
 * Starts the MDID SDK with this object as its listener, records in the application class whether
 * OAID is supported based on the init return code, and forwards the OAID the SDK later delivers to
 * a caller-supplied callback.
 */
package com.cyvatix.sdk.pay.inner.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.cyvatix.sdk.pay.CyvaTixChannelApplication;

public class OaidHelper implements IIdentifierListener {

    /**
     * May be null, in which case a received OAID is dropped.
     */
    private OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    private int initMdid(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * 初始化 MDID SDK，并记录设备是否支持 OAID
     * @param context
     */
    public void initOaid(Context context) {
        int code = initMdid(context);
        if (  code == 1008612 ||
                code == 1008613 ||
                code == 1008611 ||
                code == 1008614 ||
                code == 1008615) { //不支持的设备厂商或者加载配置文件出错或者不支持的设备
            CyvaTixChannelApplication.setOaidSupported(false);
        } else {
            CyvaTixChannelApplication.setOaidSupported(true);
        }
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier idSupplier) {
        // Without a supplier no OAID can be read, so the callback is not invoked.
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();

        if (callback != null) {
            callback.onOaidReceived(oaid);
        }
    }

    public interface OaidCallback {
        void onOaidReceived(String oaid);
    }
}
