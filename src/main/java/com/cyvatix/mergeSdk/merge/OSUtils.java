package com.cyvatix.mergeSdk.merge;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OSUtils {

    private final static ROM currentRom = detectRom();
    private static String cachedValue;
    private static String romName;


    public static String getCachedValue() {
        if (cachedValue == null) {
            isRom("");
        }
        return cachedValue;
    }

    /**
     * @param type 系统类型
     * @return true if type equal to current rom.
     */
    public static boolean isRom(String type) {

        if (romName != null) {
            return romName.equals(type);
        } else {
            if (!TextUtils.isEmpty(cachedValue = getSystemProperty(""))) {
                romName = "";
            } else if (!TextUtils.isEmpty(cachedValue = getSystemProperty("ro.build.version.emui"))) {
                romName = "EMUI";
            } else if (!TextUtils.isEmpty(cachedValue = getSystemProperty("ro.build.version.opporom"))) {
                romName = "OPPO";
            } else if (!TextUtils.isEmpty(cachedValue = getSystemProperty("ro.vivo.os.version"))) {
                romName = "VIVO";
            } else if (!TextUtils.isEmpty(cachedValue = getSystemProperty("ro.smartisan.version"))) {
                romName = "SMARTISAN";
            } else if (!(TextUtils.isEmpty(cachedValue = getSystemProperty("samsung")) && TextUtils.isEmpty(cachedValue = getSystemProperty("android-samsung")))) {
                romName = "SAMSUNG";
            } else if (!(TextUtils.isEmpty(cachedValue = getSystemProperty("ro.sony.irremote.protocol_type")) && TextUtils.isEmpty(cachedValue = getSystemProperty("ro.sony.fota.encrypteddata")) && TextUtils.isEmpty(cachedValue = getSystemProperty("android-sonyericsson")))) {
                romName = "SONY";
            } else if (!(TextUtils.isEmpty(cachedValue = getSystemProperty("ro.letv.release.version")) && TextUtils.isEmpty(cachedValue = getSystemProperty("ro.letv.release.version_date")) && TextUtils.isEmpty(cachedValue = getSystemProperty("ro.product.letv_name")) && TextUtils.isEmpty(cachedValue = getSystemProperty("ro.product.letv_model")))) {
                romName = "LETV";
            } else if (!(TextUtils.isEmpty(cachedValue = getSystemProperty("ro.gn.gnromvernumber")) && TextUtils.isEmpty(cachedValue = getSystemProperty("ro.gn.amigo.systemui.support")) && TextUtils.isEmpty(cachedValue = getSystemProperty("amigo")) && TextUtils.isEmpty(cachedValue = getSystemProperty("android-gionee")))) {
                romName = "AMIGO";
            } else if (!(TextUtils.isEmpty(cachedValue = getSystemProperty("ro.yulong.version.release")) && TextUtils.isEmpty(cachedValue = getSystemProperty("ro.yulong.version.tag")) && TextUtils.isEmpty(cachedValue = getSystemProperty("android-coolpad")))) {
                romName = "YULONG";
            } else if (!(TextUtils.isEmpty(cachedValue = getSystemProperty("htc.build.stage")) && TextUtils.isEmpty(cachedValue = getSystemProperty("")) && TextUtils.isEmpty(cachedValue = getSystemProperty("")))) {
                romName = "";
            } else if (!(TextUtils.isEmpty(cachedValue = getSystemProperty("ro.lge.swversion")) && TextUtils.isEmpty(cachedValue = getSystemProperty("ro.lge.swversion_short")) && TextUtils.isEmpty(cachedValue = getSystemProperty("ro.lge.factoryversion")))) {
                romName = "";
            } else if (!(TextUtils.isEmpty(cachedValue = getSystemProperty("ro.lenovo.device")) && TextUtils.isEmpty(cachedValue = getSystemProperty("ro.lenovo.platform")) && TextUtils.isEmpty(cachedValue = getSystemProperty("")) && TextUtils.isEmpty(cachedValue = getSystemProperty("android-lenovo")))) {
                romName = "LENOVO";
            } else {
                cachedValue = Build.DISPLAY;
                if (cachedValue.toUpperCase().contains("FLYME")) {
                    romName = "FLYME";
                } else {
                    cachedValue = "";
                    romName = Build.MANUFACTURER.toUpperCase();
                }
            }
            return romName.equals(type);
        }
    }

    private static ROM detectRom() {
        ROM rom = ROM.Other;
        try {
            BuildProp prop = BuildProp.getInstance();
            Matcher matcher;
            if (prop.hasProperty("") || prop.hasProperty("")) {
                rom = ROM.MIUI;
                if (prop.hasProperty("")) {
                    String ver = prop.getProperty("");
                    if (!TextUtils.isEmpty(ver) && ver.matches("")) {
                        try {
                            rom.setBaseVersion(Integer.parseInt(ver.split("")[1]));
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }
                if (prop.hasProperty("ro.build.version.incremental")) {
                    String ver = prop.getProperty("ro.build.version.incremental");
                    if (!TextUtils.isEmpty(ver) && ver.matches("")) {
                        rom.setVersion(ver);
                    }
                }
            } else if (prop.hasProperty("ro.build.version.emui") || prop.hasProperty("ro.build.hw_emui_api_level") || prop.hasProperty("ro.confg.hw_systemversion")) {
                rom = ROM.EMUI;
                if (prop.hasProperty("ro.build.version.emui")) {
                    String ver = prop.getProperty("ro.build.version.emui");
                    matcher = Pattern.compile("EmotionUI_([\\d.]+)").matcher(ver);
                    if (!TextUtils.isEmpty(ver) && matcher.find()) {
                        try {
                            String version = matcher.group(1);
                            rom.setVersion(version);
                            rom.setBaseVersion(Integer.parseInt(version.split("\\.")[0]));
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }
            } else if (prop.hasProperty("ro.meizu.setupwizard.flyme") || prop.hasProperty("ro.flyme.published")) {
                rom = ROM.Flyme;
                if (prop.hasProperty("ro.build.display.id")) {
                    String ver = prop.getProperty("ro.build.display.id");
                    matcher = Pattern.compile("Flyme[^\\d]*([\\d.]+)[^\\d]*").matcher(ver);
                    if (!TextUtils.isEmpty(ver) && matcher.find()) {
                        try {
                            String version = matcher.group(1);
                            rom.setVersion(version);
                            rom.setBaseVersion(Integer.parseInt(version.split("\\.")[0]));
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }
            } else if (prop.hasProperty("ro.oppo.theme.version") || prop.hasProperty("ro.rom.different.version")) {
                rom = ROM.ColorOS;
                if (prop.hasProperty("ro.rom.different.version")) {
                    String ver = prop.getProperty("ro.rom.different.version");
                    matcher = Pattern.compile("ColorOS([\\d.]+)").matcher(ver);
                    if (!TextUtils.isEmpty(ver) && matcher.find()) {
                        try {
                            String version = matcher.group(1);
                            rom.setVersion(version);
                            rom.setBaseVersion(Integer.parseInt(version.split("\\.")[0]));
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }
            } else if (prop.hasProperty("ro.vivo.os.name") || prop.hasProperty("ro.vivo.os.version") || prop.hasProperty("ro.vivo.os.build.display.id")) {
                rom = ROM.FuntouchOS;
                if (prop.hasProperty("ro.vivo.os.version")) {
                    String ver = prop.getProperty("ro.vivo.os.version");
                    if (!TextUtils.isEmpty(ver) && ver.matches("")) {
                        try {
                            rom.setVersion(ver);
                            rom.setBaseVersion(Integer.parseInt(ver.split("\\.")[0]));
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }
            } else if (prop.hasProperty("ro.letv.release.version") || prop.hasProperty("ro.product.letv_name") || prop.hasProperty("ro.product.letv_model")) {
                rom = ROM.EUI;
                if (prop.hasProperty("ro.letv.release.version")) {
                    String ver = prop.getProperty("ro.letv.release.version");
                    matcher = Pattern.compile("").matcher(ver);
                    if (!TextUtils.isEmpty(ver) && matcher.find()) {
                        try {
                            String version = matcher.group(1);
                            rom.setVersion(version);
                            rom.setBaseVersion(Integer.parseInt(version.split("\\.")[0]));
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }
            } else if (prop.hasProperty("ro.gn.gnromvernumber") || prop.hasProperty("ro.gn.amigo.systemui.support")) {
                rom = ROM.AmigoOS;
                if (prop.hasProperty("ro.build.display.id")) {
                    String ver = prop.getProperty("ro.build.display.id");
                    matcher = Pattern.compile("").matcher(ver);
                    if (!TextUtils.isEmpty(ver) && matcher.find()) {
                        try {
                            String version = matcher.group(1);
                            rom.setVersion(version);
                            rom.setBaseVersion(Integer.parseInt(version.split("\\.")[0]));
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }
            } else if (prop.hasProperty("ro.sony.irremote.protocol_type") || prop.hasProperty("ro.sony.fota.encrypteddata")) {
                rom = ROM.Sony;
            } else if (prop.hasProperty("ro.yulong.version.release") || prop.hasProperty("ro.yulong.version.tag")) {
                rom = ROM.YuLong;
            } else if (prop.hasProperty("htc.build.stage") || prop.hasProperty("")) {
                rom = ROM.Sense;
            } else if (prop.hasProperty("ro.lge.swversion") || prop.hasProperty("ro.lge.swversion_short") || prop.hasProperty("ro.lge.factoryversion")) {
                rom = ROM.LG;
            } else if (prop.hasProperty("ro.lenovo.device") || prop.hasProperty("ro.lenovo.platform") || prop.hasProperty("")) {
                rom = ROM.Lenovo;
            } else if (prop.hasProperty("ro.build.display.id")) {
                String ver = prop.getProperty("ro.build.display.id");
                if (!TextUtils.isEmpty(ver)) {
                    if (ver.contains("Flyme")) {
                        rom = ROM.Flyme;
                    } else if (ver.contains("amigo")) {
                        rom = ROM.AmigoOS;
                    }
                }
            } else if (prop.hasProperty("ro.build.version.base_os")) {
                String base_os = prop.getProperty("ro.build.version.base_os");
                if (!TextUtils.isEmpty(base_os)) {
                    if (base_os.contains("OPPO")) {
                        rom = ROM.ColorOS;
                    } else if (base_os.contains("samsung")) {
                        rom = ROM.SamSung;
                    }
                }
            } else if (prop.hasProperty("ro.com.google.clientidbase")) {
                String google_base = prop.getProperty("ro.com.google.clientidbase");
                switch (google_base) {
                    case "android-oppo":
                        rom = ROM.ColorOS;
                        break;
                    case "android-vivo":
                        rom = ROM.FuntouchOS;
                        break;
                    case "android-xiaomi":
                        rom = ROM.MIUI;
                        break;
                    case "android-lenovo":
                        rom = ROM.Lenovo;
                        break;
                    case "android-gionee":
                        rom = ROM.AmigoOS;
                        break;
                    case "android-htc-rev":
                        rom = ROM.Sense;
                        break;
                    case "android-samsung":
                        rom = ROM.SamSung;
                        break;
                    case "android-coolpad":
                        rom = ROM.YuLong;
                        break;
                    case "android-sonyericsson":
                        rom = ROM.Sony;
                        break;
                    default:
                        rom = ROM.Other;
                        break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rom;
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    public static class BuildProp {
        private static BuildProp instance;
        private final Properties properties;

        private BuildProp() throws IOException {
            properties = new Properties();
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                properties.load(in);
            }
        }

        public static BuildProp getInstance() throws IOException {
            if (instance == null)
                instance = new BuildProp();
            return instance;
        }

        public String getProperty(String name) {
            return properties.getProperty(name);
        }

        public boolean hasProperty(Object key) {
            return properties.containsKey(key);
        }
    }

    /**
     * Rom
     */
    public enum ROM {
        MIUI,
        Flyme,
        EMUI,
        ColorOS,
        FuntouchOS,
        EUI,
        Sense,
        AmigoOS,
        YuLong,
        SamSung,
        Sony,
        Lenovo,
        LG,
        Other;

        private String version;
        private int baseVersion = -1;

        public int getBaseVersion() {
            return baseVersion;
        }

        void setBaseVersion(int baseVersion) {
            this.baseVersion = baseVersion;
        }

        public String getVersion() {
            return version;
        }

        void setVersion(String version) {
            this.version = version;
        }

    }

}
