/*
 * Obtains the OAID from an identifier library that is reached only through reflection, so nothing
 * here depends on it at compile time. initJLibrary calls JLibrary.InitEntry, and initOaid tries
 * three library layouts in turn; each builds a dynamic proxy of that layout's IIdentifierListener
 * and passes it to InitSdk. When the library calls OnSupport, OaidSupportHandler reads getOAID
 * from the supplied object and stores it in CyvaTixApplication.oaid. Both entry points do nothing
 * below API 29.
 */
package com.cyvatix.mergeSdk.merge.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.cyvatix.mergeSdk.CyvaTixApplication;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidHelper {
    /**
     * True only on API level 29 and above, since SDK_INT must exceed 28.
     */
    private static final boolean isSdkAbove28;

    static {
        isSdkAbove28 = Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    public static void initJLibrary(Context context) {
        if (!isSdkAbove28)
            return;
        try {
            Class<?> mainClazz;
            try {
                // A missing class means the library is absent, and the method quietly returns.
                mainClazz = Class.forName("com.bun.miitmdid.core.JLibrary");
            } catch (ClassNotFoundException e) {
                return;
            }

            Method clazzMethod = mainClazz.getDeclaredMethod("InitEntry", Context.class);
            if (clazzMethod == null) {
                return;
            }
            clazzMethod.setAccessible(true);
            clazzMethod.invoke(null, context);
        } catch (Throwable ignored) {
            // Any other reflection or invocation failure is printed and swallowed.
            ignored.printStackTrace();
        }
    }

    public static void initOaid(Context context) {
        if (!isSdkAbove28)
            return;
        // The three attempts are independent: a failure in one is logged and the next still runs,
        // and any whose classes are found registers its own listener.
        initOaidVersion1(context);
        initOaidVersion2(context);
        initOaidVersion3(context);
    }

    /**
     * sdk 版本 1.0.10
     */
    private static void initOaidVersion1(Context context) {
        try {
            Object object;
            Class<?> mainClazz = Class.forName("com.bun.miitmdid.core.MdidSdk");
            Class<?> infoInterface = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            InvocationHandler invocationHandler = new OaidSupportHandler();
            // A proxy stands in for the listener interface, since that interface is known only by
            // name at run time.
            Object supportImpl = Proxy.newProxyInstance(
                    infoInterface.getClassLoader(),
                    new Class<?>[]{infoInterface},
                    invocationHandler);
            Method clazzMethod = mainClazz.getDeclaredMethod("InitSdk", Context.class, infoInterface);
            if (clazzMethod == null) {
                return;
            }
            clazzMethod.setAccessible(true);

            // InitSdk is invoked on a fresh MdidSdk instance, not statically.
            object = mainClazz.newInstance();
            clazzMethod.invoke(object, context, supportImpl);
        } catch (Throwable ignored) {
            Log.e("LGH", "try init oaid err in 1.0.10");
        }
    }

    /**
     * sdk 版本 1.0.13+
     */
    private static void initOaidVersion2(Context context) {
        try {
            Object object;
            Class<?> mainClazz = Class.forName("com.bun.miitmdid.core.MdidSdk");
            // Same as the first attempt except that the listener interface lives in
            // com.bun.supplier.
            Class<?> infoInterface = Class.forName("com.bun.supplier.IIdentifierListener");
            InvocationHandler invocationHandler = new OaidSupportHandler();
            Object supportImpl = Proxy.newProxyInstance(
                    infoInterface.getClassLoader(),
                    new Class<?>[]{infoInterface},
                    invocationHandler);
            Method clazzMethod = mainClazz.getDeclaredMethod("InitSdk", Context.class, infoInterface);
            if (clazzMethod == null) {
                return;
            }
            clazzMethod.setAccessible(true);

            object = mainClazz.newInstance();
            clazzMethod.invoke(object, context, supportImpl);
        } catch (Throwable ignored) {
            Log.e("LGH", "try init oaid err in 1.0.13+");
        }
    }

    /**
     * sdk 版本 1.0.22+
     */
    private static void initOaidVersion3(Context context) {
        try {
            Object object;
            // This layout uses MdidSdkHelper and an InitSdk taking an extra boolean, passed as
            // true.
            Class<?> mainClazz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> infoInterface = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            InvocationHandler invocationHandler = new OaidSupportHandler();
            Object supportImpl = Proxy.newProxyInstance(
                    infoInterface.getClassLoader(),
                    new Class<?>[]{infoInterface},
                    invocationHandler);
            Method clazzMethod = mainClazz.getDeclaredMethod("InitSdk",
                    Context.class, boolean.class, infoInterface);
            if (clazzMethod == null) {
                return;
            }
            clazzMethod.setAccessible(true);

            object = mainClazz.newInstance();
            clazzMethod.invoke(object, context, true, supportImpl);
        } catch (Throwable ignored) {
            Log.e("LGH", "try init oaid err in 1.0.22+");
        }
    }

    public static class OaidSupportHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, final Method method, Object[] args) {
            try {
                // Only OnSupport is handled; its second parameter is the object carrying the
                // identifiers, and that parameter's declared type is used to look up getOAID.
                if (method.getName().equals("OnSupport")) {
                    Class<?> infoClazz = method.getParameterTypes()[1];
                    Object infoObject = args[1];
                    Method oaidMethod = infoClazz.getDeclaredMethod("getOAID");
                    if (oaidMethod != null && infoObject != null) {
                        oaidMethod.setAccessible(true);
                        String oaid = (String) oaidMethod.invoke(infoObject);
                        Log.e("LGH", "init oaid:" + oaid);
                        // The value is written to a static field of CyvaTixApplication; a later
                        // callback overwrites an earlier one.
                        CyvaTixApplication.oaid = oaid;
                    }
                }
            } catch (Throwable ignored) {
            }
            // Every method call on the proxy returns null, and any failure while reading the id is
            // ignored.
            return null;
        }
    }
}
