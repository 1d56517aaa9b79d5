/*
 * Picks the installer by how many APKs were unpacked: more than one gives the session-based
 * installer, otherwise the single-APK one.
 */
package com.melmevik.install;

import java.io.File;

/**
 * 按解压出的 apk 个数选择安装方式
 */
public final class XapkInstallerFactoryKt {

    private XapkInstallerFactoryKt() {
    }

    /**
     * @param apkCount           解压出的 apk 个数
     * @param xapkPath           压缩包路径
     * @param xapkUnzipOutputDir 解压目录
     */
    public static XapkInstaller checkInstaller(int apkCount, String xapkPath, File xapkUnzipOutputDir) {
        // Example: a count of 3 gives MultiApkInstaller; 1, 0 or a negative count gives
        // SingleApkInstaller.
        if (apkCount > 1) {
            return new XapkInstaller.MultiApkInstaller(xapkPath, xapkUnzipOutputDir);
        }
        return new XapkInstaller.SingleApkInstaller(xapkPath, xapkUnzipOutputDir);
    }
}
