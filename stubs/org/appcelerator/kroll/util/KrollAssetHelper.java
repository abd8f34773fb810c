// Stand-in for the Titanium SDK's KrollAssetHelper: only the interface that AssetCryptImpl implements.
package org.appcelerator.kroll.util;

public class KrollAssetHelper
{
	public interface AssetCrypt
	{
		String readAsset(String path);
	}
}
