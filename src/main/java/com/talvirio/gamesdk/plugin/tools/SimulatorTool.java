/*
 * Decides whether the app runs on an emulator by combining two independent checks: text matches on
 * Build fields, and the presence of known device files. A hit from either check is enough.
 */
package com.talvirio.gamesdk.plugin.tools;

import android.app.Application;
import android.os.Build;

import com.talvirio.common.utils.XHHDLogger;

import java.io.File;

/**
 * 模拟器检测：看系统构建信息和模拟器特有的文件。
 */
public class SimulatorTool {

    private static final String[] SIMULATOR_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd"
    };

    /**
     * @return true 表示当前运行在模拟器上
     */
    public boolean simulator(Application application) {
        // Both checks always run, even when the first one already matches, so the log line reports
        // each result separately.
        boolean byBuild = checkBuild();
        boolean byFiles = checkFiles();
        XHHDLogger.getInstance().d("simulator build=" + byBuild + " files=" + byFiles);
        return byBuild || byFiles;
    }

    private boolean checkBuild() {
        // Each field is lowercased and null becomes "", so a missing field never throws and simply
        // matches nothing; "Generic_x86" still matches "generic".
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);
        // Brand and device must both start with "generic". Product and hardware use exact equality
        // for some names and prefix or substring tests for others, e.g. "sdk_gphone_x86" matches
        // through the "sdk_" prefix but not through equals("sdk").
        return fingerprint.startsWith("generic")
                || fingerprint.contains("vbox")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk")
                || model.contains("emulator")
                || model.contains("android sdk built for")
                || manufacturer.contains("genymotion")
                || (brand.startsWith("generic") && device.startsWith("generic"))
                || product.equals("google_sdk")
                || product.equals("sdk")
                || product.startsWith("sdk_")
                || product.contains("vbox86p")
                || hardware.equals("goldfish")
                || hardware.equals("ranchu")
                || hardware.contains("vbox86");
    }

    private boolean checkFiles() {
        for (String path : SIMULATOR_FILES) {
            // Returns on the first listed path that exists, so the order of the list only affects
            // how soon the loop stops.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private String lower(String value) {
        return value == null ? "" : value.toLowerCase();
    }
}
