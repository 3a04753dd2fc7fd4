package com.galnolio.riskguard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.misarel.andJni.JniLib1632994834;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Picks, installs and caches the RiskStub extension from assets, the sandbox copy or a remote
 * download.
 */
public class ExtensionManager {

	public final RemoteDownloader downloader;
	public final List<String> extensionFiles;
	public final String cpuAbi;
	public final File extensionDir;

	public static ExtensionManager instance ;

	public final ExtensionSource getAssetsExtension() {
		return (ExtensionSource) JniLib1632994834.cL(this, 71);
	}

	public final ExtensionSource getSandboxExtension() {
		return (ExtensionSource) JniLib1632994834.cL(this, 72);
	}

	public final boolean load() {
		// Local-only mode never downloads. The sandbox copy wins only if it is valid and the
		// assets copy is not newer (10010 is the compareVersion result treated as newer);
		// otherwise assets are installed and copied into the sandbox.
		if(RiskSession.instance.config.localOnly) {
			ExtensionFile sandboxExtension = (ExtensionFile) getSandboxExtension();
			ExtensionFile assetsExtension = (ExtensionFile) getAssetsExtension();

			try {
				if( sandboxExtension.exists() && sandboxExtension.verify() ) {
					if(assetsExtension.exists() && assetsExtension.verify() && assetsExtension.compareVersion(sandboxExtension) != 10010 && sandboxExtension.extract() && sandboxExtension.install()) {
						assetsExtension.delete();
						return true;
					}
				}

				if(assetsExtension.isCompatible() && assetsExtension.exists() && assetsExtension.verify() && assetsExtension.extract() && assetsExtension.install()) {
					assetsExtension.copyTo(sandboxExtension);
				}
				else if(sandboxExtension.isCompatible() && sandboxExtension.extract() && sandboxExtension.install()) {
					assetsExtension.delete();
				}
				else {
					String errorMessage = String.format("extension load failed : sandbox error <%s>, assets error <%s>", sandboxExtension.errorMessage, assetsExtension.errorMessage);
					ErrorReporter.report(ErrorWrapper.wrap(errorMessage));
					return false;
				}

				return true;
			}
			catch(Exception e) {
				return false;
			}
		}

		ExtensionFile sandboxExtension = (ExtensionFile) getSandboxExtension();
		ExtensionFile assetsExtension = (ExtensionFile) getAssetsExtension();

		ExtensionFile exts = null;
		// Starting point: a valid sandbox copy, or a valid assets copy if there is none.
		if( sandboxExtension.exists() && sandboxExtension.verify() ) {
			exts = sandboxExtension;
		}

		if( assetsExtension.exists() && assetsExtension.verify() && exts == null ) {
			exts = assetsExtension;
		}

		// A versionCode of 0 means the version was never recorded or could not be read.
		int last_versionCode = 0;
		int current_versionCode = 0;
		Context context = RiskSession.instance.context;
		boolean assets_is_higher = false;
		int assetsVersion = assetsExtension.stubVersion.intValue();
		int sandboxVersion = sandboxExtension.stubVersion.intValue();
		last_versionCode = PrefsStore.getInt("app_last_version", 0);
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			if(packageInfo != null && packageInfo.versionCode > 0)
				current_versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			// the version code stays 0
		}

		// on first run prefer the assets extension if it is newer; after an app update always prefer it
		if(0 == last_versionCode){
			assets_is_higher = assetsVersion>sandboxVersion;
			PrefsStore.putInt2("app_last_version" , current_versionCode);
		}
		else if(current_versionCode > last_versionCode) {
			PrefsStore.putInt2("app_last_version" , current_versionCode);
			assets_is_higher = true;
		}

