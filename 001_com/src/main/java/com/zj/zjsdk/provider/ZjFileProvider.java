package com.zj.zjsdk.provider;

import androidx.core.content.FileProvider;

/**
 * The SDK's own FileProvider (authority "&lt;package&gt;.ZjFileProvider"), so that the plug-in can
 * hand downloaded APKs to the installer without clashing with the host's providers.
 */
public class ZjFileProvider extends FileProvider {
}