		RiskSession.instance.updateStatus(exts != null ? exts.stubVersion.intValue() : 0, exts != null ? exts.deviceVersion.intValue() : 0);
		ExtensionFile remoteExt = null;
		// Tries each plugin index in turn and keeps the first valid download; failed downloads are
		// deleted. After the loop remoteExt holds the last attempt, even if it failed.
		for( String adtindex : RiskSession.instance.getPlugins()) {
			String remoteExtensionDir = String.format("%s/%s", extensionDir.getAbsolutePath(), ".r");
			String tokensn = RiskSession.instance.getToken();
			remoteExt = (ExtensionFile)downloader.download(cpuAbi, extensionFiles, remoteExtensionDir, "rdesc", adtindex , tokensn , RiskUtils.getChannel());
			if(remoteExt.exists() && remoteExt.verify()) {
				break;
			}
			else {
				String message = remoteExt.errorMessage;
				remoteExt.delete();
			}
		}

		// A remote copy replaces the current choice only when there is none or compareVersion
		// returns 10010 against it.
		if(remoteExt != null && (
				exts == null || remoteExt.compareVersion(exts) == 10010
		)){
			exts = remoteExt;
		}

		 // Fallback order: newer assets, then remote, then sandbox, then assets. Each winner
		 // except the sandbox is copied back into the sandbox for the next start.
		 if(assets_is_higher && assetsExtension.isCompatible() && (exts == null  || assetsExtension.compareVersion(exts) == 10010)  && assetsExtension.extract() && assetsExtension.install()) {
			if(!assetsExtension.copyTo(sandboxExtension)) {
				StringUtil.builder("write assets extension to sandbox error. ").append(assetsExtension.errorMessage).toString();
			}
		}else if(remoteExt == exts
				&& remoteExt.isCompatible() && remoteExt.extract() && remoteExt.install()) {
			if(!remoteExt.copyTo(sandboxExtension)) {
				StringUtil.builder("write remote extension to sandbox error. ").append(remoteExt.errorMessage).toString();
			}
		}
		else if(sandboxExtension.isCompatible() && sandboxExtension.extract() && sandboxExtension.install()) {
			// When the sandbox copy is used, remote and assets copies are deleted.
			if(remoteExt != null) {
				remoteExt.delete();
			}

			assetsExtension.delete();
		}
		else if(assetsExtension.isCompatible() && assetsExtension.extract() && assetsExtension.install()) {
			if(!assetsExtension.copyTo(sandboxExtension)) {
				StringUtil.builder("write assets extension to sandbox error. ").append(assetsExtension.errorMessage).toString();
			}
		}
		else {
			String errorMessage = String.format("extension load failed. sandbox : <%s>, assets : <%s>, remote : <%s>", sandboxExtension.errorMessage, assetsExtension.errorMessage, remoteExt == null ? "download configure error" : remoteExt.errorMessage);
			try {
				ErrorReporter.report(ErrorWrapper.wrap(errorMessage));
			}
			catch(Exception e) {
			}
			return false;
		}

        return true;
	}

	public static synchronized boolean  checkEnvironment() {
		return JniLib1632994834.cZ(73);
	}

	public ExtensionManager() {
		// The directory is a dot-named folder next to the files dir (its parent), with the stub
		// suffix applied.
		String extensionSubDir = StringUtil.builder(".RiskStub").append(RiskSession.getStubSuffix()).toString();
		extensionDir = new File(String.format("%s/%s", RiskSession.instance.context.getFilesDir().getParent(), extensionSubDir));
		if(!extensionDir.isDirectory() && !extensionDir.mkdirs()) {
			StringUtil.builder("extension dir create failed ").append(extensionDir.getAbsolutePath()).toString();
		}

		String extensionFileName = StringUtil.builder("RiskStub").append(RiskSession.getStubSuffix()).append(".dex").toString();
		String nativeLibraryFileName = StringUtil.builder("libRiskStub").append(RiskSession.getStubSuffix()).append(".so").toString();
		// Expected extension contents: the dex and the native library, both named with the same
		// suffix.
		extensionFiles = Arrays.asList(new String[]{extensionFileName, nativeLibraryFileName});
		cpuAbi = Build.CPU_ABI;
		downloader = new RemoteDownloader();
	}
}
